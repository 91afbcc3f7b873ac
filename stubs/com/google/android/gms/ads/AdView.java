/* Stand-in for AdMob's banner (see MobileAds): an empty view that keeps its request and shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Shows nothing, unlike AdMob, which loads a banner.
        request = adRequest;
    }
}
