/*
 * Shows one article as an HTML page in a WebView, with a floating menu to share the title and
 * change the text size, and a title and date header when the self-study design applies. The text
 * comes from the "des" extra when it is not empty. Otherwise a background task reads it from the
 * local database by articleId, and if that is empty too, a network fetch starts with this activity
 * as its listener, and a successful two-argument onCustomResponse renders the returned text. Every
 * path ends in loadHtmlContent, which colors the page for day or night mode, applies the stored
 * zoom and routes link taps to a PDF screen or to BrowserActivity.
 */
package letest.ncertbooks;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adssdk.AdsSDK;
import com.adssdk.util.AdsCallBack;
import com.config.statistics.BaseStatsAdsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;

import java.util.concurrent.Callable;

import app.database.DailyUpdateDatabase;
import latest.ncert.hindi.books.R;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import letest.ncertbooks.utils.CustomResponseHelper;

public class ImportantInfoDesActivity extends BaseStatsAdsActivity implements View.OnClickListener, NetworkUtil.OnCustomResponse, AdsCallBack {

    /**
     * Stays 0 when there is no "id" extra. It keys the history entry, the statistics level, the
     * database lookup, the network fetch and the PDF screen.
     */
    private int articleId = 0;
    /**
     * Empty means no content yet. initViews and the database task's completion both test it with
     * equalsIgnoreCase("") to choose the next source.
     */
    private String description = "";
    /**
     * The title is also the share text, the action bar and header title, and the name passed to
     * the browser and PDF screens. openPDF does nothing while it is empty.
     */
    private String title = "", showDate = "";

