/*
 * Job 36's end: closing the game (its activity destroyed) takes the floating button down with it.
 * Own class: the float view is a singleton that holds the activity it was first shown on.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FloatTeardownTest extends GameTest {

    @Test
    public void closingTheGameRemovesTheFloatingButton() throws Exception {
        run("ExecuteVoid DoInitSDK");
        run("login", "click hy_visitor_btn", "click qianhong_tv_dialog_sure");
        assertPrinted(run("screen"), "img_floatwindows");
        String out = run("close", "screen");
        assertTrue(out, !out.contains("img_floatwindows"));
    }
}
