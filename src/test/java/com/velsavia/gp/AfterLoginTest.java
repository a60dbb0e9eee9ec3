/*
 * Job 30: the bind reminder after a guest login, on the login count the init answer names
 * (game_enter_total).
 */
package com.velsavia.gp;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AfterLoginTest extends GameTest {

    /**
     * The reminder dialog's title as the screen dump prints it; finding it in a login's output
     * means the reminder was shown.
     */
    private static final String BIND_REMINDER = "text=\"Bind reminder\"";

    /**
     * Ends with "screen", so a reminder shown after this login appears in the returned output.
     */
    private String guestLogin() throws Exception {
        String out = run("login", "click hy_visitor_btn", "screen");
        assertPrinted(out, "UnitySendMessage FirstScene OnLoginCallback {");
        return out;
    }

    @Test
    public void bindReminderOnThirdGuestLogin() throws Exception {
        run("ExecuteVoid DoInitSDK");
        String out = guestLogin();
        assertFalse(out.contains(BIND_REMINDER));
        // Closes the dialog that the first login leaves open before logging out.
        run("click qianhong_tv_dialog_sure", "logoutAccount");
        out = guestLogin();
        assertFalse(out.contains(BIND_REMINDER));
        run("logoutAccount");
        // The third guest login is the first whose output must contain the reminder.
        out = guestLogin();
        assertPrinted(out, BIND_REMINDER);
    }
}
