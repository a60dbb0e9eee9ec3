/*
 * Base class with default callbacks, so subclasses override only the billing events they need.
 * onRecheck returns false and onPurchaseSuccess returns true by default. Every other method does
 * nothing.
 */
package com.nordevik.mobsdk.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class OnGoogleBillingListener {
    /**
     * Public and never set here; subclasses or callers can use it to label a listener.
     */
    public String tag = null;

    public void onSetupSuccess(boolean isSelf) {
    }

    public void onQuerySuccess(final String querySkuType, List<ProductDetails> skuDetailsList, boolean isSelf) {
    }

    public boolean onRecheck(String querySkuType, Purchase recheckPurchase, boolean isSelf) {
        return false;
    }

    /**
     * The return value tells the helper whether the purchase was handled; GooglePlay's override
     * returns false when it could not send the receipt.
     */
    public boolean onPurchaseSuccess(Purchase currentPurchase, boolean isSelf) {
        return true;
    }

    public void onConsumeSuccess(String purchaseToken, boolean isSelf) {
    }

    public void onAcknowledgePurchaseSuccess(Purchase purchase, boolean isSelf) {
    }

    public void onFail(GoogleBillingHelper.GoogleBillingListenerTag tag, Purchase failPurchase, int billingResponseCode, String debugMessage, boolean isSelf) {
    }

    public void onError(GoogleBillingHelper.GoogleBillingListenerTag listenerTag, boolean isSelf) {
    }

    public void onBillingServiceDisconnected() {
    }
}
