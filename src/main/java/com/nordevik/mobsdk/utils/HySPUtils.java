/*
 * Wraps Android SharedPreferences for the SDK. put, get, remove, clear, contains and getAll all
 * open the same private file named by HY_FILE_NAME, and put and get pick the typed accessor from
 * the runtime class of the value or default passed in. Those writes go through
 * SharedPreferencesCompat, which prefers apply() found by reflection and falls back to commit(). A
 * separate pair keeps domain info in its own preferences file keyed by Constants.DOMAIN_INFO: it
 * Gson-encodes the value on write and hands the raw stored string to
 * CommonFunctionUtils.dealDomArr on read.
 */
package com.nordevik.mobsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordevik.mobsdk.base.CommonFunctionUtils;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class HySPUtils {
    /** 保存在手机里面的文件名 */
    public static final String HY_FILE_NAME = "hy_share_data";
    public static final String ROLELEVEL = "rolelevel";
    public static final String ROLENAME = "roleName";
    public static final String ROLEID = "roleId";
    public static final String SERVERID = "serverId";
    public static final String SERVERNAME = "serverName";
    public static final String ISFIRSTSTART = "isFirstStart";
    public static final String JH = "jihuo";
    public static final String GOOGLE_INSTALL_LOG = "google_install_log";

    /**
     * 存储
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(HY_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The type is chosen from the runtime class. For example, put(ctx, ROLEID, 42) stores an
        // int, so reading it back needs an Integer default; get with a String default would make
        // SharedPreferences throw ClassCastException.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double, is stored as its toString() text. A null object
            // matches none of the instanceof checks, so it reaches this call and throws
            // NullPointerException.
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取保存的数据
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(HY_FILE_NAME,
                Context.MODE_PRIVATE);

        // The default's class picks the getter. A null default, or one of another type such as
        // Double, falls through and returns null without reading, even when the key exists.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 移除某项
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(HY_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HY_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(HY_FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HY_FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the class is initialized; it stays null if Editor has no public
         * apply().
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // Reflection errors are swallowed on purpose so that control falls through to
                // commit(). That commit writes synchronously on the calling thread, whereas
                // apply() writes in the background.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    public static void putDomainInfo(Context context,String domainInfo){
        // This uses its own file rather than HY_FILE_NAME, so clear() leaves the domain info in
        // place. The write below uses commit() directly and blocks until the data is on disk.
        SharedPreferences sp=context.getSharedPreferences(Constants.DOMAIN_INFO,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        // Gson writes a String as a quoted JSON literal, so "a,b" is stored with its quotes and
        // escapes, and a null input is stored as the text null. dealDomArr therefore receives this
        // encoded form, not the original text.
        String domainValue = new Gson().toJson(domainInfo);
        editor.putString(Constants.DOMAIN_INFO,domainValue);
        editor.commit();
    }

    public static ArrayList<String> getDomainInfo(Context context){
        SharedPreferences sp=context.getSharedPreferences(Constants.DOMAIN_INFO,Context.MODE_PRIVATE);
        // Returns null when nothing has been stored, and that null is passed straight to
        // dealDomArr.
        String domainValue=sp.getString(Constants.DOMAIN_INFO,null);
        return CommonFunctionUtils.dealDomArr(domainValue);
    }

}
