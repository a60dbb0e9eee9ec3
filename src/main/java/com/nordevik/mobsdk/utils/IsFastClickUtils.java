/*
 * Fast-click guard shared by the SDK's entry points and dialogs. The logic (one shared timestamp,
 * updated on every call) is HyAdmobControl.isFastClick, to which this delegates.
 */
package com.nordevik.mobsdk.utils;

import com.nordevik.mobsdk.ads.HyAdmobControl;

public class IsFastClickUtils {

    public static boolean isFastClick(long interval) {
        return HyAdmobControl.isFastClick(interval);
    }
}
