/*
 * Loads either the given url or a page derived from the stored base URL into a WebView that is the
 * whole screen.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * A WebView on the "url" extra; without one, the privacy-policy page of the configured server.
 */
public class BrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(url)) {
            // Removes every "api/v7/" from the base URL and appends the page name, so a base
            // ending in /api/v7/ yields the same path ending in /privacy-policy.html.
            url = AppPreferences.getBaseUrl(this).replace("api/v7/", "") + "privacy-policy.html";
            name = "Privacy Policy";
        }
        setUpActionBar(name);
        // A plain WebViewClient keeps link taps inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
