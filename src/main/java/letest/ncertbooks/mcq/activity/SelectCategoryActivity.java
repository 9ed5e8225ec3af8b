/*
 * Lists the sub-categories of one category and starts an MCQ test for the ones the user picks.
 * onCreate reads the extras, sets up the list view and asks the MCQ SDK for the category list. A
 * non-empty result builds CategoryAdapter over a fresh array of selection flags; otherwise an
 * empty state is shown. In single-select mode a row tap starts the download at once. In
 * multi-select mode taps toggle flags, and the submit button collects the flagged ids. Either path
 * builds an IN query over the chosen ids, downloads the questions through SupportUtil, opens the
 * test through McqApplication and closes this screen.
 */
package letest.ncertbooks.mcq.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.adssdk.R;
import com.helper.util.BaseUtil;
import com.mcq.bean.MCQCategoryBean;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQNetworkListListener;
import com.mcq.listeners.MCQTest;
import com.mcq.util.MCQUtil;

import gk.mokerlib.paid.util.DbHelper;

import java.util.ArrayList;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.SupportUtil;

import y8.CategoryAdapter;

public class SelectCategoryActivity extends PageAdsAppCompactActivity implements CategoryAdapter.CategoryClickListener, View.OnClickListener {
    private int categoryId = 0;
    private int imageResId;
    private String imageUrl;
    private String query;
    /**
     * Sub-category ids for the next download. Each tap or submit clears it and fills it again, so
     * earlier choices never mix in.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private ArrayList<MCQCategoryBean> categories;
    private CategoryAdapter adapter;
    private RecyclerView recyclerView;
    private String title;
    private boolean multiSelect;
    private String hostName;
    private boolean isMainHost;
    /**
     * One flag per loaded category, in list order.
     */
    private  boolean[] selectedFlags;

    /**
     * Same settings as the intermediate screen's bean, except the test time is fixed at 0.
     */
    private MCQMockHomeBean buildMockBean() {
        MCQMockHomeBean homeBean = new MCQMockHomeBean();
        homeBean.setNegativeMarking(0);
        homeBean.setTestMarks(0);
        homeBean.setSeeAnswer(true);
        homeBean.setTestTime(0);
        homeBean.setQuestMarks(1);
        homeBean.setTitle(title);
        homeBean.setId(categoryId);
        return homeBean;
    }

    private void hideNoData() {
        if (findViewById(R.id.ll_no_data) != null)
            findViewById(R.id.ll_no_data).setVisibility(View.GONE);
    }

    private void startMock(String query) {
        McqApplication.getInstance().openMcqTest(categoryProperty, categoryId, query, buildMockBean(), false);
        finish();
    }

    private CategoryProperty categoryProperty;

    /**
     * Used for both a failed load and an empty one. The message depends on connectivity at that
     * moment.
     */
    private void showEmptyState() {
        if (findViewById(R.id.player_progressbar) != null)
            findViewById(R.id.player_progressbar).setVisibility(View.GONE);

        if (findViewById(latest.ncert.hindi.books.R.id.bt_submit) != null)
            findViewById(latest.ncert.hindi.books.R.id.bt_submit).setVisibility(View.GONE);

        if (findViewById(com.mcq.R.id.tv_no_data) != null) {
            ((TextView) findViewById(com.mcq.R.id.tv_no_data)).setText(SupportUtil.isNotConnected(this) ? "No internet connection." : "No data");
            findViewById(com.mcq.R.id.tv_no_data).setVisibility(View.VISIBLE);
        }
    }


