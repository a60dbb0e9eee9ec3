/*
 * Job 36: after a login the floating button shows (init answer's android_float is on); the
 * player's tap opens the floating menu, whose switch-account entry (job 17) tells Unity of the
 * logout, and the next login shows the login dialog. Own class: the float view is a singleton
 * that holds the activity it was first shown on.
 */
package com.velsavia.gp;

import org.junit.Test;

public class FloatMenuTest extends GameTest {

    @Test
    public void floatingButtonOpensMenuWithSwitchAccount() throws Exception {
        run("ExecuteVoid DoInitSDK");
        run("login", "click hy_visitor_btn", "click qianhong_tv_dialog_sure");
        assertPrinted(run("screen"), "img_floatwindows");
        String out = run("click img_floatwindows", "screen");
        assertPrinted(out, "rel_switch");
        assertPrinted(run("click rel_switch"), "UnitySendMessage FirstScene OnLogoutCallback");
        out = run("login", "screen");
        assertPrinted(out, "hy_account_login_log");
    }
}
