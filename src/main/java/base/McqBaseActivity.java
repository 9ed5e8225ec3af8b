/*
 * Hosts McqOptionFragment, copying cat_id, data and tag_download from the intent into its
 * arguments; tag_download also becomes the title.
 */
package base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.catalog.McqOptionFragment;
import latest.ncert.hindi.books.R;

/**
 * MCQ home screen: McqOptionFragment in a frame, its arguments the intent's extras.
 */
public class McqBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_frame);
        String title = getIntent().getStringExtra("tag_download");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it with its arguments, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // cat_id defaults to 0 when the intent has none.
            args.putInt("cat_id", getIntent().getIntExtra("cat_id", 0));
            args.putSerializable("data", getIntent().getSerializableExtra("data"));
            args.putString("tag_download", title);
            McqOptionFragment fragment = McqOptionFragment.newInstance();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
