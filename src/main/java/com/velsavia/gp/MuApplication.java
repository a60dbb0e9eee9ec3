/*
 * Runs the SDK's application setup, then turns logging off and fills the static ConfigInfo build
 * values that MainActivity later reads.
 */
package com.velsavia.gp;

import com.nordevik.mobsdk.activity.HyApplication;
import com.mu.update.ConfigInfo;
import com.mu.utility.MuDebug;

public class MuApplication extends HyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MuDebug.isOpenLog = false;
        //“1.0.0.X”，X为当前Apk内置的资源版本号
        ConfigInfo.ApkResVersion = "1.0.0.37";
        ConfigInfo.AppVersion = "1.0.19";
        ConfigInfo.ReviewUrl = "https://review.example/Android/game_2502/Optional_2601.json";
    }
}
