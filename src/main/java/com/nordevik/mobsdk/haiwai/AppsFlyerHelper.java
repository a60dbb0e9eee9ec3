/*
 * Wrapper over the AppsFlyer SDK (initialised and started in HyUtilCenter.applicationCreate):
 * keeps the AppsFlyer id for the SDK's requests and logs the registration and game events.
 */
package com.nordevik.mobsdk.haiwai;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.HyUserExtraInfoData;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerHelper {

    /** AppsFlyer's event name for a completed registration. */
    private static final String EVENT_COMPLETE_REGISTRATION = "af_complete_registration";

    private static AppsFlyerHelper mInstance;

    /** The AppsFlyer id, "" until setTrack_appsflyerUid or the Context form has read it. */
    private String track_appsflyerId = "";

    public static synchronized AppsFlyerHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AppsFlyerHelper();
        }
        return mInstance;
    }

    public void setTrack_appsflyerUid(Context context) {
        try {
            String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
            if (!TextUtils.isEmpty(uid)) {
                track_appsflyerId = uid;
            }
        } catch (Throwable e) {
            Log.d("setTrack_appsflyerUid " + e.getMessage());
        }
    }

    public String getTrack_appsflyerId() {
        return track_appsflyerId;
    }

    /** Like getTrack_appsflyerId, reading the id first when it is not known yet. */
    public String getTrack_appsflyerId(Context context) {
        if (TextUtils.isEmpty(track_appsflyerId) && context != null) {
            setTrack_appsflyerUid(context);
        }
        return track_appsflyerId;
    }

    public void onTrackRegEvent(Context context) {
        try {
            AppsFlyerLib.getInstance().logEvent(context, EVENT_COMPLETE_REGISTRATION, new HashMap<String, Object>());
        } catch (Throwable e) {
            Log.d("onTrackRegEvent " + e.getMessage());
        }
    }

    /** Logs eventName with its values, plus the role and server when roleData is given. */
    public void onTrackEvent(Context context, String eventName, Map eventValues, HyUserExtraInfoData roleData) {
        try {
            Map<String, Object> values = new HashMap<String, Object>();
            if (eventValues != null) {
                for (Object key : eventValues.keySet()) {
                    if (key != null) {
                        values.put(key.toString(), eventValues.get(key));
                    }
                }
            }
            if (roleData != null) {
                values.put("roleID", roleData.getRoleId());
                values.put("roleName", roleData.getRoleName());
                values.put("serverID", roleData.getServerId());
                values.put("serverName", roleData.getServerName());
            }
            AppsFlyerLib.getInstance().logEvent(context, eventName, values);
        } catch (Throwable e) {
            Log.d("onTrackEvent " + e.getMessage());
        }
    }
}
