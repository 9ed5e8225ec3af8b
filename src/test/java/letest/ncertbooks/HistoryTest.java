/*
 * Checks the history screen against records from the HistoryManager singleton, whether a test
 * seeds them directly or the app writes them as it opens content. Each expected list is a string
 * of rows in the form that texts() produces, and each row is title|type|count|. A test passes when
 * expect() sees that exact string together with a matching no-data view. The options menu is built
 * by hand to read item visibility and the SearchView, while clicks go through the activity shadow.
 * Opening history() again in the middle of a test shows that changes were stored and not only
 * shown.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Menu;
import android.widget.SearchView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.pdfviewer.PDFViewerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import latest.ncert.hindi.books.R;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import u8.HistoryManager;

/** The history screen and the records the app makes. */
public class HistoryTest extends BaseTest {
    /**
     * Each constant is one row as texts() flattens it; MCQ rows have no "Opened" count, and lists
     * run newest first, so seed() shows as CHEM + MCQ + PDF.
     */
    private static final String PDF = "Physics Book|PDF | Opened 1|", MCQ = "Physics Test|MCQ Test|", CHEM = "Chemistry Book|PDF | Opened 1|";
    private static final String VID = "Maths Lectures|Video | Opened 1|";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Records a PDF, an MCQ test and another PDF, oldest first. */
    private static void seed() {
        HistoryManager m = HistoryManager.getInstance(app());
        // The PDF URLs are built from the current base URL, which points at the test server.
        m.addHistory(2, 1, "Physics Book", AppPreferences.getBaseUrl(app()) + "download-pdf/1/phy.pdf");
        m.addHistory(3, 2, "Physics Test", "cat_id=2");
        m.addHistory(2, 3, "Chemistry Book", AppPreferences.getBaseUrl(app()) + "download-pdf/3/chem.pdf");
    }

    /** Waits until the list shows these rows and the no-data view shows only without rows. */
    private void expect(HistoryActivity h, String rows) throws InterruptedException {
        RecyclerView rv = h.findViewById(R.id.recycler_view);
        // Rows and the no-data view are checked together, so the wait also fails when data and the
        // empty view are shown at once; an empty rows string requires ll_no_data to be shown.
        waitUntil(() -> texts(laidOut(rv)).equals(rows) && h.findViewById(R.id.ll_no_data).isShown() == rows.isEmpty());
    }

    private static Menu menu(HistoryActivity h) {
        // A fresh MenuBuilder filled by onCreateOptionsMenu gives the items' visibility and the
        // search action view without an action bar round trip.
        Menu menu = new MenuBuilder(h);
        h.onCreateOptionsMenu(menu);
        return menu;
    }

    private static HistoryActivity history() {
        return launch(HistoryActivity.class).get();
    }

    @Test
    public void listsWhatTheAppOpensNewestFirst() throws Exception {
        HistoryActivity h = history();
        expect(h, "");
        // Opening a PDF, an article screen and a video playlist each adds one record; the new
        // history screen lists them in reverse order of opening, with one open each.
        SupportUtil.openPdfDownloadActivity(h, 7001, "Physics Book", "phy.pdf", "host", AppPreferences.getBaseUrl(app()) + "download-pdf/7001/phy.pdf", "", false, false, 0);
        launch(ImportantInfoDesActivity.class, "id", 3, "title", "How to study Physics");
        McqApplication.getInstance().openVideoPlaylist(h, 13665, "translater_host", "Maths Lectures", Collections.singletonList("PLmath01"));
        expect(history(), VID + "How to study Physics|Article | Opened 1|" + PDF);
    }

