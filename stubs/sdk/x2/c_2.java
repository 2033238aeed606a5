/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package x2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import e2.i_2;
import e2.j_2;
import e2.n_2;

/** A rewarded ad. */
public class c_2 {
    public final String unitId;
    public i_2 callback = null;

    public c_2(String unitId) {
        this.unitId = unitId;
    }

    /** Loads: a non-empty unit id delivers an ad to b(..), an empty one fails through a(..). */
    public static void b(Context context, String unitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (unitId.isEmpty()) {
            loadCallback.a(new j_2("no ad unit id"));
        } else {
            loadCallback.b(new c_2(unitId));
        }
    }

    public void c(i_2 fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /** Shows the ad: the reward goes to the listener, then the callback hears it shown and dismissed. */
    public void d(Activity activity, n_2 rewardListener) {
        System.out.println("AdMob: rewarded " + unitId + " shown, reward earned");
        rewardListener.d(new b_2("reward", 1));
        if (callback != null) callback.e();
        System.out.println("AdMob: rewarded " + unitId + " dismissed");
        if (callback != null) callback.b();
    }
}
