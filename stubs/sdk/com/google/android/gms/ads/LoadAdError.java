/* Stand-in for the Google Mobile Ads (AdMob) SDK: not the real SDK. */
package com.google.android.gms.ads;

/** A load error. */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
