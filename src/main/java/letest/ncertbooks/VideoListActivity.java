/*
 * Overrides only newFragment, so the parent's layout, title and argument handling apply unchanged.
 */
package letest.ncertbooks;

import androidx.fragment.app.Fragment;

import app.catalog.SubCategoryListFragment;

/**
 * The sub-category tree of "cat_id" on host "host_type" (SubCategoryListFragment, arguments = the
 * extras).
 */
public class VideoListActivity extends SubjectsActivity {

    @Override
    protected Fragment newFragment() {
        return new SubCategoryListFragment();
    }
}
