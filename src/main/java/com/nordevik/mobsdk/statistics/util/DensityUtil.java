/*
 * Screen width and height in pixels for the float button; the same job as DisplayUtil, which does
 * the work.
 */
package com.nordevik.mobsdk.statistics.util;

import android.content.Context;

import com.nordevik.mobsdk.utils.DisplayUtil;

public class DensityUtil {

    public static int getWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }
}
