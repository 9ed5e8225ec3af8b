package letest.ncertbooks;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import letest.ncertbooks.utils.pref.AppPreferences;
import server.ContentServer;

/** Starts the replacement content server once and points the app at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class BaseTest {
    protected static ContentServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = new ContentServer(0);
            server.start();
        }
        AppPreferences.setBaseUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getPort() + "/api/v7/");
    }

    /** Runs the main looper until the condition holds; fails after about 10 s. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition never held");
    }
}
