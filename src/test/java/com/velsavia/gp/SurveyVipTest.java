/*
 * Jobs 22 and 23: HyIsSurvey answers 0 until the player has answered the survey that HySurvey
 * opens (the server's page); on the page's close the SDK asks the server again and answers 1.
 * HyShowVipGuideDialog asks the server's user info and answers 1 the first time under the
 * once-a-day rule, then 0; Unity calls it from its own thread while the main thread runs on.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

import unityconsole.GameConsole;

import com.nordevik.mobsdk.activity.HyWebActivity;

public class SurveyVipTest extends AccountGameTest {

    @Test
    public void surveyAnsweredOnTheServerPage() throws Exception {
        assertPrinted(run("ExecuteString HyIsSurvey"), "=> 0");
        run("ExecuteVoid HySurvey");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HyWebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("webUrl");
        assertTrue(url, url.contains("/page/survey"));

        // the page opens in the SDK's web activity; the player answers and submits its form
        HyWebActivity web = Robolectric.buildActivity(HyWebActivity.class, page).setup().get();
        String loaded = shadowOf(findWebView(web.getWindow().getDecorView())).getLastLoadedUrl();
        // (the WebView sends the page address percent-encoded)
        InputStream form = new URL(loaded.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
                .replace(" ", "%20")).openStream();
        String html = new String(form.readAllBytes(), "UTF-8");
        String sid = html.replaceAll("(?s).*name=\"sid\" value=\"([^\"]*)\".*", "$1");
        new URL(url.substring(0, url.indexOf("/page/")) + "/page/survey/submit?sid=" + Uri.encode(sid) + "&answer=good")
                .openStream().close();
        web.finish();
        assertPrinted(printed(), "SURVEY DONE uid " + uid + " answer good");
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        GameConsole.settle(activity);
        assertPrinted(run("ExecuteString HyIsSurvey"), "=> 1");
    }

    @Test
    public void vipGuideQueryFromUnityThread() throws Exception {
        assertEquals("1", vipGuide());
        assertEquals("0", vipGuide());
    }

    private String vipGuide() throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<Object>();
        Thread unity = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    answer.set(activity.ExecuteString("HyShowVipGuideDialog"));
                } catch (Throwable e) {
                    answer.set(e);
                }
            }
        });
        unity.start();
        long end = System.currentTimeMillis() + 20000;
        while (unity.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return String.valueOf(answer.get());
    }
}
