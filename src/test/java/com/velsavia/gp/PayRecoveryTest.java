/*
 * Job 15: purchases the app did not see through are recovered. A paid purchase Play still holds
 * (the app was away when the store answered) is found on game_enter (submitExtendData dataType 3)
 * and on resume, sent to the server, delivered and consumed; a receipt the server could not be
 * reached for is kept in the SDK's resend queue and sent again on game_enter; a redeemed promo
 * code that the server answered with an error is reported again on the next game_enter.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.billingclient.api.BillingTestHook;
import com.nordevik.mobsdk.net.service.BaseService;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unityconsole.GameConsole;

public class PayRecoveryTest extends PayGameTest {
    private static final String ROLE = "{\"roleID\":\"r42\",\"roleName\":\"Hero\",\"roleLevel\":\"12\","
            + "\"serverID\":\"7\",\"serverName\":\"S7\",\"dataType\":";

    @Test
    public void ownedPurchasesAndUnconfirmedReceiptsAreSentAgain() throws Exception {
        initAndLogin();

        // Play holds a paid purchase for an order the game asked for: found on game_enter.
        String order = cancelledOrder();
        BillingTestHook.paidWhileAppAway(activity, "gem_60", uid(), order);
        String out = run("submitExtendData " + ROLE + "3}");
        assertPrinted(out, "DELIVER order " + order + " uid " + uid() + " product gem_60");
        assertEquals(0, BillingTestHook.owned().size());

        // The same on resume (3 s after it), once a role has been reported.
        order = cancelledOrder();
        BillingTestHook.paidWhileAppAway(activity, "gem_60", uid(), order);
        int from = printed().length();
        run("pause", "resume");
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        GameConsole.settle(activity);
        assertPrinted(printed().substring(from), "DELIVER order " + order);
        assertEquals(0, BillingTestHook.owned().size());

        // The store answers paid but the server cannot be reached: the receipt is queued and
        // sent again on game_enter; a reply that is no JSON (a web page) keeps it queued.
        String verifyUrl = BaseService.GOOGLE_PAY_URL;
        BaseService.GOOGLE_PAY_URL = "https://ai.sdk.test:1/pay/notify/google";
        BillingTestHook.answerPaid(true);
        out = run("pay " + GEM_60);
        BaseService.GOOGLE_PAY_URL = verifyUrl;
        BillingTestHook.answerPaid(false);
        assertPrinted(out, "PAY RESULT 100001");
        assertFalse(out.contains("DELIVER"));
        order = orderOf(out);
        BillingTestHook.clearOwned();
        BaseService.GOOGLE_PAY_URL = verifyUrl.replace("pay/notify/google", "page/terms");
        assertPrinted(run("submitExtendData " + ROLE + "3}"), "PAGE terms");
        BaseService.GOOGLE_PAY_URL = verifyUrl;
        Thread.sleep(6000);
        out = run("submitExtendData " + ROLE + "3}");
        assertPrinted(out, "API /pay/order-query/index -> 200");
        assertPrinted(out, "DELIVER order " + order);
    }

    @Test
    public void promoPurchaseIsReportedAgainAfterAnErrorAnswer() throws Exception {
        initAndLogin();
        run("submitExtendData " + ROLE + "3}");
        BillingTestHook.promoRedeemed(activity, "gem_60");

        // the server answers the first report with an error code: nothing is granted or consumed
        String promoUrl = BaseService.GOOGLE_PRE_REG_URL;
        BaseService.GOOGLE_PRE_REG_URL = promoUrl + "-unknown";
        String out = run("submitExtendData " + ROLE + "3}");
        BaseService.GOOGLE_PRE_REG_URL = promoUrl;
        assertPrinted(out, "API /pay/notify/google-promo-unknown -> 40");
        assertEquals(1, BillingTestHook.owned().size());

        // the next game_enter reports it again: granted and consumed
        out = run("submitExtendData " + ROLE + "3}");
        assertPrinted(out, "PROMO GRANT uid " + uid() + " product gem_60");
        assertEquals(0, BillingTestHook.owned().size());
    }

    private String cancelledOrder() throws Exception {
        String out = run("pay " + GEM_60);
        assertPrinted(out, "PAY RESULT -61");
        return orderOf(out);
    }

    private static String orderOf(String out) {
        Matcher m = Pattern.compile("ORDER CREATED (\\S+)").matcher(out);
        m.find();
        return m.group(1);
    }
}
