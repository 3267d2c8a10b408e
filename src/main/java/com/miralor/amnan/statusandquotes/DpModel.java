/*
 * One image row from the database; imageDP is the source string Glide loads.
 */
package com.miralor.amnan.statusandquotes;

public class DpModel {

    public String imageDP;

    public DpModel() {
    }


    public String getImageDP() {
        return imageDP;
    }

    public void setImageDP(String imageDP) {
        this.imageDP = imageDP;
    }
}
