/*
 * Jobs 52 and 53: the activity's lifecycle, result and permission calls reach the SDK (resuming
 * refreshes the logged-in user; an unknown result and a permission result pass without harm); start-up sends the SDK's
 * telemetry, the install referrer and the crash saved by the previous run to the server's logs.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.nordevik.mobsdk.utils.CrashHelper;

import org.junit.Test;

import unityconsole.GameConsole;

public class LifecycleTelemetryTest extends GameTest {

    @Test
    public void startUpTelemetryReferrerAndCrashReachTheServerLogs() throws Exception {
        CrashHelper.getInstance().saveCrashInfoString("java.lang.IllegalStateException: boom at Battle.start");
        String out = run("ExecuteVoid DoInitSDK");
        assertPrinted(out, "EVENT sdk_install");
        assertPrinted(out, "EVENT sdk_init_start");
        assertPrinted(out, "REFERRER ");
        assertPrinted(out, "BUG crash");
        assertPrinted(out, "event_content=java.lang.IllegalStateException: boom at Battle.start");
        String again = run("ExecuteVoid DoInitSDK");
        assertPrinted(again, "EVENT sdk_init_success");
        assertFalse(again, again.contains("BUG crash") || again.contains("REFERRER"));
    }

    @Test
    public void lifecycleResultAndPermissionCallsReachTheSdk() throws Exception {
        run("ExecuteVoid DoInitSDK", "login", "click hy_visitor_btn");
        assertPrinted(run("pause", "resume"), "API /user/info/index");

        activity.onActivityResult(4321, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(15, new String[] {"android.permission.POST_NOTIFICATIONS"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        GameConsole.settle(activity);
    }
}
