/*
 * Shows the subjects of one class in a searchable horizontal list and routes a tap to a books,
 * nested subjects or MCQ screen. The route depends on the arguments and on a subject id list.
 * Every onResume re-reads the database, and a network fetch is started only while the list is
 * empty. The fetch reports back through onCustomResponse, whose success triggers another database
 * read. The options menu filters the adapter by search text and can switch the database read to
 * downloaded subjects only. A debug panel can show a status report.
 */
package app.catalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DailyUpdateDatabase;
import app.subjects.SubjectListAdapter;

import com.config.statistics.AppStatistics;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.pdfviewer.util.PDFFileUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.AppContainer;
import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

/**
 * Shows the subjects of classId in a horizontal list. Network results go to the database, are read
 * back off the main thread into a list of each load's own, handed over as pendingSubjects and then
 * copied into subjects on the main thread.
 */
public class SubjectListFragment extends BaseLazyFragment implements NetworkUtil.OnCustomResponse, SubjectListAdapter.OnSubjectClickListener {
    private View rootView;
    private Activity activity;
    private RecyclerView recyclerView;
    private View noDataView;
    private SubjectListAdapter adapter;
    private Handler handler;
    private TextView testingText;
    private RelativeLayout testingPanel;

    int classId = 0;
    private String title;
    String downloadTag;
    /**
     * This one list object is given to the adapter in initView and is only cleared and refilled,
     * never replaced, so the adapter always sees the current rows.
     */
    private ArrayList<SubjectModel> subjects = new ArrayList<>();
    /**
     * The rows of the latest database load, handed over on the main thread, so neither list is
     * touched off the main thread.
     */
    private ArrayList<SubjectModel> pendingSubjects = new ArrayList<>();
    private SearchView searchView;
    /**
     * Cleared when offline and after every network response. An empty database read shows the
     * no-data view only once this is false, so the progress state stays while a fetch may still
     * bring rows.
     */
    private Boolean dataAvailable = true;
    private Boolean showDownloadedOnly = false;
    private Boolean subjectAgainOpen = false;
    private Boolean rankingEnabled = false;
    /**
     * Set from the return value of loadSubjects on each database read. The downloaded-only menu
     * toggle depends on it.
     */
    private boolean hasDownloads = false;
    private final AppStatistics statistics = new AppStatistics();

    private boolean isContentArticle = false;

