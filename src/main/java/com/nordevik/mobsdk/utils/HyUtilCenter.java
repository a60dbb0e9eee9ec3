/*
 * Performs the SDK's app-level setup and provides account, login, tracking and URL helpers through
 * one lazily created shared instance. applicationCreate must run first, from the Application,
 * because it fills the static HyBaseData fields (app id, app key, dev keys, domain) that
 * getMD5Sign, getAppid and other callers read later. Most other methods take the current activity
 * from HyComUtil.getInfo(), delegate to HyControlCenter, BelmeDex, HyHttpRequestCenter or the
 * per-platform helpers, and then report a named event through sdkTrack. Display counters and
 * one-shot flags are kept in shared preferences through ImageUtils and DateUtils, so they persist
 * across launches.
 */
package com.nordevik.mobsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nordevik.mobsdk.HttpParamsCommon;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.HyLoginControl;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.activity.LoginGPlay;
import com.nordevik.mobsdk.custom.HyAccountSaveNoticeDialog;
import com.nordevik.mobsdk.custom.HyBindNoticeDialog;
import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;
import com.nordevik.mobsdk.haiwai.FaceBookHelper;
import com.nordevik.mobsdk.haiwai.FirebaseHelper;
import com.nordevik.mobsdk.haiwai.GooglePlayHelper;
import com.nordevik.mobsdk.haiwai.NaverLoginHelper;
import com.nordevik.mobsdk.huawei.HuaweiApiControl;
import com.nordevik.mobsdk.hythdsdk.ThirdSdkApi;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.model.HyUserConfigData;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.net.model.LoginInfo;
import com.nordevik.mobsdk.net.service.BaseService;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.net.utilss.MD5;
import com.nordevik.mobsdk.net.utilss.json.JsonUtility;
import com.nordevik.mobsdk.net.utilss.reflection.ReflectionUtils;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.statistics.util.Util;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.NidOAuthLoginState;
import com.navercorp.nid.oauth.OAuthLoginCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//通用工具类
public class HyUtilCenter {
    /**
     * Static holder for the shared instance; once created, it lives as long as the class stays
     * loaded.
     */
    private static HyUtilCenter commonUtils;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HyUtilCenter getInstance() {
        if (commonUtils == null) {
            commonUtils = new HyUtilCenter();
        }
        return commonUtils;
    }

    //配置的统一入口
    public void applicationCreate(Application application) {
        // Audience Network is initialized before the resource check, so it runs even when no
        // Facebook app id is configured.
        AudienceNetworkAds.initialize(application);
        // FacebookSdk is set up only when the "facebook_app_id" string resource is non-empty; an
        // empty value skips both calls.
        if (!TextUtils.isEmpty(Util.getString(application, "facebook_app_id"))) {
            FacebookSdk.setApplicationId(Util.getString(application, "facebook_app_id"));
            FacebookSdk.sdkInitialize(application);
        }
        FirebaseHelper.getInstance().initFireBase(application);

        HyControlCenter.getInstance().setContext2(application);
        // Configuration values are copied into static HyBaseData fields so that later code can
        // read them without a Context.
        HyBaseData.fb_senderid = Util.getString(application, "fb_senderid");
        //海外appsflyer的DEV_KEY读取
        HyBaseData.appsf_dev_key = Util.getString(application, "appsf_dev_key");
        HyBaseData.gsdkVersion = "v1.2.4";
        HyBaseData.facebook_app_id = Util.getString(application, "facebook_app_id");
        HyBaseData.base64hwpublickey = Util.getString(application, "base64hwpublickey");
        GooglePlayHelper.getInstance().getGAid();

        // Concatenating with "" turns the metadata value into text; for NORDEVIK_APP_KEY, a null
        // result becomes the text "null" rather than staying null.
        HyBaseData.gAppId = "" + Util.getIntFromMetaData(application, "NORDEVIK_APP_ID");
        HyBaseData.gAppKey = "" + Util.getStringFromMetaData(application, "NORDEVIK_APP_KEY");
        HyBaseData.za_domain = "" + Util.getString(application, "za_domain");
        HyBaseData.hythd_check = Util.getString(application, "hythd_check");
        // The attribution callbacks only log what they receive; none of this data is stored.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                Log.dDebug("onInstallConversionDataLoaded map=" + conversionData.toString());
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.dDebug("onInstallConversionFailure s=" + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                Log.dDebug("onAppOpenAttribution map=" + attributionData.toString());
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.dDebug("onAttributionFailure s=" + errorMessage);
            }

        };

