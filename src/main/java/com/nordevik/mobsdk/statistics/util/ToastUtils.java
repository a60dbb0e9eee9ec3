/*
 * Short toasts for the SDK. Callable from any thread (posts to the main looper when needed);
 * a null Context, an empty text or a string id of 0 shows nothing.
 */
package com.nordevik.mobsdk.statistics.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void toastShow(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(context, text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, text);
                }
            });
        }
    }

    public static void toastShow(Context context, int stringResId) {
        if (context == null || stringResId == 0) {
            return;
        }
        String text;
        try {
            text = context.getString(stringResId);
        } catch (Throwable e) {
            return;
        }
        toastShow(context, text);
    }

    private static void show(Context context, String text) {
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Throwable ignored) {
        }
    }
}
