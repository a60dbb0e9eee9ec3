/*
 * Job 32: a pop-up message the operator posts is shown after the next login; the message centre
 * in the user centre lists the account's messages, opening one marks it read on the server and
 * the ticked ones are deleted on the server.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unityconsole.GameConsole;

public class MessageCenterTest extends AccountGameTest {

    @Test
    public void popUpAfterLoginAndMessageCentre() throws Exception {
        server.operate("message " + uid + " Notice#Maintenance tonight#pop");
        run("logoutAccount", "login");
        if (GameConsole.find("hy_account_login_log") != null) {
            run("type hy_account_login_account " + uname, "type hy_account_login_password " + password,
                    "click hy_account_login_log");
        }
        String out = run("screen");
        assertPrinted(out, "hy_tv_content TextView text=\"Maintenance tonight\"");
        run("click hy_iv_closed");
        assertNull(GameConsole.find("hy_msg_go"));

        out = run("ExecuteVoid HyShowUserCenter", "click hy_rl_msgcenter", "screen");
        assertPrinted(out, "API /user/message/list -> 200");
        assertPrinted(out, "hy_tv_title TextView text=\"Welcome\"");
        out = run("click hy_tv_title", "screen");
        assertPrinted(out, "MESSAGE READ " + uid);
        assertPrinted(out, "hy_tv_content TextView text=\"Welcome to the game! Your account has been created.\"");
        run("click hy_iv_closed");
        assertNotNull(GameConsole.find("hy_tv_delete"));

        out = run("click hy_item_chx_msg", "click hy_tv_delete", "screen");
        assertPrinted(out, "MESSAGE DELETED " + uid);
        assertNull(GameConsole.find("hy_tv_title"));
    }
}
