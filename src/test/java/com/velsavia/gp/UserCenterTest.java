/*
 * Jobs 25 and 26: the user centre opened by Unity and from the floating menu shows the account's
 * rows after asking the server for the user info (the phone row of an account with no phone opens
 * no code screen); a password change goes through the server
 * (a wrong old password gives the server's message) and closes the user centre.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unityconsole.GameConsole;

public class UserCenterTest extends AccountGameTest {

    @Test
    public void userCenterShowsTheAccountRows() throws Exception {
        String out = run("ExecuteVoid HyShowUserCenter", "screen");
        assertPrinted(out, "API /user/info/index -> 200");
        assertPrinted(out, "hy_account_name_tv TextView text=\"UID: " + uid + "\"");
        assertPrinted(out, "usercenter_bdxx_tv TextView text=\"Bind e-mail\"");
        assertPrinted(out, "hy_delete_account RelativeLayout");
        // no phone is bound: the server sends no code, so no code screen opens
        assertPrinted(run("click hy_confirm_phone_layout"), "API /user/info/unbind-phone-code -> 400");
        assertNull(GameConsole.find("hy_forgetpw_code_edit"));
        run("click hy_close_dai_iv");
        assertNull(GameConsole.find("hy_account_name_tv"));

        out = run("click img_floatwindows", "click rel_user", "screen");
        assertPrinted(out, "hy_account_name_tv TextView text=\"UID: " + uid + "\"");
    }

    @Test
    public void changePasswordGoesThroughTheServer() throws Exception {
        run("ExecuteVoid HyShowUserCenter", "click hy_change_psd_layout");
        String out = run("type hy_input_oldpsd_et nottheone", "type hy_input_newpsd_et secret77",
                "type hy_input_newpsd_et2 secret77", "click hy_change_psd_btn");
        assertPrinted(out, "API /user/info/update-password -> 400 Wrong password");
        assertPrinted(out, "toast Wrong password");
        assertNotNull(GameConsole.find("hy_change_psd_btn"));

        out = run("type hy_input_oldpsd_et " + password, "click hy_change_psd_btn");
        assertPrinted(out, "PASSWORD CHANGED " + uid + "");
        assertPrinted(out, "toast Password changed");
        assertNull(GameConsole.find("hy_change_psd_btn"));
        assertNull(GameConsole.find("hy_account_name_tv"));
    }
}
