/*
 * Process-wide SDK settings and state, kept in static fields: the app id, key, SDK version and
 * store set at start-up, the account-creation flag, login/switch flags, the message counters and
 * pay-channel list from the server, and a few values read from resources. paramOut logs the
 * current configuration.
 */
package com.nordevik.mobsdk.net.status;

import android.content.Context;

import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.InitInfo;

import java.util.List;

public class HyBaseData {
    private static final String TAG = "HyBaseData";

    public static String gAppId;
    public static String gAppKey;
    public static String gsdkVersion;
    public static String gAppStore;
    public static Context gContext;
    public static int screenOrientation;

    /**
     * "1" selects the login endpoints, "0" the bind ones.
     */
    public static String createAccount = "1";

    public static boolean isLoginError = false;
    public static boolean isSwitching = false;
    public static boolean isClosedNoServiceDialog = false;

    public static String currencyCode;
    public static boolean done_survey = false;
    public static String done_vip;

    public static int msg_non_pop_num = 0;
    public static int msg_pop_num = 0;
    public static int msg_unread_num = 0;

    public static int p_other = 0;
    public static int p_other_float = 1;
    public static List<InitInfo.DataBean.ChannelDataBean> payChannelList;
    public static String price;
    public static String bindTips;
    public static String customData;

    public static String hythd_check;
    public static String appsf_dev_key;
    public static String fb_senderid;
    public static String facebook_app_id;
    public static String base64hwpublickey;
    public static String za_domain;

    /**
     * Logs the configuration the SDK starts with.
     */
    public static void paramOut() {
        Log.d(TAG, "appId=" + gAppId + " appStore=" + gAppStore + " sdkVersion=" + gsdkVersion);
    }
}
