// Stand-in for the maker's ads library: activity base; ads are a stand-in that shows nothing.
package com.adssdk;

import androidx.appcompat.app.AppCompatActivity;

public class PageAdsAppCompactActivity extends AppCompatActivity {
}
