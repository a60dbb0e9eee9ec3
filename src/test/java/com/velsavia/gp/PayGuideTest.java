/*
 * Job 41: ExecuteVoid HYzfGuaid#<roleId>#<roleLevel> asks the server for the pay guide; while the
 * server turns it on (this server: until the account's first delivered purchase) Unity gets
 * OnCommonCallback {"funName":"HYZFGuaidCallback","url":...}; once it is off, nothing.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertFalse;

import com.android.billingclient.api.BillingTestHook;

import org.junit.Test;

public class PayGuideTest extends PayGameTest {

    @Test
    public void guideShownWhileServerTurnsItOnOnly() throws Exception {
        initAndLogin();
        String out = run("ExecuteVoid HYzfGuaid#r42#12");
        assertPrinted(out, "API /v3/user/info/guide -> 200");
        assertPrinted(out, "UnitySendMessage FirstScene OnCommonCallback {\"funName\":\"HYZFGuaidCallback\",\"url\":\"https:\\/\\/ai.sdk.test:8443\\/page\\/webpay\"}");

        BillingTestHook.answerPaid(true);
        assertPrinted(run("pay " + GEM_60), "DELIVER order");
        out = run("ExecuteVoid HYzfGuaid#r42#12");
        assertPrinted(out, "API /v3/user/info/guide -> 200");
        assertFalse(out.contains("HYZFGuaidCallback"));
    }
}
