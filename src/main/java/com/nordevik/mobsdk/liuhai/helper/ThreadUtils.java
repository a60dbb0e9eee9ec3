/*
 * Runs work on the main (UI) thread from any thread.
 */
package com.nordevik.mobsdk.liuhai.helper;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static Handler sMainHandler;

    public static synchronized boolean post2UI(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler.post(runnable);
    }
}
