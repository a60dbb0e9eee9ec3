/*
 * Jobs 3-6, 16 and 17: the login entry (dialog, then auto-login on a new start), account and
 * password login in the dialog, registration, guest login, logout and switch account, as Unity
 * and the player drive them through MainActivity.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import unityconsole.GameConsole;

public class LoginTest extends GameTest {

    /**
     * Only the prefix up to the opening brace is matched, so it fits any login callback whatever
     * its JSON body; the assertFalse checks on it prove that Unity got no login at all.
     */
    static final String LOGIN_CALLBACK = "UnitySendMessage FirstScene OnLoginCallback {";

    /** DoInitSDK, then the game's login: the login dialog shows for a player with no saved account. */
    protected String initAndLogin() throws Exception {
        // The returned text is everything both console lines printed, so callers can check the
        // login page event or the login callback in one string.
        return run("ExecuteVoid DoInitSDK", "login");
    }

    /**
     * Fills both password fields with the same value and ticks the agreement before submitting; on
     * success the returned output holds the login callback with the new account's name.
     */
    protected String register(String name, String password) throws Exception {
        return run("click hy_account_register_account",
                "type hy_account_register_account " + name,
                "type hy_account_register_password " + password,
                "type hy_account_register_password2 " + password,
                "click hy_account_register_is_agree",
                "click hy_register_login_button");
    }

    @Test
    public void loginShowsDialogThenNewStartLogsInByItself() throws Exception {
        String out = initAndLogin();
        assertPrinted(out, "EVENT sdk_show_loginPage");
        assertFalse(out.contains(LOGIN_CALLBACK));
        assertPrinted(register("player3", "secret33"), LOGIN_CALLBACK);

        // Starting the game again stands for a new start of the app; the account saved by the
        // registration above makes this login go straight to /user/auth/login without the dialog.
        activity = GameConsole.start();
        out = initAndLogin();
        assertPrinted(out, "API /user/auth/login -> 200");
        assertPrinted(out, LOGIN_CALLBACK + "\"userid\"");
        assertPrinted(out, "\"name\":\"player3\"");
    }

    @Test
    public void accountLoginInDialogAndHistory() throws Exception {
        initAndLogin();
        register("player4a", "secret44");
        register4b();
        // After register4b the player is logged in as player4b; logging out and logging in again
        // brings the dialog back, so both accounts can be tried by hand.
        run("logoutAccount", "login");

        String out = run("type hy_account_login_account player4a", "type hy_account_login_password wrongpass",
                "click hy_account_login_log");
        // The server's 400 message is shown to the player as a toast, and no callback reaches
        // Unity.
        assertPrinted(out, "API /user/auth/login -> 400 Wrong password");
        assertPrinted(out, "toast Wrong password");
        assertFalse(out.contains(LOGIN_CALLBACK));

        // The arrow opens the list of accounts used on this device; both registrations must be in
        // it.
        out = run("click hy_account_login_more", "screen");
        assertPrinted(out, "text=\"player4a\"");
        assertPrinted(out, "text=\"player4b\"");

        out = run("type hy_account_login_account player4a", "type hy_account_login_password secret44",
                "click hy_account_login_log");
        assertPrinted(out, LOGIN_CALLBACK);
        assertPrinted(out, "\"name\":\"player4a\"");
    }

    /**
     * Logs out player4a first, so that player4b is registered as a second account on the same
     * device.
     */
    private void register4b() throws Exception {
        run("logoutAccount", "login");
        assertPrinted(register("player4b", "secret44"), "\"name\":\"player4b\"");
    }

    @Test
    public void registerAndItsFieldWarnings() throws Exception {
        initAndLogin();
        // An empty account is refused by the form itself, before any request is made.
        String out = run("click hy_account_register_account", "click hy_account_register_is_agree",
                "click hy_register_login_button");
        assertPrinted(out, "toast Please enter the account.");
        // Appending to out lets the assertFalse below cover both failed tries: neither sent a
        // register request.
        out += run("type hy_account_register_account player5", "type hy_account_register_password secret55",
                "type hy_account_register_password2 secret56", "click hy_register_login_button");
        assertPrinted(out, "toast The two passwords differ.");
        assertFalse(out.contains("/user/auth/register"));

        // Only the second password is typed again; the other fields keep what was typed before.
        out = run("type hy_account_register_password2 secret55", "click hy_register_login_button");
        assertPrinted(out, "ACCOUNT REGISTERED");
        assertPrinted(out, LOGIN_CALLBACK);
        assertPrinted(out, "\"name\":\"player5\"");
    }

    @Test
    public void guestLoginShowsMadeCredentialsOnce() throws Exception {
        initAndLogin();
        String out = run("click hy_visitor_btn", "screen");
        assertPrinted(out, "GUEST CREATED");
        assertPrinted(out, LOGIN_CALLBACK);
        // Takes the fourth whitespace-separated word of the server's GUEST CREATED line as the
        // guest's name, then checks that the credentials dialog shows it.
        String guest = out.substring(out.indexOf("GUEST CREATED ")).split("\\s+")[3];
        assertPrinted(out, "text=\"Account: " + guest);

        // A second guest login on the same device gets the same guest back: its name matches, and
        // the server creates no new guest.
        out = run("click qianhong_tv_dialog_sure", "logoutAccount", "login", "click hy_visitor_btn");
        assertPrinted(out, LOGIN_CALLBACK);
        assertPrinted(out, "\"name\":\"" + guest + "\"");
        assertFalse(out.contains("GUEST CREATED"));
    }

    @Test
    public void logoutAndSwitchAccountTellUnityAndNextLoginShowsDialog() throws Exception {
        initAndLogin();
        register("player16", "secret16");
        String out = run("logoutAccount");
        assertPrinted(out, "UnitySendMessage FirstScene OnLogoutCallback");
        out = run("login");
        assertPrinted(out, "EVENT sdk_show_loginPage");
        assertFalse(out.contains(LOGIN_CALLBACK));

        run("type hy_account_login_account player16", "type hy_account_login_password secret16",
                "click hy_account_login_log");
        // Switching account ends the session the same way a logout does: Unity gets
        // OnLogoutCallback.
        assertPrinted(run("ExecuteVoid HySwitchAccount"), "UnitySendMessage FirstScene OnLogoutCallback");
        out = run("login");
        assertPrinted(out, "EVENT sdk_show_loginPage");
        assertFalse(out.contains(LOGIN_CALLBACK));
    }
}
