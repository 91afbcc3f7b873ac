/*
 * Stand-in for Unity Ads, an ad service that can't be had here: once initialised it is ready,
 * and showing a video plays it to the end, its listener hearing the start and the completed
 * finish later on the main thread.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.properties.ClientProperties;

public final class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, SHOW_ERROR
    }

    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        ClientProperties.setActivity(activity);
        listener = unityAdsListener;
    }

    public static boolean isInitialized() {
        return listener != null;
    }

    public static boolean isReady() {
        return isInitialized();
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener player = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            player.onUnityAdsStart(placementId);
            // Always COMPLETED, while Unity Ads may report SKIPPED or ERROR.
            player.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
