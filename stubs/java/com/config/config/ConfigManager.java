// Stand-in for the maker's config library: loads the app config from the server and owns the network monitor.
package com.config.config;

import android.content.Context;

import com.config.network.NetworkMonitor;
import com.helper.task.TaskRunner;
import com.helper.util.HttpUtil;

import org.json.JSONObject;

public class ConfigManager {
    private final NetworkMonitor networkMonitor;
    private volatile boolean configLoaded;

    public ConfigManager(Context context) {
        networkMonitor = new NetworkMonitor(context);
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    /** GETs url off the main thread; loaded once it answers 200 with a JSON object. */
    public void loadConfig(String url) {
        TaskRunner.getInstance().executeAsync(() -> {
            new JSONObject(HttpUtil.get(url));
            configLoaded = true;
            return null;
        }, null);
    }
}
