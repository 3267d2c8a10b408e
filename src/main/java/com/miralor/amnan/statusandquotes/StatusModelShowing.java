/*
 * Shape of one status under a Status category node, mapped by FirebaseUI from the
 * descriptionStatus key.
 */
package com.miralor.amnan.statusandquotes;

public class StatusModelShowing {

    String descriptionStatus;


    public String getDescriptionStatus() {
        return descriptionStatus;
    }

    public void setDescriptionStatus(String descriptionStatus) {
        this.descriptionStatus = descriptionStatus;
    }
}
