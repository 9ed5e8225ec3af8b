/*
 * Reads and writes app settings in a private SharedPreferences file named "app_preferences". Every
 * getter supplies a default, so nothing has to be written before the first read, and the setters
 * use apply(), which saves in the background.
 */
package letest.ncertbooks.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import latest.ncert.hindi.books.R;

/**
 * The app's stored settings.
 */
public class AppPreferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static String getBaseUrl(Context context) {
        // Until setBaseUrl is called, the host comes from the base_url string resource.
        return prefs(context).getString("base_url", context.getString(R.string.base_url));
    }

    public static void setBaseUrl(Context context, String url) {
        prefs(context).edit().putString("base_url", url).apply();
    }

    public static int getPlayLevel(Context context, int catId) {
        // Each category keeps its own key, e.g. catId 7 reads "play_level_7"; a category never
        // stored starts at level 1.
        return prefs(context).getInt("play_level_" + catId, 1);
    }

    public static boolean isDayMode(Context context) {
        // Day mode is the default; the articles test writes false under this key to get the dark
        // page.
        return prefs(context).getBoolean("day_mode", true);
    }

    public static int getWebFontSize(Context context) {
        // Font size is a percentage, 100 meaning normal size; the article screen's font dialog
        // moves it in steps of 10, e.g. to 90 or 110.
        return prefs(context).getInt("web_font_size", 100);
    }

    public static void setWebFontSize(Context context, int size) {
        prefs(context).edit().putInt("web_font_size", size).apply();
    }
}
