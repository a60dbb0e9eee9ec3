/*
 * Shared holder of the device id (UDID) that setUdid computes once the SDK initialises; the id is
 * the same one the requests send as uuid.
 */
package com.nordevik.mobsdk.net.context;

import android.content.Context;

import com.nordevik.mobsdk.utils.HyComUtil;

public class ApplicationContext {
    private static ApplicationContext instance;

    public String UDID = "";

    public static synchronized ApplicationContext shareContext() {
        if (instance == null) {
            instance = new ApplicationContext();
        }
        return instance;
    }

    public void setUdid(Context context) {
        UDID = HyComUtil.getOnlyDevice();
    }
}
