/*
 * Lists the MCQ sub-categories or tests of one category, reading the local cache first and the
 * network second. onCreateView loads the cache through loadCategoryList(null). On the first load
 * its completion calls fetchData. A non-empty network result goes back into loadCategoryList,
 * which saves it and reloads the cache into categories. Swipe-to-refresh fetches again. A tap
 * opens a test list, or downloads a test when it is not marked ready and then opens it.
 */
package app.catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.database.DailyUpdateDatabase;
import app.subjects.CategoryListAdapter2;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQTest;

import gk.mokerlib.paid.util.DbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.AppContainer;
import letest.ncertbooks.CustomClickListener;
import letest.ncertbooks.MCQTestListActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class TestListFragment extends Fragment implements CustomClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    CategoryBean category;
    private Activity activity;
    DailyUpdateDatabase database;
    private boolean isTestList;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View noDataLayout;
    private View progressBar;
    private View noDataText;
    private boolean fromNotification;
    private CategoryListAdapter2 adapter;
    /**
     * The same host key is used to download a test and to open it, so both refer to the same
     * source.
     */
    private static final String MCQ_HOST = "translater_host_2";

    private void fetchData() {
        // Cleared before fetching, so the loadCategoryList that a successful result triggers does
        // not start another fetch.
        firstLoad = false;
        if (!SupportUtil.isNotConnected(activity)) {
            // The mode flag from the arguments chooses between fetching tests and fetching
            // sub-categories of the category.
            if (isTestList) {
                NetworkUtil.getTestListMCQ(category.getId(), 999999999, new Response.Callback<List<CategoryBean>>() {
                    @Override
                    public void onSuccess(List<CategoryBean> list) {
                        // A null or empty list shows the no-data text and is not saved, so any
                        // cached rows stay in categories.
                        if (list != null && list.size() > 0) {
                            loadCategoryList(list);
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
                        // The swipe indicator stops whenever a retry is offered. The retry prompt
                        // only replaces an empty list.
                        swipeRefreshLayout.setRefreshing(false);
                        // Change view message
                        if (categories.size() <= 0) {
                            BaseUtil.showNoDataRetry(noDataLayout, retry);
                        }
                    }
                });
            } else {
                NetworkUtil.getSubCatForMCQ(category.getId(), new Response.Callback<List<CategoryBean>>() {
                    @Override
                    public void onSuccess(List<CategoryBean> list) {
                        if (list != null && list.size() > 0) {
                            loadCategoryList(list);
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
                        swipeRefreshLayout.setRefreshing(false);
                        // Change view message
                        if (categories.size() <= 0) {
                            BaseUtil.showNoDataRetry(noDataLayout, retry);
                        }
                    }
                });
            }

        } else {
            // When offline, no-data is shown only if the cache gave nothing; cached rows stay
            // visible and a swipe's indicator stops.
            swipeRefreshLayout.setRefreshing(false);
            if (categories == null || categories.size() <= 0) {
                showNoData();
            }
        }
    }

    private void initViews() {

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        noDataLayout = rootView.findViewById(com.adssdk.R.id.ll_no_data);
        noDataText = rootView.findViewById(com.mcq.R.id.tv_no_data);
        progressBar = rootView.findViewById(com.adssdk.R.id.player_progressbar);
        database = AppContainer.getInstance().getDatabase();
        // The category is stored under "title" and the mode flag under "cat_id", and both are read
        // only when a category is present.
        if (getArguments() != null && getArguments().getSerializable("title") != null) {
            category = (CategoryBean) getArguments().getSerializable("title");
            isTestList = getArguments().getBoolean("cat_id", false);
            fromNotification = getArguments().getBoolean("from_notification", false);
            // A fragment opened from a notification shows the cache only and does not fetch on
            // creation. A swipe still fetches.
            if (fromNotification) {
                firstLoad = false;
            }
        }
    }

    private void onCategoryClicked(int position, final CategoryBean test) {
        // The dialog stays up until the download reports back, and is hidden for both outcomes
        // before the test opens or the error toast shows.
        BaseUtil.showDialog(activity, "Downloading...", true);
        SupportUtil.downloadMCQWithGrandCatID(MCQ_HOST, testQuery(test), test.getId(), category.getId(), new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean success, String data) {
                BaseUtil.hideDialog();
                if (success) {
                    openCategory(test);
                } else {
                    SupportUtil.showToastCentre(activity, "Error , Please try later");
                }
            }
        });
    }

    private String testQuery(CategoryBean test) {
        // Builds the filter on the sub-category column, for example a test with id 42 gives that
        // column name followed by "=42".
        return DbHelper.COLUMN_SUB_CAT_ID + "=" + test.getId();
    }

    private void handleCategoryClick(final CategoryBean test, final int position) {
        // Status 1 opens the test directly. Any other status needs a connection to download it
        // first.
        if (test.getStatus() == 1) {
            openCategory(test);
        } else {
            if (SupportUtil.isNotConnected(activity)) {
                SupportUtil.showToastCentre(activity, "No internet connection.");

            } else {
                onCategoryClicked(position, test);
            }
        }
    }

    private void showData() {
        swipeRefreshLayout.setRefreshing(false);
        // The adapter is created once over the categories list itself. That list object must stay
        // the same one that each load's completion refills.
        if (adapter == null) {
            // The no-data layout is hidden only when the adapter is first created.
            noDataLayout.setVisibility(View.GONE);
            RecyclerView itemsRecyclerView = rootView.findViewById(R.id.itemsRecyclerView);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Without an attached activity no adapter is made, and a later call tries again.
            if (getActivity() != null) {
                adapter = new CategoryListAdapter2(categories, this, isTestList, getActivity());
                itemsRecyclerView.setAdapter(adapter);
            }
        } else adapter.notifyDataSetChanged();
    }

    private void showNoData() {
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
    }

    /**
     * Read and refilled only on the main thread, in load completions, clicks and callbacks.
     */
    List<CategoryBean> categories = new ArrayList<>();

    private void openTestList(CategoryBean testListBean) {
        Intent intent = new Intent(activity, MCQTestListActivity.class);
        intent.putExtra("title", testListBean);
        activity.startActivity(intent);
    }

    /**
     * Builds the property and bean from the tapped test and opens it with the parent category id
     * and the same filter used to download it.
     */
    private void openCategory(CategoryBean test) {
        CategoryProperty property = new CategoryProperty();
        property.setHost(MCQ_HOST);
        property.setId(test.getId());
        property.setTitle(test.getTitle());
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setId(test.getId());
        bean.setTitle(test.getTitle());
        McqApplication.getInstance().openMcqTest(property, category.getId(), testQuery(test), bean, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.frag_list_no_data, container, false);
        activity = getActivity();
        initViews();
        // A null list saves nothing, so this call only reads the cache and then, unless turned
        // off, starts the first fetch.
        loadCategoryList(null);
        return rootView;
    }

    @Override
    public void onCustomClick(int position) {
        if (isTestList) {
            // The position indexes categories directly, because the adapter displays that same
            // list.
            handleCategoryClick(categories.get(position), position);
        } else {
            openTestList(categories.get(position));
        }


    }

    @Override
    public void onRefresh() {
        fetchData();
    }

    private boolean firstLoad = true;
    private boolean isLoading = false;

    /**
     * Saves a non-empty list and reloads the cache on a background task. The completion then
     * refills categories, shows any rows and starts a network fetch only on the first load.
     */
    public void loadCategoryList(List<CategoryBean> categories) {
        final SaveListTask task = new SaveListTask(this, categories);
        TaskRunner.getInstance().executeAsync(task, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                // The list is refilled in place rather than replaced, so the adapter keeps showing
                // it.
                TestListFragment.this.categories.clear();
                TestListFragment.this.categories.addAll(task.loaded);
                // An empty cache leaves the progress or no-data state as it is.
                if (TestListFragment.this.categories != null && TestListFragment.this.categories.size() > 0) {
                    showData();
                }
                // True only for the first completion, so a network result saved here does not
                // start another fetch.
                if (firstLoad) {
                    fetchData();
                }
            }
        });
    }

    /**
     * Carries the list to save and collects the reloaded rows in loaded. The database work runs
     * inside callDBFunction on the TaskRunner thread.
     */
    static class SaveListTask implements Callable<Void> {
        final TestListFragment fragment;
        final List<CategoryBean> list;
        final List<CategoryBean> loaded = new ArrayList<>();

        SaveListTask(TestListFragment fragment, List<CategoryBean> list) {
            this.fragment = fragment;
            this.list = list;
        }

        @Override
        public Void call() throws Exception {
            fragment.database.callDBFunction(new SaveListDbTask(this));
            return null;
        }

        static class SaveListDbTask implements Callable<Void> {
            final SaveListTask task;

            SaveListDbTask(SaveListTask task) {
                this.task = task;
            }

            @Override
            public Void call() {
                if (task.list != null && task.list.size() > 0) {
                    // Saving under the parent category id comes before the load, so the reload
                    // already includes the new rows.
                    task.fragment.database.saveMcqCategories(task.list, task.fragment.category.getId());
                }
                // Fills the task's own list off the main thread. The completion copies it into the
                // list the adapter displays.
                task.fragment.database.loadMcqCategories(true, task.fragment.category.getId(), task.loaded);
                return null;
            }
        }

    }
}
