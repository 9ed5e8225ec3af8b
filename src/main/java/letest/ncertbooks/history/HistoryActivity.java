/*
 * Shows the user's saved history as a list that can be filtered by item type, searched or cleared.
 * onCreate sets up the RecyclerView and asks HistoryManager to load history. The loaded list fills
 * items and also becomes the adapter's original list, which the adapter's filter narrows using the
 * stored filterType and the search text. The adapter reports the filtered count back through
 * onItemCountChanged to show or hide the empty view. Its update callback records an opened row so
 * that onResume can raise that row's count shortly after the user comes back.
 */
package letest.ncertbooks.history;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.R;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.helper.util.BaseUtil;
import com.mcq.listeners.MCQCallback;

import java.util.ArrayList;
import java.util.List;

import u8.HistoryManager;
import v8.HistoryAdapter;
import w8.FilterableListAdapter;
import w8.ItemTypes;

public class HistoryActivity extends AppCompatActivity implements FilterableListAdapter.FilterListener {


    private HistoryAdapter adapter;

    private MenuItem mcqMenuItem;

    private MenuItem pdfMenuItem;

    private View emptyView;

    /**
     * Current type filter, where 0 puts no limit on type. The search listener passes it to the
     * adapter again on every keystroke, so typing keeps the chosen type.
     */
    private int filterType = 0;

    private MenuItem videoMenuItem;

    private MenuItem articleMenuItem;

    /**
     * Set by the adapter's update callback when a row is opened, and cleared by the delayed task
     * in onResume, so each opening raises the count at most once.
     */
    private HistoryModelResponse pendingItem;

    private int pendingPosition;

    private Handler handler;

    /**
     * Empties both the shown list and the adapter's unfiltered copy, so a later filter or search
     * cannot bring the cleared rows back.
     */
    private void clearAll() {
        if (items!=null)
            items.clear();
        if (adapter!=null){
            if (adapter.originalList!=null)
                adapter.originalList.clear();
            adapter.notifyDataSetChanged();
        }

        BaseUtil.showNoData(emptyView, View.VISIBLE);
    }

    private void applyFilter(int filterType) {
        this.filterType = filterType;
        if (adapter!=null){
            adapter.setFilterType(filterType);
            // Runs the filter again with an empty constraint so the new type takes effect at once.
            adapter.getFilter().filter("");
        }
    }

