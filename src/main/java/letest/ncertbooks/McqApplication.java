/*
 * Keeps a static handle to itself, set in onCreate, through which screens reach a ConfigManager
 * and an MCQSdk that are each created on first use. Startup loads the remote config, and
 * registerReceivers repeats that load when connectivity returns. Screens report the foreground
 * activity through setCurrentActivity, and openMcqTest uses it as the launch context, falling back
 * to the application itself when none is set. Test and playlist opens are recorded in
 * HistoryManager before their screen starts.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.mcq.MCQSdk;
import com.mcq.bean.MCQMockHomeBean;
import com.ytplayer.YTPlayer;

import java.util.List;

import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.pref.AppPreferences;
import u8.HistoryManager;
import w8.ItemTypes;

/**
 * Application part that holds the config manager and the MCQ library and opens its screens.
 */
public class McqApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance called earlier returns null.
     */
    private static McqApplication instance;
    private ConfigManager configManager;
    private MCQSdk mcqSdk;
    private Activity currentActivity;

    public static McqApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadConfig();
    }

    public ConfigManager getConfigManager() {
        if (configManager == null)
            configManager = new ConfigManager(this);
        return configManager;
    }

    public void loadConfig() {
        // The URL is the base URL from preferences plus "config", read again on each load.
        getConfigManager().loadConfig(AppPreferences.getBaseUrl(this) + "config");
    }

    /**
     * Loads the config again when the network comes back and it is not loaded yet.
     */
    public void registerReceivers() {
        getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), (isConnected, isValidated) -> {
            // Reloads only while connected and isConfigLoaded is false.
            if (isConnected && !getConfigManager().isConfigLoaded())
                loadConfig();
        });
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void clearCurrentActivity() {
        currentActivity = null;
    }

    public MCQSdk getMcqSdk() {
        if (mcqSdk == null)
            mcqSdk = new MCQSdk(this);
        // Set on every call, not just at creation, so a base URL changed in preferences reaches
        // the SDK.
        mcqSdk.setBaseUrl(AppPreferences.getBaseUrl(this));
        return mcqSdk;
    }

    public void openMcqCategory(Activity activity, CategoryProperty property) {
        Intent intent = new Intent(activity, MCQActivity.class);
        // MCQActivity gets the id as cat_id, the whole property as data and its title as
        // tag_download.
        intent.putExtra("cat_id", property.getId());
        intent.putExtra("data", property);
        intent.putExtra("tag_download", property.getTitle());
        activity.startActivity(intent);
    }

    public void openMcqTest(CategoryProperty property, int catId, String query, MCQMockHomeBean bean, boolean isSectional) {
        openMcqTest(property, catId, query, bean, isSectional, false);
    }

    public void openMcqTest(CategoryProperty property, int catId, String query, MCQMockHomeBean bean, boolean isSectional, boolean isPlayGame) {
        // Recorded before the test opens, with the category id, the test title and the query.
        HistoryManager.getInstance(this).addHistory(ItemTypes.MCQ, catId, bean.getTitle(), query);
        getMcqSdk().openTest(currentActivity != null ? currentActivity : this, bean, catId, query);
    }

    public void openJsonContent(Activity activity, String host, String title, String json) {
        getMcqSdk().openJsonContent(activity, title, json);
    }

    public void openVideoPlaylist(Activity activity, int id, String host, String title, List<String> playlistIds) {
        // Playlist ids are stored comma-joined, so ids a and b become "a,b".
        HistoryManager.getInstance(activity).addHistory(ItemTypes.VIDEO, id, title, TextUtils.join(",", playlistIds));
        YTPlayer.openPlaylist(activity, id, title, playlistIds);
    }
}
