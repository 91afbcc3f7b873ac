/* Stand-in for AdMob's rewarded video (see MobileAds): the app only declares a field of this type. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
