/*
 * Hosts TestListFragment for one category, which arrives as a serializable "title" extra. Without
 * that extra, the screen shows an error toast and finishes. The result menu item opens
 * ResultListActivity for the same category.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.SupportUtil;

import app.catalog.TestListFragment;

public class MCQTestListActivity extends BaseActivity {
  private CategoryBean category;
  private String categoryTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mcq_frame);

    initFragment();
    if (!AppNetworkStatus.getInstance(this).isOnline()) {
      SupportUtil.customToast(this, "Check Internet connection to Download Files");

    }
    RelativeLayout adViewtop = findViewById(R.id.adViewtop);
    SupportUtil.initAds(adViewtop, this);
  }

  private void initFragment() {
    // The screen relies on this object, not a string. A missing or null extra ends the activity
    // before the toolbar or fragment is set up.
    category = (CategoryBean) getIntent().getSerializableExtra("title");
    if (category != null) {
      categoryTitle = category.getTitle();
      setupToolbar();

      Fragment fragmentMCQTestList =new TestListFragment();
      Bundle args = new Bundle();
      // The fragment gets the same category under "title" and a true flag under "cat_id".
      args.putSerializable("title", category);
      args.putBoolean("cat_id", true);
      fragmentMCQTestList.setArguments(args);
      getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragmentMCQTestList).commit();
    } else {
      SupportUtil.showToastCentre(this, "Error, please try later.");
      finish();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_result, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      onBackPressed();
    } else if (id == R.id.action_result) {
      openResultList();
    }

    return super.onOptionsItemSelected(item);
  }

  private void openResultList() {
    Intent resultIntent = new Intent(MCQTestListActivity.this, ResultListActivity.class);
    // The same category is passed on under the key "data".
    resultIntent.putExtra("data", category);
    startActivity(resultIntent);
  }

  /**
   * Called only after a category was found, so categoryTitle is set by then.
   */
  private void setupToolbar() {
    getSupportActionBar().setTitle(categoryTitle);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }
}
