/*
 * Wraps the normal linear layout so that a RecyclerView whose data changed without the matching
 * notify call does not crash during layout. Only onLayoutChildren is overridden; everything else
 * behaves like LinearLayoutManager.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a layout pass after its list was changed without a matching
 * notification (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When adapter contents and the recycler's view of them disagree, super throws
        // IndexOutOfBoundsException during layout.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is caught and its stack trace printed, so that layout pass is dropped
            // instead of crashing the app.
            e.printStackTrace();
        }
    }
}