        AppsFlyerLib.getInstance().setDebugLog(false);
        // Uses appsf_dev_key, which is assigned above, so that assignment has to come before this
        // call; start follows init on the same AppsFlyerLib instance.
        AppsFlyerLib.getInstance().init(HyBaseData.appsf_dev_key, conversionDataListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().start(application);
        AppsFlyerHelper.getInstance().setTrack_appsflyerUid(application);
        HuaweiApiControl.getInstance().adInit(application);
        // The crash helper gets the application context, not the Application object itself.
        CrashHelper.getInstance().init(application.getApplicationContext());
    }

    //内购事件点击统计等
    public void sdkEventTrack(Activity activity, String event) {
        // Forwards the event name unchanged to the central tracker, tagged with the given
        // activity.
        HyControlCenter.getInstance().sdkTrack(activity, event);
    }

    /**
     * Proceeds only when an activity is given and Google services are flagged as available;
     * otherwise it clears the switch flag and shows a toast.
     */
    public void switchGoogleAccount(Activity act) {
        if (act != null && LoginGPlay.googleserviceFlag) {
            // The switch flag is raised before the login starts, so the login flow sees it while
            // it runs.
            GooglePlayHelper.isSwitchAccount = true;
            HyControlCenter.getInstance().removeFragment(act, "hyLoginDialog");
            // createAccount "1" marks a switch or new login, while the bind methods below set "0".
            HyBaseData.createAccount = "1";
            BelmeDex.getInstance().googlelogin(false);
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_click_gg_switchBtn");
        } else {
            GooglePlayHelper.isSwitchAccount = false;
            ToastUtils.toastShow(act, "please install google service");
        }
    }

    /**
     * Unlike the Google switch, this performs no availability check before starting the Facebook
     * login.
     */
    public void switchFacebookAccount(Activity act) {
        FaceBookHelper.isSwitchAccount = true;
        HyBaseData.createAccount = "1";
        HyControlCenter.getInstance().removeFragment(act, "hyLoginDialog");
        FaceBookHelper.getInstance().loginFacebook(false);
        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_click_fb_switchBtn");
    }

    /**
     * Follows the same order as the other switches: close the login dialog, set createAccount,
     * start the login, then track the click.
     */
    public void switchTouristsAccount(Activity act) {
        HyControlCenter.getInstance().removeFragment(act, "hyLoginDialog");
        HyBaseData.createAccount = "1";
        HyControlCenter.getInstance().switchTourists(act);
        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_click_tr_switchBtn");
    }

    @Deprecated
    public void bindFaceBook(Activity act) {
        // The stored user name is compared with the platform prefix plus the uid; for uid 42, the
        // user name "google42" means the account is already tied to Google, so a toast is shown
        // and the method returns.
        String userName = HyUserData.getInstance().getUserName();
        String userid = "google" + HyUserData.getInstance().getUid();
        if (userid.equals(userName)) {
            ToastUtils.toastShow(act, "该账号已绑定google");
            return;
        }

        String userid1 = "fb" + HyUserData.getInstance().getUid();
        if (userid1.equals(userName)) {
            ToastUtils.toastShow(act, "该账号已绑定facebook");
            return;
        }

        // Logs out of Facebook first, so that the following login asks for an account again;
        // createAccount "0" separates binding from switching.
        FaceBookHelper.getInstance().facebookLogout();
        HyControlCenter.getInstance().removeFragment(act, "hyLoginDialog");
        HyBaseData.createAccount = "0";
        FaceBookHelper.getInstance().loginFacebook(false);
    }

