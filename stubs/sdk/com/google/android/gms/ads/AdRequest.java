/* Stand-in for the Google Mobile Ads (AdMob) SDK: not the real SDK. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
