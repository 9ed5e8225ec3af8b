// Stand-in for the maker's ads library: notice that native ads are cached (never sent by the stand-in).
package com.adssdk.util;

public interface AdsCallBack {
    void onNativeAdsCache();
}
