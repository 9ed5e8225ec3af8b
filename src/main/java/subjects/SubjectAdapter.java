/*
 * Adapts CategoryListAdapter2 for MCQ subject lists and narrows its click callback to the app's
 * own single-method interface. All binding and layout stay in the parent class; this class only
 * passes the list, the listener and the fixed arguments on.
 */
package subjects;

import android.app.Activity;

import java.util.ArrayList;

import app.subjects.CategoryListAdapter2;
import letest.ncertbooks.model.CategoryBean;

/**
 * Rows of MCQ subjects, each showing its title; a tap reports the row's position.
 */
public class SubjectAdapter extends CategoryListAdapter2 {

    public SubjectAdapter(Activity activity, ArrayList<CategoryBean> categories, OnCustomItemClick clickListener) {
        // The listener's method reference is handed to the parent as its click callback, so taps
        // reach onCustomItemClick with only the row position.
        super(categories, clickListener::onCustomItemClick, false, activity);
    }

    /**
     * A position is all the caller gets, so it must look the row up in the same list it passed to
     * the constructor.
     */
    public interface OnCustomItemClick {
        void onCustomItemClick(int position);
    }
}
