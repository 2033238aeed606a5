/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package p2;

import e2.j_2;

/** An interstitial's load callback: b(ad) on load, a(error) on failure. */
public abstract class b_2 {
    public void b(Object interstitialAd) {
    }

    public void a(j_2 loadAdError) {
    }
}
