/*
 * Provides one lazily created, process-wide OkhttpSetData through double-checked locking on a
 * volatile field, so concurrent first callers share a single instance.
 */
package com.nordevik.mobsdk.okhttpbuild;

import android.app.Application;

public class OkhttpSetData {

    public volatile static OkhttpSetData defaultInstance;

    public static OkhttpSetData getDefault() {
        if (defaultInstance == null) {
            synchronized (OkhttpSetData.class) {
                if (defaultInstance == null) {
                    defaultInstance = new OkhttpSetData();
                }
            }
        }
        return defaultInstance;
    }

    public void initOkHttp(Application application) {

    }
}
