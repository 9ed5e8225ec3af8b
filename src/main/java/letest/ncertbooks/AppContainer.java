/*
 * Holds the process-wide instance, with one lazily opened database and in-memory helpers that are
 * created with the application object.
 */
package letest.ncertbooks;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import app.database.DailyUpdateDatabase;

/**
 * The manifest's application: the one database, analytics and stats helper.
 */
public class AppContainer extends McqApplication {

    private static AppContainer instance;
    private DailyUpdateDatabase database;
    private final Analytics analytics = new Analytics();
    private final StatsHelper statsHelper = new StatsHelper();

    @Override
    public void onCreate() {
        // instance is set before super.onCreate, so code run by the parent's onCreate can already
        // reach getInstance.
        instance = this;
        super.onCreate();
    }

    public static AppContainer getInstance() {
        return instance;
    }

    public static AppContainer getApp() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    /**
     * synchronized, so threads calling at the same time still share one database object.
     */
    public synchronized DailyUpdateDatabase getDatabase() {
        if (database == null)
            database = new DailyUpdateDatabase(this);
        return database;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public StatsHelper getStatsHelper() {
        return statsHelper;
    }

    /** Analytics stand-in: logs the events. */
    public static class Analytics {
        public void logViewerType(String type) {
            Log.d("Analytics", "viewer " + type);
        }

        public void logPdfOpened(String id, String title) {
            Log.d("Analytics", "pdf " + id + " " + title);
        }
    }

    /** Counts item views in memory. */
    public static class StatsHelper {
        private final HashMap<String, Integer> views = new HashMap<>();

        /**
         * Counts live only in memory and reset when the process ends; the first view of an id logs
         * 1.
         */
        public synchronized void updateViewCount(String id, String title) {
            Integer count = views.get(id);
            views.put(id, count == null ? 1 : count + 1);
            Log.d("Stats", title + " views " + views.get(id));
        }
    }
}
