/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package com.google.android.gms.ads.rewarded;

import e2.j_2;

/** A rewarded ad's load callback: b(ad) on load, a(error) on failure. */
public abstract class RewardedAdLoadCallback {
    public void b(Object rewardedAd) {
    }

    public void a(j_2 loadAdError) {
    }
}
