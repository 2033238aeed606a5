/*
 * Loads and shows AdMob and Unity Ads interstitial and rewarded ads through one shared instance.
 * initializeAds starts both SDKs, and each SDK's completion callback requests its first ads.
 * showInterstitial and showReward walk a provider order array, trying each provider until one
 * starts a show, and report the outcome to GameBridge. Readiness lives in fields: the AdMob ad
 * objects, which are null when not ready, and two Unity load-failed flags kept by the shared load
 * listener. The checkReload methods read these fields to decide what to request. Placement IDs
 * come from ConfigManager, whose config must be loaded before any load or show call.
 */
package ads;

import android.content.Context;

import com.cydedor.stickfly2.GameActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Arrays;

public class AdManager {
    /**
     * getInstance creates this lazily without synchronization, and every ad callback below writes
     * fields of this one object.
     */
    public static AdManager instance = null;

    /**
     * Provider codes read from the order arrays. A value matching none of typeAdmob, typeUnused,
     * typeUnity or typeDisabled, typeNone included, shows nothing, and the walk moves on.
     */
    public final int typeNone = 0;
    public final int typeAdmob = 1;
    public final int typeUnused = 2;
    public final int typeDisabled = 3;
    public final int typeUnity = 4;

    //0=None 1=AdMob 2=不再使用 3=Disabled 4=Unity
    public int[] interstitialOrder = {typeAdmob, typeUnity};
    /**
     * Replaced wholesale by setRewardOrder, and tried left to right by showRewardByOrder.
     */
    public int[] rewardOrder = {typeAdmob, typeUnity};

    /**
     * Set and cleared only by unityLoadListener, for the Unity placements. AdMob readiness is
     * tracked by the ad fields below being non-null.
     */
    public boolean interstitialLoadFailed = false; //读取插屏广告是否失败
    public boolean rewardLoadFailed = false; //读取奖励视频广告是否失败

