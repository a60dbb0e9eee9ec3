/*
 * Job 44: QR-code login confirm from the user centre. Without a scanner app the row is hidden;
 * with one, the row starts the scan for request code 24, the scanner's answer (the text of a
 * web login's QR code) reaches the activity, and the SDK posts the key to the code's path on the
 * server, which confirms the web login; the server's message is shown, also when the same code
 * is scanned again and refused.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import unityconsole.GameConsole;

public class QrLoginTest extends AccountGameTest {

    @Test
    public void scannedCodeConfirmsTheWebLogin() throws Exception {
        run("ExecuteVoid HyShowUserCenter");
        assertEquals(View.GONE, GameConsole.find("hy_qrcode").getVisibility());
        run("click hy_close_dai_iv");

        GameConsole.installScanner();
        run("ExecuteVoid HyShowUserCenter");
        int from = printed().length();
        server.operate("qr");
        String qrText = printed().substring(from).replaceAll("(?s).*QR (\\S+).*", "$1");
        String key = qrText.substring(qrText.indexOf("key=") + 4);
        String out = run("click hy_qrcode", "scan " + qrText);
        assertPrinted(out, "open " + GameConsole.SCAN);
        assertPrinted(out, "QR LOGIN CONFIRMED " + uid + " " + key);
        assertPrinted(out, "toast Login confirmed");

        out = run("click hy_qrcode", "scan " + qrText);
        assertPrinted(out, "API /user/qrcode/confirm -> 400 This QR code is invalid or has expired");
        assertPrinted(out, "toast This QR code is invalid or has expired");
    }
}
