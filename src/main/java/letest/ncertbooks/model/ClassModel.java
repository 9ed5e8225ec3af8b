/*
 * Mutable tree node filled by NetworkUtil.parseNode from the server's tree. It holds the id, title
 * and type, the raw "json" value as text, the playlist ids in property, and the children in
 * tabList, parsed recursively so nodes nest to any depth the server sends.
 */
package letest.ncertbooks.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A class or a node of a sub-category tree: type 15 has a tree of its own, 1040 JSON content,
 * others a video playlist; tabList holds the node's children.
 */
public class ClassModel {
    private int id;
    private String title;
    private int type;
    /**
     * The "json" value kept as text, and null when the node had no "json" key.
     */
    private String propertyJson;
    /**
     * Null unless the node carried a playlists array.
     */
    private Property property;
    /**
     * Null, not empty, when the node had no children array.
     */
    private ArrayList<ClassModel> tabList;
    /**
     * Not set by parsing, so it stays false until a caller selects the node.
     */
    private boolean selected;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getPropertyJson() { return propertyJson; }

    public void setPropertyJson(String propertyJson) { this.propertyJson = propertyJson; }

    public Property getProperty() { return property; }

    public void setProperty(Property property) { this.property = property; }

    public ArrayList<ClassModel> getTabList() { return tabList; }

    public void setTabList(ArrayList<ClassModel> tabList) { this.tabList = tabList; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    /** The node's extra data: its video playlist ids. */
    public static class Property {
        private final List<String> videoPlaylistIds;

        public Property(List<String> videoPlaylistIds) { this.videoPlaylistIds = videoPlaylistIds; }

        public List<String> getVideoPlaylistIds() { return videoPlaylistIds; }
    }
}
