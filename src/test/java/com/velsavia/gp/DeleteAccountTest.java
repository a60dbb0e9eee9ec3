/*
 * Job 31: with del_user_able on in the init answer the user centre offers "Delete account"; after
 * the confirmation the server deletes the account, the saved login is cleared and Unity hears
 * OnLogoutCallback, so the next login shows the login dialog and the old account is gone.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import unityconsole.GameConsole;

public class DeleteAccountTest extends AccountGameTest {

    @Test
    public void deleteAccountFromUserCenter() throws Exception {
        String out = run("ExecuteVoid HyShowUserCenter", "click hy_delete_account", "screen");
        assertPrinted(out, "Delete");
        out = run("click qianhong_tv_dialog_sure");
        assertPrinted(out, "ACCOUNT DELETED " + uid + " " + uname);
        assertPrinted(out, "UnitySendMessage FirstScene OnLogoutCallback");

        run("login");
        assertNotNull(GameConsole.find("hy_account_login_log"));
        out = run("type hy_account_login_account " + uname, "type hy_account_login_password " + password,
                "click hy_account_login_log");
        assertPrinted(out, "API /user/auth/login -> 400 This account does not exist");
    }
}
