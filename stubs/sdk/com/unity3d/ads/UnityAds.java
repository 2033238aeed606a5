/* Stand-in for the Unity Ads SDK: not the real SDK. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps initialization and loaded placements in static state, and each load allows one show of
 * that placement. Every listener is called before the method returns, unlike the real SDK, which
 * reports asynchronously.
 */
public class UnityAds {
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }
    public enum UnityAdsLoadError { INITIALIZE_FAILED }
    public enum UnityAdsShowError { NOT_READY }
    public enum UnityAdsShowCompletionState { COMPLETED }

    static boolean initialized = false;
    static final Set<String> loaded = new HashSet<>();

    /** Completes for a non-empty game id. */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        if (gameId.isEmpty()) {
            listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "empty game id");
            return;
        }
        initialized = true;
        System.out.println("Unity Ads: initialized " + gameId);
        listener.onInitializationComplete();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Loads the placement once initialized; before, the load fails. */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (!initialized) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
            return;
        }
        loaded.add(placementId);
        listener.onUnityAdsAdLoaded(placementId);
    }

    /** Shows a loaded placement to its end; one never loaded fails to show. */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        if (!loaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
            return;
        }
        System.out.println("Unity Ads: " + placementId + " shown to the end");
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
