/*
 * Job 29: a guest binds Google from Unity's HyLaunchBindPage through the sign-in stand-in and the
 * server's ext-upgrade, and a later Google login comes back to the same account; a new guest's
 * bind of that identity from the user centre's bind row is refused with the server's message and
 * the bind screen stays open.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unityconsole.GameConsole;

public class BindAccountTest extends GameTest {

    /** Logs in as a guest from the login dialog and returns the guest's uid. */
    private String guestLogin() throws Exception {
        String out = run("login", "click hy_visitor_btn");
        assertPrinted(out, "API /user/auth/fast-register -> 200");
        return loginUid(out);
    }

    @Test
    public void guestBindsGoogleAndLogsInWithIt() throws Exception {
        run("ExecuteVoid DoInitSDK");
        String uid = guestLogin();
        String out = run("ExecuteVoid HyLaunchBindPage", "click rl_bind_gg");
        assertPrinted(out, "ACCOUNT BOUND " + uid + " channel 4 ");
        assertPrinted(out, "toast success");
        assertNull(GameConsole.find("rl_bind_gg"));

        out = run("logoutAccount", "login", "click hy_google_btn");
        assertPrinted(out, "API /user/auth/ext-login -> 200");
        assertPrinted(out, "UnitySendMessage FirstScene OnLoginCallback {\"userid\":\"" + uid + "\"");

        // a new guest on this device tries the same Google identity from the user centre
        run("logoutAccount");
        guestLogin();
        out = run("ExecuteVoid HyShowUserCenter", "click hy_bind_account", "click rl_bind_gg");
        assertPrinted(out, "API /user/auth/ext-upgrade -> 400 This login is already used by another account");
        assertPrinted(out, "toast This login is already used by another account");
        assertNotNull(GameConsole.find("rl_bind_gg"));
    }
}
