/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback.
 */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdImpression and onAdClicked hooks.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
