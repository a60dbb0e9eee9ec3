/*
 * Turns a server reply into a bean with Gson; bad or empty input gives null instead of throwing.
 */
package com.nordevik.mobsdk.utils;

import com.google.gson.Gson;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Throwable e) {
            return null;
        }
    }
}
