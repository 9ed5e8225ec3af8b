/*
 * Wraps Log.e, and the one-argument form logs under the tag "Logger".
 */
package letest.ncertbooks.utils;

import android.util.Log;

/**
 * Error log of the app.
 */
public class Logger {

    public static void e(String message) {
        e("Logger", message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
