/*
 * Job 14: when the server turns the other pay channels on (init p_other_swt "1"), a pay asks the
 * server for the order's channels and shows the chooser (HyChooseRechargeDialog); choosing web pay
 * opens FqianActivity on the server's pay page for the order, and closing it makes the SDK ask
 * the server for the order's state.
 */
package com.velsavia.gp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class PayChannelTest extends PayGameTest {

    @Test
    public void otherChannelsShowTheChooserAndWebPayOpensTheOrdersPage() throws Exception {
        System.setProperty("sdkserver.p_other_swt", "1");
        try {
            initAndLogin();
        } finally {
            System.clearProperty("sdkserver.p_other_swt");
        }
        String out = run("pay " + GEM_60);
        assertPrinted(out, "API /pay/order/pm -> 200");
        Matcher m = Pattern.compile("ORDER CREATED (\\S+)").matcher(out);
        m.find();
        String order = m.group(1);

        out = run("click hy_item_paytxt 2", "screen");
        assertPrinted(out, "window FqianActivity");
        assertPrinted(out, "url=https://ai.sdk.test:8443/page/webpay?orderid=" + order + " ");
        assertPrinted(run("back"), "API /pay/order-query/index -> 200");
    }
}
