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

    public void onSetupSuccess(boolean fromCloud) {
    }

    public void onQuerySuccess(final String querySkuType, List<ProductDetails> skuDetailsList, boolean fromCloud) {
    }

    public boolean onRecheck(String querySkuType, Purchase recheckPurchase, boolean fromCloud) {
        return false;
    }

    /**
     * The return value tells the helper whether the purchase was handled; GooglePlay's override
     * returns false when it could not send the receipt.
     */
    public boolean onPurchaseSuccess(Purchase currentPurchase, boolean fromCloud) {
        return true;
    }

    public void onConsumeSuccess(String purchaseToken, boolean fromCloud) {
    }

    public void onAcknowledgePurchaseSuccess(Purchase purchase, boolean fromCloud) {
    }

    public void onFail(GoogleBillingHelper.GoogleBillingListenerTag tag, Purchase failPurchase, int billingResponseCode, String debugMessage, boolean fromCloud) {
    }

    public void onError(GoogleBillingHelper.GoogleBillingListenerTag listenerTag, boolean fromCloud) {
    }

    public void onBillingServiceDisconnected() {
    }
}
