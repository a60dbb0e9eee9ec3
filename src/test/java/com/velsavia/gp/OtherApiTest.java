/*
 * Job 55: the other public BelmeDex calls a game may make run and do what their code says:
 * orientation, notch modes, the no-service dialog, the floating button, the bind check, the
 * delete-account switch and the order re-sync.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.net.status.HyBaseData;

import org.junit.Test;

import unityconsole.GameConsole;

public class OtherApiTest extends GameTest {

    @Test
    public void otherPublicCallsDoWhatTheirCodeSays() throws Exception {
        BelmeDex sdk = BelmeDex.getInstance();
        // The guest login puts up the floating button, which the destroy and start checks below
        // rely on.
        run("ExecuteVoid DoInitSDK", "login", "click hy_visitor_btn");

        // The value 1 maps to landscape in the SDK's shared screen orientation field.
        sdk.hySetScreenOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, HyBaseData.screenOrientation);

        sdk.setLiuHai(activity, true);
        GameConsole.settle();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // Losing window focus sets the cutout mode back to NEVER.
        sdk.onWindowFocusChanged(activity, false);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        sdk.destoryFloatView(activity);
        GameConsole.settle(activity);
        assertNull(GameConsole.find("img_floatwindows"));
        sdk.startFloatView(activity);
        GameConsole.settle(activity);
        assertNotNull(GameConsole.find("img_floatwindows"));

        // These calls are made directly, not through run(), so the printed length is marked by
        // hand and only what they print is checked.
        int from = printed().length();
        sdk.checkBindInfo();
        sdk.startBudan();
        GameConsole.settle(activity);
        assertPrinted(printed().substring(from), "API /user/info/upgrade-tips");

        assertTrue(sdk.showDeleteAccount());

        // The dialog's button2 closes it; after the click it is no longer on screen.
        sdk.forbidEnterGame(activity);
        GameConsole.settle(activity);
        assertPrinted(run("screen"), "This game needs Google Play services.");
        assertPrinted(run("click button2"), "clicked button2: true");
        assertNull(GameConsole.find("button2"));
    }
}