    private void getDataFromArg() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        multiSelect = getIntent().getBooleanExtra("data", true);
        categoryId = getIntent().getIntExtra("cat_id", 0);
        imageResId=categoryProperty.getImageResId();
        imageUrl=categoryProperty.getImageUrl();
        title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Category id 6 picks the translater_host name; every other id picks gk_main_host.
        isMainHost=categoryId != 6;
        hostName = isMainHost ? "gk_main_host" : "translater_host";
    }

    /**
     * For selected ids 3 and 7 this gives the sub-category column name followed by " IN (3,7)".
     */
    private String getQuery() {
        return DbHelper.COLUMN_SUB_CAT_ID + " IN " + toString(selectedIds.toArray());
    }

    private void handleMCQ() {
        query = getQuery();
        BaseUtil.showDialog(this, "Downloading...", true);
        // The first selected id fills the third argument, so at least one id must be selected.
        // onCustomItemClick always adds one, and onClick checks the size first.
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(),
                query, selectedIds.get(0), categoryId, new MCQTest.DownloadWithQuery() {
                    @Override
                    public void openMCQ(boolean result, String message) {
                        BaseUtil.hideDialog();
                        if (result) {
                            startMock(query);
                        } else {
                            SupportUtil.showToastCentre(SelectCategoryActivity.this, "Error , Please try later");
                        }
                    }
                });
    }

    private void initViews() {
        recyclerView = findViewById(latest.ncert.hindi.books.R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The submit button is wired and shown only in multi-select mode.
        if (multiSelect) {
            findViewById(latest.ncert.hindi.books.R.id.bt_submit).setOnClickListener(this);
            findViewById(latest.ncert.hindi.books.R.id.bt_submit).setVisibility(View.VISIBLE);
        }
    }


    private void loadData() {
        if (categoryProperty!=null) {
            MCQCategoryProperty mcqCategoryProperty = MCQUtil.getCatProperty(categoryProperty.getHost(), categoryId);
            mcqCategoryProperty.setImageRes(null);
            // The list is fetched with a query such as cat_id=12, from the host held by the
            // intent's category property.
            String query = "cat_id=" + categoryId;
            McqApplication.getInstance().getMcqSdk().fetchMockCategoryList(mcqCategoryProperty, categoryId, imageResId, query, categoryProperty.getHost(),"", new MCQNetworkListListener<MCQCategoryBean>() {
                @Override
                public void onDataRefresh(boolean isRefreshed) {
                }

                @Override
                public void onSuccess(ArrayList<MCQCategoryBean> items) {
                    // A successful but empty result shows the empty state.
                    if (items != null && items.size() > 0) {
                        hideNoData();
                        categories = items;
                        setUpList();
                    } else {
                        showEmptyState();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.e(e.toString());
                    showEmptyState();
                }

            });
        }
    }


    private void setUpList() {
        int count;
        if (multiSelect && findViewById(latest.ncert.hindi.books.R.id.bt_submit) != null) {
            findViewById(latest.ncert.hindi.books.R.id.bt_submit).setVisibility(View.VISIBLE);
        }
        // A new all-false flag array is built on each load, sized to the list. Taps index it by
        // adapter position, and submit reads it back.
        selectedFlags = new boolean[categories.size()];
        for (count = 0; count < selectedFlags.length; count++)
            selectedFlags[count] = false;
        adapter = new CategoryAdapter(categories, this, selectedFlags,imageUrl);
        adapter.setMultiSelect(multiSelect);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onCustomItemClick(int position) {
        if (multiSelect) {
            // Multi-select only flips the flag and redraws; nothing downloads until submit.
            selectedFlags[position] = !selectedFlags[position];
            adapter.notifyDataSetChanged();
        } else {
            // Single-select replaces any earlier choice with this row's id and downloads at once.
            selectedIds.clear();
            selectedIds.add(categories.get(position).getCategoryId());
            handleMCQ();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(latest.ncert.hindi.books.R.layout.activity_select_cat);
        getDataFromArg();
        initViews();
        loadData();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(latest.ncert.hindi.books.R.menu.paid_share_menu, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Formats the values as a parenthesised, comma separated list for an SQL IN clause
    public String toString(Object[] values) {
        // For example, null gives "null", an empty array gives "()" and [5] gives "(5)".
        if (values == null)
            return "null";
        int iMax = values.length - 1;
        if (iMax == -1)
            return "()";

        StringBuilder builder = new StringBuilder();
        builder.append('(');
        // The loop has no exit test of its own; it returns after appending the element at iMax,
        // the last index.
        for (int i = 0; ; i++) {
            builder.append(values[i]);
            if (i == iMax)
                return builder.append(')').toString();
            builder.append(",");
        }
    }


    @Override
    public void onClick(View view) {
        // Ids are gathered in list order from the flagged rows. With none flagged, a toast asks
        // for a choice instead of starting a download.
        selectedIds.clear();
        if (selectedFlags!=null &&  selectedFlags.length>0) {
            for (int i = 0; i < selectedFlags.length; i++) {
                if (selectedFlags[i])
                    selectedIds.add(categories.get(i).getCategoryId());
            }
        }
        if (selectedIds.size() > 0) {
            handleMCQ();
        } else {
            Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show();
        }
    }
}
