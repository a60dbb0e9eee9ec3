/*
 * Stand-in for Google Play Billing's com.android.billingclient.api.ProductDetails: an in-app
 * product from the stand-in's catalogue with one one-time purchase offer.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String formattedPrice, String currencyCode) {
        this.productId = productId;
        // The offer token here is made from the product id; it is not an opaque token given by
        // Play.
        this.offer = new OneTimePurchaseOfferDetails(formattedPrice, currencyCode, "offer." + productId);
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public List<OneTimePurchaseOfferDetails> getOneTimePurchaseOfferDetailsList() {
        List<OneTimePurchaseOfferDetails> list = new ArrayList<>();
        list.add(offer);
        return list;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final String priceCurrencyCode;
        private final String offerToken;

        OneTimePurchaseOfferDetails(String formattedPrice, String priceCurrencyCode, String offerToken) {
            this.formattedPrice = formattedPrice;
            this.priceCurrencyCode = priceCurrencyCode;
            this.offerToken = offerToken;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
