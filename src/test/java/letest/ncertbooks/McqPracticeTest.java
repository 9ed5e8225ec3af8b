/*
 * Drives the MCQ screens one activity at a time: a test builds a screen from hand-made intent
 * extras, clicks a tile or row, and checks the intent of the next started activity, a toast, or
 * the rows saved to the database and history. Helpers build intents from key/value pairs, flatten
 * a view tree into a text signature, and lay out a RecyclerView at a fixed size so its rows exist
 * and can be clicked. The shadow connectivity is switched off and on to reach the offline
 * branches. Each expected id, title and time is the value the screens are asserted to produce from
 * their data.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.helper.model.HistoryModelResponse;
import com.mcq.activity.MCQTestActivity;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.bean.MCQResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.catalog.TestListFragment;
import gk.mokerlib.paid.util.DbHelper;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.mcq.activity.MCQIntermediateActivity;
import letest.ncertbooks.mcq.activity.SelectCategoryActivity;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import u8.HistoryManager;

/** MCQ practice from the class grid to tests, test lists and results. */
public class McqPracticeTest extends BaseTest {

    /**
     * The Robolectric application, used as the context for intents, preferences and system
     * services.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Extras come as alternating key and value. Each value goes through the putExtra overload for
     * its runtime type, so an Integer arrives as an int extra, not a Serializable. Any other value
     * is cast to Serializable, and an odd-length array throws on its last key. For example,
     * start(C, "cat_id", 1013, "title", "X") puts the int 1013 and the string X.
     */
    private static <T extends Activity> T start(Class<T> c, Object... extras) {
        Intent i = new Intent(app(), c);
        for (int k = 0; k < extras.length; k += 2) {
            String key = (String) extras[k];
            Object v = extras[k + 1];
            if (v instanceof Integer) i.putExtra(key, (int) v);
            else if (v instanceof Boolean) i.putExtra(key, (boolean) v);
            else if (v instanceof String) i.putExtra(key, (String) v);
            else i.putExtra(key, (Serializable) v);
        }
        // setup() runs create, start and resume, so the screen's loading has begun before the
        // caller looks at its views.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Every property built here carries the host translater_host_2, which the intents to MCQ home
     * are expected to carry unchanged.
     */
    private static CategoryProperty prop(int id, String title) {
        CategoryProperty p = new CategoryProperty();
        p.setId(id);
        p.setTitle(title);
        p.setHost("translater_host_2");
        return p;
    }

    private static CategoryBean bean(int id, String title, int status) {
        CategoryBean b = new CategoryBean();
        b.setId(id);
        b.setTitle(title);
        b.setStatus(status);
        return b;
    }

    /** The next activity started anywhere; asserts its class. */
    private Intent started(Class<?> c) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it polled, because a captured
        // local must be effectively final. Each getNextStartedActivity call removes that intent
        // from the shadow's queue, so successive calls to started see successive activities.
        Intent[] i = new Intent[1];
        waitUntil(() -> (i[0] = shadowOf(app()).getNextStartedActivity()) != null);
        // Compares class names through the component, so an intent for any other activity fails
        // here.
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    /**
     * Depth-first, with the parent before its children, so the list follows the layout's order;
     * the text signature and the radio-button search rely on that order.
     */
    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
    }

    /** The texts of all TextViews under v, each followed by "|". */
    private static String text(View v) {
        List<View> all = new ArrayList<>();
        views(v, all);
        StringBuilder sb = new StringBuilder();
        // Non-text views are skipped, and an empty TextView still adds a lone |. Buttons and
        // CheckedTextViews are TextViews, so their labels count too, as with the Submit| that ends
        // the test-screen signature.
        for (View t : all) if (t instanceof TextView) sb.append(((TextView) t).getText()).append('|');
        return sb.toString();
    }

