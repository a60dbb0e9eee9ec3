/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk: keeps the application id and the
 * initialized flag.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized;
    private static volatile String applicationId;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * No application id is read from the manifest here; only setApplicationId sets it.
     */
    public static void sdkInitialize(Context applicationContext) {
        if (!initialized) {
            initialized = true;
            System.out.println("FacebookSdk sdkInitialize appId=" + applicationId);
        }
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
