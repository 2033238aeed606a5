/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package p2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import e2.i_2;
import e2.j_2;

/** An interstitial ad. */
public class a_2 {
    public final String unitId;
    public i_2 callback = null;

    public a_2(String unitId) {
        this.unitId = unitId;
    }

    /** Loads: a non-empty unit id delivers an ad to b(..), an empty one fails through a(..). */
    public static void b(Context context, String unitId, AdRequest request, b_2 loadCallback) {
        if (unitId.isEmpty()) {
            loadCallback.a(new j_2("no ad unit id"));
        } else {
            loadCallback.b(new a_2(unitId));
        }
    }

    public void c(i_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /** Shows the ad: the callback hears it shown, then dismissed. */
    public void e(Activity activity) {
        System.out.println("AdMob: interstitial " + unitId + " shown");
        if (callback != null) callback.e();
        System.out.println("AdMob: interstitial " + unitId + " dismissed");
        if (callback != null) callback.b();
    }
}
