/* Stand-in for the Google Mobile Ads (AdMob) SDK: not the real SDK. */
package com.google.android.gms.ads;

/** An ad error. */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
