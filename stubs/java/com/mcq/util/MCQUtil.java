// Stand-in for the maker's MCQ library: builds a category property for a host and category.
package com.mcq.util;

import com.mcq.bean.MCQCategoryProperty;

public class MCQUtil {
    public static MCQCategoryProperty getCatProperty(String host, int catId) {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setHost(host);
        property.setId(catId);
        return property.setCatId(catId);
    }
}
