/* Stand-in for the Google Mobile Ads (AdMob) SDK: not the real SDK. */
package com.google.android.gms.ads;

/** The callback of an ad shown full screen. */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
