/*
 * Lists MCQ categories in RecyclerView rows using platform list layouts and reports taps by
 * adapter position. In multi-select mode each row is a CheckedTextView whose tick mirrors
 * selectedFlags at that position; the caller owns that array and updates it. The adapter never
 * writes the flags, so the caller must change them and then notify the adapter for the ticks to
 * change.
 */
package y8;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcq.bean.MCQCategoryBean;

import java.util.ArrayList;

/**
 * Rows of MCQ categories showing their titles; in multi select each row has a tick that follows
 * the shared selectedFlags array.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<MCQCategoryBean> categories;
    private final CategoryClickListener clickListener;
    /**
     * Indexed by adapter position, so it needs at least categories.size() entries or binding
     * throws ArrayIndexOutOfBoundsException.
     */
    private final boolean[] selectedFlags;
    private boolean multiSelect;

    public CategoryAdapter(ArrayList<MCQCategoryBean> categories, CategoryClickListener clickListener, boolean[] selectedFlags, String imageUrl) {
        this.categories = categories;
        this.clickListener = clickListener;
        this.selectedFlags = selectedFlags;
    }

    /**
     * The layout is chosen when a view holder is created, so call this before the list first lays
     * out; holders that already exist keep their old layout.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(multiSelect
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1, parent, false)) {
        };
        holder.itemView.setOnClickListener(v -> {
            // A negative position means the holder is no longer tied to a row, so the tap is
            // dropped.
            if (holder.getAdapterPosition() >= 0) {
                clickListener.onCustomItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(categories.get(position).getTitle());
        // In single-select mode the root is a plain TextView, so the flags are not read.
        if (holder.itemView instanceof CheckedTextView) {
            ((CheckedTextView) holder.itemView).setChecked(selectedFlags[position]);
        }
    }

    public interface CategoryClickListener {
        void onCustomItemClick(int position);
    }
}
