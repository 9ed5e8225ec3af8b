/*
 * Chooses its screen from langids. With 0 it hosts SubjectHomeFragment and sets up nothing else.
 * Otherwise it shows a grid filled either from HomeListData or from the server. Subclasses replace
 * setUpList and loadClasses, and showClasses fills the shared classes list. A tile tap opens
 * SubjectsActivity with the breadcrumb extended.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.catalog.SubjectHomeFragment;
import app.subjects.ClassListAdapter;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * Without "langids": the home category tiles (SubjectHomeFragment). With it: the classes of that
 * category, from HomeListData where it holds them, else the server's sub-categories; a class opens
 * SubjectsActivity.
 */
public class ClassesActivity extends BaseActivity implements SubjectHomeFragment.OnSubjectListener, ClassListAdapter.ClassClickListener {
    protected final ArrayList<ClassModel> classes = new ArrayList<>();
    protected RecyclerView.Adapter<?> adapter;
    protected int langId;
    private String downloadTag;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // Without tag_download the title starts the breadcrumb, and each opened class appends "->"
        // and its title, for example "Hindi->Class 6".
        downloadTag = getIntent().hasExtra("tag_download") ? getIntent().getStringExtra("tag_download") : title;
        setUpActionBar(title);
        langId = getIntent().getIntExtra("langids", 0);
        // On this path noDataView and adapter stay null, because the list views are never set up.
        if (langId == 0) {
            setContentView(R.layout.activity_mcq_frame);
            // The fragment is added only on a fresh start, because the fragment manager restores
            // it after recreation.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, SubjectHomeFragment.newInstance()).commit();
            }
            return;
        }
        setContentView(R.layout.fragment_sub_cat_list);
        noDataView = findViewById(R.id.ll_no_data);
        setUpList(findViewById(R.id.itemsRecyclerView));
        loadClasses();
    }

    /**
     * Must assign adapter before loadClasses runs, since showClasses notifies it.
     */
    protected void setUpList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ClassListAdapter(classes, this, this, 2, false);
        recyclerView.setAdapter(adapter);
    }

    protected void loadClasses() {
        // A category that HomeListData holds is shown without any network call.
        LinkedHashMap<Integer, String> homeClasses = HomeListData.getHomeAllData().get(langId);
        if (homeClasses != null) {
            // A LinkedHashMap's values and keys iterate in the same insertion order, so title i
            // pairs with id i.
            showClasses(SupportUtil.getClassModels(homeClasses.values().toArray(new String[0]),
                    homeClasses.keySet().stream().mapToInt(Integer::intValue).toArray()));
        } else {
            fetchClasses();
        }
    }

    protected void fetchClasses() {
        new NetworkUtil(this).getSubCategoriesTree(getIntent().getStringExtra("host_type"), langId, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel tree) {
                showClasses(list);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure shows no data only when nothing is on screen yet.
                showClasses(null);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry view appears only when no class has been shown.
                if (classes.isEmpty()) {
                    BaseUtil.showNoDataRetry(noDataView, retry);
                }
            }

            @Override
            public void onDataRefreshFromServer(boolean isHomeTree) {
            }
        });
    }

    private void showClasses(List<ClassModel> list) {
        // A null or empty result keeps the tiles already shown; a non-empty one replaces them.
        if (list != null && !list.isEmpty()) {
            classes.clear();
            classes.addAll(list);
            adapter.notifyDataSetChanged();
            noDataView.setVisibility(View.GONE);
        } else if (classes.isEmpty()) {
            SupportUtil.showNoData(noDataView);
        }
    }

    protected void openSubjects(ClassModel model) {
        Intent intent = new Intent(this, SubjectsActivity.class);
        intent.putExtra("classid", model.getId());
        intent.putExtra("title", model.getTitle());
        // Extends the breadcrumb so the next screen's downloads carry the full path.
        intent.putExtra("tag_download", downloadTag + "->" + model.getTitle());
        startActivity(intent);
    }

    @Override
    public void onCustomClick(int position) {
        // position comes from the adapter and indexes the same classes list it displays.
        openSubjects(classes.get(position));
    }
}
