/* Stand-in for the Google Mobile Ads (AdMob) SDK: not the real SDK. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** An interstitial ad. */
public class InterstitialAd {
    public final String unitId;
    public FullScreenContentCallback callback = null;

    public InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    /** Loads: a non-empty unit id delivers an ad to onAdLoaded, an empty one fails through onAdFailedToLoad. */
    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        if (unitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(new LoadAdError("no ad unit id"));
        } else {
            loadCallback.onAdLoaded(new InterstitialAd(unitId));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /** Shows the ad: the callback hears it shown, then dismissed. */
    public void show(Activity activity) {
        System.out.println("AdMob: interstitial " + unitId + " shown");
        if (callback != null) callback.onAdShowedFullScreenContent();
        System.out.println("AdMob: interstitial " + unitId + " dismissed");
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
