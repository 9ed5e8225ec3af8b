// Stand-in for the maker's ads library: the SDK entry point; it loads and shows no ads.
package com.adssdk;

public class AdsSDK {
    private static final AdsSDK INSTANCE = new AdsSDK();

    public static AdsSDK getInstance() {
        return INSTANCE;
    }

    public void removeAdsCallBack(String key) {
    }
}
