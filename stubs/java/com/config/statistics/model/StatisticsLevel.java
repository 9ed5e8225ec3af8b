// Stand-in for the maker's config library: one statistics entry (id and title of a viewed page).
package com.config.statistics.model;

public class StatisticsLevel {
    public final int id;
    public final String title;

    public StatisticsLevel(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