    @Deprecated
    public void bindGoogle(Activity act) {
        String userName = HyUserData.getInstance().getUserName();
        String userid = "google" + HyUserData.getInstance().getUid();
        if (userid.equals(userName)) {
            ToastUtils.toastShow(act, "该账号已绑定google");
            return;
        }

        String userid1 = "fb" + HyUserData.getInstance().getUid();
        if (userid1.equals(userName)) {
            ToastUtils.toastShow(act, "该账号已绑定facebook");
            return;
        }
        // A sign-out exception is printed and ignored, so the bind still goes ahead; loginCount is
        // reset only when signOut returns normally.
        try {
            LoginGPlay.signOut();
            GooglePlayHelper.getInstance().loginCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        HyControlCenter.getInstance().removeFragment(act, "hyLoginDialog");
        HyBaseData.createAccount = "0";
        BelmeDex.getInstance().googlelogin(false);
    }

    /**
     * Takes a tourist registration result that must contain the keys uid, uname and pwd.
     */
    public void fastRegisterDeal(JSONObject jsonObject) {
        if (jsonObject == null){
            return;
        }
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("registration_method", "tourist");
            // getString throws on a missing key; the empty catch then ends the method with no
            // event and no dialog.
            param.put("uid", jsonObject.getString("uid"));
            String uname = jsonObject.getString("uname");
            String pwd = jsonObject.getString("pwd");
            FirebaseHelper.getInstance().registerEvent(param);
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_tr_success");
            // Posting to the main looper lets the account dialog be shown even when this method
            // runs on a background thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //执行UI操作
                    HyAccountSaveNoticeDialog dialog = HyAccountSaveNoticeDialog.getInstance(HyComUtil.getInfo().getActivity());
                    // uname and pwd are effectively final locals captured by the Runnable.
                    dialog.setContent(uname, pwd);
                    dialog.show();
                }
            });

        }catch (Exception e){

        }
    }

    /**
     * A runtime request is made only on API 33 and above; request code 15 is the value the
     * activity's permission-result callback receives.
     */
    public void askNotificationPermission(Activity act) {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(act, "android.permission.POST_NOTIFICATIONS") !=
                PackageManager.PERMISSION_GRANTED) {
            // Directly ask for the permission
            ActivityCompat.requestPermissions(act, new String[]{"android.permission.POST_NOTIFICATIONS"}, 15);
        }
    }

    /**
     * Fetches the FCM token asynchronously, and only when Google services are flagged as
     * available.
     */
    public void checkCurrentToken() {
        // Get the FCM registration token
        try {
            if (LoginGPlay.googleserviceFlag) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                // On a failed task, the exception is logged and nothing is
                                // reported.
                                if (!task.isSuccessful()) {
                                    Log.dDebug("Fetching FCM registration token failed" + task.getException());
                                    return;
                                }

                                // The token is reported only while a user is logged in (non-empty
                                // uid); otherwise it is dropped, so this is useful only after
                                // login.
                                if (TextUtils.isEmpty(HyUserData.getInstance().getUid())) {
                                    return;
                                }
                                // Get new FCM registration token
                                String token = task.getResult();

                                HashMap<String, String> param = new HashMap<>();
                                param.put("fcm_token", token);
                                HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "fcm_register_token", param);
                                Log.d("Refreshed token current:" + token);
                            }
                        });
            }
        } catch (Exception e) {
            // This catch only covers errors raised while starting the request; the completion
            // callback runs later, outside this try block.
            Log.d("checkCurrentToken: " + e.getMessage());
        }


    }

    /**
     * Counts visitor logins and may show the bind notice when the new count matches a
     * server-configured value.
     */
    public void showBindNoticeDialog() {
        // Example: a stored count of 4 becomes 5 and is saved; if game_enter_total contains 5, the
        // dialog is shown.
        int totalLoginCount = ImageUtils.getIntKeyForValue(HyComUtil.getInfo().getActivity(), "visitor_login_total_count");
        int currentCount = totalLoginCount + 1;
        ImageUtils.setSharePreferences(HyComUtil.getInfo().getActivity(), "visitor_login_total_count", currentCount);
        // The counter is saved before this early return, so every call is counted, even when no
        // dialog can be shown.
        if (DateUtils.isBindNoticeCommonday()) {
            return;
        }
        InitInfo.DataBean dataBean = InitInfo.getInstance().data;
        if (dataBean != null && dataBean.getGame_enter_total() != null) {
            for (int i = 0; i < dataBean.getGame_enter_total().size(); i++) {
                Integer totalCount_service = dataBean.getGame_enter_total().get(i);
                // The Integer from the list is unboxed, so the match is an exact numeric equality
                // on the new count.
                if (currentCount == totalCount_service) {
                    HyBindNoticeDialog hyBindNoticeDialog = new HyBindNoticeDialog(HyComUtil.getInfo().getActivity());
                    hyBindNoticeDialog.show();
                    return;
                }
            }
        }

        // The weekly list is checked only when the total list had no match and isCommonAutoWeek
        // returns true for this key.
        if (DateUtils.isCommonAutoWeek("bind_notice_dialog_week_of_year")) {
            if (dataBean != null && dataBean.getGame_enter_week() != null) {
                for (int i = 0; i < dataBean.getGame_enter_week().size(); i++) {
                    Integer weekCount_service = dataBean.getGame_enter_week().get(i);
                    if (currentCount == weekCount_service) {
                        HyBindNoticeDialog hyBindNoticeDialog = new HyBindNoticeDialog(HyComUtil.getInfo().getActivity());
                        hyBindNoticeDialog.show();
                        return;
                    }
                }
            }
        }

    }


    /**
     * A pass-through with the same arguments to the Huawei controller.
     */
    public void huaweiInvokeQueryIsReady(Activity activity, String productId, String payLoad) {
        HuaweiApiControl.getInstance().invokeQueryIsReady(activity, productId, payLoad);
    }

    /**
     * Decides whether the VIP dialog should be shown by parsing the server JSON into
     * HyUserConfigData and checking persisted flags; every failure path returns false.
     */
    public boolean vipValidate(String data) {
        boolean isShow = false;

        // Without an activity there is no context for the preferences, so the method returns false
        // before parsing anything.
        Activity act = HyComUtil.getInfo().getActivity();
        if (act == null) {
            return false;
        }
        try {
            HyUserConfigData vipResponse = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HyUserConfigData.class), data);

            if (vipResponse == null || vipResponse.getData() == null) {
                return false;
            }

            //判断vip二次弹窗
            String vip_sec_show = ImageUtils.getStringKeyForValue(act, "vip_dialog_sec_show");
            // isHadVipSecShow is true only when the stored value is exactly "1"; a missing or
            // other value counts as not shown.
            boolean isHadVipSecShow = !"1".equals(vip_sec_show) ? false : true;
            // The second popup takes priority over the rule: the first time vip_sec_pop is "1",
            // the flag is stored and true is returned; later calls fall through to the rule
            // switch.
            if ("1".equals(vipResponse.getData().getVip_sec_pop()) && isHadVipSecShow == false) {
                ImageUtils.setSharePreferences(act, "vip_dialog_sec_show", "1");
                return true;
            }

            // Switching on a null rule string throws NullPointerException, which the catch below
            // turns into false.
            switch (vipResponse.getData().getVip_pop_rule()) {
                case "0":
                    break;
                // Rule "1" returns true only while the key is empty, then stores "1" so every
                // later call returns false.
                case "1": //只弹一次
                    String count1 = ImageUtils.getStringKeyForValue(act, "vip_dialog_count1_time");
                    isShow = TextUtils.isEmpty(count1) ? true : false;
                    ImageUtils.setSharePreferences(HyComUtil.getInfo().getActivity(), "vip_dialog_count1_time", "1");
                    return isShow;
                case "2":
                    // Rule "2" shows the dialog on every call without touching any stored state.
                    return true;
                case "3":
                    // Rule "3" shows the dialog unless isHyCommonday returns true for
                    // vip_dialog_time, and it stores today's time on every call, whether or not
                    // the dialog is shown.
                    isShow = !DateUtils.isHyCommonday("vip_dialog_time");
                    ImageUtils.setSharePreferences(HyComUtil.getInfo().getActivity(), "vip_dialog_time", DateUtils.getTodayCurrentTime());
                    return isShow;
                case "4":
                    // Rule "4" only reads the week check; nothing is written here.
                    isShow = !DateUtils.isCommonAutoWeek("vip_dialog_week_of_year");
                    return isShow;
                default:
                    break;
            }
            // Rule "0" and any unlisted rule give false.
            return false;
        } catch (Exception e) {
            Log.d("vipDeal " + e.getMessage());
        }
        return false;
    }

    /**
     * A null value is ignored, so the previous done_vip is kept.
     */
    public void updateVipStatus(String done_vip) {
        if (done_vip == null) {
            return;
        }
        HyBaseData.done_vip = done_vip;
    }


    /**
     * Builds a full URL from the given one by adding the common request parameters, then cp_data
     * and device_data; an empty url gives "".
     */
    public String zuhecanshu(String url) {
        String perfectUrl = "";
        String data = getCpData();
        String deviceData = "";
        boolean hasQ = false;

        // hasQ decides whether the parameters are joined with '&' onto an existing query or start
        // a new one with '?'.
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            hasQ = true;
        }
        deviceData = HyHttpRequestCenter.getInstance().getDevice_Data(null);
        if (!TextUtils.isEmpty(url)) {
            Map defaultParams = new HttpParamsCommon().createCommonParams();
            StringBuffer buffer = new StringBuffer();
            if (defaultParams != null) {
                for (Object key : defaultParams.keySet()) {
                    // Only String keys with non-empty String values are appended; other entries
                    // are skipped.
                    if (key instanceof String && !TextUtils.isEmpty((CharSequence) defaultParams.get(key))) {
                        if (defaultParams.get(key) instanceof String) {
                            // 链接已带签名时不再追加签名参数
                            if (url.contains("sign") && ((String) key).contains("sign")) {
                                continue;
                            }
                            // Pairs are added in the map's iteration order, each with a leading
                            // '&', and values are URL-encoded.
                            buffer.append("&" + key + "=" + Uri.encode((String) defaultParams.get(key)));
                        }

                    }
                }
            }

            if (hasQ == true) {
                perfectUrl += url + buffer.toString();
            } else {
                // Example: url "page" with parameters a=1 and b=2 gives the buffer "&a=1&b=2";
                // substring(1) drops the first '&', giving "page?a=1&b=2".
                perfectUrl += url + "?" + buffer.toString().substring(1);
            }
            // cp_data carries the URL-encoded JSON text from getCpData, followed by the
            // URL-encoded device data string.
            perfectUrl += "&cp_data=" + Uri.encode(data) + "&device_data=" + Uri.encode(deviceData) + "";

        }
        return perfectUrl;
    }

    /**
     * Returns JSON holding the saved server and role fields, each read from HySPUtils with "" as
     * the default; any throwable makes the result "".
     */
    public String getCpData() {
        String HyCpData = "";
        try {
            JSONObject js = new JSONObject();
            // Only serverId is concatenated with "" here, which forces it into a string even if
            // the stored value is not text.
            js.put("serverID", HySPUtils.get(HyComUtil.getInfo().getActivity(), "serverId", "") + "");
            js.put("serverName", HySPUtils.get(HyComUtil.getInfo().getActivity(), "serverName", ""));
            js.put("roleID", HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleId", ""));
            js.put("roleName", HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleName", ""));

            HyCpData = js.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return HyCpData;
    }

    //UI接口
    public void reportLdLogin() {
        // When isLandie returns true, the third-party SDK is initialized; otherwise the current
        // uid is reported, followed by a silent login.
        if (ThirdSdkApi.getInstance().isLandie(HyComUtil.getInfo().getActivity())) {
            ThirdSdkApi.getInstance().initSdk(HyComUtil.getInfo().getActivity());
        } else {
            //调用landie登录接口
            ThirdSdkApi.getInstance().reportLogin(HyUserData.getInstance().getUid());
            ThirdSdkApi.getInstance().silentLogin(HyComUtil.getInfo().getActivity());

        }
    }

    /**
     * Sends a registration request with type "1" and handles the server reply in the callback.
     */
    public void doRegister(final Activity mContext, String u, String p) {

        HyHttpRequestCenter.getInstance().doRegister(u, p, "1", new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject js_data = new JSONObject(result);
                        // A reply with a missing or null code is ignored without any message.
                        if (js_data.isNull("code")) {
                            return;
                        }
                        Log.i("HyRegDialog", "code=" + js_data.getString("code"));
                        // Only code "200" counts as success; the data field is itself a JSON
                        // string and is parsed a second time.
                        if ("200".equals(js_data.getString("code"))) {

                            JSONObject js = new JSONObject(js_data.getString("data"));


                            // Credentials are added to the saved login list before loginSuccess
                            // runs.
                            LoginInfo li = new LoginInfo();
                            li.setU(js.getString("uname"));
                            li.setP(js.getString("pwd"));
                            HyControlCenter.getInstance().addLoginInfos(li);
                            // The login type "1" set here matches the type argument passed to
                            // loginSuccess.
                            BelmeDex.getInstance().setLoginType(HyComUtil.getInfo().getActivity(), "1");

                            HyLoginControl.getInstance().loginSuccess(mContext, js.getString("uid"), js.getString("uname"),
                                    js.getString("pwd"), js.getString("sessionid"), "1", js.getString("upgrade"));
                            // The login dialog is removed only after loginSuccess has been called.
                            HyControlCenter.getInstance().removeFragment(mContext, "hyLoginDialog");
                            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_at_success");

                            AppsFlyerHelper.getInstance().onTrackRegEvent(mContext);

                            HashMap<String, String> param = new HashMap<String, String>();
                            param.put("uid", js.getString("uid"));

                            FirebaseHelper.getInstance().registerEvent(param);

                        } else {
                            // On any other code, the server message is shown when present;
                            // otherwise the user sees nothing.
                            if (!js_data.isNull("message")) {
                                ToastUtils.toastShow(mContext, js_data.getString("message"));
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A missing field partway through the success branch stops the remaining
                    // steps, but the steps already done stay in place, for example the saved login
                    // info.
                    e.printStackTrace();
                }
            }
        });
    }

    public String getSystemLang() {
        // Reads the language using the current activity from HyComUtil.
        return HyComUtil.getSystemLang(HyComUtil.getInfo().getActivity());
    }

    public void fbLogin(Activity act) {
        // Starts a Facebook login without changing createAccount or closing the login dialog.
        FaceBookHelper.getInstance().loginFacebook(false);
    }

    /**
     * Uses the same Google services check as switchGoogleAccount, but sets no switch flag, does
     * not change createAccount and does not remove the dialog.
     */
    public void ggLogin(Activity act) {
        if (LoginGPlay.googleserviceFlag) {
            BelmeDex.getInstance().googlelogin(false);
        } else {
            ToastUtils.toastShow(act, "please install google service");
        }
    }

    public void naverLogin(Activity act) {
        // Requests re-agreement authentication; only onSuccess does anything, while errors and
        // failures are silently ignored.
        NaverIdLoginSDK.INSTANCE.reagreeAuthenticate(act, new OAuthLoginCallback() {
            @Override
            public void onSuccess() {
                String accessToken = NaverIdLoginSDK.INSTANCE.getAccessToken();
                Long expiresAt = NaverIdLoginSDK.INSTANCE.getExpiresAt();
                String tokenType = NaverIdLoginSDK.INSTANCE.getTokenType();
                NidOAuthLoginState state = NaverIdLoginSDK.INSTANCE.getState();
                // state.name() relies on getState returning a value after a successful login.
                Log.d("expiresAt: " + expiresAt + " type: " + tokenType + " state: " + state.name());
                // The access token is handed to NaverLoginHelper together with "1", which
                // completes the SDK-side login.
                NaverLoginHelper.getInstance().naverLogin(accessToken, "1");
            }

            @Override
            public void onError(int errorCode, @NonNull String message) {
            }

            @Override
            public void onFailure(int httpStatus, @NonNull String message) {
            }
        });
    }

    public void touristLogin() {
        // A tourist login is a fast registration through the control center.
        HyControlCenter.getInstance().fastRegister();
    }

    public void accountLogin(Activity act, String userName, String userPwd) {
        // Passes true as the last argument of userAutologin for a login started by the user.
        HyControlCenter.getInstance().userAutologin(act, userName, userPwd, true);
    }

    /**
     * Re-exports the service URL constant so that callers only need this class.
     */
    public static final String URL_GFFQ = BaseService.URL_GFFQ;

    public void bindNaver(Activity act) {

    }

    public void register(Activity act, String userName, String userPwd) {
        // Same as doRegister; exists as the public UI entry point.
        doRegister(act, userName, userPwd);
    }

    public void cloudLogout(Activity act) {
        // Logging out reuses the SDK's account switch flow.
        BelmeDex.getInstance().switchAccount(act);
    }

    public void qrcodeLogin(String result, String qrcodeVersion) {
        // Hands the scanned result and its version string to the request center.
        HyHttpRequestCenter.getInstance().qrcodeLogin(result, qrcodeVersion);
    }

    public Activity getAct() {
        return HyComUtil.getInfo().getActivity();
    }

    /**
     * Static, so resource ids can be looked up without the shared instance.
     */
    public static int getIdByName(Context context, String className, String name) {
        return HyComUtil.getIdByName(context, className, name);
    }

    /**
     * Collects device details into JSON, with booleans turned into text; because toString runs
     * only after every put succeeds, any throwable returns "" rather than a partial object.
     */
    public String getDeviceComParams() {
        String deviceParams = "";
        try {
            JSONObject js = new JSONObject();
            js.put("screen", DeviceUtil.getDisplay());
            js.put("ram", DeviceUtil.getTotalRunMem());
            js.put("ram_able", DeviceUtil.getAvaRunMem());
            js.put("storage", DeviceUtil.getTotalSaveMem());
            js.put("storage_able", DeviceUtil.getAvaSaveMem());
            js.put("sim", DeviceUtil.getSim(HyComUtil.getInfo().getActivity()));
            js.put("mac", DeviceUtil.getMacAddress());
            js.put("is_emu", DeviceUtil.isSimulator() + "");
            js.put("is_clone", DeviceUtil.isMultOpen(HyComUtil.getInfo().getActivity()) + "");
            js.put("is_proxy", DeviceUtil.isProxyUsed() + "");
            js.put("signature", DeviceUtil.getSha1());
            js.put("is_vpn", DeviceUtil.isUseVpn() + "");
            js.put("battery", DeviceUtil.getBatteryLevel());

            deviceParams = js.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deviceParams;
    }

    public String getCp_Data(HyPayParams hyPayParams) {
        // Both payment-data getters delegate to the request center, so the results match what its
        // requests send.
        return HyHttpRequestCenter.getInstance().getCp_Data(hyPayParams);
    }

    public String getDevice_Data(HyPayParams hyPayParams) {
        return HyHttpRequestCenter.getInstance().getDevice_Data(hyPayParams);
    }

    /**
     * The sign is the MD5 of the app key followed by the current Unix time in seconds; for key "k"
     * at ts 1700000000, the input is "k1700000000".
     */
    public String getMD5Sign() {
        long ts = System.currentTimeMillis() / 1000;
        // The timestamp is not returned, so a receiver must derive the same second to check the
        // sign.
        String raw_sign = HyBaseData.gAppKey + ts;
        return MD5.getMD5String(raw_sign);
    }

    public String getAppid() {
        // Returns the app id text that applicationCreate stored from metadata; before that call, it
        // holds whatever HyBaseData started with.
        return HyBaseData.gAppId;
    }
}
