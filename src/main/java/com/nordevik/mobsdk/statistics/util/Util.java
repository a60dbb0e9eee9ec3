/*
 * Reads the app's configuration: string resources by name and the manifest's <meta-data>, plus a
 * double-click guard. The readers never throw; an absent value gives "" (strings) or 0 (ints).
 */
package com.nordevik.mobsdk.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nordevik.mobsdk.utils.HyComUtil;

public class Util {

    /** Interval of isFastDoubleClick, in ms. */
    private static final long DOUBLE_CLICK_INTERVAL = 500L;
    private static long lastDoubleClickTime;

    /**
     * The string resource named resName, or "" when the Context is null or there is no such
     * string.
     */
    public static String getString(Context context, String resName) {
        if (context == null || resName == null) {
            return "";
        }
        try {
            int id = HyComUtil.getIdByName(context, "string", resName);
            if (id == 0) {
                return "";
            }
            return context.getString(id);
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getIntFromMetaData(Context context, String key) {
        Object value = getMetaData(context, key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public static String getStringFromMetaData(Context context, String key) {
        Object value = getMetaData(context, key);
        return value == null ? "" : value.toString();
    }

    /** True when called again within DOUBLE_CLICK_INTERVAL of the previous call. */
    public static boolean isFastDoubleClick(Context context) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastDoubleClickTime < DOUBLE_CLICK_INTERVAL;
        lastDoubleClickTime = now;
        return fast;
    }

    private static Object getMetaData(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (Throwable e) {
            return null;
        }
    }
}
