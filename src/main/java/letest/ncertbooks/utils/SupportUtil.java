/*
 * Collects small helpers that several screens share: toasts, connectivity checks, share and store
 * intents, and the launchers for the MCQ list, video list and PDF viewer screens. Every method is
 * static and works only through the Context or Activity passed in, so the class keeps no state of
 * its own. The two PDF launchers both go through openPdf, which first records the visit with
 * HistoryManager and then hands the file to PdfViewer. That is how the history list gets its PDF
 * rows, and HistoryAdapter calls back into openPdfDownloadActivity to reopen them.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.helper.util.BaseUtil;
import com.mcq.listeners.MCQTest;
import com.pdfviewer.PdfViewer;

import java.util.ArrayList;

import letest.ncertbooks.AppContainer;
import letest.ncertbooks.MCQTestListActivity;
import letest.ncertbooks.VideoListActivity;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import u8.HistoryManager;
import w8.ItemTypes;

/**
 * Toasts, connectivity, sharing and the screens that several callers open.
 */
public class SupportUtil {

    /**
     * Web store page prefix, with the package name appended; share puts it into the shared text
     * and rateUs falls back to it.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void customToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Delegates to BaseUtil, so the toast's look and position are decided there; showToastInternet
     * reuses it with a fixed message.
     */
    public static void showToastCentre(Context context, String message) {
        BaseUtil.showToastCentre(context, message);
    }

    public static void showToastInternet(Context context) {
        showToastCentre(context, "No internet connection.");
    }

    /**
     * Inverts BaseUtil.isConnected, so callers can write the offline branch first.
     */
    public static boolean isNotConnected(Context context) {
        return !BaseUtil.isConnected(context);
    }

    /** Ads are a stand-in that shows nothing. */
    public static void initAds(RelativeLayout layout, Activity activity) {
    }

    public static void initAds(RelativeLayout layout, Activity activity, String adType) {
    }

    /**
     * Builds a plain-text send intent and wraps it in a chooser, so the user always picks the
     * target app.
     */
    public static void share(String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A blank or null text shares only the store link; otherwise the text comes first on its
        // own line, e.g. "Exam news" gives "Exam news\n" followed by the store prefix and the
        // package name.
        intent.putExtra(Intent.EXTRA_TEXT, (isEmptyOrNull(text) ? "" : text + "\n") + STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Tries the store app through the market scheme first.
     */
    public static void rateUs(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // The market intent throws ActivityNotFoundException when no app handles that scheme,
            // so the same details page is opened in a browser instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + activity.getPackageName())));
        }
    }

    /** More apps: the store search for this app. */
    public static void accountAppOpens(Activity activity) {
        // Runs a store search on this app's package name; with no app for the market scheme, a
        // toast is shown and there is no browser fallback.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            customToast(activity, "Play Store not found.");
        }
    }

    /** Pairs titles and ids by index. */
    public static ArrayList<ClassModel> getClassModels(String[] titles, int[] ids) {
        // Pairs the two arrays by index; ids must hold at least titles.length entries or the loop
        // throws ArrayIndexOutOfBoundsException, and any extra ids are ignored.
        ArrayList<ClassModel> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ClassModel model = new ClassModel();
            model.setId(ids[i]);
            model.setTitle(titles[i]);
            list.add(model);
        }
        return list;
    }

    /**
     * Fetches the system ConnectivityManager, which both network helpers below query.
     */
    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Reads the estimated downstream bandwidth of the active network, e.g. 5000 gives "5000 kbps".
     */
    public static String getNetworkSpeed(Context context) {
        ConnectivityManager manager = connectivity(context);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // When no capabilities are reported for the active network, the text "0 kbps" is returned
        // instead of throwing.
        return capabilities == null ? "0 kbps" : capabilities.getLinkDownstreamBandwidthKbps() + " kbps";
    }

    public static String getNetworkDesc(Context context) {
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        // Joins type name, subtype name and state with spaces; with no active network the fixed
        // text "No network" is returned.
        return info == null ? "No network" : info.getTypeName() + " " + info.getSubtypeName() + " " + info.getState();
    }

    /**
     * Passes the query straight to the MCQ SDK held by the application, and the result arrives
     * only through the callback.
     */
    public static void downloadMCQWithGrandCatID(String host, String query, int subCatId, int catId, MCQTest.DownloadWithQuery callback) {
        AppContainer.getApp().getMcqSdk().downloadQuestions(host, query, subCatId, catId, callback);
    }

    public static void showNoData(View view) {
        BaseUtil.showNoData(view, View.VISIBLE);
    }

    public static void showNoDataProgress(View view) {
        BaseUtil.showNoDataProgress(view);
    }

    /**
     * Whitespace counts as empty, so "  " returns true, just as null does.
     */
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Returns true for any context, so every caller that checks it takes the stats path.
     */
    public static boolean isEnableStatsInCurrentFlavour(Context context) {
        return true;
    }

    /** Colours the action bar with the theme's primary colour. */
    public static void actionBarColor(Activity activity, ActionBar actionBar) {
        // resolveAttribute is called with resolveRefs true, so value.data holds the final colour
        // even when colorPrimary points to a colour resource; if the theme lacks the attribute,
        // the bar keeps its background.
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true))
            actionBar.setBackgroundDrawable(new ColorDrawable(value.data));
    }

    /**
     * MCQTestListActivity reads a CategoryBean from the "title" extra, so only the id and title of
     * the property are copied into a new bean.
     */
    public static void callMcqListActivity(Activity activity, CategoryProperty property) {
        CategoryBean bean = new CategoryBean();
        bean.setId(property.getId());
        bean.setTitle(property.getTitle());
        Intent intent = new Intent(activity, MCQTestListActivity.class);
        intent.putExtra("title", bean);
        activity.startActivity(intent);
    }

    /**
     * Opens VideoListActivity with the category id, title and host type under the keys it reads.
     */
    public static void openSubCategoryTreeActivity(Activity activity, int id, String title, String host) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra("cat_id", id);
        intent.putExtra("title", title);
        intent.putExtra("host_type", host);
        activity.startActivity(intent);
    }

    /** From a book list: fileName is the book's pdf, url its download address. */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String host, String url,
                                               String category, boolean isArticle, boolean advanced, long viewCount) {
        // Book-list entry point; host, category, the flags and viewCount are accepted but not
        // used, and only id, title, fileName and url reach openPdf.
        openPdf(activity, id, title, fileName, url);
    }

    /** From an article: fileName is cut from the link url. */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String url, String subTitle,
                                               boolean isArticle, boolean advanced, long viewCount) {
        // Article entry point; like the other overload it forwards only id, title, fileName and
        // url. HistoryAdapter also reopens PDFs through this overload.
        openPdf(activity, id, title, fileName, url);
    }

    /**
     * Shared path for both overloads, so every PDF opened from them lands in the history.
     */
    private static void openPdf(Activity activity, int id, String title, String fileName, String url) {
        // The history row keeps the url as its data; HistoryAdapter later cuts the file name back
        // out of it to reopen the PDF.
        HistoryManager.getInstance(activity).addHistory(ItemTypes.PDF, id, title, url);
        PdfViewer.open(activity, id, title, fileName, url);
    }
}
