/*
 * Home screen that shows four book-category tiles, a navigation drawer, an options menu and a
 * pager of quotes with previous and next arrows. Quotes come from NetworkUtil fetches and pass
 * through the database helper. refreshQuotes runs on each resume and after each successful fetch:
 * it saves and re-reads the quotes in a background task, then copies them into the list the pager
 * adapter holds. currentPage and pageCount are shared by the page-change listener, refreshQuotes
 * and the arrow buttons. loadMorePending lets one successful response request a further page.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.subjects.QuotePagerAdapter;
import app.database.DailyUpdateDatabase;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.CustomResponseHelper;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * Acts as the listener for its own drawer, tile and arrow clicks, quote clicks and NetworkUtil
 * responses, so every callback here runs against this activity's fields.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        QuotePagerAdapter.OnQuoteClickListener, NetworkUtil.OnCustomResponse {

    /**
     * Index of the page shown, set by swipes through the page listener and by the arrow clicks.
     */
    private int currentPage = 0;
    /**
     * Equals quotes.size() as of the last refill; the next arrow uses it to decide when to wrap.
     */
    private int pageCount = 0;
    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled, never
     * reassigned, or the pager would keep showing the old list.
     */
    private ArrayList<QuoteData> quotes = new ArrayList<>();
    /**
     * Reassigned inside the background task to what the database returns, then read in the
     * completion callback.
     */
    private ArrayList<QuoteData> loadedQuotes = new ArrayList<>();
    private DailyUpdateDatabase repository;
    RelativeLayout rdSharmaLayout;
    RelativeLayout ncertSolutionLayout;
    RelativeLayout ncertBookLayout;
    RelativeLayout hcVermaLayout;

    private ViewPager pager;
    private ImageView prevButton;
    private ImageView nextButton;

    /**
     * Starts true, so the first successful two-argument response after creation requests one more
     * page; onCustomLoadMore sets it again.
     */
    private boolean loadMorePending = true;

    /**
     * Asks for 9 quotes of the given page with this activity as the listener, or only shows a
     * toast when offline.
     */
    private void loadHomeQuotes(int pageNumber) {
        if (AppNetworkStatus.getInstance(this).isOnline())
            NetworkUtil.fetchHomeQuotes(9, pageNumber, this);
        else
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
    }

    /**
     * Tiles, pager and arrows are wired only when the layout has the NCERT book tile. Otherwise
     * pager stays null, which refreshQuotes checks before redrawing.
     */
    private void init() {
        ncertBookLayout = findViewById(R.id.ll_ncert_book);
        ncertSolutionLayout = findViewById(R.id.ll_ncert_solution);
        rdSharmaLayout = findViewById(R.id.ll_rdsharma_solution);
        hcVermaLayout = findViewById(R.id.ll_hc_verma_solution);
        if (ncertBookLayout != null) {
            ncertBookLayout.setOnClickListener(this);
            ncertSolutionLayout.setOnClickListener(this);
            rdSharmaLayout.setOnClickListener(this);
            hcVermaLayout.setOnClickListener(this);

            pager = findViewById(R.id.pager);
            prevButton = findViewById(com.mcq.R.id.iv_prev);
            nextButton = findViewById(com.mcq.R.id.iv_next);
            nextButton.setOnClickListener(this);
            prevButton.setOnClickListener(this);

            // quotes is still empty here because the first refresh runs in onResume, so pageCount
            // starts at 0.
            pager.setAdapter(new QuotePagerAdapter(this, quotes, this));
            // refreshQuotes updates it each time it refills the list.
            pageCount = quotes.size();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the arrow logic starting from whatever page the user swiped to.
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Saves loadedQuotes through the database helper off the main thread, then reads every saved
     * quote back into it. Then it refills the adapter's list and redraws the pager. Runs on resume.
     */
    public void refreshQuotes() {
        // Saving comes before reading, so the read-back includes the quotes just saved.
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                repository.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        repository.saveQuotes(loadedQuotes);
                        loadedQuotes = repository.getQuotes();
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Refills in place rather than assigning loadedQuotes, because the adapter holds a
                // reference to quotes.
                quotes.clear();
                quotes.addAll(loadedQuotes);
                pageCount = quotes.size();
                if (pager != null && pager.getAdapter() != null)
                    pager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mcq.R.id.iv_next:
                // Wraps to the first page from the last one.
                if (currentPage >= pageCount - 1)
                    currentPage = -1;
                pager.setCurrentItem(++currentPage, true);
                break;
            case com.mcq.R.id.iv_prev:
                // The first page stays on the first.
                if (currentPage == 0)
                    currentPage = 1;
                pager.setCurrentItem(--currentPage, true);
                break;
            // Each tile opens ClassesActivity with a different booktype string and a localized
            // title, both read by that screen.
            case R.id.ll_ncert_book:
                Intent booksIntent = new Intent(MainActivity.this, ClassesActivity.class);
                booksIntent.putExtra("booktype", "NCERT Books");
                booksIntent.putExtra("title", getString(R.string.NCERT_Books));
                startActivity(booksIntent);
                break;

            case R.id.ll_ncert_solution:
                Intent solutionIntent = new Intent(MainActivity.this, ClassesActivity.class);
                solutionIntent.putExtra("booktype", "NCERT Solution English");
                solutionIntent.putExtra("title", getString(R.string.NCERT_solution));
                startActivity(solutionIntent);
                break;

            case R.id.ll_rdsharma_solution:
                Intent rdSharmaIntent = new Intent(MainActivity.this, ClassesActivity.class);
                rdSharmaIntent.putExtra("booktype", "RD SHARMA SOLUTION");
                rdSharmaIntent.putExtra("title", getString(R.string.rd_sharma));
                startActivity(rdSharmaIntent);
                break;
            case R.id.ll_hc_verma_solution:
                Intent hcVermaIntent = new Intent(MainActivity.this, ClassesActivity.class);
                hcVermaIntent.putExtra("booktype", "ll_hc_verma_solution");
                hcVermaIntent.putExtra("title", getString(R.string.hc_verma_solution));
                startActivity(hcVermaIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before init and before onResume's refreshQuotes, which both reach the
        // database helper.
        repository = AppContainer.getInstance().getDatabase();
        Toolbar toolbar = findViewById(com.pdfviewer.R.id.toolbar);
        setSupportActionBar(toolbar);
        RelativeLayout adViewtop = findViewById(R.id.adViewtop);
        SupportUtil.initAds(adViewtop, this);
        init();
        // Requests quotes as soon as the views exist; the reply comes back through this activity's
        // response callbacks.
        loadHomeQuotes(999999999);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onCustomLoadMore() {
        // In the database context: with no saved ids it requests the latest ids and quotes for the
        // next page; otherwise it fetches the articles for the saved ids. Re-arming the flag lets
        // the next successful response request another page.
        loadMorePending = true;
        repository.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String[] ids = repository.getSavedIds();
                if (ids == null) {
                    int pageNumber = repository.getNextPage();
                    NetworkUtil.fetchHomeLatestIds(9, pageNumber, hashCode());
                    loadHomeQuotes(pageNumber);
                } else {
                    Logger.e("IDS", "" + ids);
                    NetworkUtil.fetchHomeArticleArrayId(ids, MainActivity.this);
                }
                return null;
            }
        });
    }

    @Override
    public void onCustomResponse(boolean fetched, String type, boolean bringNextPage) {
        // The three-argument form is passed on unchanged to the shared helper.
        CustomResponseHelper.handleResponse(this, fetched, type, bringNextPage);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each drawer entry either runs a SupportUtil action or opens a screen. The MCQ screen
        // gets the menu item's title. Any choice closes the drawer, and returning true marks the
        // item as handled.
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            SupportUtil.share("", this);
        } else if (id == R.id.nav_rate_us) {
            SupportUtil.rateUs(this);
        } else if (id == R.id.nav_more_apps) {
            SupportUtil.accountAppOpens(this);
        } else if (id == R.id.privacy_policy) {
            startActivity(new Intent(MainActivity.this, BrowserActivity.class));
        } else if (id == R.id.nav_history) {
            startActivity(new Intent(MainActivity.this, HistoryActivity.class));
        } else if (id == R.id.nav_mcq) {
            startActivity(new Intent(MainActivity.this, NcertMcqActivity.class).putExtra("title", item.getTitle().toString()));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case com.adssdk.R.id.action_share:
                SupportUtil.share("", this);
                break;
            case R.id.action_rateUs:
                SupportUtil.rateUs(MainActivity.this);
                break;
            // The up button runs back handling, which closes an open drawer, and then finishes the
            // activity.
            case android.R.id.home:
                onBackPressed();
                finish();
                break;
        }
        // The superclass still sees every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume shows quotes that were saved while the activity was away.
        refreshQuotes();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        // Retry requests are handled by the shared helper.
        CustomResponseHelper.handleRetry(this, retry);
    }

    @Override
    public void onCustomResponse(boolean fetched, String type) {
        // Only a successful response while the flag is set requests the next page. The flag is
        // cleared either way, so a failed first response also ends the extra fetch. A success then
        // refreshes the pager from the database.
        if (loadMorePending && fetched) {
            repository.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    int pageNumber = repository.getNextPage();
                    NetworkUtil.fetchHomeLatestIds(9, pageNumber, hashCode());
                    loadHomeQuotes(pageNumber);
                    return null;
                }
            });
        }
        loadMorePending = false;
        if (fetched) {
            refreshQuotes();
        }
    }
}
