/*
 * Test-only access to the Play Billing stand-in's package-private hook: makes it answer paid and
 * reads or clears the purchases it holds as owned; and makes Play hold a paid purchase the app
 * never heard of (as when the app is stopped before the store's answer arrives, or a promo code).
 */
package com.android.billingclient.api;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingTestHook {

    public static void answerPaid(boolean paid) {
        BillingClient.testAnswerPaid = paid;
    }

    public static List<Purchase> owned() {
        synchronized (BillingClient.testOwnedPurchases) {
            return new ArrayList<>(BillingClient.testOwnedPurchases);
        }
    }

    public static void clearOwned() {
        synchronized (BillingClient.testOwnedPurchases) {
            BillingClient.testOwnedPurchases.clear();
        }
    }

    /** A promo code redeemed in Play for productId: owned, with no order id and no account ids. */
    public static void promoRedeemed(Activity activity, String productId) throws Exception {
        JSONObject json = new JSONObject();
        json.put("packageName", activity.getPackageName());
        json.put("productId", productId);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", UUID.randomUUID().toString().replace("-", ""));
        json.put("acknowledged", false);
        synchronized (BillingClient.testOwnedPurchases) {
            BillingClient.testOwnedPurchases.add(new Purchase(json.toString(), "promo-signature"));
        }
    }

    /** A paid purchase of productId for the given account and order, answered to nobody. */
    public static void paidWhileAppAway(Activity activity, String productId, String accountId, String orderId) {
        boolean paid = BillingClient.testAnswerPaid;
        BillingClient.testAnswerPaid = true;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(orderId)
                .setProductDetailsParamsList(java.util.Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(new ProductDetails(productId, "", "")).build()))
                .build();
        BillingClient.newBuilder(activity).build().launchBillingFlow(activity, params);
        BillingClient.testAnswerPaid = paid;
    }
}
