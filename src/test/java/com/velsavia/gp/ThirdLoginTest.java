/*
 * Jobs 7, 8 and 9: Google, Facebook and Naver login from the login dialog, through the sign-in
 * stand-ins and the server's ext-login, reach Unity as a login callback; a second login with the
 * same sign-in comes back to the same account.
 */
package com.velsavia.gp;

import org.junit.Test;

public class ThirdLoginTest extends GameTest {

    private static final String LOGIN_CALLBACK = "UnitySendMessage FirstScene OnLoginCallback {\"userid\"";

    private String loginWith(String button) throws Exception {
        run("ExecuteVoid DoInitSDK", "login");
        return run("click " + button);
    }

    private void sameAccountAgain(String button, String out) throws Exception {
        String created = out.substring(out.indexOf("ACCOUNT CREATED ")).split("\\s+")[2];
        out = run("logoutAccount", "login", "click " + button);
        assertPrinted(out, LOGIN_CALLBACK);
        assertPrinted(out, "\"userid\":\"" + created.substring(0, 6) + "\"");
    }

    @Test
    public void googleLogin() throws Exception {
        String out = loginWith("hy_google_btn");
        assertPrinted(out, "API /user/auth/ext-login -> 200");
        assertPrinted(out, " channel 4 ");
        assertPrinted(out, LOGIN_CALLBACK);
        sameAccountAgain("hy_google_btn", out);
    }

    @Test
    public void facebookLogin() throws Exception {
        String out = loginWith("hy_fb_btn");
        assertPrinted(out, "API /user/auth/ext-login -> 200");
        assertPrinted(out, " channel 2 ");
        assertPrinted(out, LOGIN_CALLBACK);
        sameAccountAgain("hy_fb_btn", out);
    }

    @Test
    public void naverLogin() throws Exception {
        String out = loginWith("hy_naver_btn");
        assertPrinted(out, "API /user/auth/ext-login -> 200");
        assertPrinted(out, " channel 12 ");
        assertPrinted(out, LOGIN_CALLBACK);
        sameAccountAgain("hy_naver_btn", out);
    }
}
