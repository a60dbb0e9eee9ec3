/*
 * Wraps the Google Play Billing Library client in one process-wide instance that connects, looks
 * up products, launches purchase flows and then consumes or acknowledges what was bought. Every
 * operation carries a tag, which is the calling activity's local class name. Each callback is sent
 * to every registered OnGoogleBillingListener, with a flag telling whether that listener's tag
 * matches the tag that started the operation. Shared state is static: one BillingClient and its
 * builder, the configured product-id arrays, the listener list and map, the auto-acknowledge
 * switch and a debounce timestamp. Callers register a listener and call build before buying. build
 * connects, and once connected it refreshes products and owned in-app purchases. Owned purchases
 * go through the same consume-or-acknowledge rules as a finished purchase flow. Failures are also
 * reported to GooglePlay, the SDK pay callback and HyControlCenter's upload log.
 */
package com.nordevik.mobsdk.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UserChoiceBillingListener;
import com.android.billingclient.api.UserChoiceDetails;
import com.google.common.collect.ImmutableList;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HySPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleBillingHelper {

    public static final String BILLING_TYPE_INAPP = "inapp";
    public static final String BILLING_TYPE_SUBS = "subs";
    private final static String TAG = "nordevik";
    /**
     * Ordered one-time product ids, set by setSkus. The getInAppPositionBySku and
     * getInAppSkuByPosition pair uses each id's index as its position. While the array is empty,
     * in-app inventory queries return without calling the client.
     */
    private static String[] inAppSKUS = new String[]{};
    private static String[] subsSKUS = new String[]{};
    /**
     * Kept after the first build so that later build and purchase calls can re-point its purchase
     * listener without making a new client.
     */
    private static BillingClient.Builder builder;
    /**
     * The single shared client. It is null before the first build, and null again after
     * endConnection releases a ready client. Almost every method returns early or reports onError
     * when it is null.
     */
    private static BillingClient mBillingClient;
    /**
     * All callbacks iterate this list in registration order. addOnGoogleBillingListener keeps at
     * most one entry per tag by evicting older entries with the same tag.
     */
    private static List<OnGoogleBillingListener> onGoogleBillingListenerList = new ArrayList<>();//Activity投递的
    /**
     * Written by add and remove with the same tag keys as the list, but no method in this class
     * reads it.
     */
    private static Map<String, OnGoogleBillingListener> onGoogleBillingListenerMap = new HashMap<>();
    /**
     * When true, a purchased item that is not consumed (the listener returned false, or it is a
     * subscription) and is not yet acknowledged gets acknowledged automatically.
     */
    private static boolean isAutoAcknowledgePurchase = true;
    private static boolean IS_DEBUG;
    /**
     * Milliseconds of the most recent isConsuming call. It starts at 0, so the very first call
     * never counts as a repeat.
     */
    private static long lastConsumeTime;  //防止遭遇快速连点

    /**
     * Created eagerly, so getInstance needs no locking. The private constructor below keeps it the
     * only instance.
     */
    private static final GoogleBillingHelper mGoogleBillingHelper = new GoogleBillingHelper();

    private GoogleBillingHelper() {
    }

    /**
     * One listener object is shared by every activity. build and purchase overwrite its tag, so
     * whichever activity called last is treated as self when purchase results arrive.
     */
    private MyPurchasesUpdatedListener purchasesUpdatedListener = new MyPurchasesUpdatedListener();
    private UserChoiceBillingListener userChoiceBillingListener = new UserChoiceBillingListener() {
        @Override
        public void userSelectedAlternativeBilling(@NonNull UserChoiceDetails userChoiceDetails) {
            userChoiceDetails.getProducts();
        }
    };

    /**
     * Copies the caller's arrays, so later changes to them have no effect here. A null argument
     * keeps the previous list for that type, and an empty array clears it. Ids must be set before
     * build for the inventory queries to do anything.
     */
    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        if (inAppSkus != null) {
            inAppSKUS = new String[inAppSkus.length];
            copyToArray(inAppSkus, inAppSKUS);
        }
        if (subsSkus != null) {
            subsSKUS = new String[subsSkus.length];
            copyToArray(subsSkus, subsSKUS);
        }
    }

    /**
     * The target must be at least as long as the source; setSkus allocates exactly from.length.
     */
    private static <T> void copyToArray(T[] from, T[] to) {
        System.arraycopy(from, 0, to, 0, from.length);
    }

    public static GoogleBillingHelper getInstance() {
        return mGoogleBillingHelper;
    }

    /**
     * The first call creates the client with pending one-time purchases, user-choice billing and
     * automatic service reconnection. The check is repeated inside the lock on the singleton, so
     * two threads racing on the first call still create only one client. Later calls only re-point
     * the builder's listener. It then connects, or runs the refresh queries at once if already
     * connected, and returns the singleton for chaining.
     */
    public GoogleBillingHelper build(Activity activity) {
        // Set before the client exists so the first purchase results are attributed to this
        // activity's listener.
        purchasesUpdatedListener.tag = getTag(activity);
        if (mBillingClient == null) {
            synchronized (mGoogleBillingHelper) {
                if (mBillingClient == null) {
                    builder = BillingClient.newBuilder(activity);
                    mBillingClient = builder.setListener(purchasesUpdatedListener).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableUserChoiceBilling(userChoiceBillingListener).enableAutoServiceReconnection().build();
                } else {
                    builder.setListener(purchasesUpdatedListener);
                }
            }
        } else {
            builder.setListener(purchasesUpdatedListener);
        }

        // startConnection returns true only when already connected. On false, a connection attempt
        // has started, and its success callback runs the same three queries. So each path
        // refreshes exactly once.
        synchronized (mGoogleBillingHelper) {
            if (mGoogleBillingHelper.startConnection(activity)) {
                mGoogleBillingHelper.queryInventoryInApp(getTag(activity));
                mGoogleBillingHelper.queryInventorySubs(getTag(activity));
                mGoogleBillingHelper.queryPurchasesInApp(getTag(activity));
            }
        }


        return mGoogleBillingHelper;
    }


    public boolean startConnection(Activity activity) {
        return startConnection(getTag(activity));
    }

    /**
     * Returns true only if the client exists and is already ready. Otherwise it starts an
     * asynchronous connection and returns false at once, so the caller must drop or defer its
     * request. For example, purchase called before setup completes gets false, reports onError
     * PURCHASE and ends the attempt. The outcome arrives in the state listener, which compares
     * each listener's tag with this tag.
     */
    private boolean startConnection(final String tag) {
        if (mBillingClient == null) {
            log("初始化失败:mBillingClient==null");
            return false;
        }
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // On success, every listener is told, with isSelf true only for the requesting
                    // tag. Then both product lists and the owned in-app purchases are refreshed
                    // for that tag.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                            onSKUBillingListener.onSetupSuccess(onSKUBillingListener.tag.equals(tag));
                        }
                        queryInventoryInApp(tag);
                        queryInventorySubs(tag);
                        queryPurchasesInApp(tag);
                    } else {
                        // On a failed setup the GooglePlay order is marked finished and
                        // BelmeDex.GETORDER_STATU is set. If GooglePlay reports an order in progress,
                        // the google_pay_error string resource, found by name, is shown as a toast
                        // on the SDK's current activity. Then each listener gets onFail SETUP with
                        // the code and message.
                        GooglePlay.getInstance().isFinish = true;
                        BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
                        log("startConnection:onSetupFail:code=" + billingResult.getResponseCode() + ",msg= " + billingResult.getDebugMessage());
                        if(GooglePlay.getInstance().isHaveOrder()){
                            String tishiStr=HyComUtil.getInfo().getActivity().getString (HyComUtil.getIdByName(HyComUtil.getInfo().getActivity(),"string","google_pay_error"));
                            HyCallBack.getInstance().getCallBackListener();
                            ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), tishiStr);
                        }
                        for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                            onSKUBillingListener.onFail(GoogleBillingListenerTag.SETUP, null, billingResult.getResponseCode(), billingResult.getDebugMessage() + "", onSKUBillingListener.tag.equals(tag));
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                        onSKUBillingListener.onBillingServiceDisconnected();
                    }
                    log("初始化失败:onBillingServiceDisconnected");
                }
            });
            return false;
        }
        return true;
    }

    public void queryInventoryInApp(Activity activity) {
        queryInventoryInApp(getTag(activity));
    }

    private void queryInventoryInApp(final String tag) {
        queryInventory(tag, BILLING_TYPE_INAPP);
    }

    public void queryInventorySubs(Activity activity) {
        queryInventory(getTag(activity), BILLING_TYPE_SUBS);
    }


    public void queryInventorySubs(final String tag) {
        queryInventory(tag, BILLING_TYPE_SUBS);
    }

    //查询商品
    private void queryInventory(final String tag, final @BillingClient.ProductType String skuType) {
        executeServiceRequest(tag, new Runnable() {
            @Override
            public void run() {
                // A missing client is reported to every listener as onError QUERY, with isSelf set
                // per tag.
                if (mBillingClient == null) {
                    for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                        onSKUBillingListener.onError(GoogleBillingListenerTag.QUERY, onSKUBillingListener.tag.equals(tag));
                    }
                    return;
                }
                List<String> skuNames = new ArrayList<>();
                if (skuType.equals(BILLING_TYPE_INAPP)) {
                    Collections.addAll(skuNames, inAppSKUS);
                } else if (skuType.equals(BILLING_TYPE_SUBS)) {
                    Collections.addAll(skuNames, subsSKUS);
                }
                if (skuNames.isEmpty()) {
                    return;
                }
                List<QueryProductDetailsParams.Product> skuDetailsParams = new ArrayList<>();
                for (String skuName : skuNames) {
                    skuDetailsParams.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuName).setProductType(skuType).build());
                }
                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                        skuDetailsParams)
                                .build();
                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams,
                        new MyProductDetailsResponseListener(skuType, tag));
            }
        });
    }

    //购买带内购商品
    public void purchaseInApp(final Activity activity, final String skuId, final String developerPayload) {
        // Any Throwable thrown while starting the purchase is logged and ends the attempt by
        // marking the GooglePlay order finished. The error does not reach the caller. Failures
        // inside the later asynchronous callback are handled within purchase itself.
        try{
            purchase(activity, skuId, developerPayload, BILLING_TYPE_INAPP);
        }catch (Throwable t){
            Log.e(TAG,"purchaseInApp error skuId="+skuId);
            GooglePlay.getInstance().isFinish = true;
            return;
        }
    }

    /**
     * Has no exception guard, unlike purchaseInApp, so anything thrown by purchase reaches the
     * caller.
     */
    public void purchaseSubs(Activity activity, String skuId, String developerPayload) {
        purchase(activity, skuId, developerPayload, BILLING_TYPE_SUBS);
    }

    /**
     * 查询商品信息
     **/
    public void queryProductDetailsAsync(Activity activity, List<QueryProductDetailsParams.Product> queryProduct, final GoogleProductsListener listener) {
        // Refuses, with a toast, until BelmeDex.isAPPinit is set.
        if (!BelmeDex.isAPPinit) {//权限控制  如果sdk init接口没有没成功之前，不可支付
            ToastUtils.toastShow(activity, "please init sdk");
            return;
        }

        // A missing client or an empty product list returns without ever calling the listener.
        if (mBillingClient == null || queryProduct.isEmpty()) {
            return;
        }
        // If not yet connected, this only starts the connection and returns, and the listener is
        // never called. The caller must ask again once ready.
        if (startConnection(getTag(activity))) {
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(queryProduct)
                            .build();
            mBillingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                            // The listener gets the product list whatever the response code was,
                            // so the list may be empty or null on failure.
                            if (listener != null) {
                                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                                if (productDetailsList != null && productDetailsList.size() > 0 && productDetailsList.get(0).getOneTimePurchaseOfferDetails() != null) {
                                    // Only the first product's currency code is stored in
                                    // HyBaseData.currencyCode; a subscription has no one-time offer
                                    // and leaves it as it is.
                                    HyBaseData.currencyCode = productDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();//获取后台产品的货币类型
                                }
                                listener.onProductDetails(productDetailsList);
                            }
                        }
                    }
            );
        }
    }

    /**
     * There are three outcomes. With no client, each listener gets onError PURCHASE, the order is
     * marked finished and a log is uploaded. When not connected, a connection starts and the
     * attempt ends the same way. When connected, the product details are fetched and the billing
     * flow is launched. The flow's result arrives later in MyPurchasesUpdatedListener, not here.
     */
    private void purchase(final Activity activity, final String skuId, final String developerPayload, final @BillingClient.ProductType String skuType) {
        final String tag = getTag(activity);
        if (mBillingClient == null) {
            for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                onSKUBillingListener.onError(GoogleBillingListenerTag.PURCHASE, onSKUBillingListener.tag.equals(tag));
            }
            Log.v(TAG, "purchase mBillingClient null");
            GooglePlay.getInstance().isFinish = true;
            HyControlCenter.getInstance().uploadLog("purchase mBillingClient null");
            return;
        }
        if (startConnection(tag)) {
            // Re-tags the shared purchase listener before launching, so onPurchasesUpdated treats
            // this activity's listener as self.
            purchasesUpdatedListener.tag = tag;
            builder.setListener(purchasesUpdatedListener);

            // A single-product query for skuId of skuType. Its ProductDetails are needed to build
            // the billing flow parameters.
            ImmutableList productList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(skuId)
                            .setProductType(skuType)
                            .build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                    List<ProductDetails> skuDetailsList = queryProductDetailsResult.getProductDetailsList();
                    try{
                        // An empty result means the product could not be loaded. The toast shows
                        // the response code and debug message, or the google_pay_error resource
                        // when the message is empty. The SDK pay callback gets the code and
                        // message, and sdk_pay_fail is tracked, but only when a callback is
                        // registered. Last, the GooglePlay order is marked finished.
                        if (skuDetailsList.isEmpty()) {
                            Log.v(TAG, "skuDetailsList.isEmpty() code=" + billingResult.getResponseCode() + "msg=" + billingResult.getDebugMessage());

                            if(TextUtils.isEmpty(billingResult.getDebugMessage())){
                                String tishiStr=HyComUtil.getInfo().getActivity().getString (HyComUtil.getIdByName(HyComUtil.getInfo().getActivity(),"string","google_pay_error"));
                                ToastUtils.toastShow(HyComUtil.getInfo().getActivity(),tishiStr );
                            }else{
                                ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), "code="+billingResult.getResponseCode()+"msg="+billingResult.getDebugMessage());
                            }

                            BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
                            if(HyCallBack.getInstance().getCallBackListener()!= null){
                                HyCallBack.getInstance().getCallBackListener().onPayResult(billingResult.getResponseCode(),""+billingResult.getDebugMessage());
                                    HyControlCenter.getInstance().sdkTrackContent(HyComUtil.getInfo().getActivity(),"sdk_pay_fail","onSkuDetailsResponse payfail_code:"+billingResult.getResponseCode()+" payfail_msg:"+billingResult.getDebugMessage());
                            }
                            GooglePlay.getInstance().isFinish = true;
                        } else {//查询到 google 商品数据时
                            // If the product has one-time offers, the first offer's token goes
                            // into the flow parameters. Otherwise the flow gets the product
                            // details alone.
                            List<ProductDetails.OneTimePurchaseOfferDetails> oneTimePurchaseOfferDetailsList = skuDetailsList.get(0).getOneTimePurchaseOfferDetailsList();
                            ImmutableList productDetailsParamsList;
                            if (oneTimePurchaseOfferDetailsList == null || oneTimePurchaseOfferDetailsList.isEmpty()) {
                                productDetailsParamsList =
                                        ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(skuDetailsList.get(0))
                                                        .build()
                                        );
                            } else {
                                productDetailsParamsList =
                                        ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(skuDetailsList.get(0))
                                                        .setOfferToken("" + skuDetailsList.get(0).getOneTimePurchaseOfferDetailsList().get(0).getOfferToken())
                                                        .build()
                                        );
                            }
                            // The account id field carries the logged-in uid, or an empty string
                            // when there is none. The profile id field carries developerPayload.
                            // queryPurchases and consumeAsyncInApp read both back from
                            // getAccountIdentifiers to match a store purchase to the SDK order and
                            // user.
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setObfuscatedAccountId( (!TextUtils.isEmpty(HyUserData.getInstance().getUid()) ? HyUserData.getInstance()
                                            .getUid() : ""))
                                    .setObfuscatedProfileId(developerPayload)
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();
                            mBillingClient.launchBillingFlow(activity, billingFlowParams);
                        }
                    }catch (Throwable t){
                        GooglePlay.getInstance().isFinish = true;
                        HyControlCenter.getInstance().uploadLog("skuDetailsList.isEmpty() error");
                    }

                }
            });

        } else {
            Log.v(TAG, "purchase mBillingClient startConnection error");
            for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                onSKUBillingListener.onError(GoogleBillingListenerTag.PURCHASE, onSKUBillingListener.tag.equals(tag));
            }
            GooglePlay.getInstance().isFinish = true;
            HyControlCenter.getInstance().uploadLog("opurchase mBillingClient startConnection error");
        }

    }

    /**
     * Consumes the given purchase token under this activity's tag. The outcome goes to every
     * listener through MyConsumeResponseListener.
     */
    public void consumeAsync(Activity activity, String token, final String responseKey) {
        consumeAsync(getTag(activity), token, responseKey);
    }

    //use when purchase success
    private void consumeAsync(String tag, String token) {
        consumeAsync(tag, token, null);
    }

    /**
     * Returns silently when there is no client. It does not check the connection first.
     */
    private void consumeAsync(final String tag, String token, final String responseKey) {
        if (mBillingClient == null) {
            return;
        }

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();

        mBillingClient.consumeAsync(consumeParams, new MyConsumeResponseListener(tag));
    }


    /**
     * Wraps the varargs into a list and delegates with no subscription list.
     */
    public void consumeAsyncInApp(final Activity activity, final String... list) {
        if (mBillingClient == null) {
            return;
        }
        consumeAsyncInApp(activity, Arrays.asList(list), null);
    }


    /**
     * Asks for the owned in-app purchases and handles only a non-null list. Each purchase with an
     * order id starts a GooglePlay.OrderTask with its profile id, JSON, signature, token and order
     * id. It also adds a pair to a summary string that is tracked as sdk_event_budan_info. For
     * example, purchases with order ids o1 and o2 and profile ids s1 and s2 give " gporderId:o1
     * sdkOrderid:s1 gporderId:o2 sdkOrderid:s2". queryPurchases itself also runs its
     * consume-or-acknowledge pass on the same list.
     */
    public void consumeAsyncInApp(final Activity activity, List<String> inAppList, List<String> subsList) {
        if (mBillingClient == null) {
            return;
        }
        queryPurchasesInApp(activity, new QueryPurchaseResultListener() {
            @Override
            public void queryPurchaseResult(List<Purchase> list) {
                // A null list comes from the debounce, a missing or unready client, or a failed
                // query. In that case nothing is sent or tracked.
                if(list != null){
                    String orderSummary = "";
                    for (Purchase purchase : list) {
                        if(!TextUtils.isEmpty(purchase.getOrderId())){
                            new GooglePlay.OrderTask(activity, purchase.getAccountIdentifiers() != null ? purchase.getAccountIdentifiers().getObfuscatedProfileId() : null, purchase.getOriginalJson(), purchase.getSignature(),purchase.getPurchaseToken(),purchase.getOrderId()).execute();
                            Log.d(TAG, "consumeAsyncInApp token=" + purchase.getPurchaseToken());
                            orderSummary = orderSummary  +" gporderId:"+purchase.getOrderId()+" sdkOrderid:"+(purchase.getAccountIdentifiers() != null ? purchase.getAccountIdentifiers().getObfuscatedProfileId() : null);
                        }

                    }
                    if(!TextUtils.isEmpty(orderSummary)){
                        HyControlCenter.getInstance().sdkTrackContent(activity,"sdk_event_budan_info",orderSummary);
                    }
                }
            }
        });
    }

    /**
     * The string passed as the third argument is used as the purchase token by the overload below.
     */
    public void acknowledgePurchase(Activity activity, Purchase purchase, String developerPayload) {
        acknowledgePurchase(activity, purchase, developerPayload, null);
    }

    public void acknowledgePurchase(Activity activity, Purchase purchase, String token, String extra) {
        acknowledgePurchase(getTag(activity), purchase, token, extra);
    }

    // use when purchase success
    private void acknowledgePurchase(String tag, Purchase purchase, String token) {
        acknowledgePurchase(tag, purchase, token, null);
    }

    /**
     * Acknowledges by token only. The Purchase object goes to
     * MyAcknowledgePurchaseResponseListener so the listeners receive it with the result.
     */
    private void acknowledgePurchase(String tag, Purchase purchase, String token, String extra) {
        if (mBillingClient == null) {
            return;
        }
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new MyAcknowledgePurchaseResponseListener(tag, purchase));
    }


    /**
     * The returned value is null on every path of queryPurchases. Results reach the caller only
     * through the listener.
     */
    public List<Purchase> queryPurchasesInApp(Activity activity, QueryPurchaseResultListener queryPurchaseResultListener) {
        return queryPurchases(getTag(activity), BILLING_TYPE_INAPP, queryPurchaseResultListener);
    }

    private List<Purchase> queryPurchasesInApp(String tag) {
        return queryPurchases(tag, BILLING_TYPE_INAPP, null);
    }

    /**
     * Has no result listener, so owned subscriptions are only seen through each listener's
     * onRecheck, where they may be acknowledged. The returned list is null.
     */
    public List<Purchase> queryPurchasesSubs(Activity activity) {
        return queryPurchases(getTag(activity), BILLING_TYPE_SUBS, null);
    }

    /**
     * 防止遭遇快速连点
     */
    public static boolean isConsuming(long consumingTime) {
        long time = System.currentTimeMillis();
        boolean result = time - lastConsumeTime < consumingTime;
        lastConsumeTime = time;
        return result;
    }

    /**
     * Works in guard order. A call within 2000 ms of the previous query, a missing client, or an
     * unready client each give the listener null. An unready client also starts a connection. Only
     * a ready client runs the asynchronous query.
     */
    private List<Purchase> queryPurchases(final String tag, final @BillingClient.ProductType String skuType, final QueryPurchaseResultListener queryPurchaseResultListener) {
        if (isConsuming(2000)) {
            Log.d(TAG, "google product is consuming");
            if (queryPurchaseResultListener != null) {
                queryPurchaseResultListener.queryPurchaseResult(null);
            }
            return null;
        }
        if (mBillingClient == null) {
            HyControlCenter.getInstance().uploadLog("queryPurchases mBillingClient null");
            if (queryPurchaseResultListener != null) {
                queryPurchaseResultListener.queryPurchaseResult(null);
            }
            return null;
        }
        if (!mBillingClient.isReady()) {
            startConnection(tag);
            if (queryPurchaseResultListener != null) {
                queryPurchaseResultListener.queryPurchaseResult(null);
            }
            HyControlCenter.getInstance().uploadLog("queryPurchases !mBillingClient.isReady()");
        } else {
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(skuType).build(),
                    new PurchasesResponseListener() {
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                            // On success, every purchase that has an order id is offered to each
                            // listener through onRecheck, and each is logged and uploaded with its
                            // ids. For the self listener, a PURCHASED in-app item is consumed when
                            // onRecheck returned true. Otherwise it is acknowledged if
                            // auto-acknowledge is on and it is not yet acknowledged. A
                            // subscription is only acknowledged. Items that are not purchased are
                            // just logged and uploaded.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) { // 成功的返回情况
                                Log.d(TAG, "onQueryPurchasesResponse purchaseList size is " + purchaseList.size());
                                try{
                                    if (purchaseList != null && !purchaseList.isEmpty()) {
                                        for (final Purchase purchase : purchaseList) {
                                            if (!TextUtils.isEmpty(purchase.getOrderId())) {
                                                for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                                                    boolean isSelf = onSKUBillingListener.tag.equals(tag);
                                                    boolean isSuccess = onSKUBillingListener.onRecheck(skuType, purchase, isSelf);
                                                    log("queryPurchases isSelf=" + isSelf + " isSuccess=" + isSuccess + " purchase.getPurchaseState()=" + purchase.getPurchaseState() + " isAutoAcknowledgePurchase=" + isAutoAcknowledgePurchase);
                                                    HyControlCenter.getInstance().uploadLog("queryPurchases:  gpOrderId:"+purchase.getOrderId()+(purchase.getAccountIdentifiers() != null ? " sdkOderid:"+purchase.getAccountIdentifiers().getObfuscatedProfileId()+" uid:"+purchase.getAccountIdentifiers().getObfuscatedAccountId() : ""));
                                                    if (isSelf) {
                                                        //消耗或者确认消耗
                                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                                            if (skuType.equals(BILLING_TYPE_INAPP)) {
                                                                if (isSuccess) {//接收成功时 消耗
                                                                    consumeAsync(tag, purchase.getPurchaseToken());
                                                                } else {
                                                                    if (isAutoAcknowledgePurchase && !purchase.isAcknowledged()) {
                                                                        acknowledgePurchase(tag, purchase, purchase.getPurchaseToken());
                                                                    }
                                                                }
                                                            } else if (skuType.equals(BILLING_TYPE_SUBS)) {
                                                                if (isAutoAcknowledgePurchase && !purchase.isAcknowledged()) {
                                                                    acknowledgePurchase(tag, purchase, purchase.getPurchaseToken());
                                                                }
                                                            }
                                                        } else {
                                                            log("未支付的订单:" + purchase.getOrderId());
                                                            HyControlCenter.getInstance().uploadLog("未支付的订单: gpOrderId:"+purchase.getOrderId()+(purchase.getAccountIdentifiers() != null ? " sdkOderid:"+purchase.getAccountIdentifiers().getObfuscatedProfileId()+" uid:"+purchase.getAccountIdentifiers().getObfuscatedAccountId() : ""));
                                                        }
                                                    }
                                                }
                                            } else {
                                                // A purchase with no order id and no profile id is
                                                // sent to HyHttpRequestCenter.goolePromo. That
                                                // happens only when the uid, the user name and the
                                                // saved roleId and serverName are all non-empty. Any
                                                // exception here is swallowed so the remaining
                                                // purchases are still handled.
                                                if (purchase.getAccountIdentifiers() == null || TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedProfileId())) {
                                                    try {
                                                        if (!TextUtils.isEmpty(HyUserData.getInstance().getUid()) && !TextUtils.isEmpty(HyUserData.getInstance().getUserName()) && !TextUtils.isEmpty(HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleId", "").toString()) && !TextUtils.isEmpty( HySPUtils.get(HyComUtil.getInfo().getActivity(), "serverName", "").toString())){
                                                            HyHttpRequestCenter.getInstance().goolePromo(purchase.getOriginalJson(), purchase.getSignature(), purchase.getPurchaseToken());
                                                        }

                                                    } catch (Exception e) {
                                                        //ignore
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    com.nordevik.mobsdk.log.Log.d("onQueryPurchasesResponse: exception "+e.getMessage());
                                    HyControlCenter.getInstance().uploadLog("onQueryPurchasesResponse: exception "+e.getMessage());
                                }

                                // The listener gets every purchase returned, including those
                                // skipped or those already sent for consumption above.
                                if (queryPurchaseResultListener != null) {
                                    queryPurchaseResultListener.queryPurchaseResult(purchaseList);
                                }
                            } else {
                                // A non-OK response gives the listener null and uploads the
                                // response code.
                                if (queryPurchaseResultListener != null) {
                                    queryPurchaseResultListener.queryPurchaseResult(null);
                                }
                                HyControlCenter.getInstance().uploadLog("purchasesResult.getResponseCode()!= BillingClient.BillingResponseCode.OK"+billingResult.getResponseCode());
                            }
                        }
                    });
        }


        return null;
    }

    /**
     * Callers receive null for every failed, debounced or skipped query.
     */
    private interface QueryPurchaseResultListener {
        void queryPurchaseResult(List<Purchase> purchases);
    }

    //<--Subs
    public int getPurchasesSizeSubs(Activity activity) {
        List<Purchase> list = queryPurchasesSubs(activity);
        if (list != null) {
            return list.size();
        }
        return -1;
    }

    public int getSubsPositionBySku(String sku) {
        return getPositionBySku(sku, BILLING_TYPE_SUBS);
    }

    public int getInAppPositionBySku(String sku) {
        return getPositionBySku(sku, BILLING_TYPE_INAPP);
    }

    /**
     * A linear search that returns the zero-based index of sku in the array for skuType, or -1 if
     * it is not found or the type is neither inapp nor subs. For example, with inAppSKUS
     * {"a","b"}, the sku "b" gives 1.
     */
    private int getPositionBySku(String sku, final @BillingClient.ProductType String skuType) {
        int position = 0;
        if (skuType.equals(BILLING_TYPE_INAPP)) {
            for (String skuName : inAppSKUS) {
                if (skuName.equals(sku)) {
                    return position;
                }
                position++;
            }
        } else if (skuType.equals(BILLING_TYPE_SUBS)) {
            for (String skuName : subsSKUS) {
                if (skuName.equals(sku)) {
                    return position;
                }
                position++;
            }
        }

        return -1;
    }

    /**
     * Inverse of getSubsPositionBySku, bounds-checked: any index outside 0 to length-1 gives null.
     */
    public String getSubsSkuByPosition(int position) {
        if (position >= 0 && position < subsSKUS.length) {
            return subsSKUS[position];
        }
        return null;
    }

    public String getInAppSkuByPosition(int position) {
        if (position >= 0 && position < inAppSKUS.length) {
            return inAppSKUS[position];
        }
        return null;
    }

    /**
     * Always returns inapp. onPurchasesUpdated uses it to pick the branch, so purchase-flow
     * results are handled as in-app items.
     */
    public String getSkuType() {
        return BILLING_TYPE_INAPP;//默认消耗型商品
    }
    //-->Subs


    private String getTag(Activity activity) {
        // Two instances of the same activity class share one tag, and so one listener slot and one
        // isSelf identity.
        return activity.getLocalClassName();
    }

    /**
     * Runs the request synchronously only if already connected. Otherwise the runnable is dropped,
     * but a successful setup reruns the inventory and purchase queries for the same tag.
     */
    private void executeServiceRequest(String tag, Runnable runnable) {
        if (startConnection(tag)) {
            runnable.run();
        }
    }

    //---LifeCircle---
    public static boolean isReady() {
        return mBillingClient != null && mBillingClient.isReady();
    }

    /**
     * A global switch, read whenever query or purchase results decide whether to acknowledge.
     */
    public static void setIsAutoAcknowledgePurchase(boolean isAutoAcknowledgePurchase) {
        GoogleBillingHelper.isAutoAcknowledgePurchase = isAutoAcknowledgePurchase;
    }

    /**
     * Releases the client only if it is ready. Once it is null, the next build creates a fresh
     * client and builder.
     */
    public static void endConnection() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }


    /**
     * Stamps the listener with the activity's tag and removes any earlier listener with that tag
     * before appending. The list therefore holds one listener per activity class, and the newest
     * one is called last. The loop runs backwards so removals do not shift entries it has yet to
     * visit.
     */
    public GoogleBillingHelper addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener onSKUBillingListener) {
        final String tag = getTag(activity);
        onSKUBillingListener.tag = tag;
        onGoogleBillingListenerMap.put(getTag(activity), onSKUBillingListener);
        for (int i = onGoogleBillingListenerList.size() - 1; i >= 0; i--) {
            OnGoogleBillingListener removeOnSKUBillingListener = onGoogleBillingListenerList.get(i);
            if (removeOnSKUBillingListener.tag.equals(tag)) {
                onGoogleBillingListenerList.remove(removeOnSKUBillingListener);
            }
        }
        onGoogleBillingListenerList.add(onSKUBillingListener);
        return GoogleBillingHelper.this;
    }

    /**
     * Removes only this instance. The map entry for its tag stays.
     */
    public void removeOnGoogleBillingListener(OnGoogleBillingListener onSKUBillingListener) {
        onGoogleBillingListenerList.remove(onSKUBillingListener);
    }

    /**
     * Removes every listener with this activity's tag and its map entry. The loop runs backwards
     * so indexes stay valid as the list shrinks.
     */
    public void removeOnGoogleBillingListener(Activity activity) {
        final String tag = getTag(activity);
        for (int i = onGoogleBillingListenerList.size() - 1; i >= 0; i--) {
            OnGoogleBillingListener removeOnSKUBillingListener = onGoogleBillingListenerList.get(i);
            if (removeOnSKUBillingListener.tag.equals(tag)) {
                removeOnGoogleBillingListener(removeOnSKUBillingListener);
                onGoogleBillingListenerMap.remove(tag);
            }
        }
    }

    /**
     * Clears the purchase listener held on the builder, then drops this activity's listeners. Call
     * it when the activity is destroyed.
     */
    public void onDestroy(Activity activity) {
        if (builder != null) {
            builder.setListener(null);
        }
        removeOnGoogleBillingListener(activity);
    }

    //---Call Back---
    public enum GoogleBillingListenerTag {
        QUERY("query"),
        PURCHASE("purchase"),
        SETUP("setup"),
        COMSUME("comsume"),
        AcKnowledgePurchase("AcKnowledgePurchase");

        public String tag;

        GoogleBillingListenerTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * 查询商品
     */
    private class MyProductDetailsResponseListener implements ProductDetailsResponseListener {
        private String skuType;
        private String tag;
        private GoogleProductsListener listener;

        public MyProductDetailsResponseListener(String skuType, String tag) {
            this.skuType = skuType;
            this.tag = tag;
        }

        @Override
        public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
            List<ProductDetails> skuDetailsList = productDetailsResult.getProductDetailsList();
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                    onSKUBillingListener.onQuerySuccess(skuType, skuDetailsList, onSKUBillingListener.tag.equals(tag));
                }

            } else {
                for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                    onSKUBillingListener.onFail(GoogleBillingListenerTag.QUERY, null, billingResult.getResponseCode(), billingResult.getDebugMessage() + "", onSKUBillingListener.tag.equals(tag));
                }
                if (IS_DEBUG) {
                    log("查询失败,responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                }

            }
        }
    }

    /**
     * Receives the result of every billing flow launched on the shared client. Its tag is
     * whichever activity last called build or purchase.
     */
    private class MyPurchasesUpdatedListener implements PurchasesUpdatedListener {
        public String tag;

        @Override
        public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> list) {
            //实现购买完成回调
            //purchases 可能等于null

            GooglePlay.getInstance().isFinish = true;

            // On success, each purchase is offered to each listener through onPurchaseSuccess. For
            // the self listener with a PURCHASED item, it is consumed when onPurchaseSuccess
            // returned true. Otherwise it is acknowledged if auto-acknowledge is on and it is not
            // yet acknowledged. For a PENDING purchase, every listener is called again with isSelf
            // true.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                        boolean isSelf = onSKUBillingListener.tag.equals(tag);
                        boolean isSuccess = onSKUBillingListener.onPurchaseSuccess(purchase, isSelf);
                        log("MyPurchasesUpdatedListener onPurchasesUpdated getResponseCode" + result.getResponseCode() + " isAutoAcknowledgePurchase=" + isAutoAcknowledgePurchase + " list size=" + list.size() + " isSelf=" + isSelf + " isSuccess=" + isSuccess + " purchase.getPurchaseState()=" + purchase.getPurchaseState());
                        if (isSelf && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.getProducts().isEmpty()) {
                                Log.d(TAG, "productid is " + purchase.getProducts().get(0) + " products size=" + purchase.getProducts().size());
                            }
                            String skuType = getSkuType();
                            if (BILLING_TYPE_INAPP.equals(skuType)) {
                                if (isSuccess) {//接收成功时 消耗
                                    log("进行消耗:" + purchase.getOrderId());
                                    consumeAsync(tag, purchase.getPurchaseToken());
                                } else {
                                    if (isAutoAcknowledgePurchase && !purchase.isAcknowledged()) {
                                        acknowledgePurchase(tag, purchase, purchase.getPurchaseToken());
                                    }
                                }
                            } else if (BILLING_TYPE_SUBS.equals(skuType)) {
                                if (isAutoAcknowledgePurchase && !purchase.isAcknowledged()) {
                                    acknowledgePurchase(tag, purchase, purchase.getPurchaseToken());
                                }
                            }
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            log("待处理的订单:" + purchase.getOrderId());
                            onSKUBillingListener.onPurchaseSuccess(purchase, true);
                        }
                    }
                }
            } else {//支付异常
                // A user cancel only reaches the SDK pay callback, with code -61 and an empty
                // message, and sdk_pay_cancel is tracked. Registered listeners are not told.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    if(HyCallBack.getInstance().getCallBackListener() !=null){//判断CP SDK接口回调
                        HyCallBack.getInstance().getCallBackListener().onPayResult(-61,"");
                        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_pay_cancel");
                    }
                } else {
                    // Handle any other error codes.
                    boolean isAlreadyOwned = false;
                    // Any other error gives each listener one onFail PURCHASE per returned
                    // purchase, or a single call with a null purchase when the list is null or
                    // empty.
                    for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                        if (list != null && list.size() > 0) {
                            for (Purchase purchase : list) {
                                onSKUBillingListener.onFail(GoogleBillingListenerTag.PURCHASE, purchase, result.getResponseCode(), result.getDebugMessage() + "", onSKUBillingListener.tag.equals(tag));
                            }
                        } else {
                            onSKUBillingListener.onFail(GoogleBillingListenerTag.PURCHASE, null, result.getResponseCode(), result.getDebugMessage() + "", onSKUBillingListener.tag.equals(tag));
                        }
                    }

                    // An already-owned item starts GooglePlay.consumeAsyncInApp to settle what is
                    // owned. isAlreadyOwned only marks this case in the log.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        isAlreadyOwned = true;
                        Log.d(TAG, "ITEM_ALREADY_OWNED");
                        GooglePlay.getInstance().consumeAsyncInApp();
                    }

                    log("购买失败,responseCode:" + result.getResponseCode() + ",msg:" + result.getDebugMessage() + "  isTrue=" + isAlreadyOwned);
                    HyControlCenter.getInstance().uploadLog("购买失败,responseCode:" + result.getResponseCode() + ",msg:" + result.getDebugMessage() + "  isTrue=" + isAlreadyOwned);
                }
                // Runs for every failure, including a cancel or an OK result with a null list.
                GooglePlay.getInstance().removeOrder();
            }
        }
    }

    /**
     * Carries both the tag and the Purchase, so listeners receive the purchase itself on success
     * and on failure.
     */
    private class MyAcknowledgePurchaseResponseListener implements  AcknowledgePurchaseResponseListener {
        private String tag;
        private Purchase purchase;

        public MyAcknowledgePurchaseResponseListener(String tag, Purchase purchase) {
            this.tag = tag;
            this.purchase = purchase;
        }

        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                    onSKUBillingListener.onAcknowledgePurchaseSuccess(purchase, onSKUBillingListener.tag.equals(tag));
                }
            } else {
                for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                    onSKUBillingListener.onFail(GoogleBillingListenerTag.AcKnowledgePurchase, purchase, billingResult.getResponseCode(), billingResult.getDebugMessage() + "", onSKUBillingListener.tag.equals(tag));
                }
                Log.d(TAG, "pay fail,responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                HyControlCenter.getInstance().uploadLog("确认购买失败 onAcknowledge,responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
            }
        }
    }

    /**
     * The string passed to onConsumeResponse is the purchase token. It is forwarded to
     * onConsumeSuccess and logged on failure.
     */
    private class MyConsumeResponseListener  implements ConsumeResponseListener {
        private String tag;

        public MyConsumeResponseListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                    onSKUBillingListener.onConsumeSuccess(purchaseToken, onSKUBillingListener.tag.equals(tag));
                }
            } else {
                for (OnGoogleBillingListener onSKUBillingListener : onGoogleBillingListenerList) {
                    onSKUBillingListener.onFail(GoogleBillingListenerTag.COMSUME, null, billingResult.getResponseCode(), billingResult.getDebugMessage() + "", onSKUBillingListener.tag.equals(tag));
                }
                com.nordevik.mobsdk.log.Log.d(TAG, "responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage() + ",tag: " + tag + ",purchaseToken: " + purchaseToken);
            }
        }
    }

    /**
     * Logs every message at error level under TAG, whatever IS_DEBUG is set to.
     */
    private static void log(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Only gates the logging of inventory query failures in MyProductDetailsResponseListener.
     */
    public static void isDebug(boolean debug) {
        IS_DEBUG = debug;
    }
}
