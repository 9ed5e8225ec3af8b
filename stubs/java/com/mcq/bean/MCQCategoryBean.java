// Stand-in for the maker's MCQ library: one MCQ category from the server.
package com.mcq.bean;

import java.io.Serializable;

public class MCQCategoryBean implements Serializable {
    private final int categoryId;
    private final String title;
    private final String image;

    public MCQCategoryBean(int categoryId, String title, String image) {
        this.categoryId = categoryId;
        this.title = title;
        this.image = image;
    }

    public int getCategoryId() { return categoryId; }

    public String getTitle() { return title; }

    public String getImage() { return image; }
}
