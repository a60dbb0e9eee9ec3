/*
 * Loads and then immediately shows rewarded ads through the Google Mobile Ads SDK, reporting each
 * stage through HyControlCenter tracking events and an AdListener. showRewardAd is the entry
 * point: it throttles taps with isFastClick, hands Huawei store builds to HuaweiApiControl, and
 * otherwise calls loadRewardAd, whose onAdLoaded callback attaches a paid-event reporter and then
 * calls showRewardAdSDK. The shared rewardedAd field is set on load and cleared on load failure,
 * show failure or dismissal. Each paid impression is logged to Firebase and added to a stored
 * running total that is flushed once it reaches 0.01. init reads the openAds switch and starts
 * MobileAds.
 */
package com.nordevik.mobsdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.nordevik.mobsdk.HyControlCenter;
import com.google.gson.JsonObject;
import com.nordevik.mobsdk.haiwai.FirebaseHelper;
import com.nordevik.mobsdk.huawei.HuaweiApiControl;
import com.nordevik.mobsdk.net.model.HyFireBaseData;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.statistics.util.Util;
import com.nordevik.mobsdk.utils.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class HyAdmobControl {

    private static String TAG = "nordevik";
    /**
     * Single ad slot shared by the load, paid-event and full-screen callbacks; set in onAdLoaded
     * and cleared to null on load failure, show failure or dismissal.
     */
    RewardedAd rewardedAd;
    private static HyAdmobControl mInstance;
    /**
     * Last AdValue seen by the paid-event listener and passed to AdListener.success on reward, so
     * it holds the most recently reported impression, or null if none has been reported.
     */
    private AdValue tempAdValue;
    /**
     * Message from the most recent load failure; it starts empty, so showRewardAdSDK uses the
     * not-ready text until a load has failed.
     */
    private String loadErrorMsg = "";

    /**
     * Lazily creates one instance on the first call, so every caller shares the same rewardedAd,
     * tempAdValue and loadErrorMsg.
     */
    public static HyAdmobControl getInstance() {
        if (mInstance == null) {
            mInstance = new HyAdmobControl();
        }
        return mInstance;
    }

    /**
     * Static switch written by init; only the stored value "1" turns it on.
     */
    public static boolean openAds;

    /**
     * Returns early, leaving MobileAds uninitialized, for any stored openAds value other than "1".
     */
    public void init(final Activity activity) {
        this.openAds = "1".equals(Util.getString(activity, "openAds"));
        if (!this.openAds) {
            return;
        }
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                try {
                    // Sends one tracking event per adapter: sdk_ad_init_success when its state is
                    // READY, sdk_ad_init_fail otherwise; null keys or statuses are skipped, and an
                    // empty map sends nothing.
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    if (statusMap.isEmpty()) {
                        return;
                    }
                    for (String adapterName : statusMap.keySet()) {
                        if (adapterName == null || statusMap.get(adapterName) == null) {
                            continue;
                        }
                        if (AdapterStatus.State.READY.equals(statusMap.get(adapterName).getInitializationState())) {
                            HyControlCenter.getInstance().sdkTrack(activity, "sdk_ad_init_success");
                        } else {
                            HyControlCenter.getInstance().sdkTrack(activity, "sdk_ad_init_fail");
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Set true when a load starts and reset to false in either load callback.
     */
    boolean isLoading = false;

    /**
     * Starts an asynchronous load for the given unit id; showing happens only from onAdLoaded, so
     * a failed load ends the request with listener.fail.
     */
    private void loadRewardAd(final Activity activity, String admob_reward_adunitid, final AdListener listener) {
        isLoading = true;
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        RewardedAd.load(activity, admob_reward_adunitid, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Cancels HyControlCenter's dialog because no ad will be shown for this request.
                HyControlCenter.getInstance().cancelDialog();
                Log.d(TAG, "onAdFailedToLoad:  code:" + loadAdError.getCode() + " msg:" + loadAdError.getMessage());

                // Keeps the SDK message so a later showRewardAdSDK call with no ad can report it
                // as "ad:" plus the message.
                loadErrorMsg = loadAdError.getMessage();
                rewardedAd = null;
                isLoading = false;
                if (listener != null) {
                    listener.fail(" code:" + loadAdError.getCode() + " msg:" + loadAdError.getMessage());
                }
                HyControlCenter.getInstance().sdkTrack(activity, "sdk_ad_load_fail");
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                Log.d(TAG, "onAdLoaded");
                isLoading = false;
                HyControlCenter.getInstance().sdkTrack(activity, "sdk_ad_load_success");
                // Registered before the ad is shown so revenue from the coming impression is
                // reported.
                rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        try {
                            tempAdValue = adValue;
                            // Converts micros to currency units: 1500000 becomes 1.5.
                            double revenue = adValue.getValueMicros() / 1000000.0;
                            String currencyCode = adValue.getCurrencyCode();
                            int precision = adValue.getPrecisionType();
                            String adUnitId = ad.getAdUnitId();
                            // Mediation details come from this ad's response, not the shared
                            // field, which a dismissal or a later load may have changed; a null
                            // response or adapter info throws here and is handled by the catch
                            // below.
                            AdapterResponseInfo loadedAdapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                            String adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                            String adSourceId = loadedAdapterResponseInfo.getAdSourceId();
                            String adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
                            String adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();
                            Bundle respBundle = ad.getResponseInfo().getResponseExtras();
                            // Extras are read by key, and a missing key gives null.
                            String groupName = respBundle.getString("mediation_group_name");
                            String abTestName = respBundle.getString("mediation_ab_test_name");
                            String abTestVariant = respBundle.getString("mediation_ab_test_variant");

                            // Every value is concatenated onto "", so nulls are stored as the text
                            // "null" and numbers as strings.
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("price", "" + revenue);
                            jsonObject.addProperty("currencyCode", "" + currencyCode);
                            jsonObject.addProperty("precision", "" + precision);
                            jsonObject.addProperty("adUnitId", "" + adUnitId);
                            jsonObject.addProperty("adSourceName", "" + adSourceName);
                            jsonObject.addProperty("adSourceId", "" + adSourceId);
                            jsonObject.addProperty("adSourceInstanceName", "" + adSourceInstanceName);
                            jsonObject.addProperty("adSourceInstanceId", "" + adSourceInstanceId);
                            jsonObject.addProperty("mediationGroupName", "" + groupName);
                            jsonObject.addProperty("mediationABTestName", "" + abTestName);
                            jsonObject.addProperty("mediationABTestVariant", "" + abTestVariant);
                            // Overwrites the static HyBaseData.customData with this impression's
                            // JSON, so only the latest impression is kept there.
                            HyBaseData.customData = jsonObject.toString();

                            // Logs the single impression's revenue and source details as the
                            // Firebase event Ad_Impression_Revenue.
                            HyFireBaseData hyFireBaseData = new HyFireBaseData();
                            HashMap<String, Object> eventParams = new HashMap<>();
                            eventParams.put("value", revenue);
                            eventParams.put("currency", currencyCode);
                            eventParams.put("adUnitId", adUnitId);
                            eventParams.put("adSourceName", adSourceName);
                            eventParams.put("adSourceInstanceName", adSourceInstanceName);
                            eventParams.put("adSourceId", adSourceId);
                            eventParams.put("adSourceInstanceId", adSourceInstanceId);
                            // Maps the SDK precision constant to its name; any other value keeps
                            // "Invalid".
                            String precisionType = "Invalid";
                            switch (precision) {
                                case AdValue.PrecisionType.UNKNOWN:
                                    precisionType = "UNKNOWN";
                                    break;
                                case AdValue.PrecisionType.ESTIMATED:
                                    precisionType = "ESTIMATED";
                                    break;
                                case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                                    precisionType = "PUBLISHER_PROVIDED";
                                    break;
                                case AdValue.PrecisionType.PRECISE:
                                    precisionType = "PRECISE";
                                    break;
                                default:
                                    break;
                            }
                            eventParams.put("precisionType", precisionType);
                            hyFireBaseData.setMap(eventParams);
                            hyFireBaseData.setType("Ad_Impression_Revenue");
                            FirebaseHelper.getInstance().setLogEvent(hyFireBaseData);

                            // Revenue accumulates across impressions in a decimal string stored
                            // under admob_troascache; an empty or missing value starts the total
                            // from 0.
                            double totalAdsRevenue = 0;
                            String cache = ImageUtils.getStringKeyForValue(activity, "admob_troascache");
                            if (!TextUtils.isEmpty(cache)) {
                                totalAdsRevenue = Double.valueOf(cache);
                            }
                            double previousCache = totalAdsRevenue;
                            totalAdsRevenue += revenue;
                            Log.d(TAG, "currentCache: " + totalAdsRevenue + " valueMicros: " + revenue + " previousCahce: " + previousCache);
                            // With 0.008 stored and 0.0025 earned, the total of 0.0105 reaches
                            // 0.01, so the whole total is logged as Total_Ads_Revenue_001 and the
                            // store is reset to "0". With 0.004 stored, the total of 0.0065 is
                            // saved back instead.
                            if (totalAdsRevenue >= 0.01) {
                                Bundle bundle = new Bundle();
                                // The event carries the accumulated total rather than this
                                // impression alone, with the currency and source details of the
                                // impression that crossed the threshold.
                                bundle.putDouble("value", totalAdsRevenue);
                                bundle.putString("currency", currencyCode);
                                bundle.putString("adUnitId", adUnitId);
                                bundle.putString("precisionType", precisionType);
                                bundle.putString("adSourceName", adSourceName);
                                bundle.putString("adSourceId", adSourceId);
                                bundle.putString("adSourceInstanceId", adSourceInstanceId);
                                bundle.putString("adSourceInstanceName", adSourceInstanceName);
                                FirebaseHelper.getInstance().setLogEvent("Total_Ads_Revenue_001", bundle);
                                ImageUtils.setSharePreferences(activity, "admob_troascache", "0");
                            } else {
                                ImageUtils.setSharePreferences(activity, "admob_troascache", "" + totalAdsRevenue);
                            }
                        } catch (Exception e) {
                            // Any failure while reporting revenue, including a cached value that
                            // Double.valueOf cannot parse, drops only this report: the ad itself
                            // loaded and is showing, so the listener is not told of a failure.
                            e.printStackTrace();
                        }
                    }
                });

                // Shows the ad right after a successful load, so each showRewardAd call both loads
                // and shows one ad.
                showRewardAdSDK(activity, admob_reward_adunitid, listener);
            }
        });
    }

    /**
     * Tracks game_ad_btn_click on every call, then either reports that no ad is available or
     * attaches the full-screen callback and shows rewardedAd.
     */
    private void showRewardAdSDK(final Activity activity, String admob_reward_adunitid, final AdListener listener) {
        HyControlCenter.getInstance().sdkTrack(activity, "game_ad_btn_click");
        if (rewardedAd == null) {
            ToastUtils.toastShow(activity, "No ads watching now");
            Log.d(TAG, TextUtils.isEmpty(loadErrorMsg) ? "The rewarded ad wasn't ready yet." : "ad:" + loadErrorMsg);

            if (listener != null) {
                // Prefers the stored load error, sent as "ad:" plus the SDK message, over the
                // generic not-ready text.
                listener.fail(!TextUtils.isEmpty(loadErrorMsg) ? "ad:" + loadErrorMsg : "The rewarded ad wasn't ready yet.");
            }
            return;
        }
        // Set before show so every full-screen state change of this ad reaches this callback.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "onAdShowedFullScreenContent");
                // The dialog is cancelled once the ad covers the screen.
                HyControlCenter.getInstance().cancelDialog();
                HyControlCenter.getInstance().sdkTrack(activity, "sdk_ad_show_success");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent");
                HyControlCenter.getInstance().cancelDialog();
                if (activity != null) {
                    ToastUtils.toastShow(activity, "No ads watching now");
                    HyControlCenter.getInstance().sdkTrack(activity, "sdk_ad_show_fail");
                }
                if (listener != null) {
                    listener.fail(adError != null ? adError.getMessage() : "onAdFailedToShowFullScreenContent");
                }
                // Clears the ad after a failed show, as dismissal does below, so the field no
                // longer points at the used ad.
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent");
                if (listener != null) {
                    // Dismissal is reported separately from success; the listener receives it
                    // whether or not a reward was earned.
                    listener.onAdDismissedFullScreenContent();
                }
                rewardedAd = null;
            }
        });

        if (rewardedAd != null) {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    //激励视频播放完成
                    HyControlCenter.getInstance().sdkTrack(activity, "sdk_ad_watch_complete");
                    if (listener != null) {
                        // Runs only when the user earns the reward; success receives tempAdValue
                        // from the paid-event listener and this ad, tagged with
                        // HyADConstants.HYADMOB.
                        listener.success(tempAdValue, rewardedAd, HyADConstants.HYADMOB);
                    }
                }
            });
        }
    }

    //激励广告
    public void showRewardAd(Activity activity, String admob_reward_adunitid, AdListener listener) {
        // Drops calls that arrive within 3000 ms of the previous call, before any loading or
        // tracking happens.
        if (isFastClick(3000)) return;
        // Huawei store builds go to HuaweiApiControl with the same unit id and listener; all
        // others load through Google Mobile Ads.
        if ("huawei".equals(HyBaseData.gAppStore)) {
            HuaweiApiControl.getInstance().showHwRewardAd(activity, admob_reward_adunitid, listener);
        } else {
            loadRewardAd(activity, admob_reward_adunitid, listener);
        }
    }

    /**
     * Time of the previous isFastClick call, shared by every caller; it starts at 0, so a first
     * call with a normal interval is not treated as fast.
     */
    private static long lastClickTime;

    /**
     * Returns true when called less than interval ms after the previous call. The time is updated
     * even on a rejected call, so after an accepted tap, taps 2000 and 4500 ms later with a 3000
     * ms interval are both rejected, because each gap is measured from the last tap rather than
     * the last accepted one.
     */
    public static boolean isFastClick(long interval) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = currentClickTime - lastClickTime;
        if (timeInterval < interval) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

}
