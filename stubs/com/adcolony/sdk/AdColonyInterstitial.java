/* Stand-in for an AdColony interstitial (see AdColony): showing it opens and closes it later on the main thread. */
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        AdColony.post(() -> {
            listener.onOpened(this);
            listener.onClosed(this);
        });
        return true;
    }

    public boolean isExpired() {
        // Never expires here, unlike AdColony.
        return false;
    }
}
