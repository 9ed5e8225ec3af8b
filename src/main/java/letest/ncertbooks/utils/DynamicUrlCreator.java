/*
 * Builds an article link from the stored base URL and sends it with the title as plain text,
 * either straight to WhatsApp or through the system chooser.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * Builds the web links of articles and shares them.
 */
public class DynamicUrlCreator {

    private final Context context;

    public DynamicUrlCreator(Context context) {
        this.context = context;
    }

    public void shareUpdatesArticleV1(Activity activity, int id, int catId, String title, boolean whatsapp) {
        // Removing "api/v7/" turns the API base into the site root, so a base ending in that
        // segment with id 5 gives the root plus "article/5". A base without that segment keeps its
        // full path.
        String link = AppPreferences.getBaseUrl(context).replace("api/v7/", "") + "article/" + id;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        if (whatsapp) {
            intent.setPackage("com.whatsapp");
            // Targeting a single package throws ActivityNotFoundException when that app is
            // missing, so a toast is shown instead of crashing.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SupportUtil.showToastCentre(activity, "WhatsApp is not installed.");
            }
        } else {
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }
}
