/*
 * Shape of one Categories child. FirebaseUI fills titleCategory from the key of the same name.
 */
package com.miralor.amnan.statusandquotes;

public class StatusModelCategory {

    private String titleCategory;

    public String getTitleCategory() {
        return titleCategory;
    }

    public void setTitleCategory(String titleCategory) {
        this.titleCategory = titleCategory;
    }
}
