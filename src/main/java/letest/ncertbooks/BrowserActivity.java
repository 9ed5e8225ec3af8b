package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * A WebView on the "url" extra; without one, the privacy-policy page of the configured server.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(url)) {
            url = AppPreferences.getBaseUrl(this).replace("api/v7/", "") + "privacy-policy.html";
            name = "Privacy Policy";
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(name);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
