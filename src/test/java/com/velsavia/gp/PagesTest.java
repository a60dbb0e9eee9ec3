/*
 * Jobs 24, 33 and 35: customer service opens the server's page in the browser; the user centre's
 * terms row opens the terms and privacy pages in the SDK's web activity; the floating menu's
 * community row shows the server's community page in the web dialog.
 */
package com.velsavia.gp;

import org.junit.Test;

public class PagesTest extends AccountGameTest {

    @Test
    public void serviceTermsAndCommunityPages() throws Exception {
        assertPrinted(run("ExecuteVoid HyShowCustomerService"), "open android.intent.action.VIEW https://ai.sdk.test:8443/page/cs");
        assertPrinted(run("click img_floatwindows", "click rel_community", "screen"), "url=https://ai.sdk.test:8443/page/community");
        run("back");

        run("ExecuteVoid HyShowUserCenter", "click hy_rl_service");
        assertPrinted(run("link hy_tv_protocol 1", "screen"), "url=https://ai.sdk.test:8443/page/terms");
        run("back");
        assertPrinted(run("link hy_tv_protocol 2", "screen"), "url=https://ai.sdk.test:8443/page/privacy");
    }
}
