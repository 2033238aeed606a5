/* Stand-in for the Google Mobile Ads (AdMob) SDK: not the real SDK. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** A rewarded ad. */
public class RewardedAd {
    public final String unitId;
    public FullScreenContentCallback callback = null;

    public RewardedAd(String unitId) {
        this.unitId = unitId;
    }

    /** Loads: a non-empty unit id delivers an ad to onAdLoaded, an empty one fails through onAdFailedToLoad. */
    public static void load(Context context, String unitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (unitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(new LoadAdError("no ad unit id"));
        } else {
            loadCallback.onAdLoaded(new RewardedAd(unitId));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /** Shows the ad: the reward goes to the listener, then the callback hears it shown and dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        System.out.println("AdMob: rewarded " + unitId + " shown, reward earned");
        rewardListener.onUserEarnedReward(new RewardItem("reward", 1));
        if (callback != null) callback.onAdShowedFullScreenContent();
        System.out.println("AdMob: rewarded " + unitId + " dismissed");
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
