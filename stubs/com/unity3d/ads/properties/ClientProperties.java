/* Stand-in for Unity Ads' client properties (see UnityAds): the activity it was initialised with. */
package com.unity3d.ads.properties;

import android.app.Activity;

public final class ClientProperties {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity newActivity) {
        activity = newActivity;
    }
}
