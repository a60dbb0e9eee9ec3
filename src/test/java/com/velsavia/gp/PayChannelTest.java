/*
 * Job 14: when the server turns the other pay channels on (init p_other_swt "1"), a pay asks the
 * server for the order's channels and shows the chooser (HyChooseRechargeDialog); choosing web pay
 * opens FqianActivity on the server's pay page for the order, and closing it makes the SDK ask
 * the server for the order's state.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.nordevik.mobsdk.activity.FqianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unityconsole.GameConsole;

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

        ListView channels = (ListView) GameConsole.find("hy_pay_list");
        assertEquals(2, channels.getAdapter().getCount());
        channels.getAdapter().getView(1, null, channels).performClick();

        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FqianActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2003, started.requestCode);
        FqianActivity page = Robolectric.buildActivity(FqianActivity.class, started.intent).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals("https://ai.sdk.test:8443/page/webpay?orderid=" + order, Shadows.shadowOf(web).getLastLoadedUrl());

        page.finish();
        Shadows.shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Shadows.shadowOf(page).getResultIntent());
        GameConsole.settle(activity);
        assertPrinted(printed(), "API /pay/order-query/index -> 200");
    }
}
