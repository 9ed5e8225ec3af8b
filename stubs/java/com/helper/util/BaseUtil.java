// Stand-in for the maker's helper library: connectivity check, progress dialog, toasts and no-data views.
package com.helper.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.helper.callback.NetworkListener;

public class BaseUtil {
    private static ProgressDialog dialog;

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showDialog(Context context, String message, boolean cancelable) {
        hideDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            Log.e("BaseUtil", "hideDialog", e);
        }
        dialog = null;
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Sets the no-data view's visibility; shown, it tells "no data" without its spinner. */
    public static void showNoData(View view, int visibility) {
        show(view, visibility, false);
    }

    /** Shows the no-data view; a click on it repeats the failed request. */
    public static void showNoDataRetry(View view, NetworkListener.Retry retry) {
        if (view == null) return;
        show(view, View.VISIBLE, false);
        view.setOnClickListener(v -> {
            if (retry != null) retry.retryNetworkCall();
        });
    }

    /** Shows the no-data view as loading: its spinner alone. */
    public static void showNoDataProgress(View view) {
        show(view, View.VISIBLE, true);
    }

    /** Sets view's visibility and shows either its ProgressBar children (progress) or the others. */
    private static void show(View view, int visibility, boolean progress) {
        if (view == null) return;
        view.setVisibility(visibility);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            child.setVisibility(child instanceof ProgressBar == progress ? View.VISIBLE : View.GONE);
        }
    }
}
