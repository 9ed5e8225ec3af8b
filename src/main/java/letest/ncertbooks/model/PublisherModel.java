/*
 * Immutable home category fixed in the constructor. The classes screen reads the tabs flag through
 * getIsTabsShow.
 */
package letest.ncertbooks.model;

/**
 * A home category: its id, title and whether its classes screen shows tabs.
 */
public class PublisherModel {
    private final int id;
    private final String title;
    private final boolean isTabsShow;

    public PublisherModel(int id, String title, boolean isTabsShow) {
        this.id = id;
        this.title = title;
        this.isTabsShow = isTabsShow;
    }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public boolean getIsTabsShow() { return isTabsShow; }
}
