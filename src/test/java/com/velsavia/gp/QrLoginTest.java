/*
 * Job 44: QR-code login confirm from the user centre. Without a scanner app the row is hidden;
 * with one, the row starts the scan for request code 24, the scanner's answer (the text of a
 * web login's QR code) reaches the activity, and the SDK posts the key to the code's path on the
 * server, which confirms the web login; the server's message is shown, also when the same code
 * is scanned again and refused.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.nordevik.mobsdk.BelmeDex;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import unityconsole.GameConsole;

public class QrLoginTest extends AccountGameTest {

    private static final String SCAN = "com.google.zxing.client.android.SCAN";

    @Test
    public void scannedCodeConfirmsTheWebLogin() throws Exception {
        run("ExecuteVoid HyShowUserCenter");
        assertEquals(View.GONE, GameConsole.find("hy_qrcode").getVisibility());
        run("click hy_close_dai_iv");

        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(SCAN), scanner);
        run("ExecuteVoid HyShowUserCenter");

        String qrText = server.openQrLogin();
        String key = qrText.substring(qrText.indexOf("key=") + 4);
        String out = scan(qrText);
        assertPrinted(out, "QR LOGIN CONFIRMED " + uid + " " + key);
        assertEquals("Login confirmed", lastToast());

        out = scan(qrText);
        assertPrinted(out, "API /user/qrcode/confirm -> 400 This QR code is invalid or has expired");
        assertEquals("This QR code is invalid or has expired", lastToast());
    }

    /** Taps the QR row and answers the scan as the scanner app would, with the scanned text. */
    private String scan(String text) throws Exception {
        int from = printed().length();
        View row = GameConsole.find("hy_qrcode");
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(SCAN, started.intent.getAction());
        assertEquals(BelmeDex.HY_REQUEST_CODE_SCAN, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        GameConsole.settle(activity);
        return printed().substring(from);
    }
}
