/*
 * Connects the SDK's payment flow to Google Play Billing and to the Play install referrer through
 * one shared instance. initGoogle must run first: it builds the billing helper and registers the
 * in-app product ids read from a string-array resource. buyInApp blocks overlapping purchases with
 * isFinish, maps the SDK order id to the Play product, and has the helper launch the purchase. The
 * helper reports back through the inner listener, which hands purchased receipts to OrderTask for
 * server confirmation. installReferrerConnect sends install referrer data once, remembered by a
 * stored flag.
 */
package com.nordevik.mobsdk.billing;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.nordevik.mobsdk.HttpParamsCommon;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.activity.LoginGPlay;
import com.nordevik.mobsdk.haiwai.FirebaseHelper;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.service.BaseService;
import com.nordevik.mobsdk.net.service.PayService;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.orderSyn.Budan;
import com.nordevik.mobsdk.orderSyn.ResultOrder;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.BelmeDexPayCode;
import com.nordevik.mobsdk.utils.HySPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GooglePlay {
    //==================海外 google play GooglePlay============================================
    private static GooglePlay mInstance;
    private final String TAG = "nordevik";// google支付  charge
    public Activity mActivity;
    public String mOrderID = "";//string order ,passed into google play
    public String SKU_GAS = "";//productId
    private GoogleBillingHelper billingHelper;
    private String[] inAppSKUS;//google内购id
    /**
     * Set to false when buyInApp starts; every early-exit branch in buyInApp sets it back to true.
     */
    public boolean isFinish = true;//charge order has finish 订单处理是否完成,如果已经发起,直到上个订单处理完成,才能继续发起
    /**
     * Key is the SDK order id and value is the Play product id, e.g. "A123" -> "gem_100".
     */
    public Map<String, String> order_productMap = new HashMap<String, String>();// save productId

    public static GooglePlay getInstance() {
        if (null == mInstance) {
            mInstance = new GooglePlay();
        }
        return mInstance;
    }

    /**
     * A null activity returns before the helper is built, so billingHelper stays null and buyInApp
     * falls back to calling this again.
     */
    public void initGoogle(Activity activity) {
        mActivity = activity;
        if (mActivity == null) return;
        //初始化google payment
        billingHelper = GoogleBillingHelper.getInstance().addOnGoogleBillingListener(mActivity, new OnMyGoogleBillingListener())
                .build(mActivity);
        //设置内购商品id
        inAppSKUS = getStringByName(mActivity, "array", "google_play_inapp");
        // Only in-app ids are registered; the subscription list passed here is always empty.
        GoogleBillingHelper.setSkus(inAppSKUS, new String[]{});
    }

    /**
     * 获取str-array ,in productid 商品
     */
    public String[] getStringByName(Activity activity, String type, String name) {
        // Starts empty, so a missing or unreadable resource returns an empty array instead of
        // null.
        String[] keys = new String[]{};
        try {
            Resources res = activity.getResources();
            // getIdentifier returns 0 when no such resource exists; getStringArray(0) then throws
            // Resources.NotFoundException, which the catch below swallows.
            int id = res.getIdentifier(name, type, activity.getPackageName());
            Log.v("google_play_inapp", "id=" + id + "  name=" + name);
            keys = res.getStringArray(id);
        } catch (Throwable e) {

        }
        return keys;
    }

    /**
     * save productid 充值,保存product额id
     *
     * @param orderid
     * @param productid
     */
    public void addMap(String orderid, String productid) {
        // A repeated order id overwrites the earlier product id. The null branch recreates the map
        // and stores the entry, but does not log it.
        if (order_productMap != null) {
            order_productMap.put(orderid, productid);
            Log.v("nordevik", "addMap productId" + productid + " order=" + orderid + "order_productMap.size=" + order_productMap.size());
        } else {
            order_productMap = new HashMap<String, String>();
            order_productMap.put(orderid, productid);
        }
    }

    /**
     * Silently ignores a null id or a null map; an unknown id is only logged.
     */
    public void removeOrder(String orderid) {
        if (orderid != null && order_productMap != null) {
            if (order_productMap.containsKey(orderid)) {
                order_productMap.remove(orderid);
                Log.v("nordevik", "removeOrder order=" + orderid);
            } else {
                Log.v("nordevik", "removeOrder containsKey no have  order=" + orderid);
            }

        }
    }

    /**
     * Removes the entry for the current mOrderID but leaves mOrderID itself set.
     */
    public void removeOrder() {
        if (order_productMap != null && !TextUtils.isEmpty(mOrderID)) {
            if (order_productMap.containsKey(mOrderID)) {
                order_productMap.remove(mOrderID);
                Log.v("nordevik", "removeOrder order=" + mOrderID);
            } else {
                Log.v("nordevik", "removeOrder containsKey no have  order=" + mOrderID);
            }

        }
    }

    /**
     * Returns "" rather than null when the order is unknown, so callers can test it with
     * TextUtils.isEmpty.
     */
    public String getOrder_productid(String orderid) {
        if (order_productMap != null && order_productMap.containsKey(orderid)) {
            return order_productMap.get(orderid);
        }
        return "";
    }

    /**
     * A null array is ignored, so the previously registered ids stay in effect.
     */
    public void setInAppSKUS(String[] inapps) {
        if (inapps != null) {
            inAppSKUS = inapps;
            GoogleBillingHelper.setSkus(inAppSKUS, new String[]{});
        }
    }

    /**
     * 判断时候有未处理的订单
     */
    public boolean isHaveOrder() {
        // True whenever mOrderID is non-empty; removeOrder does not clear mOrderID, so this still
        // reports the last order after its map entry is gone.
        return TextUtils.isEmpty(mOrderID) ? false : true;
    }

    /**
     * Google Play 充值
     */
    public void buyInApp(Activity activity, String productId, HyPayParams payParams) {
        // A second call while a purchase is in progress is dropped with only a log line; the game
        // gets no pay callback for it.
        if (!isFinish) {
            Log.v("nordevik", "*buyInApp isFinish false *");
            return;
        }
        // The flag is claimed before validation, so each failing check below must restore it to
        // true.
        isFinish = false;
        // mOrderID is set even if a check below aborts, so isHaveOrder can report this order
        // although no purchase was launched.
        mOrderID = productId;
        Log.v("nordevik", "buyInApp productId=" + productId);
        if (payParams == null) {
            Log.v("nordevik", "buyInApp productId= null");
            isFinish = true;
            return;
        }
        SKU_GAS = payParams.getProductId();
        // With no helper, initGoogle is tried and this purchase is abandoned; the caller must call
        // buyInApp again once the helper exists.
        if (billingHelper == null || activity == null) {
            Log.v("nordevik", "buyInApp GoogleBillingHelper || mActivity  null");
            initGoogle(activity);
            isFinish = true;
            return;
        }

        // When LoginGPlay reports Play services unavailable, the user sees a message and the
        // attempt is logged to the server instead of launching billing.
        if (!LoginGPlay.googleserviceFlag) {
            String tip = activity.getString(HyComUtil.getIdByName(activity, "string", "hy_tip_dis"));
            String dis = activity.getString(HyComUtil.getIdByName(activity, "string", "hy_google_fail_tip"));
            HyComUtil.showMessage(tip, dis);
            Log.v("nordevik", "buyInApp LoginGPlay.googleserviceFlag false");
            HyControlCenter.getInstance().uploadLog("buyInApp LoginGPlay.googleserviceFlag false");
            isFinish = true;
            return;
        }
        // The map entry is stored before the launch. Example: buyInApp(act, "A123", params with
        // product "gem_100") stores "A123" -> "gem_100" and purchases "gem_100" tagged with
        // "A123".
        addMap(productId, payParams.getProductId());
        billingHelper.purchaseInApp(activity, payParams.getProductId(), productId);
    }

    /**
     * Receives billing events from GoogleBillingHelper and turns them into game callbacks,
     * tracking events and server submissions.
     */
    private class OnMyGoogleBillingListener extends OnGoogleBillingListener {

        @Override
        public void onQuerySuccess(String skuType, List<ProductDetails> detailsList, boolean isSelf) {
            super.onQuerySuccess(skuType, detailsList, isSelf);
            // Only logs the formatted price of the first returned product; the query result is not
            // stored here.
            if (skuType.equals(BillingClient.ProductType.INAPP)) {
                if (detailsList.size() > 0) {
                    Log.v("nordevik", String.format("发起内购:%s", detailsList.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice()));
                }
            } else if (skuType.equals(BillingClient.ProductType.SUBS)) {
                if (detailsList.size() > 0) {
                    Log.v("nordevik", String.format("发起订阅:%s", detailsList.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice()));
                }
            }
        }

        @Override
        public void onAcknowledgePurchaseSuccess(Purchase purchase, boolean isSelf) {
            super.onAcknowledgePurchaseSuccess(purchase, isSelf);
        }

        @Override
        public void onFail(GoogleBillingHelper.GoogleBillingListenerTag tag, Purchase purchase, int responseCode, String debugMessage, boolean isSelf) {
            super.onFail(tag, purchase, responseCode, debugMessage, isSelf);
            // Only failures tagged PURCHASE or AcKnowledgePurchase reach the game; other tags are
            // just logged. Tracking and resubmission below also run only when a game callback
            // listener is registered.
            if ("PURCHASE".equals(tag.name()) || "AcKnowledgePurchase".equals(tag.name())) {
                if (HyCallBack.getInstance().getCallBackListener() != null) {
                    HyCallBack.getInstance().getCallBackListener().onPayResult(responseCode, TextUtils.isEmpty(debugMessage) ? "" : debugMessage);
                    if (purchase != null) {
                        String orginal = purchase.getOriginalJson();
                        String signature = purchase.getSignature();
                        // A purchase with no account identifiers has no profile id.
                        String orderID = purchase.getAccountIdentifiers() != null ? purchase.getAccountIdentifiers().getObfuscatedProfileId() : "";
                        HyControlCenter.getInstance().sdkTrackContent(HyComUtil.getInfo().getActivity(), "sdk_pay_fail",
                                "payfail_code:" + responseCode + " payfail_msg:" + debugMessage +
                                        " gporderId:" + purchase.getOrderId() + " sdkOrderid:" + orderID +
                                        " signedData:" + orginal + " signature:" + signature);
                        // A failed purchase is sent to the server only when receipt, signature and
                        // profile id are all present and the code is ERROR, NETWORK_ERROR or
                        // SERVICE_UNAVAILABLE. Any other code, such as a user cancel, is only
                        // tracked.
                        if (!TextUtils.isEmpty(orginal) && !TextUtils.isEmpty(signature) && !TextUtils.isEmpty(orderID)) {
                            if (responseCode == BillingClient.BillingResponseCode.ERROR || responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR ||
                                    responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                                onFailRequestOrderTask(purchase);
                            }
                        }
                    } else {
                        HyControlCenter.getInstance().sdkTrackContent(HyComUtil.getInfo().getActivity(), "sdk_pay_fail",
                                "payfail_code:" + responseCode + " payfail_msg:" + debugMessage);
                    }
                }
                com.nordevik.mobsdk.log.Log.d(TAG, "google pay fail  tag:" + tag.name());
            } else {
                com.nordevik.mobsdk.log.Log.d(TAG, "onFail responseCode:" + responseCode + " tag:" + tag.name());
            }
        }

        @Override
        public boolean onPurchaseSuccess(Purchase purchase, boolean isSelf) {
            super.onPurchaseSuccess(purchase, isSelf);

            // A null purchase is logged with the current order id and reported as not handled.
            if (purchase == null) {
                HyControlCenter.getInstance().uploadLog("onPurchaseSuccess purchase null" + " mOrderID=" + mOrderID);
                return false;
            }
            // Only the PURCHASED state is sent to the server; pending or unspecified purchases are
            // logged and return false.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                try {
                    String signedData = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    String orderID = purchase.getAccountIdentifiers() != null ? purchase.getAccountIdentifiers().getObfuscatedProfileId() : "";

                    HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_pay_success");
                    // Prefers the profile id attached to the Play purchase over mOrderID, so an
                    // order recovered outside buyInApp still reports its own SDK order id.
                    OrderTask orderTask = new OrderTask(mActivity, TextUtils.isEmpty(orderID) ? mOrderID : orderID, signedData, signature,
                            purchase.getPurchaseToken(), purchase.getOrderId());
                    // AsyncTask.execute runs doInBackground off the main thread. The purchase is
                    // consumed later, only after the server confirms it.
                    orderTask.execute();
                    if (TextUtils.isEmpty(mOrderID)) {
                        HyControlCenter.getInstance().updateExceptionToServer("googleplayid empty=" + mOrderID + " signedData=" + signedData + " signature=" + signature, "info");
                    }
                    // The map entry is dropped as soon as the task starts, without waiting for the
                    // server's answer.
                    removeOrder(mOrderID);
                } catch (Throwable e) {
                    removeOrder(mOrderID);
                    Log.e("nordevik", "内购成功:onPurchaseSuccess 但是处理订单失败 " + e.getMessage());
                    HyControlCenter.getInstance().uploadLog("内购成功:onPurchaseSuccess 但是处理订单失败 msg:" + e.getMessage() + " gpOrderId:" + purchase.getOrderId() + (purchase.getAccountIdentifiers() != null ? " sdkOderid:" + purchase.getAccountIdentifiers().getObfuscatedProfileId() + " uid:" + purchase.getAccountIdentifiers().getObfuscatedAccountId() : ""));
                    return false;
                }
            } else {
                Log.d(TAG, "purchase state is = " + purchase.getPurchaseState());
                HyControlCenter.getInstance().uploadLog("onPurchaseSuccess onPurchaseSuccess11 " + " gpOrderId:" + purchase.getOrderId() + (purchase.getAccountIdentifiers() != null ? " sdkOderid:" + purchase.getAccountIdentifiers().getObfuscatedProfileId() + " uid:" + purchase.getAccountIdentifiers().getObfuscatedAccountId() : ""));
                return false;
            }
            // True means the receipt was handed to OrderTask, not that the server accepted it.
            return true;
        }
    }

    /**
     * 充值成功上报服务器task
     */
    static class OrderTask extends AsyncTask<String, Void, String> {
        /**
         * Always the fixed Google pay verification endpoint; no constructor argument changes it.
         */
        private String url;
        private String signedData;
        private String signature;
        private String order;
        private Activity mActivity;
        private String TAG = "nordevik";
        private String purchaseToken;
        private String twGpOrderId;

        /**
         * purchaseToken is kept so the purchase can be consumed, or queued in Budan, once the
         * server answers.
         */
        public OrderTask(Activity mActivity, String orderid, String signedData, String signature, String purchaseToken, String twGpOrderId) {
            url = BaseService.GOOGLE_PAY_URL;
            this.order = orderid;
            this.signedData = signedData;
            this.signature = signature;
            this.mActivity = mActivity;
            this.purchaseToken = purchaseToken;
            this.twGpOrderId = twGpOrderId;
        }

        @Override
        protected String doInBackground(String... params) {
            android.util.Log
                    .i(TAG, "yanzhegn pay end,change paystute to end");
            // Sets the SDK-wide pay-state value before the request; this class does not read it
            // back.
            BelmeDex.HY_CODE_PAY_STUTE = 6;
            try {
                // The server answer arrives in the callback; doInBackground itself always returns
                // "-1" whatever the outcome.
                PayService.getInstance().getGoogleResult(HyBaseData.gAppId, HyBaseData.gAppKey,
                        order, signedData, signature, url, new HttpRequestCallBack() {

                            @Override
                            public void httpRequestCallBackListener(String result) {
                                // Any server answer clears the counter, so the next failed
                                // purchase can be resubmitted by onFailRequestOrderTask.
                                onFailCount = 0;
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code = jsonObject.getInt("code");
                                    // Only code 200 counts as delivered. The game is notified, the
                                    // Firebase event is sent and the Play purchase is consumed in
                                    // that order.
                                    if (code == 200) {
                                        //充值成功...

                                        android.util.Log.i(TAG, "pay shangbao success");
                                        if (HyCallBack.getInstance().getCallBackListener() != null) {
                                            HyCallBack.getInstance().getCallBackListener().onPayResult(-63,"");//充值成功
                                            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_pay_send_product_success");
                                            HyControlCenter.getInstance().dismissChooseRechargeCenter(mActivity);
                                        }
                                        // The Firebase purchase event is sent only when the
                                        // response carries a "data" object.
                                        if (mActivity != null && jsonObject.optJSONObject("data") != null) {
                                            FirebaseHelper.getInstance().purchaseEvent(jsonObject);
                                        }
                                        // Consuming only after server confirmation keeps an
                                        // unconfirmed purchase unconsumed. A null listener means
                                        // no consume callback is requested.
                                        GoogleBillingHelper.getInstance().consumeAsync(mActivity, purchaseToken, null);//消耗订单
                                    } else {
                                        //充值失败
                                        HyControlCenter.getInstance().sdkTrackContent(HyComUtil.getInfo().getActivity(), "sdk_pay_send_product_fail",
                                                "code:" + jsonObject.getInt("code") + " msg: " + jsonObject.getString("message") + " orderid:" + order + " gpOrderid: " + twGpOrderId);
                                        // Any non-200 code queues the receipt in Budan's
                                        // deduplicating list for later resubmission and leaves the
                                        // Play purchase unconsumed.
                                        ResultOrder resultOrder = new ResultOrder(HyUserData.getInstance().getUid(), order, signedData, signature, purchaseToken);
                                        Budan.getInstance().addListOrderDeduplication(resultOrder);
                                        if (HyCallBack.getInstance().getCallBackListener() != null) {
                                            HyCallBack.getInstance().getCallBackListener().onPayResult(BelmeDexPayCode.SDK_INTERNAL_ERROR, BelmeDexPayCode.SDK_INTERNAL_ERROR_TEXT);//充值失败
                                        }
                                    }
                                } catch (Throwable e) {
                                    HyControlCenter.getInstance().sdkTrackContent(HyComUtil.getInfo().getActivity(), "sdk_pay_send_product_fail",
                                            "msg: " + e.getMessage());
                                    Log.d(TAG, "getGoogleResult catch excetion " + order);
                                    // A response that is not JSON or lacks "code" is queued in
                                    // Budan the same way as a non-200 answer.
                                    ResultOrder resultOrder = new ResultOrder(HyUserData.getInstance().getUid(), order, signedData, signature, purchaseToken);
                                    Budan.getInstance().addListOrderDeduplication(resultOrder);
                                    if (HyCallBack.getInstance().getCallBackListener() != null) {
                                        HyCallBack.getInstance().getCallBackListener().onPayResult(BelmeDexPayCode.SDK_DATA_FORMAT_ERROR, BelmeDexPayCode.SDK_DATA_FORMAT_ERROR_TEXT);//充值失败
                                    }
                                    e.printStackTrace();
                                }

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "-1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Google 断开连接
     *
     * @param activity
     */
    public void onDestroy(Activity activity) {
        // Does nothing if initGoogle never built the helper.
        if (billingHelper != null) {
            billingHelper.onDestroy(activity);
        }
    }

    /**
     * All three values come from initGoogle, so this only works after a successful initGoogle
     * call; otherwise the call is logged to the server and does nothing.
     */
    public void consumeAsyncInApp() {
        if (inAppSKUS != null && billingHelper != null && mActivity != null) {
            billingHelper.consumeAsyncInApp(mActivity, inAppSKUS);
        } else {
            Log.v("nordevik", "consumeAsyncInApp null");
            HyControlCenter.getInstance().uploadLog("consumeAsyncInApp null");
        }
    }

    /**
     * Static, so the limit is shared by every instance and reset only when an OrderTask receives a
     * server answer.
     */
    public static int onFailCount = 0;

    /**
     * report a failed purchase to the server, at most once until the server answers
     */
    private void onFailRequestOrderTask(Purchase purchase) {
        // While one resubmission is waiting for the server, further failures are not sent again.
        if (onFailCount > 0) return;
        onFailCount++;
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // onFail calls this only when it found a profile id, so the account identifiers are present.
        String orderID = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        OrderTask orderTask = new OrderTask(mActivity, TextUtils.isEmpty(orderID) ? mOrderID : orderID, signedData, signature,
                purchase.getPurchaseToken(), purchase.getOrderId());
        orderTask.execute();
    }

    /**
     * 安装后上报一次
     */
    public void installReferrerConnect() {
        if (mActivity == null) return;
        // A stored true means the referrer was already sent; the default false lets a first run
        // continue.
        Object object = HySPUtils.get(mActivity, "google_install_log", false);
        if (object instanceof Boolean) {
            if ((boolean) object == true) return;
        }
        // Kept in a static field so installReferrerDisconnect and the listener can reach the same
        // client.
        referrerClient = InstallReferrerClient.newBuilder(mActivity).build();
        if (referrerClient == null) return;
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only an OK setup sends data; every other response code leaves the flag unset, so
                // the next call tries again, and ends this connection.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();

                            //0、install_referrer 安装来源
                            //1、install_begin_timestamp_seconds, //安装开始时间（唯一）
                            //2、install_begin_timestamp_server_seconds, //谷歌控制台收到安装开始时间
                            //3、install_version //版本
                            //4、referrer_click_timestamp_seconds = 0; //导致安装点击时间 （唯一）
                            //5、referrer_click_timestamp_server_seconds = 0; //谷歌收到抵达时间戳
                            //6、google_play_instant 是否免安装模式启动
                            HttpParamsCommon commonParams = new HttpParamsCommon();
                            commonParams.createCommonParams();
                            // A null referrer or install version is sent as "". The timestamp
                            // values are concatenated with "" to turn them into strings.
                            commonParams.addParam("install_referrer", response.getInstallReferrer() == null ? "" : response.getInstallReferrer());
                            commonParams.addParam("referrer_click_timestamp_seconds", response.getReferrerClickTimestampSeconds() + "");
                            commonParams.addParam("install_begin_timestamp_seconds", response.getInstallBeginTimestampSeconds() + "");
                            commonParams.addParam("google_play_instant", response.getGooglePlayInstantParam() + "");
                            commonParams.addParam("referrer_click_timestamp_server_seconds", response.getReferrerClickTimestampServerSeconds() + "");
                            commonParams.addParam("install_begin_timestamp_server_seconds", response.getInstallBeginTimestampServerSeconds() + "");
                            commonParams.addParam("install_version", response.getInstallVersion() != null ? response.getInstallVersion() : "");
                            HyHttpRequestCenter.getInstance().doGoogleInstallLog(commonParams, BaseService.GOOGLE_INSTALL_LOG, new HttpRequestCallBack() {
                                @Override
                                public void httpRequestCallBackListener(String result) {
                                    // The flag is stored on any server answer, whatever its
                                    // content. It is written through HyBaseData.gContext, not
                                    // mActivity, and the connection is closed afterwards.
                                    HySPUtils.put(HyBaseData.gContext.getApplicationContext(), "google_install_log", true);
                                    installReferrerDisconnect();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            installReferrerDisconnect();
                        }
                        break;
                    default:
                        installReferrerDisconnect();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Only logged; the referrer connection is not restarted here.
                Log.d(TAG, "referrerClient onInstallReferrerServiceDisconnected " + referrerClient.isReady());
            }
        });
    }

    static InstallReferrerClient referrerClient;

    public void installReferrerDisconnect() {
        // Safe to call before connecting, since a null client is skipped.
        if (referrerClient != null) referrerClient.endConnection();
    }
}
