/*
 * Application class that starts the SDK's helpers: attachBaseContext, which Android calls before
 * onCreate, initializes the third-party SDK, and onCreate then hands the application to
 * HyUtilCenter.
 */
package com.nordevik.mobsdk.activity;

import android.app.Application;
import android.content.Context;

import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.hythdsdk.ThirdSdkApi;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.utils.HyUtilCenter;

public class HyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before HyUtilCenter loads: its class init reads BaseService, whose domain needs it.
        HyControlCenter.getInstance().setContext2(this);
        HyUtilCenter.getInstance().applicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("attachBaseContext");
        ThirdSdkApi.getInstance().applicationMethodInit();

    }



}
