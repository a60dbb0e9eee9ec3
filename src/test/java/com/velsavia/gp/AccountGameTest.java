/*
 * Base of the account-centre job tests: the game is started, the SDK initialised and the player
 * registers a new account through the login dialog (known name and password).
 */
package com.velsavia.gp;

import org.junit.Before;

import unityconsole.GameConsole;

public abstract class AccountGameTest extends GameTest {
    private static int accounts;
    protected String uname;
    protected String password = "first123";
    protected String uid;

    @Before
    public void registerAccount() throws Exception {
        uname = "center" + System.currentTimeMillis() % 100000 + (accounts++);
        String out = run("ExecuteVoid DoInitSDK", "login", "click hy_account_register_account",
                "type hy_account_register_account " + uname, "type hy_account_register_password " + password,
                "type hy_account_register_password2 " + password);
        if (GameConsole.find("hy_account_register_is_agree") != null
                && !((android.widget.Checkable) GameConsole.find("hy_account_register_is_agree")).isChecked()) {
            run("click hy_account_register_is_agree");
        }
        out = run("click hy_register_login_button");
        assertPrinted(out, "ACCOUNT REGISTERED");
        uid = loginUid(out);
    }
}
