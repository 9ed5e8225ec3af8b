/*
 * Middle step before an MCQ test, showing three rows. They read Individual, Group and All when the
 * "data" extra is true (its default), or Beginner, Intermediate and Advanced otherwise. onCreate
 * reads the extras first because the mode, title and query they set drive the views and every
 * later click, then binds the three labels and icons before filling them. Individual and Group
 * open SelectCategoryActivity. All and each level download the category's MCQs through
 * SupportUtil, open the test through McqApplication with a bean built from testTime, and close
 * this screen.
 */
package letest.ncertbooks.mcq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adssdk.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.listeners.MCQTest;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.AppContainer;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

import app.database.DailyUpdateDatabase;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity implements View.OnClickListener {
    private DailyUpdateDatabase database;
    private String title;
    private int categoryId, position;
    private boolean isCategoryMode;
    private Activity activity;
    private CategoryProperty categoryProperty;

    /**
     * Set by the level rows before the download: 20 for Beginner, 15 for Intermediate and 10 for
     * Advanced. It stays 0 in category mode, because only level mode sets it.
     */
    private int testTime = 0;
    /**
     * Filter on this category, built once in getDataFromArg from cat_id. For cat_id 12 it is the
     * category column name followed by "=12".
     */
    private String categoryQuery = "";

    private void startMcq(String query) {
        McqApplication.getInstance().openMcqTest(categoryProperty,categoryId,query,buildMockBean(),false);
        // Finishing here means leaving the test does not return to this chooser.
        finish();

    }

    private void getDataFromArg() {
        isCategoryMode = getIntent().getBooleanExtra("data", true);
        categoryId = getIntent().getIntExtra("cat_id", 0);

        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        database = AppContainer.getInstance().getDatabase();
        categoryQuery = DailyUpdateDatabase.COLUMN_CATEGORY_ID + "=" + categoryId;
    }

    private void handleMCQ() {
        // The dialog stays up until the download callback, which hides it on both success and
        // failure.
        BaseUtil.showDialog(this, "Downloading...", true);
        // The category id fills both id arguments because this screen has no sub-category choice.
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(),
                categoryQuery, categoryId, categoryId, new MCQTest.DownloadWithQuery() {
                    @Override
                    public void openMCQ(boolean result, String message) {
                        BaseUtil.hideDialog();
                        if (result) {
                            startMcq(categoryQuery);
                        } else {
                            SupportUtil.showToastCentre(MCQIntermediateActivity.this, "Error , Please try later");
                        }
                    }
                });
    }

    private ImageView[] icons;
    private TextView[] labels;

    /**
     * Row texts for each mode. setDataInView walks these by index into the three labels and icons,
     * so each array needs exactly three entries, matching the three views bound in initView.
     */
    private String[] categoryModes = {"Individual", "Group", "All"}, levels = {"Beginner", "Intermediate", "Advanced"};
    private int[] categoryModeIcons = {R.drawable.ic_individual, R.drawable.ic_group, R.drawable.ic_all},
            levelIcons = {R.drawable.ic_beginner, R.drawable.ic_intermediate, R.drawable.ic_advance};

    private void initView() {
        icons = new ImageView[3];
        labels = new TextView[3];
        labels[0] = findViewById(R.id.tv_mcq_one);
        labels[1] = findViewById(R.id.tv_mcq_two);
        labels[2] = findViewById(R.id.tv_mcq_three);

        icons[0] = findViewById(R.id.iv_mcq_one);
        icons[1] = findViewById(R.id.iv_mcq_two);
        icons[2] = findViewById(R.id.iv_mcq_three);
    }

    private void openCategory(boolean data, String title) {
        Intent intent = new Intent(this, SelectCategoryActivity.class);
        intent.putExtra("cat_id", categoryId);
        // Individual passes false and Group passes true; SelectCategoryActivity reads this extra
        // as its multi-select flag.
        intent.putExtra("data", data);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("title", title);
        intent.putExtra("_Click_Article", testTime);
        startActivity(intent);
    }

    private void setDataInView() {
        String[] list = isCategoryMode ? categoryModes : levels;
        int[] iconList = isCategoryMode ? categoryModeIcons : levelIcons;
        for (int i = 0; i < list.length; i++) {
            labels[i].setText(list[i]);
            icons[i].setImageResource(iconList[i]);
        }
    }

    private void setOnClickOnView() {
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_inter);
        activity = this;
        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();
        SupportUtil.initAds(findViewById(R.id.ll_ad), this, "mcq_list");
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == com.adssdk.R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private MCQMockHomeBean buildMockBean() {
        MCQMockHomeBean homeBean = new MCQMockHomeBean();
        // Test settings: no negative marking, one mark per question, answers viewable, the time
        // taken from testTime, and the category id used as the test id.
        homeBean.setNegativeMarking(0);
        homeBean.setTestMarks(0);
        homeBean.setTestTime(testTime);
        homeBean.setQuestMarks(1);
        homeBean.setTitle(title);
        homeBean.setSeeAnswer(true);
        homeBean.setId(categoryId);

        return homeBean;
    }

    @Override
    public void onClick(View view) {
        // The connectivity check only shows a toast; the row click below is handled either way.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(MCQIntermediateActivity.this);
        }
        switch (view.getId()) {
            case R.id.ll_one:
                if (isCategoryMode) {
                    openCategory(false, categoryModes[0]);
                } else {
                    testTime = 20;
                    handleMCQ();
                }
                break;
            case R.id.ll_two:
                if (isCategoryMode) {
                    openCategory(true, categoryModes[1]);
                } else {
                    testTime = 15;
                    handleMCQ();
                }
                break;
            case R.id.ll_three:
                if (isCategoryMode) {
                    // All downloads the whole category at once, with testTime still 0 because
                    // level times are set only outside category mode.
                    handleMCQ();
                } else {
                    testTime = 10;
                    handleMCQ();
                }
                break;
        }
    }
}
