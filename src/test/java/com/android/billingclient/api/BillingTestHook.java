/*
 * Test-only access to the Play Billing stand-in's package-private hook: makes it answer paid and
 * reads or clears the purchases it holds as owned; and makes Play hold a paid purchase the app
 * never heard of (as when the app is stopped before the store's answer arrives).
 */
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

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
