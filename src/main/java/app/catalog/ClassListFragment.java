/*
 * Shows a three-column grid of classes and opens MCQSubjectActivity for the tapped one.
 * onCreateView keeps the host activity and calls readIntentExtras, which may swap the paired title
 * and id arrays based on the launching intent's cat_id. Only after that does setupRecycler turn
 * those arrays into classModels and bind the adapter, so reversing the two calls would always
 * render the default list. onCustomClick reads the same classModels list, so the positions it
 * receives must index into it.
 */
package app.catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.subjects.ClassListAdapter;

import com.config.statistics.BaseStatsFragment;
import com.config.statistics.model.StatisticsLevel;

import java.util.ArrayList;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.SupportUtil;

public class ClassListFragment extends BaseStatsFragment implements ClassListAdapter.ClassClickListener {

    ClassListAdapter adapter;

    private Activity activity;
    /**
     * classTitles and classIds are parallel arrays: index i of each describes the same class. Any
     * replacement must keep both arrays the same length and order, and every branch in
     * readIntentExtras does.
     */
    private String[] classTitles = {"Class XII", "Class XI", "Class X", "Class IX", "Class VIII", "Class VII", "Class VI", "Class V", "Class IV", "Class III"};
    private int[] classIds = {1013, 1104, 1150, 1258, 1275, 1322, 1494, 36214, 40686, 40687};
    /**
     * Stays null until setupRecycler builds it from the two arrays. onCustomClick looks items up
     * in it by position.
     */
    private ArrayList<ClassModel> classModels;

    /**
     * Title: readIntentExtras
     * Objective: add statistics and pick the class list from the intent bundle
     */
    private void readIntentExtras() {
        if (activity != null) {
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                // A missing cat_id reads as 0. That matches none of the branches below, so the
                // ten-entry defaults stay, and statistics are still recorded with id 0.
                int catId = bundle.getInt("cat_id", 0);
                String catName = bundle.getString("title");
                addStatistics(new StatisticsLevel(catId, catName));
                // These are separate ifs rather than else-ifs, but one catId can equal at most one
                // of the tested values. At most one replacement therefore applies.
                if (catId == 9999) {
                    classTitles = new String[]{"Class XII", "Class XI"};
                    classIds = new int[]{1013, 1104};
                }
                if (catId == 966555999) {
                    classTitles = new String[]{"Class XII", "Class X"};
                    classIds = new int[]{1013, 1150};
                }
                if (catId == 967555999) {
                    classTitles = new String[]{"Class X"};
                    classIds = new int[]{1150};
                }
                if (catId == 968555999) {
                    classTitles = new String[]{"Class XII"};
                    classIds = new int[]{1013};
                }
                if (catId == 15798) {
                    classTitles = new String[]{"Class XII", "Class XI", "Class X", "Class IX", "Class VIII", "Class VII", "Class VI", "Class V", "Class IV", "Class III"};
                    classIds = new int[]{15799, 15800, 15801, 15802, 15803, 15804, 15805, 39153, 39988, 39989};
                }

            }
        }
    }

    private void setupRecycler(View rootView) {
        if (activity != null) {
            RecyclerView recyclerView = rootView.findViewById(R.id.card_recycler_view);
            recyclerView.setHasFixedSize(true);
            // The grid has three spans per row. View type 1 takes one span, giving three tiles per
            // row; view type 2 takes all three, making a full-width row. Until the adapter exists,
            // every position gets one span.
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter != null)
                        switch (adapter.getItemViewType(position)) {
                            case 1:
                                return 1;
                            case 2:
                                return 3;
                            default:
                                return -1;
                        }
                    return 1;
                }
            });
            classModels = SupportUtil.getClassModels(classTitles, classIds);
            recyclerView.setLayoutManager(layoutManager);
            // The last constructor argument is false only when the package name equals
            // "letest.ncertbooks", ignoring case, and true for every other package.
            if (activity.getPackageName().equalsIgnoreCase("letest.ncertbooks"))
                adapter = new ClassListAdapter(classModels, activity, ClassListFragment.this, 2, false);
            else
                adapter = new ClassListAdapter(classModels, activity, ClassListFragment.this, 2, true);
            recyclerView.setAdapter(adapter);
        }
    }

    public static ClassListFragment newInstance() {
        return new ClassListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mcq, container, false);
        activity = getActivity();
        readIntentExtras();
        setupRecycler(rootView);
        return rootView;
    }

    @Override
    public void onCustomClick(int position) {
        // Puts the model's title and id under "title" and "cat_id", the same keys readIntentExtras
        // reads from its own launching intent.
        Intent intent = new Intent(activity, MCQSubjectActivity.class);
        intent.putExtra("title", classModels.get(position).getTitle());
        intent.putExtra("cat_id", classModels.get(position).getId());
        activity.startActivity(intent);

    }
}
