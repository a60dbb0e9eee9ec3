/*
 * Job 13: Unity's pay(json) creates an order on the server and launches the Google Play billing
 * flow with the order's account identifiers. Unpaid, the flow's cancel reaches NordeVikManager's
 * pay listener as -61; paid (billing stand-in set to answer paid), the server verifies the
 * purchase against the order and delivers it, the purchase is consumed and -63 reaches the
 * listener.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingTestHook;

import org.junit.Test;

public class PayTest extends PayGameTest {

    @Test
    public void unpaidFlowCancelsAndPaidFlowIsDelivered() throws Exception {
        initAndLogin();
        String out = run("pay " + GEM_60);
        assertPrinted(out, "ORDER CREATED");
        assertPrinted(out, "uid " + uid() + " product gem_60 cp_orderid cp-1");
        assertPrinted(out, "BillingClient launchBillingFlow gem_60");
        assertPrinted(out, "PAY RESULT -61");

        BillingTestHook.answerPaid(true);
        out = run("pay " + GEM_60.replace("gem_60", "gem_300").replace("cp-1", "cp-2"));
        assertPrinted(out, "BillingClient launchBillingFlow gem_300 (test: paid)");
        assertPrinted(out, "DELIVER order HY");
        assertPrinted(out, "uid " + uid() + " product gem_300 cp_product_id p60 cp_orderid cp-2 server 7 role r42");
        assertPrinted(out, "notify https://game.test/notify");
        assertPrinted(out, "PAY RESULT -63");
        assertTrue("the delivered purchase is consumed", BillingTestHook.owned().isEmpty());
    }
}
