package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (see AdView): no ad loads, so isLoaded() stays false and show()
 * has nothing to show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Fixed false; real ads report loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