    /**
     * Null when no load has succeeded yet, while a load is in flight, or after a failed load. The
     * show methods treat null as not ready.
     */
    public InterstitialAd admobInterstitial = null; //Ad mob 插屏广告
    public RewardedAd admobReward = null; //Ad mob 奖励广告

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    //公共广告接口
    public void initializeAdmob(Context context) {
        // Both AdMob formats are first requested once the SDK reports that initialization is
        // complete, whatever adapter statuses are passed in.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAdmobInterstitial();
                loadAdmobReward();
            }
        });

        // Sets the app-wide relative volume for AdMob ad playback.
        MobileAds.setAppVolume(0.7F);
    }

    //公共广告接口
    public void initializeAds(Context context) {
        // The order of these two calls doesn't affect readiness, because each SDK starts its own
        // loads from its own completion callback.
        initializeAdmob(context);
        initializeUnityAds();
    }

    /**
     * typeDisabled entries always fail, so the order walk moves past them.
     */
    public boolean showDisabledInterstitial() {
        return false;
    }

    public final boolean showDisabledReward() {
        return false;
    }

    public void loadAdmobInterstitial() {
        AdLog.logInfo("FuckADS","loadAdmobInterstitialAd");
        String interstitialID = ConfigManager.getInstance().getAdmobInterstitialId();
        // An ID equal to AppHost's none value skips the request and leaves any ad loaded earlier
        // in place.
        if (interstitialID.equals(AppHost.getInstance().getNoneValue())) return;

        // Cleared before requesting, so a show made during loading sees no ad. As a result,
        // checkReloadInterstitialAds starts another request while this one is pending.
        admobInterstitial = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(GameActivity.getInstance(), interstitialID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        admobInterstitial = null;
                    }
                }
        );
    }

    public boolean showAdmobInterstitial() {
        AdLog.logInfo("FuckADS","showAdmobInterstitialAd");
        // With no ad ready, a load is started and false lets the order walk try the next provider.
        if (admobInterstitial == null) {
            loadAdmobInterstitial();
            return false;
        }

        // A failed show and a shown ad request the next interstitial; a dismissal does nothing.
        admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loadAdmobInterstitial();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
            }

            @Override
            public void onAdShowedFullScreenContent() {
                loadAdmobInterstitial();
            }
        });
        // Returning true commits the walk to AdMob. A later show failure only reloads and does not
        // fall back to another provider.
        admobInterstitial.show(GameActivity.getInstance());
        return true;
    }

    public void loadAdmobReward() {
        AdLog.logInfo("FuckADS","loadAdmobRewardAd");
        String rewardID = ConfigManager.getInstance().getAdmobRewardId();
        if (rewardID.equals(AppHost.getInstance().getNoneValue())) return;

        admobReward = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(GameActivity.getInstance(), rewardID, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        admobReward = rewardedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        admobReward = null;
                    }
                }
        );
    }

    public boolean showAdmobReward() {
        // Same rule as the interstitial: no ad means start a load and let the walk move to the
        // next provider.
        if (admobReward == null) {
            loadAdmobReward();
            return false;
        }

        // Here a failed show and a dismissal both request the next rewarded ad, and a shown ad
        // does nothing.
        admobReward.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loadAdmobReward();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                loadAdmobReward();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        // onRewardVideoDone is reached only through this listener. The true returned below says
        // nothing about whether the reward was earned.
        admobReward.show(GameActivity.getInstance(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                GameBridge.getInstance().onRewardVideoDone();
            }
        });
        return true;
    }



    /**
     * The array is stored by reference, not copied. An empty array makes every interstitial show
     * fail.
     */
    public void setInterstitialOrder(int[] orderI) {
        interstitialOrder = orderI;
    }

    public void setRewardOrder(int[] orderR) {
        rewardOrder = orderR;
    }

    /**
     * Both Unity placements share unityLoadListener, which tells them apart by comparing against
     * the interstitial placement ID.
     */
    public final void loadUnityInterstitial() {
        AdLog.logInfo("FuckADS","loadUnityInterAD");
        UnityAds.load(ConfigManager.getInstance().getUnityInterstitialId(), unityLoadListener);
    }

    public final void loadUnityReward() {
        AdLog.logInfo("FuckADS","loadUnityRewardAD");
        UnityAds.load(ConfigManager.getInstance().getUnityRewardId(), unityLoadListener);
    }

    public void showInterstitial() {
        AdLog.logInfo("FuckADS","showInterAd");
        if (!showInterstitialByOrder(interstitialOrder)) {
            AdLog.logInfo("FuckADS","showInterstitialAD failed");
            GameBridge.getInstance().onShowInterstitialAdFailed();
        }
        else {
            // Reported as soon as a provider starts a show, before the ad has been seen or
            // dismissed.
            GameBridge.getInstance().notifyGameEvent18();
        }
    }

    /**
     * Tries order[0]. If that doesn't start a show, it recurses on a copy without the first
     * element, so the walk ends at an empty array, which returns false. Example: with {typeAdmob,
     * typeUnity} and no AdMob ad held, showAdmobInterstitial starts a load and returns false. Then
     * {typeUnity} is tried, and it returns true if UnityAds is initialized.
     */
    public boolean showInterstitialByOrder(int[] order) {
        if (order.length <= 0) return false;
        boolean bIsShow = false;
        if (order[0] == typeAdmob) {
            bIsShow = showAdmobInterstitial();
        }
        else if (order[0] == typeUnused) {
        }
        else if (order[0] == typeUnity) {
            bIsShow = showUnityInterstitial();
        }
        else if (order[0] == typeDisabled) {
            bIsShow = showDisabledInterstitial();
        }

        if (bIsShow) {
            return true;
        }
        else {
            return showInterstitialByOrder(Arrays.copyOfRange(order, 1, order.length));
        }
    }

    /**
     * Same walk as showInterstitialByOrder, using the rewarded show methods. An unmatched code
     * such as typeNone just advances to the next entry.
     */
    public boolean showRewardByOrder(int[] order) {
        if (order.length <= 0) return false;
        boolean bIsShow = false;
        if (order[0] == typeAdmob) {
            bIsShow = showAdmobReward();
        }
        else if (order[0] == typeUnused) {
        }
        else if (order[0] == typeUnity) {
            bIsShow = showUnityReward();
        }
        else if (order[0] == typeDisabled) {
            bIsShow = showDisabledReward();
        }

        if (bIsShow) {
            return true;
        }
        else {
            return showRewardByOrder(Arrays.copyOfRange(order, 1, order.length));
        }
    }

    public void showReward() {
        AdLog.logInfo("FuckADS","showRewardAd");
        // A reward that nothing could show is reported to the game as a failed show.
        if (!showRewardByOrder(rewardOrder)) {
            GameBridge.getInstance().onShowInterstitialAdFailed();
        }
    }

    public final boolean showUnityInterstitial() {
        AdLog.logInfo("FuckADS","showUnityInterstitial");
        // Returns false without showing when the SDK isn't initialized or the game ID equals
        // AppHost's none value. Whether the placement has loaded is not checked, so a show that
        // cannot run is reported later through unityShowListener.
        if ((!UnityAds.isInitialized()) || ConfigManager.getInstance().getUnityGameId().equals(AppHost.getInstance().getNoneValue())) {
            return false;
        }

        String placementId = ConfigManager.getInstance().getUnityInterstitialId();

        UnityAds.show(GameActivity.getInstance(), placementId, new UnityAdsShowOptions(), unityShowListener);
        return true;
    }

    public final boolean showUnityReward() {
        AdLog.logInfo("FuckADS","showUnityRewardAD");
        // Only SDK initialization is checked here, not the game ID.
        if (!UnityAds.isInitialized()) {
            return false;
        }

        String placementId = ConfigManager.getInstance().getUnityRewardId();
        UnityAds.show(GameActivity.getInstance(), placementId, new UnityAdsShowOptions(), unityShowListener);
        return true;
    }

    /**
     * The Unity interstitial is reloaded only after its last load failed. The AdMob one is
     * reloaded whenever no ad object is held, including while a load is pending.
     */
    public void checkReloadInterstitialAds() {
        AdLog.logInfo("FuckADS","checkReloadInterstitialAds");
        if(interstitialLoadFailed) {
            loadUnityInterstitial();
        }

        if (admobInterstitial == null) {
            loadAdmobInterstitial();
        }
    }

    public void checkReloadRewardAds() {
        AdLog.logInfo("FuckADS","checkReloadRewardAds");
        if (admobReward == null) {
            loadAdmobReward();
        }
        if (rewardLoadFailed) {
            loadUnityReward();
        }
    }


        ////////////////////////////////UnityAd/////////////////////////////////
    public final void initializeUnityAds() {
        // Skips Unity initialization when the configured game ID equals AppHost's none value.
        if (ConfigManager.getInstance().getUnityGameId().equals(AppHost.getInstance().getNoneValue())) {
            AdLog.logInfo("FuckADS","unity appId is none");
            return;
        }
        // false is the test-mode argument. Loads begin in unityInitListener once initialization
        // completes.
        UnityAds.initialize(GameActivity.getInstance().getApplicationContext(), ConfigManager.getInstance().getUnityGameId(), false, unityInitListener);
    }

    public final IUnityAdsInitializationListener unityInitListener = new IUnityAdsInitializationListener() {
        @Override
        public void onInitializationComplete() {
            loadUnityInterstitial();
            loadUnityReward();
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            // A failed initialization starts no loads and sets neither load-failed flag, so the
            // checkReload methods will not request Unity ads afterward.
            AdLog.logInfo("FuckADS","Unity Ads initialization failed with error: [" + error + "] " + message);
        }
    };

    public final IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            AdLog.logInfo("FuckADS","onUnityAdsAdLoaded");
            // Any placement other than the interstitial one is counted as the reward placement.
            // Each call to getUnityInterstitialId here also adds 2 to ConfigManager.missingCount.
            if(placementId.equals(ConfigManager.getInstance().getUnityInterstitialId())) {
                interstitialLoadFailed = false;
            }
            else {
                rewardLoadFailed = false;
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            AdLog.logInfo("FuckADS","Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            if(placementId.equals(ConfigManager.getInstance().getUnityInterstitialId())) {
                interstitialLoadFailed = true;
            }
            else {
                rewardLoadFailed = true;
            }
        }
    };

    public final IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            AdLog.logInfo("FuckADS","Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            // Both show failures reach the game, as a reward that nothing could show does in
            // showReward, and the placement is reloaded.
            GameBridge.getInstance().onShowInterstitialAdFailed();
            // Picks which placement to reload by the same interstitial-ID comparison the load
            // listener uses.
            if (placementId.equals(ConfigManager.getInstance().getUnityInterstitialId())) {
                loadUnityInterstitial();
            }
            else {
                loadUnityReward();
            }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
        }
        @Override
        public void onUnityAdsShowClick(String placementId) {
        }
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            AdLog.logInfo("FuckADS","onUnityAdsFinish:" + placementId);

            // Only a COMPLETED reward placement pays out; a skipped one is reloaded without a
            // reward. notifyGameEvent21 follows every completion of either placement.
            if (placementId.equals(ConfigManager.getInstance().getUnityRewardId())) {
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    GameBridge.getInstance().onRewardVideoDone();
                }
                loadUnityReward();
            }
            else {
                loadUnityInterstitial();
            }
            GameBridge.getInstance().notifyGameEvent21();
        }
    };
}
