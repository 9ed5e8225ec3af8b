// Stand-in for the maker's helper library: one history row.
package com.helper.model;

import java.io.Serializable;

public class HistoryModelResponse implements Serializable {
    private int id;
    private int itemType;
    private String title;
    private int rowCount;
    private long time;
    private String data;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getItemType() { return itemType; }

    public void setItemType(int itemType) { this.itemType = itemType; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getRowCount() { return rowCount; }

    public void setRowCount(int rowCount) { this.rowCount = rowCount; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    public String getData() { return data; }

    public void setData(String data) { this.data = data; }
}
