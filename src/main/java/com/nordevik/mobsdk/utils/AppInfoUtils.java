/*
 * Looks up Android resource IDs by name and type, and reads the installed app's display label from
 * the package manager.
 */
package com.nordevik.mobsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nordevik.mobsdk.net.status.HyBaseData;

public class AppInfoUtils {
    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the given package,
     * so callers should check for 0 before using the ID.
     */
    public static int getStaticId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type,
                context.getPackageName());
    }

    /**
     * Same lookup through HyBaseData.gContext, which must already be set; note the argument order
     * is type then name, the reverse of the three-argument overload.
     */
    public static int getStaticId( String type,String name) {
        return HyBaseData.gContext.getResources().getIdentifier(name, type,
                HyBaseData.gContext.getPackageName());
    }
    /**
     * [获取应用程序名称]
     */
    public static String getAppName(Context context) {
        // Stays empty when the package lookup throws NameNotFoundException, so callers get an
        // empty label rather than null.
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager())
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }
}
