/*
 * The SDK's logging facade: android.util.Log pass-through, gated by the DEBUG switch.
 * DEBUG is set from the app's debuggable flag by isDebug(Context), or turned on by setDEBUG
 * (the hidden user-center tap switch). One-argument forms use the tag "nordevik".
 */
package com.nordevik.mobsdk.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Log {

    private static final String TAG = "nordevik";

    public static boolean DEBUG = false;

    public static boolean isDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            DEBUG = DEBUG || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable ignored) {
        }
        return DEBUG;
    }

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            android.util.Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void dDebug(String msg) {
        d(TAG, msg);
    }

    public static void dDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void iDebug(String msg) {
        i(TAG, msg);
    }
}
