/*
 * Calls NetworkUtil's fetch methods directly and checks what they hand back to a recording
 * callback and what they write to the app database. It also covers the offline path and its retry,
 * the retry dialog after a failed home load, and the config load set off by a connectivity
 * broadcast. Rec implements both callback kinds, and its ok field stays null until an answer
 * arrives; the two await helpers wait on that.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.database.DailyUpdateDatabase;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class NetworkTest extends BaseTest {
    /** Records what a call hands back. */
    static class Rec implements NetworkUtil.OnCustomResponse, Response.Callback<List<CategoryBean>> {
        Boolean ok;
        String msg;
        List<CategoryBean> list;
        NetworkListener.Retry retry;

        public void onCustomResponse(boolean result, String m) {
            ok = result;
            msg = m;
        }

        public void onSuccess(List<CategoryBean> l) {
            ok = true;
            list = l;
        }

        public void onFailure(Exception e) {
            ok = false;
        }

        public void onRetry(NetworkListener.Retry r) {
            retry = r;
        }
    }

    private final AppContainer app = AppContainer.getInstance();
    private final DailyUpdateDatabase db = app.getDatabase();

    private Rec await(Rec r) throws InterruptedException {
        waitUntil(() -> r.ok != null);
        return r;
    }

    private List<Integer> quoteIds() {
        return db.getQuotes().stream().map(QuoteData::getId).collect(Collectors.toList());
    }

    @Test
    public void homeCallsSaveTheRequestedPageAndArticles() throws Exception {
        // With count 3 and cursor 999999999, the saved quotes are 124, 123 and 122. A second call
        // given db.getNextPage() appends the next three below them.
        await(rec -> NetworkUtil.fetchHomeQuotes(3, 999999999, rec));
        assertEquals(Arrays.asList(124, 123, 122), quoteIds());
        await(rec -> NetworkUtil.fetchHomeQuotes(3, db.getNextPage(), rec));
        assertEquals(Arrays.asList(124, 123, 122, 121, 120, 119), quoteIds());

        // This call has no callback, so the test waits for the saved ids. The article fetch then
        // clears them and stores two updates.
        NetworkUtil.fetchHomeLatestIds(2, 999999999, 0);
        waitUntil(() -> db.getSavedIds() != null);
        assertArrayEquals(new String[]{"5", "4"}, db.getSavedIds());
        assertTrue(await(rec -> NetworkUtil.fetchHomeArticleArrayId(db.getSavedIds(), rec)).ok);
        assertNull(db.getSavedIds());
        assertEquals("Class 10 result analysis", db.getUpdates().get(0).getTitle());
        assertEquals(2, db.getUpdates().size());

        // The content body comes back as msg and is saved as description 1. It contains a download
        // link on the server's port, while id 99 fails.
        Rec body = await(rec -> NetworkUtil.fetchContentImportantID(1, rec));
        assertTrue(body.ok);
        assertEquals(body.msg, db.getDescription(1));
        assertTrue(body.msg.contains("http://127.0.0.1:" + server.getPort() + "/api/v7/download-pdf/1/syllabus.pdf"));
        assertFalse(await(rec -> NetworkUtil.fetchContentImportantID(99, rec)).ok);
    }

    @Test
    public void testListsArePagedByCursor() throws Exception {
        // Ids come in descending order, and cursor 5002 returns rows starting below it, with 5001
        // first.
        Rec first = await(rec -> NetworkUtil.getTestListMCQ(4615, 999999999, rec));
        assertEquals(Arrays.asList(5003, 5002, 5001), first.list.stream().map(CategoryBean::getId).collect(Collectors.toList()));
        assertEquals("Physics Test 2", first.list.get(1).getTitle());
        assertEquals(5001, await(rec -> NetworkUtil.getTestListMCQ(4615, 5002, rec)).list.get(0).getId());
    }

    @Test
    public void offlineMakesNoRequestAndRetryRepeatsItOnline() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With a null active network, both status helpers report offline. The fetch then calls
        // onRetry without any answer, so ok stays null.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppNetworkStatus.getInstance(app).isOnline());
        assertTrue(SupportUtil.isNotConnected(app));
        Rec r = new Rec();
        NetworkUtil.fetchHomeQuotes(3, 999999999, r);
        assertNotNull(r.retry);
        assertNull(r.ok);
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the saved network info restored, the retry repeats the same request, which
        // completes and saves three quotes.
        r.retry.retryNetworkCall();
        assertTrue(await(r).ok);
        assertEquals(3, db.getQuotes().size());
    }

    @Test
    public void unreachableServerOffersRetryDialogThatReloadsQuotes() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Port 0 binds a free local port, and closing the socket at the end of the block leaves
        // nothing listening there. The home screen's first load therefore fails and a dialog
        // appears.
        try (ServerSocket s = new ServerSocket(0)) {
            AppPreferences.setBaseUrl(app, "http://127.0.0.1:" + s.getLocalPort() + "/api/v7/");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        pointAtServer();
        // The base URL is pointed back at the server before the positive button is pressed, so the
        // reload succeeds.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ViewPager pager = activity.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter().getCount() == 18); // both pages: no request outlives the test
    }

    @Test
    public void configLoadsAndConnectivityChangeWakesMcqSubjects() throws Exception {
        Intent intent = new Intent(app, MCQSubjectActivity.class).putExtra("cat_id", 1013).putExtra("title", "Class 11");
        MCQSubjectActivity activity = Robolectric.buildActivity(MCQSubjectActivity.class, intent).setup().get();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The screen's receiver is registered during setup, yet no config is loaded, so the list
        // has no adapter yet.
        waitUntil(() -> shadowOf(app).hasReceiverForIntent(change));
        assertFalse(app.getConfigManager().isConfigLoaded());
        RecyclerView list = activity.findViewById(R.id.itemsRecyclerView);
        assertNull(list.getAdapter());
        // The app's own receivers are registered before the broadcast. The wait then needs the
        // config loaded and three rows in the list.
        app.registerReceivers();
        app.sendBroadcast(change);
        waitUntil(() -> app.getConfigManager().isConfigLoaded() && list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    private interface Call {
        void run(Rec rec);
    }

    /**
     * Runs the call with a fresh Rec and waits on it, so each one-line lambda reads as one request
     * and its answer.
     */
    private Rec await(Call call) throws InterruptedException {
        Rec r = new Rec();
        call.run(r);
        return await(r);
    }
}
