/*
 * Shows a three-column grid of sub-categories for the category id passed in the arguments. Each
 * onResume starts a network load until a non-empty list has arrived. The load callback stores that
 * list in classes, sets dataLoaded and builds the grid. A view recreated later rebuilds the grid
 * from the stored list without loading again. A click is routed by the item's type to a sub-tree
 * screen, JSON content or a video playlist.
 */
package app.catalog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DailyUpdateDatabase;
import app.subjects.CategoryAdapter;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.AppContainer;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class SubCategoryListFragment extends Fragment implements Response.OnClickListener<ClassModel> {

    private View rootView;
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Stays 0 when no argument was given, and loadData then returns at once, so such a fragment
     * never loads.
     */
    private int categoryId = 0;
    private String hostType;
    private ArrayList<ClassModel> classes;
    private View noDataView;
    private DailyUpdateDatabase database;
    private NetworkUtil networkUtil;
    /**
     * Set only when a non-empty list arrives, so an empty or failed load is tried again on the
     * next onResume.
     */
    private boolean dataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_sub_cat_list, container, false);
        this.activity = getActivity();
        readArguments();
        initViews();
        // A view recreated after a load (back-stack return) shows the list already loaded.
        if (dataLoaded) setUpList();

        return rootView;
    }

    /**
     * Both objects are created once and reused by later loads of the same fragment instance.
     */
    private void initObjects() {
        if (database == null) {
            database = AppContainer.getInstance().getDatabase();
        }
        if (networkUtil == null) {
            networkUtil = new NetworkUtil(activity);
        }
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        noDataView = rootView.findViewById(com.adssdk.R.id.ll_no_data);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key, which leaves loading switched off.
            categoryId = bundle.getInt("cat_id");
            hostType = bundle.getString("host_type");
        }
    }

    private void loadData() {
        if (categoryId == 0)
            return;
        initObjects();
        networkUtil.getSubCategoriesTree(hostType, categoryId, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel tree) {
                // A null or empty result keeps whatever classes already held, so setUpList shows
                // the no-data view only when nothing was stored before.
                if (list != null && list.size() > 0) {
                    classes = list;
                    dataLoaded = true;
                }
                setUpList();
            }

            @Override
            public void onFailure(Exception e) {
                setUpList();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // Change view message
                if (classes == null || classes.size() <= 0) {
                    BaseUtil.showNoDataRetry(noDataView, retry);
                }
            }

            @Override
            public void onDataRefreshFromServer(boolean isHomeTree) {
            }
        });
    }

    private void setUpList() {
        // A fresh adapter is built on every call, which also lets a recreated view get one over
        // the stored list.
        if (classes == null || classes.size() < 1) {
            SupportUtil.showNoData(noDataView);
        } else {
            CategoryAdapter adapter = new CategoryAdapter(activity, 2, classes, this);
            recyclerView.setAdapter(adapter);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked(View v, ClassModel model) {
        // Type 15 opens another sub-category tree screen for the item's id. Type 1040 needs
        // non-empty property JSON. Any other type is treated as a video playlist.
        if (model.getType() == 15) {
            SupportUtil.openSubCategoryTreeActivity(activity, model.getId(), model.getTitle(), hostType);
        } else if (model.getType() == 1040) {
            if (!TextUtils.isEmpty(model.getPropertyJson())) {
                McqApplication.getInstance().openJsonContent(activity, hostType, model.getTitle(), model.getPropertyJson());
            } else {
                SupportUtil.showToastCentre(activity, "Data Format not supported, Please try later.");
            }
        } else {
            // Both the property and its playlist ids must be present, otherwise only a toast is
            // shown.
            if (model.getProperty() != null && model.getProperty().getVideoPlaylistIds() != null) {
                McqApplication.getInstance().openVideoPlaylist(activity, model.getId(), hostType, model.getTitle(), model.getProperty().getVideoPlaylistIds());
            } else {
                SupportUtil.showToastCentre(activity, "Playlist not updated, Please try later.");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on each resume until a non-empty list has arrived, then never again for this
        // instance.
        if (!dataLoaded) {
            loadData();
        }
    }
}
