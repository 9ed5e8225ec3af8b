/*
 * Serializable so it can travel as an intent extra, the way ResultListActivity reads it from
 * "data".
 */
package letest.ncertbooks.model;

import java.io.Serializable;

/**
 * An MCQ sub-category or test; status 1 means the test can open at once.
 */
public class CategoryBean implements Serializable {
    private int id;
    private String title;
    /**
     * Read with optInt, so it is 0 when the server sends no status.
     */
    private int status;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }
}
