/*
 * Small shared helpers: dismissing a dialog safely, decoding the saved fallback-domain list,
 * and the ONE store data sent with requests.
 */
package com.nordevik.mobsdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;

public class CommonFunctionUtils {

    /** Dismisses d when it is showing; null-safe, and errors (a finished Activity) are ignored. */
    public static void cancelDialog(Dialog d) {
        try {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The fallback base URLs from the stored domain info: stored is the Gson encoding of the
     * server's member_dom_arr text, which is either a JSON array of URLs or a comma-separated
     * list. Never null; empty for null or unreadable input.
     */
    public static ArrayList<String> dealDomArr(String stored) {
        ArrayList<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(stored)) {
            return list;
        }
        try {
            String text = new Gson().fromJson(stored, String.class);
            if (text == null) {
                return list;
            }
            text = text.trim();
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    addDomain(list, array.optString(i));
                }
            } else {
                for (String part : text.split(",")) {
                    addDomain(list, part);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    private static void addDomain(ArrayList<String> list, String domain) {
        if (domain != null && !TextUtils.isEmpty(domain.trim())) {
            list.add(domain.trim());
        }
    }

    /** The ONE store data sent under "onestore"; this build has none to add. */
    public static String getOnestoreData(Activity activity) {
        return "";
    }
}
