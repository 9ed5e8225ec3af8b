// Stand-in for the maker's config library: statistics are recorded nowhere (no-op).
package com.config.statistics;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.config.statistics.model.StatisticsLevel;

public class AppStatistics {
    public void addStatistics(StatisticsLevel level) {
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return new StatisticsLevel(id, title);
    }

    public void registerLifecycle(Lifecycle lifecycle, Activity activity, Bundle arguments) {
    }

    public void trackItemClick(String id, String title) {
    }

    public void trackEvent(String event) {
    }
}
