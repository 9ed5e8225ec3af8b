package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcq.activity.JsonContentActivity;
import com.ytplayer.PlaylistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.catalog.SubCategoryListFragment;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.pref.AppPreferences;

/** The sub-category tree of VideoListActivity and what its items open. */
public class VideosTest extends BaseTest {

    private static ActivityController<VideoListActivity> tree(int catId) {
        return launch(VideoListActivity.class, "cat_id", catId, "host_type", "translater_host", "title", "Videos");
    }

    private View tile(int pos) throws InterruptedException {
        return rows(tree(13662).get(), R.id.itemsRecyclerView, 5).getChildAt(pos);
    }

    private static void baseUrl(String url) {
        AppPreferences.setBaseUrl(RuntimeEnvironment.getApplication(), url);
    }

    @Test
    public void gridListsSubCategoriesOfCatId() throws Exception {
        VideoListActivity a = tree(13662).get();
        RecyclerView rv = rows(a, R.id.itemsRecyclerView, 5);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        String grid = "|P|Physics Courses||C|Chemistry Lectures||M|Maths Lectures||F|Formula Sheet||B|Biology Lectures|";
        assertEquals(grid, texts(rv));
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.frameLayout);
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        assertEquals(grid, texts(rows(a, R.id.itemsRecyclerView, 5)));
    }

    @Test
    public void typeFifteenOpensItsOwnTree() throws Exception {
        tile(0).performClick();
        Intent i = opened(VideoListActivity.class);
        assertEquals("13663 Physics Courses translater_host", i.getIntExtra("cat_id", 0) + " " + i.getStringExtra("title") + " " + i.getStringExtra("host_type"));
        VideoListActivity nested = Robolectric.buildActivity(VideoListActivity.class, i).setup().get();
        assertEquals("|M|Mechanics||O|Optics|", texts(rows(nested, R.id.itemsRecyclerView, 2)));
    }

    @Test
    public void jsonItemOpensJsonContent() throws Exception {
        tile(3).performClick();
        JsonContentActivity a = Robolectric.buildActivity(JsonContentActivity.class, opened(JsonContentActivity.class)).setup().get();
        assertTrue(texts(a.findViewById(android.R.id.content)).startsWith("Formula Sheet\n\n{\"title\":\"Formula Sheet\",\"items\":[\"v = u + at\","));
    }

    @Test
    public void playlistItemOpensPlaylistAndRecordsHistory() throws Exception {
        tile(1).performClick();
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class, opened(PlaylistActivity.class)).setup().get();
        assertEquals("Chemistry Lectures\nPLchem01\nPLchem02\nPLchem03|", texts(a.findViewById(android.R.id.content)));
        HistoryActivity h = launch(HistoryActivity.class).get();
        assertEquals("Chemistry Lectures|Video | Opened 1|", texts(rows(h, R.id.recycler_view, 1)));
    }

    @Test
    public void itemsWithoutContentToast() throws Exception {
        tile(4).performClick();
        assertEquals("Playlist not updated, Please try later.", ShadowToast.getTextOfLatestToast());
        VideoListActivity a = tree(13662).get();
        ClassModel m = new ClassModel();
        m.setType(1040);
        ((SubCategoryListFragment) a.getSupportFragmentManager().findFragmentById(R.id.frameLayout)).onItemClicked(null, m);
        assertEquals("Data Format not supported, Please try later.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noCatIdEmptyFailedAndUnreachableAnswers() throws Exception {
        VideoListActivity none = launch(VideoListActivity.class).get();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(none.findViewById(R.id.ll_no_data).isShown());
        assertNull(((RecyclerView) none.findViewById(R.id.itemsRecyclerView)).getAdapter());
        VideoListActivity empty = tree(99999).get();
        waitUntil(() -> empty.findViewById(R.id.ll_no_data).isShown());
        String good = AppPreferences.getBaseUrl(RuntimeEnvironment.getApplication());
        baseUrl(good.replace("api/v7/", "privacy-policy.html?"));
        ActivityController<VideoListActivity> failed = tree(13662);
        waitUntil(() -> failed.get().findViewById(R.id.ll_no_data).isShown());
        baseUrl(good);
        failed.pause().resume();
        rows(failed.get(), R.id.itemsRecyclerView, 5);
        assertFalse(failed.get().findViewById(R.id.ll_no_data).isShown());
        baseUrl("http://127.0.0.1:1/api/v7/");
        VideoListActivity offline = tree(13662).get();
        View retry = offline.findViewById(R.id.ll_no_data);
        waitUntil(retry::isShown);
        baseUrl(good);
        assertTrue(retry.performClick());
        rows(offline, R.id.itemsRecyclerView, 5);
    }
}
