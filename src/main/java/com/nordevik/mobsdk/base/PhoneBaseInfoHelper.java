/*
 * Current network type for the "mnos" request parameter, in HyComUtil's NETWORK_TYPE_*
 * numbering: -101 wifi, -1 no connection, otherwise the mobile network subtype
 * (TelephonyManager numbering, 0 unknown).
 */
package com.nordevik.mobsdk.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PhoneBaseInfoHelper {

    private static final int NETWORK_TYPE_WIFI = -101;
    private static final int NETWORK_TYPE_UNAVAILABLE = -1;

    public static int getNetWorkType(Context context) {
        if (context == null) {
            return NETWORK_TYPE_UNAVAILABLE;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_TYPE_UNAVAILABLE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_TYPE_WIFI;
            }
            return info.getSubtype();
        } catch (Throwable e) {
            return 0;
        }
    }
}
