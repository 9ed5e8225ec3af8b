/*
 * Gives the Robolectric screen tests a shared local content server and the helpers they use to
 * drive the app. Before each test it sets the app's base URL to that server, so every request the
 * screens make reaches it. Tests launch activities with extras and pump the main looper with
 * waitUntil until background results have been delivered. They then read what the app did through
 * the next started intent, a list laid out at a fixed size, or the flattened texts of a view tree.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.function.BooleanSupplier;

import letest.ncertbooks.utils.pref.AppPreferences;
import server.ContentServer;

/** Starts the replacement content server once and points the app at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class BaseTest {
    /**
     * Static, so one server is shared by every test class and test in the JVM; it is created on
     * first use and never stopped here.
     */
    protected static ContentServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = new ContentServer(0);
            server.start();
        }
        // This runs before every test, not only when the server starts, because Robolectric gives
        // each test a new application whose preferences no longer hold the URL.
        AppPreferences.setBaseUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getPort() + "/api/v7/");
    }

    /** Runs the main looper until the condition holds; fails after about 10 s. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give about 10 s plus the time spent idling; the condition
        // is checked after each idle, so results posted to the main thread are seen.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition never held");
    }

    /** Starts c with extras given as key, value pairs. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> c, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras alternate key and value: extras[k] is cast to String and extras[k+1] to
        // Serializable, so an odd count throws and every value must be Serializable (Integer,
        // String and Boolean are).
        for (int k = 0; k < extras.length; k += 2) i.putExtra((String) extras[k], (Serializable) extras[k + 1]);
        // setup() takes the activity through create, start, resume and visible, so the returned
        // controller's activity is already on screen.
        return Robolectric.buildActivity(c, i).setup();
    }

    /** The next started activity's intent; asserts its class. */
    protected Intent opened(Class<?> c) throws InterruptedException {
        // One-element array so the lambda can keep the intent it pulled from the queue.
        Intent[] i = new Intent[1];
        // The application shadow sees starts from any activity, and each call removes the intent
        // it returns, so consecutive calls see consecutive starts.
        waitUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(c.getName(), i[0].getComponent().getClassName());
        return i[0];
    }

    /** Waits for count rows in list id of a and lays them all out. */
    protected RecyclerView rows(Activity a, int id, int count) throws InterruptedException {
        RecyclerView rv = a.findViewById(id);
        // The count must match exactly; a list that stops short or overshoots keeps waiting until
        // waitUntil fails.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return laidOut(rv);
    }

    protected static RecyclerView laidOut(RecyclerView rv) {
        // 720 px is 360 dp at the configured xhdpi density; the 3000 px height lets every row the
        // tests expect become a child view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 3000);
        return rv;
    }

    /** The texts of the TextViews under v, each followed by "|". */
    protected static String texts(View v) {
        // A TextView is a leaf here, so subclasses such as buttons give their own text; a view
        // that is neither a TextView nor a ViewGroup gives "".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
