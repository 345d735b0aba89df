// Stand-in for Google's ads SDK interstitial, which no registry serves. There is no ad network
// here: a load completes at once with a blank ad, and show() only notes that it was asked.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Fires onAdLoaded before returning; the SDK loads later and requires an ad unit id.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void show() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}
