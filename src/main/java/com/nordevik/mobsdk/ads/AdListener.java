/*
 * Callback contract for rewarded-ad outcomes: reward earned with the ad's value, failure text, and
 * dismissal.
 */
package com.nordevik.mobsdk.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardedAd;

public interface AdListener {
    void success(AdValue value, RewardedAd rewardedAd, String type);

    void fail(String log);

    void onAdDismissedFullScreenContent();
}
