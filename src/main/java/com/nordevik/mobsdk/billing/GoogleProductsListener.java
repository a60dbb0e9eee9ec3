/*
 * Callback that receives the product details loaded from Google Play.
 */
package com.nordevik.mobsdk.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface GoogleProductsListener {
    void onProductDetails(List<ProductDetails> productDetailsList);
}
