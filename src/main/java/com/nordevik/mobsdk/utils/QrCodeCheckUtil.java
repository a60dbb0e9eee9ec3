/*
 * QR-code login. A scanner app that answers the ZXing scan intent does the scanning: hasQr says
 * whether one is installed, goQrcode opens it (result with request code
 * BelmeDex.HY_REQUEST_CODE_SCAN), and qrlogin reads the scanned text "path?key=..." and sends
 * the key to that path on the SDK server.
 */
package com.nordevik.mobsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.log.Log;

public class QrCodeCheckUtil {

    private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    private static final String SCAN_RESULT = "SCAN_RESULT";

    private static QrCodeCheckUtil mInstance;

    public static QrCodeCheckUtil getInstance() {
        if (mInstance == null) {
            mInstance = new QrCodeCheckUtil();
        }
        return mInstance;
    }

    public boolean hasQr(Activity activity) {
        try {
            return activity != null
                    && activity.getPackageManager().resolveActivity(new Intent(SCAN_ACTION), 0) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    public void goQrcode() {
        Activity activity = HyComUtil.getInfo().getActivity();
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(SCAN_ACTION);
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
            activity.startActivityForResult(intent, BelmeDex.HY_REQUEST_CODE_SCAN);
        } catch (Throwable e) {
            Log.d("goQrcode " + e.getMessage());
        }
    }

    /** Splits the scanned text into the server path and the key, then sends the login. */
    public void qrlogin(Intent data) {
        if (data == null) {
            return;
        }
        String result = data.getStringExtra(SCAN_RESULT);
        Log.d("qrlogin result=" + result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            Uri uri = Uri.parse(result.trim());
            String path = uri.getPath();
            String key = uri.getQueryParameter("key");
            if (path != null) {
                while (path.startsWith("/")) {
                    path = path.substring(1);
                }
            }
            HyUtilCenter.getInstance().qrcodeLogin(path, key);
        } catch (Throwable e) {
            Log.d("qrlogin " + e.getMessage());
        }
    }
}
