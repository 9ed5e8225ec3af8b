/*
 * Base for single-fragment screens: onCreate sets the layout and the title, then adds the fragment
 * from newFragment with fragmentArguments as its arguments. Subclasses override newFragment, or
 * fragmentArguments, to change what is hosted.
 */
package letest.ncertbooks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.catalog.SubjectListFragment;
import latest.ncert.hindi.books.R;

/**
 * Hosts one fragment under the action bar (title from the "title" extra): here the subjects of
 * "classid" in SubjectListFragment, whose arguments are the intent's extras. Subclasses host
 * their own fragment.
 */
public class SubjectsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_frame);
        setUpActionBar(getIntent().getStringExtra("title"));
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = newFragment();
            fragment.setArguments(fragmentArguments());
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

    protected Fragment newFragment() {
        return new SubjectListFragment();
    }

    protected Bundle fragmentArguments() {
        return getIntent().getExtras();
    }
}
