// Stand-in for the maker's config library: activity base whose page statistics are recorded nowhere.
package com.config.statistics;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.statistics.model.StatisticsLevel;

public class BaseStatsAdsActivity extends PageAdsAppCompactActivity {
    public void addStatistics(StatisticsLevel level) {
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return new StatisticsLevel(id, title);
    }

    public void setEnableOnDestroyMethod() {
    }
}