    /** Waits for count rows in the list, lays it out and returns row pos. */
    private View row(Activity a, int listId, int count, int pos) throws InterruptedException {
        RecyclerView rv = a.findViewById(listId);
        // The wait holds until the adapter exists and reports exactly count items, so a list that
        // is still filling is not measured early.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // Measuring and laying out by hand at 720 by 3000 pixels binds the rows without a frame
        // pass. The assert below fails if that height cannot hold every row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 3000);
        assertEquals(count, rv.getChildCount());
        // findViewHolderForAdapterPosition finds only holders that have been laid out, which the
        // layout above provides for any pos below count.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * A null active network makes the app see no connection. The Wi-Fi info given for false is
     * both connected and available.
     */
    private static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (off) shadowOf(cm).setActiveNetworkInfo(null);
        else shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    /**
     * Test screens receive their settings as a serialized MCQMockHomeBean under the bean key.
     */
    private static MCQMockHomeBean testBean(Intent i) {
        return (MCQMockHomeBean) i.getSerializableExtra("bean");
    }

    @Test
    public void classGridOpensSubjectsOfClass() throws Exception {
        NcertMcqActivity a = start(NcertMcqActivity.class, "title", "MCQ");
        // Clicking the third of ten class cards must start the subject screen titled Class X for
        // category 1150.
        row(a, R.id.card_recycler_view, 10, 2).performClick();
        Intent i = started(MCQSubjectActivity.class);
        assertEquals("Class X", i.getStringExtra("title"));
        assertEquals(1150, i.getIntExtra("cat_id", 0));
    }

    @Test
    public void specialCatIdsGiveTheirClassLists() throws Exception {
        // Each case is {incoming cat_id, number of class cards, cat_id expected from the last
        // card}. For example, 9999 shows two cards and the second opens 1104, while 42 shows ten
        // cards ending at 40687.
        int[][] cases = {{9999, 2, 1104}, {966555999, 2, 1150}, {967555999, 1, 1150}, {968555999, 1, 1013}, {15798, 10, 39989}, {42, 10, 40687}};
        for (int[] c : cases) {
            NcertMcqActivity a = start(NcertMcqActivity.class, "cat_id", c[0]);
            // c[1] - 1 is the last card, so each case checks the end of its list.
            row(a, R.id.card_recycler_view, c[1], c[1] - 1).performClick();
            assertEquals(c[2], started(MCQSubjectActivity.class).getIntExtra("cat_id", 0));
        }
    }

    @Test
    public void subjectsFromCacheThenServerOpenMcqHome() throws Exception {
        // A cached row saved under 1013 must appear before any server answer; its text signature
        // is just Old|.
        AppContainer.getInstance().getDatabase().insertCategories(Collections.singletonList(bean(9, "Old", 0)), 1013);
        MCQSubjectActivity a = start(MCQSubjectActivity.class, "cat_id", 1013, "title", "Class XII");
        assertEquals("Old|", text(row(a, R.id.itemsRecyclerView, 1, 0)));
        // config not loaded: the fetch waits for the next network change
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After the broadcast the list goes from one cached row to the three fetched rows, and
        // fetchCategories then fills saved with those three for 1013.
        row(a, R.id.itemsRecyclerView, 3, 0).performClick();
        List<CategoryBean> saved = new ArrayList<>();
        AppContainer.getInstance().getDatabase().fetchCategories(true, 1013, saved);
        assertEquals(3, saved.size());
        // The first row opens MCQ home with the subject id 4615, its title as the download tag and
        // a property whose host is translater_host_2.
        Intent i = started(MCQActivity.class);
        assertEquals(4615, i.getIntExtra("cat_id", 0));
        assertEquals("Physics", i.getStringExtra("tag_download"));
        assertEquals("translater_host_2", ((CategoryProperty) i.getSerializableExtra("data")).getHost());
    }

    @Test
    public void subjectNoDataTextsNotificationAndHostRule() throws Exception {
        // With the config loaded first, the subject screen fetches at once instead of waiting for
        // a connectivity change.
        McqApplication.getInstance().loadConfig();
        waitUntil(() -> McqApplication.getInstance().getConfigManager().isConfigLoaded());
        MCQSubjectActivity a = start(MCQSubjectActivity.class, "cat_id", 1258);
        TextView noData = a.findViewById(R.id.tv_no_data);
        // Category 1258 is expected to yield nothing, so the empty text reads No Data.
        waitUntil(() -> noData.isShown() && noData.getText().equals("No Data"));
        // With from_notification set, the screen passes the notification bean straight on to the
        // test list, which must receive bean 4615.
        start(MCQSubjectActivity.class, "cat_id", 1013, "from_notification", true, "notification", bean(4615, "Physics", 1));
        assertEquals(4615, ((CategoryBean) started(MCQTestListActivity.class).getSerializableExtra("title")).getId());
        // While offline, 1150 has no cached rows, so the empty text switches to the no-connection
        // message.
        offline(true);
        MCQSubjectActivity b = start(MCQSubjectActivity.class, "cat_id", 1150);
        TextView noNet = b.findViewById(R.id.tv_no_data);
        waitUntil(() -> noNet.isShown() && noNet.getText().equals("No internet connection."));
        // A cached row lets the offline screen for 44543 still offer a row. Its property must
        // carry translater_host, not the translater_host_2 seen for 1013.
        AppContainer.getInstance().getDatabase().insertCategories(Collections.singletonList(bean(7, "Hindi", 0)), 44543);
        MCQSubjectActivity c = start(MCQSubjectActivity.class, "cat_id", 44543);
        row(c, R.id.itemsRecyclerView, 1, 0).performClick();
        assertEquals("translater_host", ((CategoryProperty) started(MCQActivity.class).getSerializableExtra("data")).getHost());
    }

    /**
     * Opens MCQ home with the same extras the subject screen sends: the id, a property from prop,
     * and the title as the download tag.
     */
    private static MCQActivity home(int id, String title) {
        return start(MCQActivity.class, "cat_id", id, "data", prop(id, title), "tag_download", title);
    }

    @Test
    public void mcqHomeShowsModesLevelAndRoutesTiles() throws Exception {
        MCQActivity a = home(4615, "Physics");
        View play = a.findViewById(R.id.container_play);
        // The mode labels fill in after setup, so the test waits for the last one before comparing
        // the whole signature.
        waitUntil(() -> text(play).contains("Speed Test"));
        assertEquals("Practice Mode|Training Mode|Challenge Mode|Play Game|Play By Category|Speed Test|", text(play));
        // No level is saved for 4615, so the play tile reads level 1.
        assertEquals("Current level : 1", ((TextView) a.findViewById(R.id.play_game)).getText().toString());
        assertTrue(a.findViewById(R.id.ll_home_sec_1_2).isShown() && a.findViewById(R.id.ll_home_sec_1_3).isShown());
        waitUntil(() -> McqApplication.getInstance().getConfigManager().isConfigLoaded());
        // Each route is {tile id, activity it must start, extra key, expected value}. Reading the
        // value through getExtras().get compares boxed objects, so Integer 4615 must equal the int
        // extra and Boolean true the boolean one.
        Object[][] routes = {{R.id.ll_home_sec_1_1, SubjectsActivity.class, "classid", 4615},
                {R.id.ll_home_sec_1_2, ChemstryDPPActivity.class, "langids", 10849},
                {R.id.ll_home_sec_1_3, BooksActivity.class, "subjectId", 43319},
                {R.id.ll_home_sec_7_2, MCQIntermediateActivity.class, "data", true},
                {R.id.ll_home_sec_7_4, MCQIntermediateActivity.class, "data", false}};
        for (Object[] r : routes) {
            a.findViewById((int) r[0]).performClick();
            assertEquals(r[3], started((Class<?>) r[1]).getExtras().get((String) r[2]));
        }
        // Tile 7_1 opens the test list for this subject's bean.
        a.findViewById(R.id.ll_home_sec_7_1).performClick();
        assertEquals(4615, ((CategoryBean) started(MCQTestListActivity.class).getSerializableExtra("title")).getId());
        a.findViewById(R.id.ll_home_sec_7_5).performClick();
        // Play Game at level 1 asks for a test over all of cat_id 4615, titled Level 1, lasting 36
        // minutes.
        Intent i = started(MCQTestActivity.class);
        assertEquals("cat_id=4615", i.getStringExtra("query"));
        assertEquals("Level 1", testBean(i).getTitle());
        assertEquals(36, testBean(i).getTestTime());
    }

    @Test
    public void playGameLevelTimeFloorRowsAndDownloadError() throws Exception {
        // The key play_level_ plus the category id holds the saved level. commit writes
        // synchronously, so the level is stored before the click.
        app().getSharedPreferences("app_preferences", 0).edit().putInt("play_level_4668", 33).commit();
        MCQActivity a = home(4668, "Chemistry");
        a.findViewById(R.id.ll_home_sec_7_5).performClick();
        // Level 33 must give 4 minutes and level 35 must give 3, compared with 36 at level 1.
        assertEquals(4, testBean(started(MCQTestActivity.class)).getTestTime());
        app().getSharedPreferences("app_preferences", 0).edit().putInt("play_level_4668", 35).commit();
        a.findViewById(R.id.ll_home_sec_7_5).performClick();
        assertEquals(3, testBean(started(MCQTestActivity.class)).getTestTime());
        // Subject 4518 shows tile 1_2 but hides 1_3, and its 1_2 opens ClassesActivity with 6099
        // instead of the DPP screen used for 4615.
        MCQActivity b = home(4518, "Physics");
        assertTrue(b.findViewById(R.id.ll_home_sec_1_2).isShown());
        assertFalse(b.findViewById(R.id.ll_home_sec_1_3).isShown());
        b.findViewById(R.id.ll_home_sec_1_2).performClick();
        assertEquals(6099, started(ClassesActivity.class).getIntExtra("langids", 0));
        b.findViewById(R.id.ll_home_sec_7_5).performClick();
        // For 4518 the Play Game download fails: the error toast appears and no test screen
        // starts.
        waitUntil(() -> "Error , Please try later".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void intermediateModesOpenCategoriesOrTests() throws Exception {
        // Index 7 is the data flag. True gives the Individual/Group/All screen; false, set further
        // down, gives Beginner/Intermediate/Advanced.
        Object[] extras = {"cat_id", 4615, "cat_property", prop(4615, "Physics"), "title", "Training", "data", true};
        MCQIntermediateActivity a = start(MCQIntermediateActivity.class, extras);
        assertTrue(text(a.findViewById(android.R.id.content)).contains("Individual|Group|All|"));
        a.findViewById(R.id.ll_one).performClick();
        // Individual passes data false and Group passes data true on to the category picker, which
        // the picker tests show as single versus multiple ticks.
        assertFalse(started(SelectCategoryActivity.class).getBooleanExtra("data", true));
        a.findViewById(R.id.ll_two).performClick();
        assertTrue(started(SelectCategoryActivity.class).getBooleanExtra("data", false));
        // All skips the picker, starts a test over the whole category and finishes the
        // intermediate screen.
        a.findViewById(R.id.ll_three).performClick();
        Intent all = started(MCQTestActivity.class);
        assertEquals("cat_id=4615", all.getStringExtra("query"));
        assertTrue(a.isFinishing());
        extras[7] = false;
        // rows[k] and times[k] pair up: Beginner gives 20, Intermediate 15 and Advanced 10
        // minutes, each from a freshly built screen.
        int[] rows = {R.id.ll_one, R.id.ll_two, R.id.ll_three}, times = {20, 15, 10};
        for (int k = 0; k < 3; k++) {
            MCQIntermediateActivity b = start(MCQIntermediateActivity.class, extras);
            assertTrue(text(b.findViewById(android.R.id.content)).contains("Beginner|Intermediate|Advanced|"));
            b.findViewById(rows[k]).performClick();
            assertEquals(times[k], testBean(started(MCQTestActivity.class)).getTestTime());
        }
    }

    @Test
    public void selectCategoryMultiTicksAndSubmitsIn() throws Exception {
        // data true makes the picker multi-select, with a submit button.
        SelectCategoryActivity a = start(SelectCategoryActivity.class, "cat_id", 4615, "data", true, "cat_property", prop(4615, "Physics"), "title", "Group");
        // Rows 0 and 2 are ticked. Each call to row lays the list out again, and the checked state
        // is read back from the row views, which are CheckedTextViews.
        row(a, R.id.itemsRecyclerView, 3, 0).performClick();
        row(a, R.id.itemsRecyclerView, 3, 2).performClick();
        assertTrue(((CheckedTextView) row(a, R.id.itemsRecyclerView, 3, 2)).isChecked());
        assertFalse(((CheckedTextView) row(a, R.id.itemsRecyclerView, 3, 1)).isChecked());
        a.findViewById(R.id.bt_submit).performClick();
        Intent i = started(MCQTestActivity.class);
        // The two ticked rows become sub-category ids 6001 and 6003 in one IN clause, and the test
        // keeps the picker's title.
        assertEquals("sub_cat_id IN (6001,6003)", i.getStringExtra("query"));
        assertEquals("Group", testBean(i).getTitle());
        // The test screen built from that intent must show only questions of the ticked
        // sub-categories: two present and one absent.
        String shown = text(Robolectric.buildActivity(MCQTestActivity.class, i).setup().get().findViewById(android.R.id.content));
        assertTrue(shown.contains("SI unit of velocity?|") && shown.contains("SI unit of energy?|"));
        assertFalse(shown.contains("SI unit of force?|"));
    }

    @Test
    public void selectCategorySingleNoneTickedAndFailure() throws Exception {
        SelectCategoryActivity a = start(SelectCategoryActivity.class, "cat_id", 4615, "data", false, "cat_property", prop(4615, "Physics"), "title", "Individual");
        // In single mode a row click starts the test at once, with no submit, for that row's id
        // alone.
        row(a, R.id.itemsRecyclerView, 3, 1).performClick();
        assertEquals("sub_cat_id IN (6002)", started(MCQTestActivity.class).getStringExtra("query"));
        SelectCategoryActivity b = start(SelectCategoryActivity.class, "cat_id", 4615, "data", true, "cat_property", prop(4615, "Physics"));
        // row is called only to wait for the three rows; nothing is ticked before submit.
        row(b, R.id.itemsRecyclerView, 3, 0);
        b.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please select Category", ShadowToast.getTextOfLatestToast());
        // The base URL now points at port 1 on the local host. The third picker must show No data
        // once its progress bar is hidden.
        letest.ncertbooks.utils.pref.AppPreferences.setBaseUrl(app(), "http://127.0.0.1:1/api/v7/");
        SelectCategoryActivity c = start(SelectCategoryActivity.class, "cat_id", 4615, "data", true, "cat_property", prop(4615, "Physics"));
        TextView noData = c.findViewById(R.id.tv_no_data);
        waitUntil(() -> noData.isShown() && !c.findViewById(R.id.player_progressbar).isShown());
        assertEquals("No data", noData.getText().toString());
    }

    @Test
    public void testScreenSavesResultAndHistory() throws Exception {
        // Challenge mode with data false, then Beginner, gives a 20-minute test of three questions
        // for 4668.
        MCQIntermediateActivity a = start(MCQIntermediateActivity.class, "cat_id", 4668, "cat_property", prop(4668, "Chemistry"), "title", "Challenge", "data", false);
        a.findViewById(R.id.ll_one).performClick();
        MCQTestActivity t = Robolectric.buildActivity(MCQTestActivity.class, started(MCQTestActivity.class)).setup().get();
        View root = t.findViewById(android.R.id.content);
        // The signature lists the title, the time, each question followed by its four options, and
        // then Submit.
        assertEquals("Challenge|Time : 20 min|Atomic number of carbon?|6|8|12|14|Bond in NaCl?|Covalent|Ionic|Metallic|Hydrogen|pH of pure water?|7|1|14|0|Submit|", text(root));
        List<View> all = new ArrayList<>();
        views(root, all);
        List<View> radios = new ArrayList<>();
        for (View v : all) if (v instanceof RadioButton) radios.add(v);
        // The radios are in tree order, four per question. Index 0 is the first option of question
        // one and index 4 is the first option of question two; question three is left unanswered,
        // and the saved score is 1 of 3.
        radios.get(0).performClick();
        radios.get(4).performClick();
        // The last view in depth-first order is Submit, the last entry of the signature above.
        all.get(all.size() - 1).performClick();
        assertTrue(t.isFinishing());
        MCQResult r = DbHelper.getInstance(app()).getResults(4668).get(0);
        assertEquals("Challenge 1/3", r.getTitle() + " " + r.getCorrect() + "/" + r.getTotal());
        List<List<HistoryModelResponse>> h = new ArrayList<>();
        // History arrives through a callback; onSuccess keeps the list and onFailure does nothing,
        // so the wait below ends only on success.
        HistoryManager.getInstance(app()).loadHistory(true, new com.helper.callback.Response.Callback<List<HistoryModelResponse>>() {
            public void onSuccess(List<HistoryModelResponse> l) { h.add(l); }
            public void onFailure(Exception e) { }
        });
        waitUntil(() -> !h.isEmpty());
        HistoryModelResponse e = h.get(0).get(0);
        // The history entry holds item type 3, the category id, the title, and the query the test
        // ran.
        assertEquals("3 4668 Challenge cat_id=4668", e.getItemType() + " " + e.getId() + " " + e.getTitle() + " " + e.getData());
    }

    @Test
    public void testListFromServerOpensTestsByStatus() throws Exception {
        // The test list takes its category as a serialized CategoryBean under title.
        MCQTestListActivity a = start(MCQTestListActivity.class, "title", bean(4615, "Physics", 0));
        // Rows come in descending id order, so row 0 is Physics Test 3.
        assertEquals("Physics Test 3|", text(row(a, R.id.itemsRecyclerView, 3, 0)));
        row(a, R.id.itemsRecyclerView, 3, 0).performClick();
        // Row 0 opens its test by sub_cat_id=5003. Row 1 opens a test for cat_id 4615 whose screen
        // shows Physics Test 2 with 0 minutes.
        assertEquals("sub_cat_id=5003", started(MCQTestActivity.class).getStringExtra("query"));
        row(a, R.id.itemsRecyclerView, 3, 1).performClick();
        Intent i = started(MCQTestActivity.class);
        assertEquals(4615, i.getIntExtra("cat_id", 0));
        MCQTestActivity t = Robolectric.buildActivity(MCQTestActivity.class, i).setup().get();
        assertTrue(text(t.findViewById(android.R.id.content)).startsWith("Physics Test 2|Time : 0 min|Speed of light (m/s)?|"));
    }

    @Test
    public void testListCacheFirstOfflineStatusAndRefresh() throws Exception {
        // One cached test row for 4615 is saved before the screen opens offline, so the list shows
        // it from the cache.
        AppContainer.getInstance().getDatabase().saveMcqCategories(Collections.singletonList(bean(5002, "Cached", 0)), 4615);
        offline(true);
        MCQTestListActivity a = start(MCQTestListActivity.class, "title", bean(4615, "Physics", 0));
        assertEquals("Cached|", text(row(a, R.id.itemsRecyclerView, 1, 0)));
        row(a, R.id.itemsRecyclerView, 1, 0).performClick();
        // Offline, a row click only shows a toast, and no test starts.
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        TestListFragment f = (TestListFragment) a.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true); // the user's swipe
        // An offline refresh must clear the spinner that the swipe turned on.
        f.onRefresh();
        assertFalse(swipe.isRefreshing());
        offline(false);
        // Back online, a refresh shows the server's three rows in descending order, so position 2
        // is Physics Test 1.
        f.onRefresh();
        assertEquals("Physics Test 1|", text(row(a, R.id.itemsRecyclerView, 3, 2)));
    }

    @Test
    public void resultsMenuListsSavedResults() throws Exception {
        // One saved result for 4615, titled Physics Test 2 and saved with 1 and 1, which the
        // results row shows as Score 1/1.
        DbHelper.getInstance(app()).saveResult(4615, "Physics Test 2", 1, 1);
        MCQTestListActivity a = start(MCQTestListActivity.class, "title", bean(4615, "Physics", 0));
        // The results menu item of the test list opens ResultListActivity, built here from the
        // intent it started.
        shadowOf(a).clickMenuItem(R.id.action_result);
        ResultListActivity r = Robolectric.buildActivity(ResultListActivity.class, started(ResultListActivity.class)).setup().get();
        assertTrue(text(row(r, R.id.itemsRecyclerView, 1, 0)).startsWith("Physics Test 2|Score 1/1 | "));
    }

    @Test
    public void subCategoryModeOpensNestedTestList() throws Exception {
        // The fragment is added to android.R.id.content of a plain FragmentActivity. commitNow
        // creates its view at once, so its list can be found by id on the activity.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestListFragment f = new TestListFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", bean(1013, "Class XII", 0));
        f.setArguments(args);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // For 1013 the rows are sub-categories, and row 1 opens a further test list for 4668.
        row(a, R.id.itemsRecyclerView, 3, 1).performClick();
        assertEquals(4668, ((CategoryBean) started(MCQTestListActivity.class).getSerializableExtra("title")).getId());
    }

    @Test
    public void noBeanEmptyListsAndFailedDownload() throws Exception {
        // With no title bean, the test list shows an error toast and finishes.
        MCQTestListActivity a = start(MCQTestListActivity.class);
        assertEquals("Error, please try later.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Category 1 yields no tests, so the empty text shows once the progress bar hides.
        MCQTestListActivity e = start(MCQTestListActivity.class, "title", bean(1, "None", 0));
        waitUntil(() -> e.findViewById(R.id.tv_no_data).isShown() && !e.findViewById(R.id.player_progressbar).isShown());
        // 4668 has no saved results here, so the no-data layout shows.
        ResultListActivity r = start(ResultListActivity.class, "data", bean(4668, "Chemistry", 0));
        waitUntil(() -> r.findViewById(R.id.ll_no_data).isShown());
        // The All download for 4518 fails: the error toast shows and, unlike a successful All, the
        // screen stays open.
        MCQIntermediateActivity m = start(MCQIntermediateActivity.class, "cat_id", 4518, "cat_property", prop(4518, "Physics"), "title", "Training");
        m.findViewById(R.id.ll_three).performClick();
        waitUntil(() -> "Error , Please try later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
    }
}