    /**
     * Collapses an expanded search view 800 ms later. It does nothing when the menu has not been
     * created or the view is already iconified.
     */
    private void collapseSearchDelayed() {
        if (searchView != null && !searchView.isIconified()) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchView.onActionViewCollapsed();
                }
            }, 800);
        }
    }

    /**
     * If any lookup throws, the report stops at that point and the lines built so far are still
     * returned. The pending count is normally 0, because each handover clears that list.
     */
    private String buildTestingReport() {
        StringBuilder sb = new StringBuilder("Testing Report");
        try {
            sb.append("\n").append("Config Status : " + AppContainer.getInstance().getConfigManager());
            sb.append("\n").append("Config Status Loaded : " + AppContainer.getInstance().getConfigManager().isConfigLoaded());
            sb.append("\n").append("Network Is Connected : " + BaseUtil.isConnected(activity));
            sb.append("\n").append("Network Speed : " + SupportUtil.getNetworkSpeed(activity));
            sb.append("\n").append("Network Desc : " + SupportUtil.getNetworkDesc(activity));
            sb.append("\n").append("Database : " + AppContainer.getInstance().getDatabase());
            sb.append("\n").append("Class Data beanArrayList : " + subjects.size());
            sb.append("\n").append("Class duplicatebeanArrayList Size : " + pendingSubjects.size());
            sb.append("\n").append("Report End");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * The result is passed into the subject query as a flag.
     */
    private boolean hasStoragePermission() {
        return !PDFFileUtil.shouldAskPermissions(activity);
    }

    private void toggleTestingPanel() {
        if (testingPanel != null) {
            if (testingPanel.getVisibility() == View.VISIBLE) {
                testingPanel.setVisibility(View.GONE);
            } else {
                testingPanel.setVisibility(View.VISIBLE);
                testingText.setText(buildTestingReport());
            }
        }
    }

    /**
     * Created lazily on first use. The no-argument Handler binds to the looper of the calling
     * thread, which is the main thread for its use from a click.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * readArguments has to run first, because initView hands downloadTag to the adapter.
     */
    private void init() {
        readArguments();
        initView();

    }

    private void initView() {
        noDataView = rootView.findViewById(com.adssdk.R.id.ll_no_data);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new SubjectListAdapter(activity, subjects, 2, this, downloadTag, "subject");
        recyclerView.setAdapter(adapter);
        testingPanel = rootView.findViewById(R.id.rl_testing);
        testingText = rootView.findViewById(R.id.tv_testing);
    }

    /**
     * When offline, dataAvailable is cleared so that an empty database read shows the no-data
     * view. Otherwise the result arrives through onCustomResponse.
     */
    private void loadData() {
        if (!BaseUtil.isConnected(activity)) {
            dataAvailable = false;
            SupportUtil.customToast(activity, "Check Internet connection to Download Files");
        } else {
            NetworkUtil.fetchSubjectTitle(classId, this);
        }
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt gives 0 for a missing key.
            classId = bundle.getInt("classid");
            title = bundle.getString("title");
            downloadTag = bundle.getString("tag_download");
            rankingEnabled = bundle.getBoolean("is_ranking_enable", false);
            isContentArticle = bundle.getBoolean("IS_CONTENT_ARTICLE", false);
            subjectAgainOpen = bundle.getBoolean("isSubjectAgainOpen", false);
        } else {
            // activity is set in onCreateView before init runs, so it is available here. Without
            // arguments the host screen is closed.
            activity.finish();
        }
    }

    @Override
    public void onSubjectClick(SubjectModel subjectModel) {
        try {
            if (subjectModel == null || activity == null) {
                return;
            }
            statistics().trackItemClick("" + subjectModel.getId(), subjectModel.getTitle());
            // Content-article mode always opens the MCQ screen with type 8. Otherwise a subject
            // whose id is not in Constants.getSubjects() opens the books screen, unless
            // subjectAgainOpen is set. Every other subject opens a nested subjects screen that
            // takes the subject id as its classid.
            if (!isContentArticle) {
                if (!Constants.getSubjects().contains(subjectModel.getId()) && !subjectAgainOpen) {
                    Intent intent = new Intent(activity, BooksActivity.class);
                    intent.putExtra("subjectId", subjectModel.getId());
                    intent.putExtra("subjectName", subjectModel.getTitle());
                    intent.putExtra("miscellaneous", false);
                    intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                    intent.putExtra("isShowRecentDownloaded", false);
                    intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                    // The tag grows by one level per screen, for example downloadTag "Class 6" and
                    // subject "Maths" give "Class 6->Maths".
                    intent.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SubjectsActivity.class);
                    intent.putExtra("classid", subjectModel.getId());
                    intent.putExtra("IS_CONTENT_ARTICLE", isContentArticle);
                    intent.putExtra("title", subjectModel.getTitle());
                    intent.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, NcertMcqActivity.class);
                intent.putExtra("cat_id", subjectModel.getId());
                intent.putExtra("type", 8);
                intent.putExtra("title", subjectModel.getTitle());
                intent.putExtra("show_date", false);
                intent.putExtra("tag_download", downloadTag + "->" + subjectModel.getTitle());
                activity.startActivity(intent);
            }
            collapseSearchDelayed();
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * The database read runs on a TaskRunner background thread through callDBFunction. onComplete
     * then applies the rows on the main thread. Overlapping calls each apply their own result in
     * the order they complete.
     */
    public void fetchDataFromDB() {
        // Each load reads into its own list, so loads that overlap never share one.
        final ArrayList<SubjectModel> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final DailyUpdateDatabase database = AppContainer.getInstance().getDatabase();
                database.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // Fills loaded with rows filtered by classId, the downloaded-only flag,
                        // storage permission and ranking. The boolean it returns says whether
                        // downloads exist.
                        hasDownloads = database.loadSubjects(activity, true, loaded, classId, showDownloadedOnly, hasStoragePermission(), rankingEnabled, true);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                // The fragment may have been detached or its view dropped while the read ran, and
                // then the result is discarded.
                if (activity == null || rootView == null || !isAdded()) {
                    return;
                }
                pendingSubjects = loaded;
                // Rows hide the no-data view. An empty result shows it only once no network data
                // is expected. An empty result while a fetch may still come leaves the view
                // unchanged.
                if (pendingSubjects.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else if (!dataAvailable) {
                    SupportUtil.showNoData(noDataView);
                }
                // The displayed list is emptied and the adapter notified. It is then refilled from
                // the loaded rows. The handover list is cleared, which empties loaded, while
                // subjects keeps its own references. Finally the adapter gets the refilled list
                // and a range notification.
                subjects.clear();
                adapter.notifyDataSetChanged();
                subjects.addAll(pendingSubjects);
                pendingSubjects.clear();
                adapter.resetSubjects(subjects);
                adapter.notifyItemRangeChanged(0, subjects.size());
            }
        });
    }

    @Override
    public void onFragmentVisibilityChanged(boolean isVisibleToUser, boolean isFragmentInit) {
        // Only the first visible moment after initialisation with nothing shown starts a progress
        // view and a load.
        if (isVisibleToUser && isFragmentInit) {
            if (subjects == null || subjects.size() == 0) {
                SupportUtil.showNoDataProgress(noDataView);
                loadData();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps subjects and the flags across configuration changes.
        // onCreateView then builds a new view and adapter over the same list.
        setRetainInstance(true);
        if (getActivity() != null) {
            statistics.registerLifecycle(getLifecycle(), getActivity(), getArguments());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        // The testing entry is hidden in this menu.
        MenuItem testing = menu.findItem(R.id.action_testing);
        if (testing != null) {
            testing.setVisible(false);
        }
        MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                statistics().trackEvent("Search");
                // Returning false lets the search view still handle the touch after it is counted.
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                // The query is stored on the adapter before filtering, so the adapter can use it
                // together with the filter result.
                adapter.setSearchQuery(s);
                adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_subjects, container, false);
        this.activity = getActivity();
        setHasOptionsMenu(true);
        init();
        return rootView;
    }

    /**
     * Any response means no further network data is expected. Success re-reads the database.
     * Failure shows no-data only when no rows are displayed.
     */
    @Override
    public void onCustomResponse(boolean success, String result) {
        dataAvailable = false;
        if (success) {
            fetchDataFromDB();
        } else {
            if (subjects.size() == 0) {
                SupportUtil.showNoData(noDataView);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                return true;
            }
            case R.id.action_downloaded_check: {
                // If downloaded-only is on but the last read found no downloads, both flags are
                // forced on. The toggle below then turns the filter off, for example true/false
                // becomes true/true and then flips to showing all files.
                if (showDownloadedOnly && !hasDownloads) {
                    hasDownloads = true;
                    showDownloadedOnly = true;
                }
                if (hasDownloads) {
                    showDownloadedOnly = !showDownloadedOnly;
                    // The re-read uses the flag just toggled. The icon and toast reflect the new
                    // state.
                    fetchDataFromDB();
                    if (showDownloadedOnly) {
                        item.setIcon(getResources().getDrawable(R.drawable.downloded));
                        Toast.makeText(activity, "Show Only Downloaded Files", Toast.LENGTH_SHORT).show();
                    } else {
                        item.setIcon(getResources().getDrawable(R.drawable.allpdfs));
                        Toast.makeText(activity, "Show All Files", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Download files not found.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.action_testing: {
                toggleTestingPanel();
                break;
            }
        }
        // The selectable items fall through to the superclass. Home returns true right away.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the database so the list matches its current content. A network
        // fetch starts only if nothing is displayed yet.
        if (rootView != null && activity != null && isAdded()) {
            // Made visible for the reload. The completion hides it again when rows are found.
            noDataView.setVisibility(View.VISIBLE);
            fetchDataFromDB();
            if (subjects.size() == 0) {
                loadData();
            }
        }
        // Statistics are added only while the fragment is visible.
        if (isVisible()) {
            if (statistics != null) {
                statistics.addStatistics(statistics.getStatisticsLevel(classId, title));
            }
        }
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // The retry prompt appears only when no rows are displayed.
        if (subjects == null || subjects.size() <= 0) {
            BaseUtil.showNoDataRetry(noDataView, retry);
        }
    }
}
