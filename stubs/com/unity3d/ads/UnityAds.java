// Stand-in for Unity Ads (com.unity3d.ads), not served here: initialises, but no ad is ever filled.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Initialise always succeeds; every load or show fails, unlike Unity Ads, which can serve ads.
 */
public class UnityAds {
    private static boolean debugMode;

    private UnityAds() {
    }

    public enum UnityAdsInitializationError {INTERNAL_ERROR}

    public enum UnityAdsLoadError {NO_FILL}

    public enum UnityAdsShowError {NOT_READY}

    public enum UnityAdsShowCompletionState {SKIPPED, COMPLETED}

    public static void initialize(Context context, String gameId, Boolean testMode, IUnityAdsInitializationListener listener) {
        // testMode sets debug mode, unlike Unity Ads.
        debugMode = testMode;
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill for placement " + placementId));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready"));
    }
}
