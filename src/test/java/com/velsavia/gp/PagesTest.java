/*
 * Jobs 24, 33 and 35: customer service opens the server's page in the browser; the user centre's
 * terms row opens the terms and privacy pages in the SDK's web activity; the floating menu's
 * community row shows the server's community page in the web dialog.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;

import unityconsole.GameConsole;

public class PagesTest extends AccountGameTest {

    @Test
    public void serviceTermsAndCommunityPages() throws Exception {
        assertPrinted(run("ExecuteVoid HyShowCustomerService"), "open android.intent.action.VIEW https://ai.sdk.test:8443/page/cs");
        assertPrinted(run("click img_floatwindows", "click rel_community", "screen"), "url=https://ai.sdk.test:8443/page/community");
        run("back");

        run("ExecuteVoid HyShowUserCenter", "click hy_rl_service");
        TextView links = (TextView) GameConsole.find("hy_tv_protocol");
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(links);
        }
        GameConsole.settle(activity);
        String out = run("screen");
        assertPrinted(out, "window HyWebActivity");
        assertPrinted(out, "url=https://ai.sdk.test:8443/page/terms");
        assertPrinted(out, "url=https://ai.sdk.test:8443/page/privacy");
    }
}
