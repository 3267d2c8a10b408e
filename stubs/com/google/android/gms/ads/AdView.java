package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads, which this machine can't reach: an empty banner, as
 * high as nothing; no ad loads.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike Google Mobile Ads.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
