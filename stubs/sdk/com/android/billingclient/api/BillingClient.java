/*
 * Stand-in for Google Play Billing Library 8's com.android.billingclient.api.BillingClient.
 *
 * It answers unpaid: the connection succeeds; product details come from catalogue.properties
 * beside this class (in-app products only); a purchase flow ends as USER_CANCELED; there are no
 * owned purchases. Every answer arrives on the main Looper, like the real library's callbacks.
 *
 * Test-only hook (package-private, meant for a helper under
 * src/test/java/com/android/billingclient/api/, never for main code):
 *   - testAnswerPaid: when true, launchBillingFlow answers OK with one PURCHASED in-app Purchase
 *     made from the flow parameters (fresh order id "GPA.…" and purchase token, the obfuscated
 *     account/profile ids given to BillingFlowParams, signature = Base64 of SHA-256 of the
 *     original JSON). The purchase is then owned (queryPurchasesAsync lists it, buying the same
 *     product again answers ITEM_ALREADY_OWNED) until consumeAsync consumes its token.
 *   - testOwnedPurchases: the owned purchases (a test may clear it between tests).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

public class BillingClient {
    static volatile boolean testAnswerPaid;
    static final List<Purchase> testOwnedPurchases = new ArrayList<>();

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableUserChoiceBilling(UserChoiceBillingListener listener) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        /**
         * build accepts a null listener and ignores the context and every setting, unlike Google
         * Play Billing, whose build throws without a purchases-updated listener and applies the
         * pending-purchase, user-choice and reconnection settings.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The connection always succeeds with OK here, while the library can answer a failure code
     * such as BILLING_UNAVAILABLE.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * There is no isReady check, so this answers OK even before startConnection, where the library
     * gives SERVICE_DISCONNECTED. Only in-app ids listed in catalogue.properties are found, and
     * subscriptions never are.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        Properties catalogue = loadCatalogue();
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            String price = catalogue.getProperty(product.getProductId() + ".price");
            if (ProductType.INAPP.equals(product.getProductType()) && price != null) {
                found.add(new ProductDetails(product.getProductId(), price,
                        catalogue.getProperty(product.getProductId() + ".currency", "")));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), new QueryProductDetailsResult(found));
            }
        });
    }

    /**
     * The result follows testAnswerPaid instead of a user, and only the first product is read. The
     * method returns OK at once from any thread, whereas the library shows the store's purchase
     * screen and must be called on the main thread.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult answer;
        final List<Purchase> purchases;
        ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
        System.out.println("BillingClient launchBillingFlow " + details.getProductId() + (testAnswerPaid ? " (test: paid)" : ""));
        if (!testAnswerPaid) {
            answer = result(BillingResponseCode.USER_CANCELED, "User canceled the purchase.");
            purchases = null;
        } else if (ownedPurchaseOf(details.getProductId()) != null) {
            answer = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            purchases = null;
        } else {
            Purchase purchase = newPurchase(activity.getPackageName(), details.getProductId(), params);
            synchronized (testOwnedPurchases) {
                testOwnedPurchases.add(purchase);
            }
            answer = result(BillingResponseCode.OK, "");
            purchases = new ArrayList<>();
            purchases.add(purchase);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(answer, purchases);
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        boolean owned;
        synchronized (testOwnedPurchases) {
            Purchase purchase = ownedPurchaseWithToken(token);
            owned = purchase != null && testOwnedPurchases.remove(purchase);
        }
        final BillingResult answer = owned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned by the user.");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(answer, token);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        boolean owned = false;
        synchronized (testOwnedPurchases) {
            Purchase purchase = ownedPurchaseWithToken(params.getPurchaseToken());
            if (purchase != null) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    testOwnedPurchases.set(testOwnedPurchases.indexOf(purchase), new Purchase(json.toString(), purchase.getSignature()));
                    owned = true;
                } catch (Exception e) {
                    owned = false;
                }
            }
        }
        final BillingResult answer = owned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned by the user.");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(answer);
            }
        });
    }

    /**
     * Subscription queries always answer an empty list here.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final List<Purchase> owned = new ArrayList<>();
        if (ProductType.INAPP.equals(params.getProductType())) {
            synchronized (testOwnedPurchases) {
                owned.addAll(testOwnedPurchases);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned);
            }
        });
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static Properties loadCatalogue() {
        Properties catalogue = new Properties();
        try {
            InputStream in = BillingClient.class.getResourceAsStream("catalogue.properties");
            if (in != null) {
                try {
                    catalogue.load(in);
                } finally {
                    in.close();
                }
            } else {
                System.out.println("BillingClient: catalogue.properties not found, no products");
            }
        } catch (Exception e) {
            System.out.println("BillingClient: catalogue.properties unreadable: " + e);
        }
        return catalogue;
    }

    private static Purchase ownedPurchaseOf(String productId) {
        synchronized (testOwnedPurchases) {
            for (Purchase purchase : testOwnedPurchases) {
                if (purchase.getProducts().contains(productId)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    private static Purchase ownedPurchaseWithToken(String token) {
        for (Purchase purchase : testOwnedPurchases) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static Purchase newPurchase(String packageName, String productId, BillingFlowParams params) {
        try {
            Random random = new Random();
            String orderId = String.format("GPA.%04d-%04d-%04d-%05d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000), random.nextInt(100000));
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("packageName", packageName);
            json.put("productId", productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", ""));
            json.put("quantity", 1);
            json.put("obfuscatedAccountId", params.getObfuscatedAccountId());
            json.put("obfuscatedProfileId", params.getObfuscatedProfileId());
            json.put("acknowledged", false);
            String originalJson = json.toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes("UTF-8"));
            // The signature is a plain SHA-256 digest, not an RSA signature made with the app's
            // Play licensing key as in real purchases, so checking it against that public key
            // fails.
            return new Purchase(originalJson, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
