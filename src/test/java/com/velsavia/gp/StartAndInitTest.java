/*
 * Jobs 1 and 2: the game starts with the splash over the Unity view, and DoInitSDK initialises
 * the SDK against the server, tells Unity, removes the splash and reports the start events.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;

public class StartAndInitTest extends GameTest {

    @Test
    public void startShowsSplashAndInitReachesUnityAndServer() throws Exception {
        assertEquals(1, unityView().getChildCount());
        assertPrinted(run("ExecuteString GetAppVersion"), "=> 1.0.19");
        String out = run("ExecuteVoid DoInitSDK");
        assertPrinted(out, "UnitySendMessage FirstScene InitSdkFinished");
        assertPrinted(out, "EVENT sdk_init_success");
        assertPrinted(out, "EVENT app_open");
        assertEquals(0, unityView().getChildCount());
    }

    private ViewGroup unityView() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
