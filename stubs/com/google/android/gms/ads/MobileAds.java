/* Stand-in for AdMob (an ad service that can't be had here): initialising only keeps the app id. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static String applicationId;

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