    private FloatingActionButton mainFab, shareFab, fontFab;
    private View contentView;
    private WebView webView;
    /**
     * Read once in initViews. It picks both the container color and the CSS colors in
     * loadHtmlContent.
     */
    private boolean dayMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_info_des2);
        // Must run before the action bar title is set and before initViews, because both read
        // title, showDate and description, which are filled here.
        loadArguments();
        RelativeLayout adViewtop = findViewById(R.id.adViewtop);
        SupportUtil.initAds(adViewtop, this, "default");
        loadNativeAds();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            SupportUtil.actionBarColor(this, getSupportActionBar());
        }

        initViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_imp_info, menu);
        return true;
    }

    @Override
    public void onCustomResponse(boolean response, String msg, boolean orientChange) {
        CustomResponseHelper.handleCustomResponse(ImportantInfoDesActivity.this, response, msg, orientChange);
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        CustomResponseHelper.handleRetry(this, retry);
    }

    @Override
    public void onNativeAdsCache() {
        // The flag lets this run at most once. The callback is removed from AdsSDK under this
        // class name before loading, so later cache notices do not reach this activity.
        if (!nativeAdsCached) {
            nativeAdsCached = true;
            if (AdsSDK.getInstance() != null) {
                AdsSDK.getInstance().removeAdsCallBack(this.getClass().getName());
            }
            loadNativeAds();
        }
    }

    private void loadNativeAds() {
    }

    private boolean nativeAdsCached = false;

    /**
     * With no extras at all, the fields keep their empty defaults, and no history or statistics
     * are recorded.
     */
    private void loadArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            description = bundle.getString("des", "");
            title = bundle.getString("title", "");
            showDate = bundle.getString("show_date", "");
            articleId = bundle.getInt("id", 0);
            // The history entry is added only when the "id" key is present, so an intent without
            // one does not record article 0.
            if (bundle.containsKey("id")) u8.HistoryManager.getInstance(this).addHistory(w8.ItemTypes.ARTICLE, articleId, title, "");

            addStatistics(getStatisticsLevel(articleId, title));
            setEnableOnDestroyMethod();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == com.adssdk.R.id.action_share) {
            shareContent();
            return true;
        }
        if (id == R.id.action_font) {
            showFontDialog();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        // The app bar layout is hidden in every design.
        findViewById(R.id.app_bar_layout).setVisibility(View.GONE);

        // The header is shown only in the self-study design, and the title and date views are each
        // hidden on their own when their text is empty.
        if (AppStyle.isApplySelfStudyDesign(this)) {
            findViewById(R.id.rl_article_header).setVisibility(View.VISIBLE);
            TextView tvTitle = findViewById(com.adssdk.R.id.tv_title);
            TextView tvDate = findViewById(R.id.tv_date);

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(showDate)) {
                tvDate.setText(showDate);
                tvDate.setVisibility(View.VISIBLE);
            } else {
                tvDate.setVisibility(View.GONE);
            }

        } else {
            findViewById(R.id.rl_article_header).setVisibility(View.GONE);
        }
        webView = findViewById(R.id.tv_full_des);
        webView.setBackgroundColor(Color.TRANSPARENT);
        mainFab = findViewById(R.id.fb_main);
        shareFab = findViewById(R.id.fb_share);
        fontFab = findViewById(R.id.fb_font);
        mainFab.setOnClickListener(this);
        shareFab.setOnClickListener(this);
        fontFab.setOnClickListener(this);
        contentView = findViewById(R.id.content_main);
        dayMode = AppPreferences.isDayMode(this);
        // A non-empty extra is rendered directly, and the database and network are skipped.
        if (!description.equalsIgnoreCase("")) {
            loadHtmlContent(this.description);
        } else {
            loadContentFromDb();
        }

    }

    /**
     * The share button's visibility stands for the menu state. When it is visible, the menu
     * collapses and the plus icon returns; otherwise both buttons appear and the icon becomes a
     * cross.
     */
    private void toggleFabMenu() {
        if (shareFab.getVisibility() == View.VISIBLE) {
            mainFab.setImageResource(R.drawable.plus_white);
            setFabVisibility(View.GONE);
        } else {
            mainFab.setImageResource(com.mcq.R.drawable.cross);
            setFabVisibility(View.VISIBLE);
        }
    }

    private void setFabVisibility(int visible) {
        shareFab.setVisibility(visible);
        fontFab.setVisibility(visible);
    }


    /**
     * Only the title is shared. Html.fromHtml removes its markup, so a title of "<b>Maths</b>" is
     * shared as "Maths".
     */
    private void shareContent() {

        Spanned shareText = Html.fromHtml(title);

        SupportUtil.share(shareText.toString(), this);

    }

    /**
     * The size is stored before it is applied, so later pages pick it up in loadHtmlContent. There
     * is no bound here; each dialog tap moves it by 10, and the minus button stops at 10.
     */
    private void setFontSize(int size) {
        AppPreferences.setWebFontSize(this, size);
        webView.getSettings().setTextZoom(size);
    }

    /**
     * The fragment is wrapped in a full page with inline CSS. In night mode, for example, it
     * becomes body{color: #FFF; background-color: #000}, matching the black container set just
     * before. The zoom is read from preferences again on every load.
     */
    private void loadHtmlContent(String description) {
        contentView.setBackgroundColor(dayMode ? Color.WHITE : Color.BLACK);
        webView.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));


        String src = "<html><head><style type=\"text/css\">body{color: " + (dayMode ? "#000" : "#FFF")
                + "; background-color: " + (dayMode ? "#FFF" : "#000") + "}</style></head><body>" + description + "</body></html>";
        webView.loadDataWithBaseURL(null, src, "text/html", "utf-8", null);
        // Both overrides return true, so the WebView never follows a link itself. Each tapped link
        // goes either to the PDF screen or to BrowserActivity.
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                // Each override acts only on its own side of Android N, so a tap on any device is
                // handled by exactly one of them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (isNotPdfUrl(request.getUrl().toString())) {
                        openBrowser(request.getUrl().toString(), title);
                    } else {
                        openPDF(request.getUrl().toString());
                    }

                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (isNotPdfUrl(url)) {
                        openBrowser(url, title);
                    } else {
                        openPDF(url);
                    }

                }
                return true;
            }
        });
    }

    /**
     * The check ignores case and looks only at the end: "a/B.PDF" counts as a PDF, while
     * "a/b.pdf?x=1" does not.
     */
    private boolean isNotPdfUrl(String url) {
        return !url.toLowerCase().endsWith(".pdf");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_main:
                toggleFabMenu();
                break;
            case R.id.fb_share:
                shareContent();
                break;
            case R.id.fb_font:
                showFontDialog();
                break;
            // The dialog's minus and plus buttons use this activity as their listener, so their
            // clicks arrive here. Each step changes text zoom by 10, down to 10 at the least.
            case R.id.dlg_minus_font:
                setFontSize(Math.max(10, AppPreferences.getWebFontSize(this) - 10));
                break;
            case R.id.dlg_plus_font:
                setFontSize(AppPreferences.getWebFontSize(this) + 10);
                break;
        }
    }

    /**
     * In the self-study design this is a bottom sheet, otherwise a plain full-screen dialog. Each
     * minus or plus tap resizes the text at once, so OK only closes the dialog.
     */
    private void showFontDialog() {
        Dialog dialog;
        if (AppStyle.isApplySelfStudyDesign(this)) {
            dialog = new BottomSheetDialog(this, com.mcq.R.style.DialogThemeFullScreen);
        } else {
            dialog = new Dialog(this, com.mcq.R.style.DialogThemeFullScreen);
        }

        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_font);
        dialog.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        dialog.findViewById(R.id.dlg_plus_font).setOnClickListener(this);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Used only when neither the extra nor the database gave any text.
     */
    private void fetchImportantContent() {
        NetworkUtil.fetchContentImportantID(articleId, this);
    }

    /**
     * Any exception from building the name or opening the screen is printed and swallowed, so the
     * article stays on screen.
     */
    private void openPDF(String pdfUrl) {
        try {
            if (!TextUtils.isEmpty(title)) {
                String articleName = extractFileName(pdfUrl);
                SupportUtil.openPdfDownloadActivity(this, articleId, title, articleName, pdfUrl, title, true, false,0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String extractFileName(String url) {
        if (TextUtils.isEmpty(url) || isNotPdfUrl(url) || !url.contains("/")) {
            return "error.pdf";
        } else {
            return url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        }
    }

    /**
     * The title is sent twice, under "name" and under "_Click_Article", and "type" is always true.
     */
    private void openBrowser(String url, String title) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("type", true);
        intent.putExtra("_Click_Article", title);
        startActivity(intent);
    }

    /**
     * Only a successful response is rendered, with msg used as the article HTML. A failure leaves
     * the page as it is.
     */
    @Override
    public void onCustomResponse(boolean response, String msg) {
        if (response) {
            loadHtmlContent(msg);
        }
    }

    /**
     * The read runs as a TaskRunner background task inside callDBFunction, which stores the result
     * in description. The completion callback then renders it, or starts the network fetch when it
     * is empty.
     */
    public void loadContentFromDb() {

        Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
          DailyUpdateDatabase  databaseHelper = AppContainer.getInstance().getDatabase();
                databaseHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        description = databaseHelper.getDescription(articleId);
                        return null;
                    }
                });

                return null;
            }
        };

        TaskRunner.getInstance().executeAsync(callable, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (!description.equalsIgnoreCase("")) {
                    loadHtmlContent(description);
                } else {
                    fetchImportantContent();
                }
            }
        });

    }
}
