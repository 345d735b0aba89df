// Stand-in for Google's ads SDK, which no registry serves: the ad events an app may override.
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdFailedToLoad and onAdClosed, but this stub has neither.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
