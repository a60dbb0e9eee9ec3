/*
 * Jobs 24, 33 and 35: customer service opens the server's page in the browser; the user centre's
 * terms row opens the terms and privacy pages in the SDK's web activity; the floating menu's
 * community row shows the server's community page in the web dialog.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import unityconsole.GameConsole;

public class PagesTest extends AccountGameTest {

    @Test
    public void serviceTermsAndCommunityPages() throws Exception {
        run("ExecuteVoid HyShowCustomerService");
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith("https://ai.sdk.test:8443/page/cs"));

        tap("img_floatwindows");
        run("click rel_community");
        WebView web = null;
        for (View root : GameConsole.windows()) {
            web = web != null ? web : findWebView(root);
        }
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://ai.sdk.test:8443/page/community"));
        run("back");

        run("ExecuteVoid HyShowUserCenter", "click hy_rl_service");
        TextView links = (TextView) GameConsole.find("hy_tv_protocol");
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(links);
        }
        Set<String> pages = new HashSet<String>();
        pages.add(shadowOf(activity).getNextStartedActivity().getStringExtra("webUrl"));
        pages.add(shadowOf(activity).getNextStartedActivity().getStringExtra("webUrl"));
        assertEquals(new HashSet<String>(Arrays.asList("https://ai.sdk.test:8443/page/terms",
                "https://ai.sdk.test:8443/page/privacy")), pages);
    }
}