    /**
     * Created on first use and then reused for later delayed tasks.
     */
    private Handler getHandler() {
        if (handler==null){
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Each menu item is null until onCreateOptionsMenu has run. A type that HistoryManager marks
     * hidden gets no filter entry.
     */
    private void refreshMenuVisibility() {

        if (mcqMenuItem!=null)
            mcqMenuItem.setVisible(!HistoryManager.getInstance(this).hideMcq);

        if (pdfMenuItem!=null)
            pdfMenuItem.setVisible(!HistoryManager.getInstance(this).hidePdf);

        if (articleMenuItem!=null)
            articleMenuItem.setVisible(!HistoryManager.getInstance(this).hideArticles);

        if (videoMenuItem!=null)
            videoMenuItem.setVisible(!HistoryManager.getInstance(this).hideVideos);
    }

    private final List<HistoryModelResponse> items = new ArrayList<>();

    private void initView() {
        emptyView = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(latest.ncert.hindi.books.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new HistoryAdapter(items, new Response.OnListUpdateListener<HistoryModelResponse>() {
            @Override
            public void onRemovedListItem(View view, int position, HistoryModelResponse removedItem) {
                // Positions outside items are ignored. The row leaves items by index but leaves
                // the unfiltered list by object, because the same row may sit at another index
                // there.
                if (position >= 0 && position < items.size()) {
                    items.remove(position);
                    if (position < adapter.originalList.size())
                        adapter.originalList.remove(removedItem);
                    adapter.notifyItemRemoved(position);
                    // Rebinds the rows after the removed one so they pick up their shifted
                    // positions.
                    adapter.notifyItemRangeChanged(position, items.size());
                    if (items.size() == 0) {
                        BaseUtil.showNoData(emptyView, View.VISIBLE);
                    }
                }
            }

            @Override
            public void onUpdateListItem(View view, int position, HistoryModelResponse updateItem) {
                // Only stored here; onResume applies the count change once the opened screen
                // returns.
                pendingItem = updateItem;
                pendingPosition = position;
            }
        });

        adapter.setFilterListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        HistoryManager.getInstance(this).loadHistory(true, new Response.Callback<List<HistoryModelResponse>>() {
            @Override
            public void onSuccess(List<HistoryModelResponse> values) {
                loadList(values);
            }

            @Override
            public void onFailure(Exception e) {
                BaseUtil.showNoData(emptyView, View.VISIBLE);
            }
        });
    }

    private void loadList(List<HistoryModelResponse> values) {
        // Hidden first and shown again below only when nothing came back. For example, null or an
        // empty list leaves items empty and the empty view visible, while three values fill both
        // items and the adapter's original list with those three.
        BaseUtil.showNoData(emptyView, View.GONE);
        items.clear();
        adapter.notifyDataSetChanged();
        if (values != null && values.size() > 0) {
            items.addAll(values);
            adapter.setOriginalList(values);

        }
        adapter.notifyDataSetChanged();

        if (values == null || values.size() <= 0) {
            BaseUtil.showNoData(emptyView, View.VISIBLE);
        }
    }


    private void setUpToolBar() {

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public void onItemCountChanged(int count) {
        BaseUtil.showNoData(emptyView, count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(latest.ncert.hindi.books.R.layout.activity_history);
        setUpToolBar();
        initView();
        loadData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(latest.ncert.hindi.books.R.menu.share_filter, menu);
        mcqMenuItem = menu.findItem(latest.ncert.hindi.books.R.id.menu_show_mcq);
        pdfMenuItem = menu.findItem(latest.ncert.hindi.books.R.id.menu_show_pdf);
        articleMenuItem = menu.findItem(latest.ncert.hindi.books.R.id.menu_show_article_updates);
        videoMenuItem = menu.findItem(latest.ncert.hindi.books.R.id.menu_show_videos);
        refreshMenuVisibility();


        MenuItem searchItem = menu.findItem(latest.ncert.hindi.books.R.id.app_bar_search);

        final SearchView searchView = (SearchView) searchItem.getActionView();

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            // Each keystroke stores the type and the text on the adapter before filtering, so a
            // type chosen from the menu stays in force while searching.
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    adapter.setFilterType(filterType);
                    adapter.setSearchText(newText);
                    adapter.getFilter().filter(newText);
                }
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                // Clears focus to close the keyboard; filtering has already happened as the text
                // changed.
                searchView.clearFocus();
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each filter entry passes its ItemTypes type to the adapter; 0 is the show-all entry.
        // These branches fall through to super.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == latest.ncert.hindi.books.R.id.menu_show_all) {
            applyFilter(0);
        } else if (id == latest.ncert.hindi.books.R.id.menu_show_mcq) {
            applyFilter(ItemTypes.MCQ);
        } else if (id == latest.ncert.hindi.books.R.id.menu_show_pdf) {
            applyFilter(ItemTypes.PDF);
        } else if (id == latest.ncert.hindi.books.R.id.menu_show_article_updates) {
            applyFilter(ItemTypes.ARTICLE);
        } else if (id == latest.ncert.hindi.books.R.id.menu_show_videos) {
            applyFilter(ItemTypes.VIDEO);
        } else if (id == latest.ncert.hindi.books.R.id.menu_clear_all) {
            // Asks HistoryManager to clear only when something is listed. The local lists are
            // emptied in its callback.
            if (items != null && items.size() > 0) {
                HistoryManager.getInstance(HistoryActivity.this).clearHistory(this, new MCQCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result) {
                        clearAll();
                    }
                });
            } else {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A row is bumped only if ItemTypes reports a row count for its type and the stored
        // position still falls inside items.
        if (pendingItem != null && ItemTypes.hasRowCount(pendingItem.getItemType())) {


            if (items != null && items.size() > 0) {
                if (items.size() > pendingPosition) {
                    // Bump the opened item's count once the screen is visible again
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (adapter != null) {
                                // Reads the row at pendingPosition in items rather than
                                // pendingItem itself, then redraws the whole list.
                                HistoryModelResponse item = items.get(pendingPosition);
                                item.setRowCount(item.getRowCount() + 1);
                                items.set(pendingPosition, item);
                                pendingItem = null;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, 500);

                }
            }
        }

    }
}
