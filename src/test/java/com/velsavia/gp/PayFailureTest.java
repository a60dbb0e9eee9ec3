/*
 * Job 13, failure paths: a pay before login is refused by the SDK (toast, status 100002, no
 * order), and a pay for a product the store does not know gets an order but no billing flow
 * (toast, sdk_pay_fail event, the store's status to the pay listener).
 */
package com.velsavia.gp;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PayFailureTest extends PayGameTest {

    @Test
    public void payWithoutLoginOrWithUnknownProductFails() throws Exception {
        run("ExecuteVoid DoInitSDK");
        watchPayResults();
        String out = run("pay " + GEM_60);
        assertPrinted(out, "PAY RESULT 100002");
        assertFalse(out.contains("ORDER CREATED"));
        assertPrinted(out, "toast Please log in first.");

        assertPrinted(run("login", "click hy_visitor_btn"), "OnLoginCallback");
        out = run("pay " + GEM_60.replace("gem_60", "gem_999"));
        assertPrinted(out, "ORDER CREATED");
        assertPrinted(out, "product gem_999");
        assertFalse(out.contains("launchBillingFlow"));
        assertPrinted(out, "PAY RESULT 0");
        assertPrinted(out, "EVENT sdk_pay_fail");
        assertPrinted(out, "toast Google Play payment failed.");
    }
}
