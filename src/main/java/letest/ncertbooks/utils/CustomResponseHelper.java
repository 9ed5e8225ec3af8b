/*
 * Static helpers between NetworkUtil.OnCustomResponse and the screens. Responses pass straight to
 * the target, and handleRetry shows a dialog whose Retry button runs the failed call again.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.helper.callback.NetworkListener;

/**
 * Hands network answers on to the screens' own callbacks, and offers the retry of a failed call.
 */
public class CustomResponseHelper {

    /** Passes the answer on, then asks for the next page when bringNextPage. */
    public static void handleResponse(NetworkUtil.OnCustomResponse target, boolean fetched, String type, boolean bringNextPage) {
        target.onCustomResponse(fetched, type);
        // Load-more comes after the response, so the target has its data before it asks for the
        // next page.
        if (bringNextPage) target.onCustomLoadMore();
    }

    public static void handleCustomResponse(NetworkUtil.OnCustomResponse target, boolean response, String msg, boolean orientChange) {
        target.onCustomResponse(response, msg);
    }

    /** Asks whether to repeat the call that could not reach the server. */
    public static void handleRetry(Activity activity, NetworkListener.Retry retry) {
        // Showing a dialog on a finishing activity can throw, so nothing is shown and this retry
        // is dropped.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage("No internet connection.")
                .setPositiveButton("Retry", (dialog, which) -> retry.retryNetworkCall())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
