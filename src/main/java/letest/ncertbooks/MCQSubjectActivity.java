/*
 * Lists the MCQ subcategories of one category id, cache first. On create, the cached rows for
 * catId are read from the local database on a background task and listed. Then, once per screen,
 * the subcategories are requested from the network. A non-empty answer is saved to the database,
 * read back and listed again. Tapping a row opens that subcategory through McqApplication. The
 * categories list is shared by the loader and the adapter, and it is only changed on the UI
 * thread.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.R;
import com.config.network.ConnectivityListener;
import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.model.StatisticsLevel;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.DailyUpdateDatabase;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import subjects.SubjectAdapter;

public class MCQSubjectActivity extends BaseStatsAdsActivity implements SubjectAdapter.OnCustomItemClick {

  /**
   * The adapter's backing list. It is cleared and refilled in place, never reassigned.
   */
  private ArrayList<CategoryBean> categories = new ArrayList<>();
  private RecyclerView recyclerView;
  private SubjectAdapter adapter;
  private String subjectTitle;
  private int catId;
  /**
   * True until the first fetchData. Because of this, the second pass through onCategoriesLoaded
   * after a download does not start another fetch.
   */
  private boolean initialLoad = true;
  private boolean fromNotification = false;
  private boolean isMcqSubCat = true;

  private View noDataView;
  private TextView noDataText;
  private View progressBar;
  private DailyUpdateDatabase databaseHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(latest.ncert.hindi.books.R.layout.activity_subject_cat);
    RelativeLayout adViewtop = findViewById(latest.ncert.hindi.books.R.id.ll_ad);

    SupportUtil.initAds(adViewtop, this,"mcq_list");

    // Only a toast is shown here; loading still goes on from the cache.
    if (!AppNetworkStatus.getInstance(this).isOnline()) {
      SupportUtil.customToast(this, "Check Internet connection to Download Files");

    }

    // The order matters: initDataFromArg sets catId and databaseHelper, which the load uses, and
    // initView finds the views that the callbacks update.
    initDataFromArg();
    setupToolbar();
    initView();
    loadCategories(null);
  }

  /**
   * A null list means read the cache only. A non-null list is saved first. Both cases end in
   * onCategoriesLoaded.
   */
  private void loadCategories(final List<CategoryBean> categoryBeanList) {

    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        saveCategoriesAsync(categoryBeanList);
        return null;
      }
    }, new TaskRunner.Callback<Void>() {
      @Override
      public void onComplete(Void result) {
        onCategoriesLoaded(result);

      }
    });


  }

  private Void saveCategoriesAsync(final List<CategoryBean> categoryBeanList) throws Exception {
    databaseHelper.callDBFunction(new Callable<Void>() {

      @Override
      public Void call() {
        saveCategories(categoryBeanList);
        return null;
      }
    });
    return null;
  }

  /**
   * For example, on a first open with 3 cached rows, the list is shown and the network fetch
   * starts. If it returns 5 rows, they are saved and the list is rebuilt, and no further fetch
   * follows because initialLoad is now false.
   */
  private void onCategoriesLoaded(Void unused) {
    if (categories != null && categories.size() > 0) {
      loadData();
    }

    if (initialLoad) {
      fetchData();
    }
  }

  private Void saveCategories(List<CategoryBean> list) {
    // For a non-empty list, cached rows of catId that are not in the list are removed before the
    // insert. The categories list is then refilled from the database either way, on the main
    // thread, before onCategoriesLoaded runs.
    if (list != null && list.size() > 0) {
      databaseHelper.deleteExtraCategory(list, catId, BaseDatabaseHelper.DataType.CATEGORY);
      databaseHelper.insertCategories(list, catId);
    }
    final ArrayList<CategoryBean> loaded = new ArrayList<>();
    // The rows are collected into a local list on the worker thread, so categories itself is
    // touched only in the UI-thread block.
    databaseHelper.fetchCategories(true, catId, loaded);
    runOnUiThread(() -> {
      categories.clear();
      categories.addAll(loaded);
    });

    return null;
  }

  private void fetchData() {

    // The flag is cleared before the connectivity check, so the offline path also uses up the
    // single attempt.
    initialLoad = false;
    boolean isValidNetwork = !SupportUtil.isNotConnected(this);
    if (isValidNetwork) {
      if (AppContainer.getApp().getConfigManager().isConfigLoaded()) {
        loadSubCategories();
      } else {
        // Config is not loaded yet, so the fetch waits for the next network change. The listener
        // is keyed by hashCode and removed on its first call or in onDestroy, so there is only one
        // attempt, and it loads only when connected and validated.
        AppContainer.getApp().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), new ConnectivityListener() {

          @Override
          public void onNetworkStateChanged(boolean isConnected, boolean isValidated) {
            AppContainer.getApp().getConfigManager().getNetworkMonitor().removeConnectivityListener(MCQSubjectActivity.this.hashCode());
            if (isConnected && isValidated) {
              loadSubCategories();
            }
          }
        });

      }
    } else {
      showNoData();
    }

  }

  /**
   * An empty or failed response shows the no-data text. A retry button is offered only when
   * nothing is listed yet.
   */
  private void loadSubCategories() {
    NetworkUtil.getSubCatForMCQ(catId, new Response.Callback<List<CategoryBean>>() {
      @Override
      public void onProgressUpdate(Boolean isLoading) {
        Response.Callback.super.onProgressUpdate(isLoading);
      }

      @Override
      public void onSuccess(List<CategoryBean> data) {
        if (data != null && data.size() > 0) {
          loadCategories(data);
        } else {
          showNoData();
        }
      }

      @Override
      public void onFailure(Exception e) {
        showNoData();
      }

      @Override
      public void onRetry(NetworkListener.Retry retry) {
        if (categories == null || categories.size() <= 0) {
          BaseUtil.showNoDataRetry(noDataView, retry);
        }
      }
    });
  }

  private void initDataFromArg() {
    subjectTitle = getIntent().getStringExtra("title");
    // A missing cat_id gives 0. isMcqSubCat defaults to true and is passed on with each tapped
    // row.
    catId = getIntent().getIntExtra("cat_id", 0);
    fromNotification = getIntent().getBooleanExtra("from_notification", false);
    isMcqSubCat = getIntent().getBooleanExtra("is_mcq_sub_cat", true);
    addStatistics(new StatisticsLevel(catId, subjectTitle));
    // A notification launch opens the test list at once for the serialized "notification" item,
    // while this screen still builds underneath.
    if (fromNotification) {
      CategoryBean categoryBean = (CategoryBean) getIntent().getSerializableExtra("notification");
      openNotificationItem(categoryBean);
    }
    // This must be set before loadCategories runs, because saveCategoriesAsync uses it.
    databaseHelper = AppContainer.getInstance().getDatabase();

  }

  private void initView() {
    noDataView = findViewById(R.id.ll_no_data);
    noDataText = findViewById(com.mcq.R.id.tv_no_data);
    progressBar = findViewById(R.id.player_progressbar);
    recyclerView = findViewById(latest.ncert.hindi.books.R.id.itemsRecyclerView);
    // A grid with one column, which lays the rows out as a single list.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
  }

  private void loadData() {
    noDataView.setVisibility(View.GONE);
    setUpList();
  }

  /**
   * A new adapter is created on every load instead of notifying the existing one.
   */
  private void setUpList() {
    adapter = new SubjectAdapter(this, categories, this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onCustomItemClick(int position) {
    // The toast is only a warning; the category is still opened.
    if (SupportUtil.isNotConnected(this)) {
      SupportUtil.showToastInternet(this);
    }

    CategoryProperty categoryProperty = new CategoryProperty();
    // One specific catId selects "translater_host"; every other id selects "translater_host_2".
    String hostName = (catId==44543 ? "translater_host" : "translater_host_2");
    categoryProperty.setHost(hostName);
    categoryProperty.setId(categories.get(position).getId());
    categoryProperty.setSubCat(isMcqSubCat);
    categoryProperty.setImageResId(latest.ncert.hindi.books.R.drawable.mcq_test);
    categoryProperty.setTitle(categories.get(position).getTitle());
    McqApplication.getInstance().openMcqCategory(this, categoryProperty);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  private void setupToolbar() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(subjectTitle);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }


  @Override
  protected void onDestroy() {
    AppContainer.getApp().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
    super.onDestroy();
  }

  /**
   * The message depends on the connection at the moment of the call.
   */
  private void showNoData() {
    progressBar.setVisibility(View.GONE);
    noDataText.setVisibility(View.VISIBLE);
    if (SupportUtil.isNotConnected(this)) {
      noDataText.setText("No internet connection.");

    } else {
      noDataText.setText("No Data");
    }
  }

  private void openNotificationItem(CategoryBean categoryBean) {
    Intent mcqIntent = new Intent(this, MCQTestListActivity.class);
    // The category travels under the "title" key, which MCQTestListActivity reads back as its
    // CategoryBean.
    mcqIntent.putExtra("title", categoryBean);
    startActivity(mcqIntent);
  }

}
