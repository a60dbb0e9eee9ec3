/*
 * Test-only access to the Play Billing stand-in's package-private hook: makes it answer paid and
 * reads or clears the purchases it holds as owned.
 */
package com.android.billingclient.api;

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
}
