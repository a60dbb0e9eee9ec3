/*
 * Jobs 50 and 51: the native alert reports its OK and cancel buttons to Unity; the back key asks
 * Unity to open its quit window, once.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlertAndBackTest extends GameTest {

    @Test
    public void alertButtonsReachUnity() throws Exception {
        run("ExecuteVoid FGShowAlert#Leave the guild?#Yes#No#Guild");
        assertPrinted(run("click button1"),
                "UnitySendMessage FirstScene OnCommonCallback {\"funName\":\"FGShowAlertCallBack\",\"code\":1}");
        run("ExecuteVoid FGShowAlert#Leave the guild?#Yes#No#Guild");
        assertPrinted(run("click button2"),
                "UnitySendMessage FirstScene OnCommonCallback {\"funName\":\"FGShowAlertCallBack\",\"code\":0}");
    }

    @Test
    public void backKeyOpensTheQuitWindowOnce() throws Exception {
        String out = run("back");
        assertEquals(out, 1, out.split("OnOpenQuitWnd", -1).length - 1);
    }
}
