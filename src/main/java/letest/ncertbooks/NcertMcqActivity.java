/*
 * Replaces only the fragment with ClassListFragment. The parent still supplies the layout, the
 * title and the intent's extras as arguments.
 */
package letest.ncertbooks;

import androidx.fragment.app.Fragment;

import app.catalog.ClassListFragment;

/**
 * The MCQ class grid (ClassListFragment reads this activity's cat_id and title extras).
 */
public class NcertMcqActivity extends SubjectsActivity {

    @Override
    protected Fragment newFragment() {
        return ClassListFragment.newInstance();
    }
}
