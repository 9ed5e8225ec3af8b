/*
 * Plain mutable holder for one home-grid tile. Setters fill the id, the name and the drawable
 * resource, while imageUrl is only read here.
 */
package letest.ncertbooks.model;

/**
 * A tile of the subject home grid: category id, name and image (a resource, or a URL when set).
 */
public class CategoryBeanData {
    private int categoryId;
    /**
     * A drawable resource id. Being an int, it is 0 when unset.
     */
    private int categoryImage;
    private String categoryName;
    private String imageUrl;

    public int getCategoryId() { return categoryId; }

    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }

    public int getCategoryImage() { return categoryImage; }

    public void setCategoryImage(int categoryImage) { this.categoryImage = categoryImage; }

    public String getCategoryName() { return categoryName; }

    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }

    public String getImageUrl() { return imageUrl; }
}
