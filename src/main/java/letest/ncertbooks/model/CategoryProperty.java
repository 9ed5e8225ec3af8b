/*
 * Subclass of the MCQ library's property type. getClone rebuilds a plain MCQCategoryProperty field
 * by field, so the library receives its own type.
 */
package letest.ncertbooks.model;

import com.mcq.bean.MCQCategoryProperty;

/**
 * An MCQ category as the app opens it: id, title, host and image.
 */
public class CategoryProperty extends MCQCategoryProperty {

    /** A copy for the MCQ library. */
    public MCQCategoryProperty getClone() {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setImageResId(getImageResId());
        property.setImageUrl(getImageUrl());
        property.setTitle(getTitle());
        property.setHost(getHost());
        property.setId(getId());
        property.setSubCat(isSubCat());
        // catId gets the same value as id, and the object returned by setCatId is handed back as
        // the copy.
        return property.setCatId(getId());
    }
}