    @Test
    public void filterMenuShowsOneTypeAndHidesHiddenTypes() throws Exception {
        seed();
        HistoryManager m = HistoryManager.getInstance(app());
        m.addHistory(6, 4, "Maths Lectures", "PLmath01");
        // The flags are set before launch; hidden types only lose their menu items, and the seeded
        // MCQ row still shows under the unfiltered list.
        m.hideMcq = m.hideArticles = true;
        HistoryActivity h = history();
        expect(h, VID + CHEM + MCQ + PDF);
        Menu menu = menu(h);
        assertFalse(menu.findItem(R.id.menu_show_mcq).isVisible() || menu.findItem(R.id.menu_show_article_updates).isVisible());
        assertTrue(menu.findItem(R.id.menu_show_pdf).isVisible() && menu.findItem(R.id.menu_show_videos).isVisible());
        // Each pair is a menu id and the rows it must leave; the article filter gives "" because
        // nothing seeded is an article, and show-all restores all four.
        Object[][] filters = {{R.id.menu_show_mcq, MCQ}, {R.id.menu_show_pdf, CHEM + PDF}, {R.id.menu_show_videos, VID},
                {R.id.menu_show_article_updates, ""}, {R.id.menu_show_all, VID + CHEM + MCQ + PDF}};
        for (Object[] f : filters) {
            shadowOf(h).clickMenuItem((int) f[0]);
            expect(h, (String) f[1]);
        }
    }

    @Test
    public void searchFiltersTitleWithinType() throws Exception {
        seed();
        HistoryActivity h = history();
        expect(h, CHEM + MCQ + PDF);
        SearchView search = (SearchView) menu(h).findItem(R.id.app_bar_search).getActionView();
        shadowOf(h).clickMenuItem(R.id.menu_show_pdf);
        // The filter is chosen first, so "PHYS" matches Physics Book and not the Physics Test; the
        // uppercase query shows that matching ignores case.
        search.setQuery("PHYS", false);
        expect(h, PDF);
        search.setQuery("zzz", false);
        expect(h, "");
    }

    @Test
    public void clearAllEmptiesStoredHistory() throws Exception {
        seed();
        HistoryActivity h = history();
        expect(h, CHEM + MCQ + PDF);
        shadowOf(h).clickMenuItem(R.id.menu_clear_all);
        expect(h, "");
        // A new screen is also empty, so clearing removed the stored records and not only the
        // shown rows.
        expect(history(), "");
        shadowOf(h).clickMenuItem(R.id.menu_clear_all);
        // A second clear on an empty list only toasts "No Data".
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeDropsRowAndOpenBumpsCount() throws Exception {
        seed();
        ActivityController<HistoryActivity> c = launch(HistoryActivity.class);
        expect(c.get(), CHEM + MCQ + PDF);
        RecyclerView rv = c.get().findViewById(R.id.recycler_view);
        // Child 0 is the newest row, Chemistry Book, so removing it leaves MCQ + PDF.
        rv.getChildAt(0).findViewById(R.id.iv_history_remove).performClick();
        expect(c.get(), MCQ + PDF);
        expect(history(), MCQ + PDF);
        // After the removal, child 1 is Physics Book; tapping it opens the viewer, which logs a
        // second open.
        laidOut(rv).getChildAt(1).performClick();
        assertEquals("phy.pdf", opened(PDFViewerActivity.class).getStringExtra("file_name"));
        // Pausing and resuming makes the screen reload; the 500 ms idle lets delayed work run,
        // after which Physics Book shows two opens and moves above the test.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        expect(c.get(), MCQ + "Physics Book|PDF | Opened 2|");
    }

    @Test
    public void removeUnderFilterAndReopenMovesToTop() throws Exception {
        seed();
        HistoryActivity h = history();
        expect(h, CHEM + MCQ + PDF);
        shadowOf(h).clickMenuItem(R.id.menu_show_pdf);
        expect(h, CHEM + PDF);
        // Under the PDF filter, child 1 is Physics Book.
        laidOut(h.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.iv_history_remove).performClick();
        shadowOf(h).clickMenuItem(R.id.menu_show_all);
        expect(h, CHEM + MCQ);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Adding the existing Physics Test again moves it to the top instead of adding a second
        // row.
        HistoryManager.getInstance(app()).addHistory(3, 2, "Physics Test", "");
        expect(history(), MCQ + CHEM);
    }
}
