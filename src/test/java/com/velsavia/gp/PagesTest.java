/*
 * Jobs 24, 33 and 35: customer service opens the server's page in the browser, with the saved
 * role whole in its address; the user centre's terms row opens the terms and privacy pages in
 * the SDK's web activity; the floating menu's community row shows the server's community page in
 * the web dialog.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class PagesTest extends AccountGameTest {

    @Test
    public void serviceTermsAndCommunityPages() throws Exception {
        run("submitExtendData {\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Tom & \\\"Jerry\\\"\","
                + "\"roleLevel\":\"5\",\"serverID\":7,\"serverName\":\"Seven Seas\"}");
        String out = run("ExecuteVoid HyShowCustomerService");
        assertPrinted(out, "open android.intent.action.VIEW https://ai.sdk.test:8443/page/cs");
        // the saved role reaches the page whole, names with spaces, '&' and quotes included
        Matcher open = Pattern.compile("open android.intent.action.VIEW (\\S+)").matcher(out);
        assertTrue(open.find());
        List<String> cpData = Uri.parse(open.group(1)).getQueryParameters("cp_data");
        assertEquals(2, cpData.size());
        for (String role : cpData) {
            assertPrinted(role, "\"roleName\":\"Tom & \\\"Jerry\\\"\"");
            assertPrinted(role, "\"serverName\":\"Seven Seas\"");
        }
        assertPrinted(run("click img_floatwindows", "click rel_community", "screen"), "url=https://ai.sdk.test:8443/page/community");
        run("back");

        run("ExecuteVoid HyShowUserCenter", "click hy_rl_service");
        assertPrinted(run("link hy_tv_protocol 1", "screen"), "url=https://ai.sdk.test:8443/page/terms");
        run("back");
        assertPrinted(run("link hy_tv_protocol 2", "screen"), "url=https://ai.sdk.test:8443/page/privacy");
    }
}
