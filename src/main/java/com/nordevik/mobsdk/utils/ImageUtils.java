/*
 * The SDK's main key-value store (one private SharedPreferences file shared by the Application
 * and every Activity), the saved order queue, the saved account list, and dp-to-px conversion.
 * Readers give "", false or 0 for an absent key, and an empty list for an absent order queue;
 * a null Context writes nothing and reads as absent.
 */
package com.nordevik.mobsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.orderSyn.ResultOrder;

import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    private static final String FILE_NAME = "hy_sdk_data";
    /** Key of the saved account list written by writeAccount. */
    private static final String ACCOUNT_KEY = "hy_login_accounts";

    private static SharedPreferences getSp(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharePreferences(Context context, String key, String value) {
        SharedPreferences sp = getSp(context);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        SharedPreferences sp = getSp(context);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static void setSharePreferences(Context context, String key, int value) {
        SharedPreferences sp = getSp(context);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    /** The stored value as text, "" when absent. */
    public static String getStringKeyForValue(Context context, String key) {
        Object value = getValue(context, key);
        return value == null ? "" : value.toString();
    }

    /** The stored flag, false when absent. */
    public static Boolean getStringKeyForBoolValue(Context context, String key) {
        Object value = getValue(context, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && "true".equals(value.toString());
    }

    /** The stored number, 0 when absent. */
    public static int getIntKeyForValue(Context context, String key) {
        Object value = getValue(context, key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /** The saved order queue under key; a new empty list when nothing is saved. */
    public static List<ResultOrder> getStringKeyForList(Context context, String key) {
        String json = getStringKeyForValue(context, key);
        if (!TextUtils.isEmpty(json)) {
            try {
                List<ResultOrder> list = new Gson().fromJson(json, new TypeToken<ArrayList<ResultOrder>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<ResultOrder>();
    }

    public static void setSharePreferencesList(Context context, String key, List<ResultOrder> list) {
        setSharePreferences(context, key, new Gson().toJson(list));
    }

    /**
     * Saves the JSON of the login account list. There is no Context argument, so it uses the
     * Application kept by HyControlCenter (set when the application starts).
     */
    public static void writeAccount(String json) {
        setSharePreferences(HyControlCenter.getInstance().mContext2, ACCOUNT_KEY, json);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static Object getValue(Context context, String key) {
        SharedPreferences sp = getSp(context);
        if (sp == null || key == null) {
            return null;
        }
        return sp.getAll().get(key);
    }
}
