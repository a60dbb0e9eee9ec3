/*
 * Stand-in for AppsFlyer's com.appsflyer.AppsFlyerLib (6.x): every call prints what it is given
 * (System.out, prefixed "AppsFlyer"). start reports organic conversion data to the listener given
 * to init, on the main Looper. The AppsFlyer id is made once per install and kept in the
 * SharedPreferences file "appsflyer_stub".
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean shouldEnable) {
        System.out.println("AppsFlyer setDebugLog " + shouldEnable);
    }

    /**
     * The dev key and context are neither checked nor kept; only the listener is stored.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        System.out.println("AppsFlyer init devKey=" + devKey);
        conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        // First launch here means that no id is stored yet, so this check must run before
        // getAppsFlyerUID below creates one.
        final boolean firstLaunch = !context.getSharedPreferences("appsflyer_stub", Context.MODE_PRIVATE).contains("af_uid");
        System.out.println("AppsFlyer start uid=" + getAppsFlyerUID(context));
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>();
                data.put("af_status", "Organic");
                data.put("is_first_launch", firstLaunch);
                listener.onConversionDataSuccess(data);
            }
        });
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer_stub", Context.MODE_PRIVATE);
        String uid = prefs.getString("af_uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + ((new Random().nextLong() >>> 1) % 8000000000000000000L + 1000000000000000000L);
            prefs.edit().putString("af_uid", uid).apply();
        }
        return uid;
    }

    /**
     * Nothing is sent or queued; the event is only printed, unlike the SDK, which reports it.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        System.out.println("AppsFlyer logEvent " + eventName + " " + eventValues);
    }
}
