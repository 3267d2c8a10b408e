package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (see AdView): told when an ad closes, which never happens here.
 */
public class AdListener {

    public void onAdClosed() {
    }
}
