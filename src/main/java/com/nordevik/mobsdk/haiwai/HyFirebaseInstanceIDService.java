/*
 * Bound-service stub; onBind returns null, so clients cannot bind to it.
 */
package com.nordevik.mobsdk.haiwai;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HyFirebaseInstanceIDService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
