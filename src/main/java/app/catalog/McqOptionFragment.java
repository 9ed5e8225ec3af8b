/*
 * Drives a category's MCQ option screen: section tiles lead to notes, books, DPP or class lists,
 * an embedded play-mode fragment is shown, and one tile downloads questions and then starts a
 * test. onCreateView inflates the layout and keeps the activity. loadData then reads the arguments
 * (cat_id, tag_download, isDisableFirstRow, data), and only afterwards does initView wire the
 * clicks and show the category-specific tiles. categoryProperty, taken from the "data" argument,
 * is shared by buildPlayArgs, handleMCQ, the section-7 clicks and the level label in onResume. The
 * play fragment is added from a posted Runnable, so its transaction runs on a later pass of the
 * message loop rather than inside onCreateView.
 */
package app.catalog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.helper.util.BaseUtil;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.fragment.MCQPlayOptionFragment;
import com.mcq.listeners.MCQTest;

import gk.mokerlib.paid.util.DbHelper;

import java.util.HashMap;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ChemstryDPPActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.mcq.activity.MCQIntermediateActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class McqOptionFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private String downloadTag;
    private int catId = 0;
    private boolean disableFirstRow = false;
    private Activity activity;
    private CategoryProperty categoryProperty;

    /**
     * "data" carries isPartial, which onClick sets true for Training and false for Challenge.
     * whereId goes out as "cat_id", and the whole categoryProperty is attached as "cat_property".
     */
    private void callNextAct(boolean isPartial, String title, int whereId) {
        Intent intent = new Intent(activity, MCQIntermediateActivity.class);
        intent.putExtra("data", isPartial);
        intent.putExtra("cat_id", whereId);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void handleMCQ() {
        // For a category id of 42, the clause is "COLUMN_CAT_ID=42" with the constant's value in
        // place of the name. The same string filters the download and is later handed to
        // openMcqTest, so both use an identical filter.
        final String whereClause = DbHelper.COLUMN_CAT_ID + "=" + categoryProperty.getId();
        if (activity != null)
            BaseUtil.showDialog(activity, "Downloading...", true);
        // The category id is passed in both id positions. The callback hides the dialog whichever
        // way the download ends. It starts the test only on success and otherwise shows a centred
        // error toast.
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(), whereClause,
                categoryProperty.getId(),  categoryProperty.getId(), new MCQTest.DownloadWithQuery() {

                    @Override
                    public void openMCQ(boolean success, String data) {
                        BaseUtil.hideDialog();
                        if (success) {
                            startMcqTest(whereClause);
                        } else
                            SupportUtil.showToastCentre(activity, "Error , Please try later");
                    }
                });
    }

    // set onclick listener
    private void initView(View rootView) {

        rootView.findViewById(R.id.ll_home_sec_1_1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_1_2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_1_3).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_7_1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_7_2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_7_5).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_sec_7_4).setOnClickListener(this);

        // check for first row layout
        if (disableFirstRow) {
            rootView.findViewById(R.id.cv_first_row).setVisibility(View.GONE);
        } else {
            if (catId == 4518 || catId == 4549 || catId == 4542 || catId == 4615 || catId == 4668 || catId == 4556) {
                rootView.findViewById(R.id.ll_home_sec_1_2).setVisibility(View.VISIBLE);
            }
            if (catId == 4615 || catId == 4668 || catId == 4556) {
                rootView.findViewById(R.id.ll_home_sec_1_3).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.v_home_sec_1_3).setVisibility(View.VISIBLE);
            }
        }

        // load play option fragment
        setupPlayFragment();

    }

    // load play option fragment
    private void setupPlayFragment() {
        // The Runnable runs later on the current thread's looper. By then the fragment may be
        // detached, which is why getFragmentManager is rechecked. replace swaps out whatever is in
        // container_play, so calling loadData again does not stack play fragments.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getFragmentManager() != null) {
                    // setup mcq test option fragment
                    MCQPlayOptionFragment optionFragment = new MCQPlayOptionFragment();
                    optionFragment.setArguments(buildPlayArgs());
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container_play, optionFragment);
                    fragmentTransaction.commit();
                }
            }
        });
    }


    private void openBooksActivity(int cat_id, String title) {
        if (activity != null) {
            Intent intent = new Intent(activity, BooksActivity.class);
            intent.putExtra("subjectId", cat_id);
            intent.putExtra("subjectName", title);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("tag_download", downloadTag + "->" + title);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            activity.startActivity(intent);
        }
    }

    private void openClassesActivity(int cat_id) {
        Intent intent = new Intent(activity, ClassesActivity.class);
        intent.putExtra("langids", cat_id);
        // The tag is the incoming tag plus a suffix: "Home" becomes "Home->DPP". If tag_download
        // was never supplied, string concatenation yields "null->DPP".
        intent.putExtra("tag_download", downloadTag + "->" + "DPP");
        intent.putExtra("title", "DPP");
        // cat_id must map to a PublisherModel in the full home data. Otherwise the getIsTabsShow
        // call throws.
        intent.putExtra("tabs_show", HomeListData.getFullHomedata().get(cat_id).getIsTabsShow());
        startActivity(intent);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id", 0);
            downloadTag = bundle.getString("tag_download");
            disableFirstRow = bundle.getBoolean("isDisableFirstRow", false);
            // categoryProperty stays null when "data" is absent. buildPlayArgs, buildMockBean,
            // handleMCQ and the section-7 clicks all need it.
            if (bundle.getSerializable("data") != null) {
                categoryProperty = (CategoryProperty) bundle.getSerializable("data");
            }
        }
    }

    private HashMap<Integer, int[]> buildImageResMap() {
        HashMap<Integer, int[]> selectedPlayModesResName = new HashMap<>();
        // Both maps use key 6 with six entries in the same order. The image at index i pairs with
        // the title at index i, for example practice_test with "Practice Mode". Editing one array
        // requires the matching edit in the other.
        selectedPlayModesResName.put(6, new int[]{R.drawable.practice_test,
                R.drawable.traning,
                R.drawable.challenging_mode,
                R.drawable.play_game,
                R.drawable.play_by_category,
                R.drawable.speed_test});
        return selectedPlayModesResName;
    }

    private HashMap<Integer, String[]> buildTitleMap() {
        HashMap<Integer, String[]> selectedPlayModesTitles = new HashMap<>();
        selectedPlayModesTitles.put(6, new String[]{"Practice Mode",
                "Training Mode",
                "Challenge Mode",
                "Play Game",
                "Play By Category",
                "Speed Test"});
        return selectedPlayModesTitles;
    }


    private MCQMockHomeBean buildMockBean() {
        int playLevel = AppPreferences.getPlayLevel(activity, categoryProperty.getId());
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0.0);
        mockHomeBean.setTestMarks(0.0);
        mockHomeBean.setSeeAnswer(true);
        // When the level is below 35, the time is 37 minus the level; otherwise it is 3. Level 0
        // gives 37, level 5 gives 32, level 33 gives 4, and level 34 and above give 3.
        mockHomeBean.setTestTime(37 > (playLevel + 2) ? 37 - playLevel : 3);
        mockHomeBean.setQuestMarks(1.0);
        // Reads the stored level a second time rather than reusing playLevel.
        mockHomeBean.setTitle("Level " + AppPreferences.getPlayLevel(activity, categoryProperty.getId()));
        mockHomeBean.setId(categoryProperty.getId());
        return mockHomeBean;
    }

    // create play fragment argument
    private Bundle buildPlayArgs() {
        // Every adjustment below is made on the object returned by getClone and placed in the
        // arguments. None of them is set on categoryProperty through this reference.
        MCQCategoryProperty copy = categoryProperty.getClone();
        int id = categoryProperty.getId();
        // The order matters. A zero image id first falls back to mcq_test, but a valid image URL
        // then resets it to 0, so the URL takes precedence over both.
        if (copy.getImageResId() == 0) {
            copy.setImageResId(R.drawable.mcq_test);
        }
        if (BaseUtil.isValidUrl(copy.getImageUrl()))
            copy.setImageResId(0);
        copy.setImageRes(buildImageResMap())
                .setTitleRes(buildTitleMap())
                .setUseImageResId(true)
                .setSeeAnswer(false).setCatId(id);

        Bundle args = new Bundle();
        args.putSerializable("cat_property", copy);
        return args;
    }

    public static McqOptionFragment newInstance() {
        return new McqOptionFragment();
    }

    // open the first-row section for the current category
    private void routeFirstRow(int catId) {
        // Ids 4518 and 4542 open ClassesActivity with the ids 6099 and 6070. Ids 4549, 4615 and
        // 4668 open ChemstryDPPActivity, with 4549 passing its own id. Id 4556 opens
        // BooksActivity, and any other id does nothing.
        switch (catId) {

            case 4518:
                openClassesActivity(6099);
                break;
            case 4549:
                openChemistryDpp(4549, categoryProperty.getTitle());
                break;
            case 4542:
                openClassesActivity(6070);
                break;
            case 4615:
                openChemistryDpp(10849, categoryProperty.getTitle());
                break;
            case 4668:
                openChemistryDpp(10850, categoryProperty.getTitle());
                break;
            case 4556:
                openBooksActivity(10851, categoryProperty.getTitle());

                break;
        }
    }

    private void openChemistryDpp(int langids, String title) {
        Intent intent = new Intent(activity, ChemstryDPPActivity.class);
        intent.putExtra("langids", langids);
        intent.putExtra("title", title);
        // The download tag is given the "Note" suffix here as well, so these screens share the tag
        // path of the notes tile.
        intent.putExtra("tag_download", downloadTag + "->" + "Note");
        startActivity(intent);
    }

    private void startMcqTest(final String whereClause) {
        // buildMockBean runs at this point, so the test time and title reflect the play level
        // stored when the download finishes.
        McqApplication.getInstance().openMcqTest(categoryProperty, categoryProperty.getId(), whereClause, buildMockBean(), false, true);
    }


    // open books activity for the third-row section of the current category
    private void routeThirdRow(int catId) {
        switch (catId) {

            case 4615:
                openBooksActivity(43319, categoryProperty.getTitle());
                break;
            case 4668:
                openBooksActivity(43320, categoryProperty.getTitle());
                break;

            case 4556:
                openBooksActivity(43318, categoryProperty.getTitle());

                break;
        }
    }

    /**
     * rootView must already be inflated, which is why onCreateView calls this only after inflate.
     * Views are wired only when an activity is attached, but the arguments are read either way.
     */
    public void loadData() {
        // read data passed through fragment arguments
        readArguments();
        if (activity != null) {
            initView(rootView);
        }
    }

    @Override
    public void onClick(View v) {
        // check for network
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        switch (v.getId()) {
            case R.id.ll_home_sec_1_1:
                // With catId 0, which is what a missing cat_id argument reads as, the notes tile
                // closes the host activity instead of opening SubjectsActivity.
                if (catId == 0) {
                    requireActivity().finish();
                    break;
                }
                Intent intent = new Intent(activity, SubjectsActivity.class);
                intent.putExtra("classid", catId);
                intent.putExtra("title", "Note");
                intent.putExtra("tag_download", downloadTag + "->" + "Note");
                startActivity(intent);
                break;
            case R.id.ll_home_sec_1_2:
                routeFirstRow(catId);
                break;
            case R.id.ll_home_sec_1_3:
                routeThirdRow(catId);
                break;
            case R.id.ll_home_sec_7_1:
                // Unlike buildPlayArgs, this fallback writes to categoryProperty itself, so later
                // uses in this fragment see practice_test.
                if (categoryProperty.getImageResId() == 0)
                    categoryProperty.setImageResId(R.drawable.practice_test);
                SupportUtil.callMcqListActivity(activity, categoryProperty);
                break;
            case R.id.ll_home_sec_7_4:
                callNextAct(false, "Challenge", categoryProperty.getId());
                break;
            case R.id.ll_home_sec_7_2:
                callNextAct(true, "Training", categoryProperty.getId());
                break;

            case R.id.ll_home_sec_7_5:
                handleMCQ();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_mcq_option, container, false);
        activity = getActivity();
        loadData();

        return rootView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // The stored level is reread on every resume, so the label shows the value saved at that
        // moment. The null check covers a missing "data" argument.
        if (categoryProperty != null)
            ((TextView) rootView.findViewById(R.id.play_game)).setText("Current level : " + AppPreferences.getPlayLevel(activity, categoryProperty.getId()));
    }
}
