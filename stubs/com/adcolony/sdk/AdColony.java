/*
 * Stand-in for the AdColony SDK, an ad service that can't be had here: configuring only keeps
 * what it is given, and every interstitial request is filled later on the main thread.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    private static String appId;
    private static AdColonyAppOptions appOptions;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String app_id, String... zone_ids) {
        appId = app_id;
        appOptions = options;
        return true;
    }

    public static boolean requestInterstitial(String zone_id, final AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        // Always fills, unlike AdColony, which may report not filled.
        post(() -> listener.onRequestFilled(new AdColonyInterstitial(listener)));
        return true;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
