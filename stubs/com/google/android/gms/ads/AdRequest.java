package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (see AdView): a request that nothing serves.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
