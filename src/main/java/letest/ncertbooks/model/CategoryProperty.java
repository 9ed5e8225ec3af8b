package letest.ncertbooks.model;

import com.mcq.bean.MCQCategoryProperty;

import java.io.Serializable;

/**
 * An MCQ category as the app opens it: id, title, host and image.
 */
public class CategoryProperty implements Serializable {

    private String host;
    private int id;
    private boolean subCat;
    private int imageResId;
    private String title;
    private String imageUrl;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubCat(boolean subCat) {
        this.subCat = subCat;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** A copy for the MCQ library. */
    public MCQCategoryProperty getClone() {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setImageResId(imageResId);
        property.setImageUrl(imageUrl);
        property.setTitle(title);
        property.setHost(host);
        property.setId(id);
        property.setSubCat(subCat);
        property.setCatId(id);
        return property;
    }
}
