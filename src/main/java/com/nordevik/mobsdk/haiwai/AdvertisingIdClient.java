/*
 * Google advertising id (GAID), read from Google Play services' advertising-id service over its
 * binder, off the main thread, once per process; the result is cached. Without Play services on
 * the device the id is "" at once. doGoogleAdId never blocks: it returns the cached id, or "" and
 * starts the read. doInitGoogleAdId always calls its listener back exactly once, on the main
 * thread, with the id or "" (SDK init waits on it).
 */
package com.nordevik.mobsdk.haiwai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AdvertisingIdClient {

    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final long BIND_TIMEOUT_SECONDS = 10;

    private static String sAdId = "";
    /** True once a read has finished (with or without an id). */
    private static boolean sDone;
    private static boolean sFetching;
    private static final List<HyGaidListener> sListeners = new ArrayList<HyGaidListener>();

    public static synchronized String doGoogleAdId() {
        if (!sDone) {
            start();
        }
        return sAdId;
    }

    public static void doInitGoogleAdId(HyGaidListener listener) {
        synchronized (AdvertisingIdClient.class) {
            if (!sDone) {
                // finish() calls back every listener in the list, also when start() ends at once.
                if (listener != null) {
                    sListeners.add(listener);
                }
                start();
                return;
            }
        }
        callBack(listener, sAdId);
    }

    /** Called with the class lock held. */
    private static void start() {
        if (sFetching) {
            return;
        }
        final Context context = HyControlCenter.getInstance().mContext2;
        if (context == null || !hasPlayServices(context)) {
            finish("");
            return;
        }
        sFetching = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = "";
                try {
                    id = readAdId(context.getApplicationContext());
                } catch (Throwable e) {
                    Log.d("AdvertisingIdClient " + e.getMessage());
                }
                synchronized (AdvertisingIdClient.class) {
                    sFetching = false;
                    finish(id == null ? "" : id);
                }
            }
        }).start();
    }

    /** Called with the class lock held: stores the id and calls back every waiting listener. */
    private static void finish(String id) {
        sAdId = id;
        sDone = true;
        for (HyGaidListener listener : sListeners) {
            callBack(listener, id);
        }
        sListeners.clear();
    }

    private static void callBack(final HyGaidListener listener, final String id) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.getGaid(id);
            }
        });
    }

    private static boolean hasPlayServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Binds to the advertising-id service and asks it for the id; runs on a worker thread. */
    private static String readAdId(Context context) throws Exception {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(GMS_PACKAGE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return "";
        }
        try {
            IBinder binder = binders.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (binder == null) {
                return "";
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(SERVICE_DESCRIPTOR);
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
