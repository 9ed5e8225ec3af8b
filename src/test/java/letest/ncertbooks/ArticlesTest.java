/*
 * Runs Robolectric tests against a local test server and the real database: the article screen
 * (page built from extras, stored body or server, day and night colours, font dialog, floating
 * buttons, link routing), the daily-update screen and UpdatesListAdapter (bookmark, share, open,
 * delete). The private helpers open activities from key-value extras, read what the WebView last
 * loaded, tap links through the WebViewClient, choose menu items and confirm dialogs. Asynchronous
 * loads are awaited with waitUntil from BaseTest, while dialog results are flushed by idling the
 * main looper.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pdfviewer.PDFViewerActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.database.DailyUpdateDatabase;
import app.subjects.UpdatesListAdapter;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.NetworkUtil;

/** Articles, daily updates and UpdatesListAdapter. */
public class ArticlesTest extends BaseTest {
    /**
     * The same database instance the activities use, so rows saved here are what they read.
     */
    private final DailyUpdateDatabase db = AppContainer.getInstance().getDatabase();

    /**
     * kv alternates keys and values and must have an even length; Integer values go in as int
     * extras and all others are cast to String.
     */
    private static <T extends Activity> T open(Class<T> c, Object... kv) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < kv.length; k += 2) {
            if (kv[k + 1] instanceof Integer) i.putExtra((String) kv[k], (int) kv[k + 1]);
            else i.putExtra((String) kv[k], (String) kv[k + 1]);
        }
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.tv_full_des);
    }

    private static String page(Activity a) {
        // Returns null until the screen has called loadDataWithBaseURL, which is what awaitPage
        // polls for.
        return shadowOf(web(a)).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web(a)).getLastLoadDataWithBaseURL().data;
    }

    private String awaitPage(Activity a) throws InterruptedException {
        waitUntil(() -> page(a) != null);
        return page(a);
    }

    /** Taps a link; returns the screen it started. */
    private static Intent click(Activity a, String url) {
        // The assertion requires the client to handle every tapped link itself instead of letting
        // the WebView load it.
        assertTrue(shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }));
        // Returns null when the tap started no activity, which the untitled PDF case relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void menu(Activity a, int id) {
        Menu m = new RoboMenu(a);
        // The menu is filled by the activity itself, so the item ids come from its own menu
        // resource.
        a.onCreateOptionsMenu(m);
        assertTrue(a.onOptionsItemSelected(m.findItem(id)));
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String sharedText(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        return ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void givenBodyShowsInDayOrNightPage() {
        // A body passed in the "des" extra is shown as is, wrapped in day-mode colours; the date
        // extra does not show the article header.
        Activity a = open(ImportantInfoDesActivity.class, "des", "<p>Hi</p>", "title", "T", "show_date", "1 May");
        assertEquals("<html><head><style type=\"text/css\">body{color: #000; background-color: #FFF}</style></head><body><p>Hi</p></body></html>", page(a));
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.content_main).getBackground()).getColor());
        assertEquals("T", ((ImportantInfoDesActivity) a).getSupportActionBar().getTitle());
        assertEquals(View.GONE, a.findViewById(R.id.rl_article_header).getVisibility());
        // commit writes synchronously, so the next activity already reads night mode.
        a.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("day_mode", false).commit();
        a = open(ImportantInfoDesActivity.class, "des", "<p>Hi</p>");
        assertTrue(page(a).contains("body{color: #FFF; background-color: #000}</style></head><body><p>Hi</p>"));
        assertEquals(Color.BLACK, ((ColorDrawable) a.findViewById(R.id.content_main).getBackground()).getColor());
    }

    @Test
    public void bodyComesFromDatabaseElseServerAndIsSaved() throws Exception {
        // The first open of id 3 has no stored body, so the page must come from the server.
        assertTrue(awaitPage(open(ImportantInfoDesActivity.class, "id", 3)).contains("<b>exercises</b>"));
        // The fetched article is expected as the first stored row; its body is replaced to prove
        // the next open prefers the database.
        DailyUpdatesModel m = db.getUpdates().get(0);
        m.setDescription("<p>saved</p>");
        db.insertArticles(Collections.singletonList(m));
        assertTrue(awaitPage(open(ImportantInfoDesActivity.class, "id", 3)).contains("<body><p>saved</p></body>"));
        // With no extras at all the screen still opens and shows an empty title.
        ImportantInfoDesActivity none = Robolectric.buildActivity(ImportantInfoDesActivity.class).setup().get();
        assertEquals("", none.getSupportActionBar().getTitle());
    }

    @Test
    public void offlineArticleOffersRetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the screen count as offline, so it shows the retry
        // dialog instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity a = open(ImportantInfoDesActivity.class, "id", 4);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(page(a));
        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is restored before confirming, so the retry that follows reaches the server.
        confirm();
        assertTrue(awaitPage(a).contains("<i>sandhi</i>"));
    }

    @Test
    public void fontDialogStepsStoredSizeAndZoomByTen() {
        ImportantInfoDesActivity a = open(ImportantInfoDesActivity.class, "des", "x");
        menu(a, R.id.action_font);
        Dialog d = ShadowDialog.getLatestDialog();
        // The font picker has to be a plain Dialog, not a bottom sheet.
        assertFalse(d instanceof BottomSheetDialog);
        d.findViewById(R.id.dlg_minus_font).performClick();
        // One minus step takes the stored 100 down to 90, and two plus steps take it to 110, so
        // each step is 10.
        assertEquals(90, web(a).getSettings().getTextZoom());
        d.findViewById(R.id.dlg_plus_font).performClick();
        d.findViewById(R.id.dlg_plus_font).performClick();
        assertEquals(110, web(a).getSettings().getTextZoom());
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        a.findViewById(R.id.fb_font).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing());
        // A fresh activity reading 110 shows the size was saved in preferences, not only applied
        // to the WebView.
        assertEquals(110, web(open(ImportantInfoDesActivity.class, "des", "x")).getSettings().getTextZoom());
    }

    @Test
    public void fabMenuTogglesAndSharesPlainTitle() {
        // The title holds markup, and the shared text must have the tags stripped, giving "Exam
        // news".
        ImportantInfoDesActivity a = open(ImportantInfoDesActivity.class, "des", "x", "title", "<b>Exam</b> news");
        ImageView main = a.findViewById(R.id.fb_main);
        main.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fb_share).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fb_font).getVisibility());
        assertEquals(R.drawable.cross, shadowOf(main.getDrawable()).getCreatedFromResId());
        main.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.fb_share).getVisibility());
        assertEquals(R.drawable.plus_white, shadowOf(main.getDrawable()).getCreatedFromResId());
        // The share button is clicked while hidden; performClick still runs its listener.
        a.findViewById(R.id.fb_share).performClick();
        assertTrue(sharedText(a).startsWith("Exam news\n"));
        menu(a, R.id.action_share);
        assertTrue(sharedText(a).startsWith("Exam news\n"));
    }

    @Test
    public void pdfLinksOpenViewerOtherLinksBrowser() throws Exception {
        Activity a = open(ImportantInfoDesActivity.class, "id", 1, "title", "Syllabus");
        // Built from the test server's port so it matches the link inside the body the server
        // returns for article 1.
        String pdf = "http://127.0.0.1:" + server.getPort() + "/api/v7/download-pdf/1/syllabus.pdf";
        assertTrue(awaitPage(a).contains(pdf));
        Intent i = click(a, pdf);
        assertEquals(PDFViewerActivity.class.getName(), i.getComponent().getClassName());
        // The viewer gets the file name without its extension, e.g. "syllabus.pdf" gives
        // "syllabus".
        assertEquals("syllabus", i.getStringExtra("file_name"));
        assertEquals(pdf, i.getStringExtra("url"));
        // The extension check ignores case, so ".PDF" also goes to the viewer.
        assertEquals("Notes", click(a, "http://h/b/Notes.PDF").getStringExtra("file_name"));
        // A link with no "/" gets the name "error.pdf".
        assertEquals("error.pdf", click(a, "a.pdf").getStringExtra("file_name"));
        // A query string after ".pdf" stops it from counting as a PDF, so the full url goes to the
        // browser screen with the title under several extras.
        i = click(a, pdf + "?x=1");
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(pdf + "?x=1", i.getStringExtra("url"));
        assertEquals("Syllabus", i.getStringExtra("name"));
        assertTrue(i.getBooleanExtra("type", false));
        assertEquals("Syllabus", i.getStringExtra("_Click_Article"));
        Activity untitled = open(ImportantInfoDesActivity.class, "des", "x");
        // Without a title, a PDF link starts no activity, while other links still open the
        // browser.
        assertNull(click(untitled, pdf));
        assertEquals(BrowserActivity.class.getName(), click(untitled, "http://h/page").getComponent().getClassName());
    }

    /** Saves the articles of these ids from the server, as the home screen does. */
    private void saveArticles(String... ids) throws InterruptedException {
        boolean[] fetched = {false};
        // Uses the same server call as the home screen, so the stored rows match what the app
        // saves.
        NetworkUtil.fetchHomeArticleArrayId(ids, (ok, msg) -> fetched[0] = ok);
        waitUntil(() -> fetched[0]);
    }

    @Test
    public void dailyUpdateShowsArticleById() throws Exception {
        saveArticles("4");
        // The title comes from the article saved under id 4, not from an extra.
        DailyUpdateFullDesActivity a = open(DailyUpdateFullDesActivity.class, "id", 4, "cat_id", 11);
        assertEquals("Tips for Hindi grammar", a.getSupportActionBar().getTitle());
        assertTrue(awaitPage(a).contains("body{color: #000; background-color: #FFF}</style></head><body><p>Learn <i>sandhi</i>"));
    }

    @Test
    public void updatesListBookmarksDeletesSharesAndOpens() throws Exception {
        // The adapter loads images through Picasso, which needs its content provider set up under
        // Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        saveArticles("1", "2", "3");
        ArrayList<DailyUpdatesModel> rows = db.getUpdates();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        int[] more = {0}, bottom = {0};
        // The two callbacks count calls, the first for loading more rows and the second for
        // reaching the bottom of the list.
        rv.setAdapter(new UpdatesListAdapter(a, rows, R.layout.item_update, () -> more[0]++, () -> bottom[0]++));
        a.setContentView(rv);
        waitUntil(() -> rv.getChildCount() == 3);
        // With three rows all on screen, each callback ran exactly once during the first layout.
        assertEquals(1, more[0]);
        assertEquals(1, bottom[0]);
        // Rows come newest first, so child 0 is article 3 and child 2 is article 1.
        View r3 = rv.getChildAt(0), r1 = rv.getChildAt(2);
        assertEquals("How to study Physics", ((TextView) r3.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals(View.GONE, r3.findViewById(R.id.ll_view_count).getVisibility());
        // A count of 1500 is shown as "1.5K views"; the first row hides its count block.
        assertEquals("1.5K views", ((TextView) r1.findViewById(R.id.tv_view_count)).getText().toString());
        assertEquals(View.VISIBLE, r1.findViewById(R.id.ll_view_count).getVisibility());

        // The first tap sets the bookmark and the second clears it; each time the database, the
        // model in rows and the icon must all agree.
        for (int fav : new int[]{1, 0}) {
            rv.getChildAt(0).findViewById(R.id.iv_update_bookmark).performClick();
            // Waits for the relayout the bookmark tap requests, so the rebound icon is checked.
            waitUntil(() -> !rv.isLayoutRequested());
            assertEquals(fav, db.getUpdates().get(0).getFav());
            assertEquals(fav, rows.get(0).getFav());
            ImageView icon = rv.getChildAt(0).findViewById(R.id.iv_update_bookmark);
            assertEquals(fav == 1 ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark_non_fill, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        rv.getChildAt(2).findViewById(R.id.iv_update_share).performClick();
        String link = "http://127.0.0.1:" + server.getPort() + "/article/1";
        // The shared text is the title, a newline and the article link on the test server.
        assertEquals("NCERT syllabus 2024 released\n" + link, sharedText(a));
        rv.getChildAt(2).findViewById(R.id.iv_update_share_whatsapp).performClick();
        Intent w = shadowOf(a).getNextStartedActivity();
        // The second share button aims its intent at a fixed app package and puts the same text in
        // EXTRA_TEXT.
        assertEquals("com.whatsapp", w.getPackage());
        assertEquals("NCERT syllabus 2024 released\n" + link, w.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the card opens the daily-update screen with the row's id and category id, and
        // logs a view under the "Stats" tag.
        rv.getChildAt(1).findViewById(R.id.cardview1).performClick();
        Intent o = shadowOf(a).getNextStartedActivity();
        assertEquals(DailyUpdateFullDesActivity.class.getName(), o.getComponent().getClassName());
        assertEquals(2, o.getIntExtra("id", 0));
        assertEquals(10, o.getIntExtra("cat_id", 0));
        assertTrue(ShadowLog.getLogsForTag("Stats").stream().anyMatch(l -> l.msg.equals("Board exam date sheet views 1")));

        // Article 2 is deleted from the database first, so its row in the list no longer has a
        // stored record.
        db.deleteUpdate(2);
        rv.getChildAt(1).findViewById(R.id.iv_update_delete).performClick();
        confirm();
        // For a row whose record is already gone, confirming the delete leaves the list at three
        // rows.
        assertEquals(3, rows.size());
        rv.getChildAt(0).findViewById(R.id.iv_update_delete).performClick();
        confirm();
        // Deleting a row that still has a record removes it from both the list and the database.
        assertEquals(2, rows.size());
        assertEquals(1, db.getUpdates().size());
    }
}
