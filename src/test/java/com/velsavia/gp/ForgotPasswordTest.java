/*
 * Job 12: forgot password. The account first gets an e-mail through the user centre's bind
 * e-mail screen (job 27's path, as the player would); then, logged out, the login dialog's
 * "forgot password" leads through account, way of recovery (e-mail), the code the server mails
 * and a new password, after which the new password logs in and the old one no longer does.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ForgotPasswordTest extends GameTest {

    private static final String LOGIN_CALLBACK = "UnitySendMessage FirstScene OnLoginCallback {";

    private static String mailedCode(String out, String email) {
        String line = out.substring(out.lastIndexOf("EMAIL CODE " + email + " "));
        return line.split("\\s+")[3];
    }

    @Test
    public void resetByMailedCodeChangesThePassword() throws Exception {
        run("ExecuteVoid DoInitSDK", "login", "click hy_account_register_account",
                "type hy_account_register_account player12", "type hy_account_register_password secret12",
                "type hy_account_register_password2 secret12", "click hy_account_register_is_agree",
                "click hy_register_login_button");
        String out = run("ExecuteVoid HyShowUserCenter", "click hy_confirm_email_layout",
                "type hy_input_email_et p12@mail.test", "click hy_get_verification_tv");
        out = run("type hy_input_verification_et " + mailedCode(out, "p12@mail.test"),
                "click hy_account_register_is_agree", "click hy_confirm_btn");
        assertPrinted(out, "API /user/info/bind-email -> 200");

        out = run("logoutAccount", "login", "click tv_forgetpwd",
                "type hy_account_register_account player12", "click hy_forgetpwd_submit_btn",
                "click select_email", "click hy_forgetpwd_submit_btn");
        out = run("type hy_forgetpw_code_edit " + mailedCode(out, "p12@mail.test"), "click hy_forgetpwd_submit_btn",
                "type hy_input_newpsd_et newpass12", "type hy_input_newpsd_et2 newpass12", "click hy_change_psd_btn");
        assertPrinted(out, "API /user/info/reset-password -> 200");

        out = run("type hy_account_login_account player12", "type hy_account_login_password secret12",
                "click hy_account_login_log");
        assertPrinted(out, "API /user/auth/login -> 400 Wrong password");
        assertFalse(out.contains(LOGIN_CALLBACK));
        out = run("type hy_account_login_account player12", "type hy_account_login_password newpass12",
                "click hy_account_login_log");
        assertPrinted(out, LOGIN_CALLBACK);
    }
}
