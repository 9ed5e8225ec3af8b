/*
 * Each getInstance call builds a fresh object holding the application context, so no activity is
 * kept. isOnline asks BaseUtil on every call instead of caching the answer.
 */
package letest.ncertbooks.utils;

import android.content.Context;

import com.helper.util.BaseUtil;

/**
 * Whether the device is online, from the real connectivity state.
 */
public class AppNetworkStatus {
    private final Context context;

    private AppNetworkStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppNetworkStatus getInstance(Context context) {
        return new AppNetworkStatus(context);
    }

    public boolean isOnline() {
        return BaseUtil.isConnected(context);
    }
}
