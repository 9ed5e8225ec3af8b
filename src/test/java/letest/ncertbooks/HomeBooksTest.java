/*
 * Drives the home screen, class, subject and book lists, the PDF viewer and the in-app browser
 * against the shared test server. The ids, titles and counts it expects are the ones the served or
 * saved data produces. Most tests launch a screen, wait for a list to reach a known size, tap a
 * row and check the intent it starts through opened(). row() scrolls one position into a 720x1280
 * layout so its view holder exists, and titles() reads each subject's title that way. Some tests
 * cut the network with offline() or point the base URL at a raw socket to check fallbacks.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.pdfviewer.PDFViewerActivity;
import com.pdfviewer.util.PDFFileUtil;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.subjects.ClassSelectionAdapter;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

/** Home, classes, subjects, books, PDF and browser. */
public class HomeBooksTest extends BaseTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void offline() {
        // Clearing the active network is what SupportUtil.isNotConnected reports as offline, as
        // main() and the offline tests rely on.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row pos of the list, scrolled into view and laid out. */
    private static View row(RecyclerView rv, int pos) {
        // The row must be scrolled in and laid out before findViewHolderForAdapterPosition returns
        // a holder; for a position not laid out it returns null and itemView throws.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The subject titles of list, each followed by "|". */
    private static String titles(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        // Every adapter position is scrolled in one at a time, so lists longer than the 1280 px
        // window are read completely.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) sb.append(text(row(rv, i), R.id.tv_class_text)).append('|');
        return sb.toString();
    }

    private MainActivity main() throws InterruptedException {
        // Registers Picasso's content provider, from which Picasso takes its context, before the
        // activity starts loading images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager p = a.findViewById(R.id.pager);
        // Offline, no quotes are requested and the pager stays at 0, so waiting for 18 would only
        // time out.
        if (!SupportUtil.isNotConnected(a)) waitUntil(() -> p.getAdapter().getCount() == 18); // no request outlives the test
        return a;
    }

    private RecyclerView subjects(Activity a, int count) throws InterruptedException {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitUntil(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    @Test
    public void homeTilesOpenClassesWithTheirBooktype() throws Exception {
        MainActivity a = main();
        // The three arrays line up by index: tile k must open ClassesActivity with booktype
        // types[k] and the string resource titles[k] as its title.
        int[] tiles = {R.id.ll_ncert_book, R.id.ll_ncert_solution, R.id.ll_rdsharma_solution, R.id.ll_hc_verma_solution};
        int[] titles = {R.string.NCERT_Books, R.string.NCERT_solution, R.string.rd_sharma, R.string.hc_verma_solution};
        String[] types = {"NCERT Books", "NCERT Solution English", "RD SHARMA SOLUTION", "ll_hc_verma_solution"};
        for (int k = 0; k < 4; k++) {
            a.findViewById(tiles[k]).performClick();
            Intent i = opened(ClassesActivity.class);
            assertEquals(types[k], i.getStringExtra("booktype"));
            assertEquals(a.getString(titles[k]), i.getStringExtra("title"));
        }
    }

    @Test
    public void quotesComeNineAPageIntoThePagerAndArrowsStep() throws Exception {
        MainActivity a = main();
        ViewPager p = a.findViewById(R.id.pager);
        // All 18 quotes are stored, matching the 18 pager pages that main() waits for.
        assertEquals(18, AppContainer.getInstance().getDatabase().getQuotes().size());
        assertTrue(texts(p).contains("Well begun is half done.|Aristotle|"));
        int[] arrows = {com.mcq.R.id.iv_prev, com.mcq.R.id.iv_next, com.mcq.R.id.iv_next, com.mcq.R.id.iv_prev, com.mcq.R.id.iv_prev};
        // Prev on page 0 stays at 0, next steps to 1 and then 2, and prev steps back; at the last
        // page, 17, next wraps to 0.
        int[] pages = {0, 1, 2, 1, 0};
        for (int k = 0; k < 5; k++) {
            a.findViewById(arrows[k]).performClick();
            assertEquals(pages[k], p.getCurrentItem());
        }
        p.setCurrentItem(17);
        a.findViewById(com.mcq.R.id.iv_next).performClick();
        assertEquals(0, p.getCurrentItem());
    }

    @Test
    public void offlineHomeToastsAndRequestsNoQuotes() throws Exception {
        offline();
        MainActivity a = main();
        assertEquals("Check Internet connection to Download Files", ShadowToast.getTextOfLatestToast());
        // Idling shows that no dialog is posted after the offline toast either.
        shadowOf(a.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(AppContainer.getInstance().getDatabase().getQuotes().isEmpty());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void drawerAndMenuShareRateMoreAppsPrivacyAndBack() throws Exception {
        MainActivity a = main();
        NavigationView nav = a.findViewById(R.id.nav_view);
        String store = "details?id=" + a.getPackageName();
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        nav.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals("market://" + store, shadowOf(a).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_more_apps, 0);
        assertEquals("market://search?q=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        // The privacy item opens the browser without a url extra;
        // browserLoadsGivenUrlElseServerPrivacyPage shows the fallback it then loads.
        assertNull(opened(BrowserActivity.class).getStringExtra("url"));
        nav.getMenu().performIdentifierAction(R.id.nav_history, 0);
        assertEquals("History", Robolectric.buildActivity(HistoryActivity.class, opened(HistoryActivity.class)).setup().get().getSupportActionBar().getTitle());
        nav.getMenu().performIdentifierAction(R.id.nav_mcq, 0);
        // Each drawer target is built from its captured intent to check that the screen starts
        // with the right title; the MCQ list gets cat_id 0 because the extra is absent.
        NcertMcqActivity mcq = Robolectric.buildActivity(NcertMcqActivity.class, opened(NcertMcqActivity.class)).setup().get();
        assertEquals("MCQ Practice", mcq.getSupportActionBar().getTitle());
        rows(mcq, R.id.card_recycler_view, 10);
        assertEquals(0, mcq.getIntent().getIntExtra("cat_id", 0));
        shadowOf(a).clickMenuItem(com.adssdk.R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(a).clickMenuItem(R.id.action_rateUs);
        assertEquals("market://" + store, shadowOf(a).getNextStartedActivity().getDataString());
        DrawerLayout d = a.findViewById(R.id.drawer_layout);
        // The drawer opens without animation; the first back must close it and not finish the
        // activity. The loop idles 50 times 20 ms while computeScroll advances the drawer's
        // settling, and only the second back finishes.
        d.openDrawer(GravityCompat.START, false);
        a.onBackPressed();
        for (int k = 0; k < 50; k++, d.computeScroll()) shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(d.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void browserLoadsGivenUrlElseServerPrivacyPage() throws Exception {
        // Nothing listens on port 1; only the URL handed to the WebView is checked, not its
        // content.
        BrowserActivity b = launch(BrowserActivity.class, "url", "http://127.0.0.1:1/x.html", "name", "X").get();
        assertEquals("http://127.0.0.1:1/x.html", shadowOf(webView(b)).getLastLoadedUrl());
        BrowserActivity p = launch(BrowserActivity.class).get();
        String url = shadowOf(webView(p)).getLastLoadedUrl();
        // With no url extra, the browser loads privacy-policy.html from the server root, outside
        // the /api/v7/ path; fetching it directly shows the page is really served.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/privacy-policy.html", url);
        assertEquals("Privacy Policy", p.getSupportActionBar().getTitle());
        assertTrue(new String(new URL(url).openStream().readAllBytes()).contains("<h1>Privacy Policy</h1>"));
    }

    private static WebView webView(Activity a) {
        // The WebView is the first child of the content frame.
        return (WebView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void homeCategoryTilesOpenTheScreensTheirIdsName() throws Exception {
        ClassesActivity c = launch(ClassesActivity.class, "title", "NCERT").get();
        RecyclerView rv = rows(c, R.id.recycler_view, 12);
        int[] ids = {31566, 5657, 2774, 5978, 6002, 5954, 28687, 28685, 18196, 8406, 388, 13662};
        for (int k = 0; k < 12; k++) {
            View tile = row(rv, k);
            tile.performClick();
            // Tile 11 opens the video list with cat_id, tiles 0, 6 and 7 open the dynamic classes
            // screen, and the rest open ClassesActivity with langids; for example tile 6 must send
            // langids 28687.
            Class<?> want = k == 11 ? VideoListActivity.class : k == 0 || k == 6 || k == 7 ? ClassesDynamicActivity.class : ClassesActivity.class;
            Intent i = opened(want);
            assertEquals(ids[k], i.getIntExtra(k == 11 ? "cat_id" : "langids", 0));
            assertEquals(text(tile, R.id.item_cat_tv), i.getStringExtra("title"));
        }
    }

    @Test
    public void categoryClassesFromHomeListDataOpenSubjects() throws Exception {
        // Category 388 lists twelve classes from XII down to I. Row 2 is class X, which opens
        // subjects with classid 554, and tag_download becomes the parent tag, "->", then the class
        // title.
        ClassesActivity c = launch(ClassesActivity.class, "langids", 388, "title", "Old", "tag_download", "Old").get();
        RecyclerView rv = rows(c, R.id.itemsRecyclerView, 12);
        assertEquals("कक्षा XII", text(row(rv, 0), R.id.tv_class_text));
        assertEquals("I", text(row(rv, 11), R.id.tv_class_circle_text));
        row(rv, 2).performClick();
        Intent i = opened(SubjectsActivity.class);
        assertEquals(554, i.getIntExtra("classid", 0));
        assertEquals("कक्षा X", i.getStringExtra("title"));
        assertEquals("Old->कक्षा X", i.getStringExtra("tag_download"));
    }

    @Test
    public void otherCategoriesTakeTheServersClassesOrShowNoData() throws Exception {
        // Each pair is a category's langids and the classid its first class row must send; both
        // categories list two classes, and the first is Class XII.
        int[][] cases = {{6099, 6100}, {6070, 6071}};
        for (int[] k : cases) {
            ClassesActivity c = launch(ClassesActivity.class, "langids", k[0], "title", "DPP", "tabs_show", false).get();
            row(rows(c, R.id.itemsRecyclerView, 2), 0).performClick();
            Intent i = opened(SubjectsActivity.class);
            assertEquals(k[1], i.getIntExtra("classid", 0));
            assertEquals("DPP->Class XII", i.getStringExtra("tag_download"));
        }
        // Category 1 yields no classes, so the no-data view shows over an empty list.
        ClassesActivity none = launch(ClassesActivity.class, "langids", 1, "title", "None").get();
        waitUntil(() -> none.findViewById(R.id.ll_no_data).isShown());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.itemsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void dynamicTreeShowsParentsOverTabsThatOpenSubjects() throws Exception {
        ClassesDynamicActivity c = launch(ClassesDynamicActivity.class, "langids", 31566, "title", "New", "tag_download", "New").get();
        RecyclerView rv = rows(c, R.id.itemsRecyclerView, 2);
        // Row 0 flattens to the parent header and its class tabs; an empty TextView adds an extra
        // "|", which replace folds away.
        assertEquals("Senior Classes|12|Class 12|11|Class 11|", texts(row(rv, 0)).replace("||", "|"));
        RecyclerView tabs = row(rv, 1).findViewById(R.id.recycler_view);
        assertEquals(3, tabs.getAdapter().getItemCount());
        // Row 1 holds a nested list of three tabs; the third opens Class 8 with classid 31605.
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent i = opened(SubjectsActivity.class);
        assertEquals(31605, i.getIntExtra("classid", 0));
        assertEquals("New->Class 8", i.getStringExtra("tag_download"));
    }

    @Test
    public void subjectsFromServerFilterBySearchAndOpenBooks() throws Exception {
        SubjectsActivity s = launch(SubjectsActivity.class, "classid", 552, "title", "कक्षा XII", "tag_download", "T").get();
        RecyclerView rv = subjects(s, 5);
        // Subjects keep the server's order; searching for "विज्ञान" leaves three rows, and
        // Important Questions stays second even though its title lacks the term.
        assertEquals("भौतिक विज्ञान|रसायन विज्ञान|Important Questions|हिंदी|गणित|", titles(rv));
        SearchView search = (SearchView) shadowOf(s).getOptionsMenu().findItem(R.id.app_bar_search).getActionView();
        search.setQuery("विज्ञान", false);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("भौतिक विज्ञान|Important Questions|रसायन विज्ञान|", titles(rv));
        // After filtering, row 2 is रसायन विज्ञान, so the books screen gets its subjectId 7002.
        row(rv, 2).performClick();
        Intent i = opened(BooksActivity.class);
        assertEquals(7002, i.getIntExtra("subjectId", 0));
        assertEquals("T->रसायन विज्ञान", i.getStringExtra("tag_download"));
        search.setQuery("zzz", false);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // A query that matches nothing still leaves Important Questions, so that row is kept
        // whatever the query.
        assertEquals("Important Questions|", titles(rv));
    }

    @Test
    public void subjectClicksOpenNestedSubjectsOrArticleLists() throws Exception {
        SubjectsActivity s = launch(SubjectsActivity.class, "classid", 552, "title", "XII", "tag_download", "T").get();
        // Row 3, हिंदी, opens another subjects screen that lists its two children.
        row(subjects(s, 5), 3).performClick();
        SubjectsActivity nested = Robolectric.buildActivity(SubjectsActivity.class, opened(SubjectsActivity.class)).setup().get();
        assertEquals("आरोह|वितान|", titles(subjects(nested, 2)));
        // With IS_CONTENT_ARTICLE set, a subject row opens the MCQ list with its cat_id 7012 and
        // type 8 instead of books.
        SubjectsActivity articles = launch(SubjectsActivity.class, "classid", 553, "title", "XI", "tag_download", "T", "IS_CONTENT_ARTICLE", true).get();
        row(subjects(articles, 2), 1).performClick();
        Intent i = opened(NcertMcqActivity.class);
        assertEquals(7012, i.getIntExtra("cat_id", 0));
        assertEquals(8, i.getIntExtra("type", 0));
    }

    @Test
    public void downloadedOnlyToggleAndItsToasts() throws Exception {
        SubjectsActivity none = launch(SubjectsActivity.class, "classid", 7001, "title", "Physics").get();
        subjects(none, 3);
        // With no chapter file on disk, the toggle only toasts that nothing was found.
        shadowOf(none).clickMenuItem(R.id.action_downloaded_check);
        assertEquals("Download files not found.", ShadowToast.getTextOfLatestToast());
        File f = PDFFileUtil.getFile(app(), "ch2.pdf");
        f.getParentFile().mkdirs();
        // A one-byte file named like chapter 2's PDF, in PDFFileUtil's location, is enough for
        // that row to count as downloaded.
        Files.write(f.toPath(), new byte[]{1});
        SubjectsActivity s = launch(SubjectsActivity.class, "classid", 7001, "title", "Physics").get();
        RecyclerView rv = subjects(s, 3);
        shadowOf(s).clickMenuItem(R.id.action_downloaded_check);
        assertEquals("Show Only Downloaded Files", ShadowToast.getTextOfLatestToast());
        // Only the chapter whose file exists, अध्याय 2 विभव, stays; toggling again restores all
        // three.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("अध्याय 2 विभव|", titles(rv));
        shadowOf(s).clickMenuItem(R.id.action_downloaded_check);
        assertEquals("Show All Files", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
    }

    @Test
    public void failedOrUnreachableServerKeepsSavedSubjects() throws Exception {
        // A first launch against the real server saves the five subjects locally.
        subjects(launch(SubjectsActivity.class, "classid", 552, "title", "XII").get(), 5);
        // The socket accepts connections but sends nothing until accept() is called, so each
        // launch's request hangs while the saved rows show.
        ServerSocket held = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        AppPreferences.setBaseUrl(app(), "http://127.0.0.1:" + held.getLocalPort() + "/api/v7/");
        for (boolean answer : new boolean[]{true, false}) {
            SubjectsActivity s = launch(SubjectsActivity.class, "classid", 552, "title", "XII").get();
            subjects(s, 5); // saved rows show while the request waits
            if (answer) try (Socket c = held.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(c.getInputStream()));
                while (!request.readLine().isEmpty()) ;
                c.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n[".getBytes()); // onFailure
            }
            else held.close(); // onRetry
            // The sleep gives the network thread time to report; the main looper is then idled so
            // the result is handled before the check.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // Whether the reply failed to parse or the connection was closed, the saved rows stay
            // and the no-data view stays hidden.
            assertFalse(s.findViewById(R.id.ll_no_data).isShown());
        }
    }

    @Test
    public void subjectsWithoutDataOrOfflineShowNoData() throws Exception {
        // Class 999 has no subjects, so the no-data view appears with zero rows.
        SubjectsActivity s = launch(SubjectsActivity.class, "classid", 999, "title", "None").get();
        Thread.sleep(500);
        waitUntil(() -> s.findViewById(R.id.ll_no_data).isShown());
        assertEquals(0, subjects(s, 0).getAdapter().getItemCount());
        offline();
        // Offline, class 553 toasts and shows no data, since nothing for it was saved earlier in
        // this test.
        SubjectsActivity o = launch(SubjectsActivity.class, "classid", 553, "title", "XI").get();
        assertEquals("Check Internet connection to Download Files", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> o.findViewById(R.id.ll_no_data).isShown());
        assertEquals(0, subjects(o, 0).getAdapter().getItemCount());
    }

    @Test
    public void booksOpenPdfsThatThenShowAsDownloadedAndDelete() throws Exception {
        ActivityController<BooksActivity> c = launch(BooksActivity.class, "subjectId", 7001, "subjectName", "Physics", "tag_download", "T");
        RecyclerView rv = rows(c.get(), R.id.itemsRecyclerView, 3);
        // Row 0 shows the viewer choice; the basic viewer opens the PDF viewer with the chapter's
        // download URL under the current base URL.
        assertTrue(row(rv, 0).findViewById(R.id.ll_checkpdfviwer).isShown());
        row(rv, 0).findViewById(R.id.btn_basicviewer).performClick();
        Intent pdf = opened(PDFViewerActivity.class);
        assertEquals(AppPreferences.getBaseUrl(app()) + "download-pdf/8001/ch1.pdf", pdf.getStringExtra("url"));
        // Building the viewer from that intent downloads the file to the path PDFFileUtil gives
        // for ch1.pdf; the wait ends once it has content.
        Robolectric.buildActivity(PDFViewerActivity.class, pdf).setup();
        File f = PDFFileUtil.getFile(app(), "ch1.pdf");
        waitUntil(() -> f.length() > 0);
        // Resuming rebinds the rows, so row 0 now shows the delete icon for the downloaded file.
        c.pause().resume();
        waitUntil(() -> row(rv, 0).findViewById(R.id.iv_delete_pdf).isShown());
        row(rv, 0).findViewById(R.id.iv_delete_pdf).performClick();
        assertFalse(f.exists());
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
        // Row 2 has no PDF, so the advanced viewer only toasts and starts nothing.
        row(rv, 2).findViewById(R.id.btn_advancedviewer).performClick();
        assertEquals("No PDF File", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void chemistryDppListsTheSubjectsOfItsLangids() throws Exception {
        ChemstryDPPActivity a = launch(ChemstryDPPActivity.class, "langids", 10849, "title", "Physics").get();
        // Category 10849 lists its two DPP subjects in order.
        assertEquals("DPP 1|DPP 2|", titles(subjects(a, 2)));
    }

    @Test
    public void classSelectionTogglesColoursAndReportsTheTap() throws Exception {
        // A plain Activity hosts the adapter alone, with no app screen involved.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<ClassModel> list = SupportUtil.getClassModels(new String[]{"Class 1", "Class 2"}, new int[]{1, 2});
        List<ClassModel> tapped = new ArrayList<>();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(new ClassSelectionAdapter(a, list, (v, m) -> tapped.add(m)));
        a.setContentView(rv);
        // Tapping row 1 selects only that model and draws it with white text on the selected
        // background.
        row(rv, 1).performClick();
        assertTrue(list.get(1).isSelected() && !list.get(0).isSelected());
        assertEquals(Color.WHITE, ((TextView) row(rv, 1).findViewById(com.adssdk.R.id.tv_title)).getCurrentTextColor());
        assertEquals(R.drawable.bg_user_pref_selected, shadowOf(row(rv, 1).getBackground()).getCreatedFromResId());
        // A second tap deselects it and returns the text to #757575.
        row(rv, 1).performClick();
        assertFalse(list.get(1).isSelected());
        assertEquals(Color.parseColor("#757575"), ((TextView) row(rv, 1).findViewById(com.adssdk.R.id.tv_title)).getCurrentTextColor());
        // The listener gets the model on every tap, so its second report is the same model.
        assertEquals(list.get(1), tapped.get(1));
    }
}
