/*
 * Stand-in for Google Play Billing's com.android.billingclient.api.UserChoiceDetails (the
 * stand-in never offers alternative billing, so none is ever made).
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class UserChoiceDetails {
    private final List<Product> products = new ArrayList<>();

    private UserChoiceDetails() {
    }

    public List<Product> getProducts() {
        return products;
    }

    public static final class Product {
        private Product() {
        }
    }
}
