/*
 * Jobs 7, 8 and 9: Google, Facebook and Naver login from the login dialog, through the sign-in
 * stand-ins and the server's ext-login, reach Unity as a login callback; a second login with the
 * same sign-in comes back to the same account.
 */
package com.velsavia.gp;

import org.junit.Test;

public class ThirdLoginTest extends GameTest {

    private static final String LOGIN_CALLBACK = "UnitySendMessage FirstScene OnLoginCallback {\"userid\"";

    /** Logs in with the sign-in button, checks the ext-login channel, then comes back to the same account. */
    private void loginTwiceWith(String button, String channel) throws Exception {
        run("ExecuteVoid DoInitSDK", "login");
        String out = run("click " + button);
        assertPrinted(out, "API /user/auth/ext-login -> 200");
        assertPrinted(out, " channel " + channel + " ");
        assertPrinted(out, LOGIN_CALLBACK);
        String created = out.substring(out.indexOf("ACCOUNT CREATED ")).split("\\s+")[2];
        out = run("logoutAccount", "login", "click " + button);
        assertPrinted(out, LOGIN_CALLBACK);
        assertPrinted(out, "\"userid\":\"" + created.substring(0, 6) + "\"");
    }

    @Test
    public void googleLogin() throws Exception {
        loginTwiceWith("hy_google_btn", "4");
    }

    @Test
    public void facebookLogin() throws Exception {
        loginTwiceWith("hy_fb_btn", "2");
    }

    @Test
    public void naverLogin() throws Exception {
        loginTwiceWith("hy_naver_btn", "12");
    }
}
