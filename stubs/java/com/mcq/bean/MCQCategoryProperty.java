// Stand-in for the maker's MCQ library: what a category's MCQ screens are given (host, ids, title, art, play modes).
package com.mcq.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MCQCategoryProperty implements Serializable {
    private String host;
    private int id;
    private int catId;
    private String title;
    private int imageResId;
    private String imageUrl;
    private boolean subCat;
    private boolean useImageResId;
    private boolean seeAnswer;
    private HashMap<Integer, int[]> imageRes;
    private HashMap<Integer, String[]> titleRes;

    public MCQCategoryProperty() {
    }

    public String getHost() { return host; }

    public void setHost(String host) { this.host = host; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getImageResId() { return imageResId; }

    public void setImageResId(int imageResId) { this.imageResId = imageResId; }

    public String getImageUrl() { return imageUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public boolean isSubCat() { return subCat; }

    public void setSubCat(boolean subCat) { this.subCat = subCat; }

    public MCQCategoryProperty setCatId(int catId) {
        this.catId = catId;
        return this;
    }

    public MCQCategoryProperty setUseImageResId(boolean useImageResId) {
        this.useImageResId = useImageResId;
        return this;
    }

    public MCQCategoryProperty setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
        return this;
    }

    public MCQCategoryProperty setImageRes(HashMap<Integer, int[]> imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public HashMap<Integer, String[]> getTitleRes() { return titleRes; }

    public MCQCategoryProperty setTitleRes(HashMap<Integer, String[]> titleRes) {
        this.titleRes = titleRes;
        return this;
    }
}
