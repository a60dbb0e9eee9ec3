/*
 * Job 54: the store's product details, asked through NordeVikManager.QueryGoogleProductDetails
 * (as the game's Java would) and BelmeDex.queryProductDetailsAsync, are answered from the billing
 * stand-in's catalogue with price and currency; before init the SDK refuses with a toast. At init
 * the billing helper queries the configured in-app products.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.billing.GoogleProductsListener;
import com.nordevik.mobsdk.net.status.HyBaseData;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unityconsole.GameConsole;

public class ProductDetailsTest extends GameTest {

    @Test
    public void productDetailsComeFromTheStoreAfterInit() throws Exception {
        NordeVikManager.GetInst().QueryGoogleProductDetails(activity, "gem_300");
        GameConsole.settle(activity);
        assertEquals("please init sdk", ShadowToast.getTextOfLatestToast());
        assertNull(HyBaseData.currencyCode);

        run("ExecuteVoid DoInitSDK");
        // The billing helper asked the store for the configured in-app products.
        assertTrue(ShadowLog.getLogsForTag("nordevik").toString().contains("发起内购:$0.99"));
        NordeVikManager.GetInst().QueryGoogleProductDetails(activity, "gem_300");
        GameConsole.settle(activity);
        assertEquals("USD", HyBaseData.currencyCode);

        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : new String[] {"gem_60", "gem_999"}) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType("inapp").build());
        }
        final List<String> answered = new ArrayList<>();
        BelmeDex.getInstance().queryProductDetailsAsync(activity, products, new GoogleProductsListener() {
            @Override
            public void onProductDetails(List<ProductDetails> list) {
                for (ProductDetails details : list) {
                    ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                    answered.add(details.getProductId() + " " + offer.getFormattedPrice() + " " + offer.getPriceCurrencyCode());
                }
            }
        });
        GameConsole.settle(activity);
        assertEquals("[gem_60 $0.99 USD]", answered.toString());
    }
}
