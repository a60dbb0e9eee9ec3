/*
 * Jobs 22 and 23: HyIsSurvey answers 0 until the player has answered the survey that HySurvey
 * opens (the server's page); on the page's close the SDK asks the server again and answers 1.
 * HyShowVipGuideDialog asks the server's user info and answers 1 the first time under the
 * once-a-day rule, then 0; Unity calls it from its own thread while the main thread runs on.
 */
package com.velsavia.gp;

import android.net.Uri;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

public class SurveyVipTest extends AccountGameTest {

    @Test
    public void surveyAnsweredOnTheServerPage() throws Exception {
        assertPrinted(run("ExecuteString HyIsSurvey"), "=> 0");
        String out = run("ExecuteVoid HySurvey", "screen");
        assertPrinted(out, "window HyWebActivity");
        String loaded = out.replaceAll("(?s).*url=([^\\n]*/page/survey[^\\n]*).*", "$1");

        // the player answers and submits the page's form (the WebView sends the address percent-encoded)
        InputStream form = new URL(loaded.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
                .replace(" ", "%20")).openStream();
        String html = new String(form.readAllBytes(), "UTF-8");
        String sid = html.replaceAll("(?s).*name=\"sid\" value=\"([^\"]*)\".*", "$1");
        new URL(loaded.substring(0, loaded.indexOf("/page/")) + "/page/survey/submit?sid=" + Uri.encode(sid) + "&answer=good")
                .openStream().close();
        assertPrinted(printed(), "SURVEY DONE uid " + uid + " answer good");
        run("back");
        assertPrinted(run("ExecuteString HyIsSurvey"), "=> 1");
    }

    @Test
    public void vipGuideQueryFromUnityThread() throws Exception {
        assertPrinted(run("ExecuteString HyShowVipGuideDialog"), "=> 1\n");
        assertPrinted(run("ExecuteString HyShowVipGuideDialog"), "=> 0\n");
    }
}
