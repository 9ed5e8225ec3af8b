/*
 * Mutable article filled by NetworkUtil.saveArticles and then saved to the database. String fields
 * start empty rather than null. format turns a view count into short display text and is shared
 * with SubjectModel.
 */
package letest.ncertbooks.model;

import java.util.Locale;

/**
 * An article (daily update) with its HTML description.
 */
public class DailyUpdatesModel {
    private int id;
    private int category_id;
    private String title = "";
    private String description = "";
    private String updatedAt = "";
    private String image = "";
    private int viewCount;
    private int isFav;

    /** A view count as shown: 950, 1.5K, 2.3M. */
    static String format(int count) {
        // Below 1000 the count shows as is, so 950 stays "950".
        if (count < 1000) return "" + count;
        // Shows one decimal with the US locale so the separator is always a dot. 1500 / 1000f =
        // 1.5 gives "1.5K", and 2,300,000 gives "2.3M". Rounding can give "1000.0K" for 999,999.
        return count < 1000000 ? String.format(Locale.US, "%.1fK", count / 1000f) : String.format(Locale.US, "%.1fM", count / 1000000f);
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getCategory_id() { return category_id; }

    public void setCategory_id(int category_id) { this.category_id = category_id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getUpdatedAt() { return updatedAt; }

    public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public int getViewCount() { return viewCount; }

    public void setViewCount(int viewCount) { this.viewCount = viewCount; }

    public String getViewCountFormatted() { return format(viewCount); }

    public int getFav() { return isFav; }

    public void setIsFav(int isFav) { this.isFav = isFav; }
}
