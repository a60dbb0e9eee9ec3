/*
 * Jobs 37 and 38: when the init answer turns them on, init shows the update prompt (its button
 * opens the update page and ends the app) and the AppsFlyer-id dialog (its Copy button puts the
 * id on the clipboard); each stays away while its switch is off (the server's default).
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import unityconsole.GameConsole;

public class InitPromptsTest extends GameTest {

    /** Thrown instead of ending the test's JVM when the app calls System.exit. */
    private static class ExitCalled extends SecurityException {
    }

    @Test
    public void updatePromptOpensTheUpdatePageAndEndsTheApp() throws Exception {
        String out = init("sdkserver.is_update");
        assertPrinted(out, "UnitySendMessage FirstScene InitSdkFinished");
        assertEquals("New version 1.0.20", ((TextView) GameConsole.find("hy_tv_title")).getText().toString());
        assertNull(GameConsole.find("qianhong_tv_dialog_content"));

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            run("click hy_app_update_btn");
            fail("the update button did not end the app");
        } catch (ExitCalled expected) {
            // the app ends itself after opening the page
        } finally {
            System.setSecurityManager(before);
        }
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.velsavia.gp", page.getDataString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void appsFlyerIdDialogCopiesTheId() throws Exception {
        init("sdkserver.show_af_id");
        assertNull(GameConsole.find("hy_app_update_btn"));
        String id = AppsFlyerHelper.getInstance().getTrack_appsflyerId();
        assertTrue(id.length() > 0);
        assertEquals("appsfID: " + id, ((TextView) GameConsole.find("qianhong_tv_dialog_content")).getText().toString());

        assertPrinted(run("click qianhong_tv_dialog_sure"), "toast 复制成功");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getText().toString());
    }

    /** Runs DoInitSDK with the server's init switch of that name on. */
    private String init(String serverSwitch) throws Exception {
        System.setProperty(serverSwitch, "1");
        try {
            return run("ExecuteVoid DoInitSDK");
        } finally {
            System.clearProperty(serverSwitch);
        }
    }
}
