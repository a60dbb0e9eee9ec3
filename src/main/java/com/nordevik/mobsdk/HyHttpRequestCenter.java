/*
 * Wraps each account, binding, payment, messaging and logging endpoint of the SDK server as a
 * method that fills an HttpParamsCommon, sends it through the HyHttpsUtils builder chain (post or
 * get, url, params, build, execute), and hands the raw response string to the caller's
 * HttpRequestCallBack. Most handlers dismiss the loading dialog through
 * HyControlCenter.cancelDialog on both success and failure, so callers are expected to have shown
 * it before calling. Login-style calls update the shared HyBaseData.isLoginError flag and then
 * chain requestUserInfo, which refreshes the message counters and may pull pop-up messages through
 * getMsgList. State shared across calls lives in this singleton: a throttle timestamp and an
 * attempt counter for quick registration, a retry index for the init domain fallback, and the
 * static goolePromoLoading guard.
 */
package com.nordevik.mobsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nordevik.mobsdk.base.SurveyListener;
import com.nordevik.mobsdk.billing.GoogleBillingHelper;
import com.nordevik.mobsdk.dialog.BindDialog;
import com.nordevik.mobsdk.dialog.HySwitchDialog;
import com.nordevik.mobsdk.floatView.HyFloatView;
import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;
import com.nordevik.mobsdk.haiwai.FirebaseHelper;
import com.nordevik.mobsdk.haiwai.GooglePlayHelper;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.hylistener.HyVipListener;
import com.nordevik.mobsdk.hylistener.HyZfGuaidListener;
import com.nordevik.mobsdk.net.http.CommonCallBack;
import com.nordevik.mobsdk.net.http.HyHttpsRequest;
import com.nordevik.mobsdk.net.http.HyHttpsUtils;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.model.MsgListData;
import com.nordevik.mobsdk.net.service.BaseService;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.net.utilss.HYEncryptUtils;
import com.nordevik.mobsdk.net.utilss.MD5;
import com.nordevik.mobsdk.net.utilss.json.JsonUtility;
import com.nordevik.mobsdk.net.utilss.reflection.ReflectionUtils;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.DeviceUtil;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.BelmeDexPayCode;
import com.nordevik.mobsdk.utils.HySPUtils;
import com.nordevik.mobsdk.utils.HyUtilCenter;
import com.nordevik.mobsdk.utils.ImageUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no request queue of its own; every public method returns at once and results arrive only
 * through the callbacks passed in, so callers must not read any result or flag right after
 * calling.
 */
public class HyHttpRequestCenter {

    private static HyHttpRequestCenter instance = null;
    /**
     * Creates the single instance lazily on the first call; the counters and timestamp fields
     * below are shared by every caller because they all go through this instance.
     */
    public static HyHttpRequestCenter getInstance(){
        if(instance == null){
            instance = new HyHttpRequestCenter();
        }
        return instance;
    }
    /**
     * Time in milliseconds of the previous quick-registration attempt, read and overwritten by
     * isTwFastRequestVisitorTime; it starts at 0, so the first attempt passes the throttle.
     */
    private long twLastRequestVisitorTime;
    /**
     * Set by goolePromo while a promo request is in flight so that overlapping calls return at
     * once; it is cleared on any response, on any failure callback, and when building the
     * request throws.
     */
    public static boolean goolePromoLoading = false;

    /**
     * Registers a named account: registration base parameters from createRegisterParams plus uname,
     * pwd and type are posted to REGISTER_URL, and on a non-null response the raw string goes to
     * the callback before a user-info refresh for the current activity.
     */
    public void doRegister(String user, String passwd, String type, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createRegisterParams();
        httpParamsCommon.addParam("uname",user);
        httpParamsCommon.addParam("pwd",passwd);
        httpParamsCommon.addParam("type",type);
        HyHttpsUtils.getInstance().post().url(BaseService.REGISTER_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                Log.e("doRegister",result);
                // A null response skips both the callback and the user-info refresh, so in that
                // case the caller only sees the dialog close.
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);

                    //登陆成功之后请求用户基本信息
                    requestUserInfo(HyComUtil.getInfo().getActivity());
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Logs in with a user name and either a password or a stored 32-character value, posting to
     * USER_LOGIN_URL with the app id and phone model added to the common parameters.
     */
    public void doLogin(String username, String passwd, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("uname",username);
        httpParamsCommon.addParam("pwd",passwd);
        // a 32-character pwd is sent as token (type 2), otherwise as password (type 1)
        int type = passwd.length()==32?2:1;
        httpParamsCommon.addParam("type",type+"");
        httpParamsCommon.addParam("appid",HyBaseData.gAppId);
        httpParamsCommon.addParam("model", DeviceUtil.getPhoneModel());
        HyHttpsUtils.getInstance().post().url(BaseService.USER_LOGIN_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                // The dialog is closed before the response is examined here, whereas doRegister
                // closes it after its callback has run.
                HyControlCenter.getInstance().cancelDialog();
                Log.e("doRegister",result);
                if(result != null){
                    // dealBindNoticeData parses this same response again in a task queued on the
                    // main looper, so the bind notice check runs apart from the callback below and
                    // never blocks it.
                    dealBindNoticeData(result);
                    // The error flag is cleared before the callback fires so that code reacting to
                    // the login already sees the success state.
                    HyBaseData.isLoginError = false;
                    httpRequestCallBack.httpRequestCallBackListener(result);

                    //登陆成功之后请求用户基本信息
                    requestUserInfo(HyComUtil.getInfo().getActivity());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                // A failed login invokes no callback at all; the only traces are this flag and the
                // closed dialog, which callers must check instead.
                HyBaseData.isLoginError = true;
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }


    /**
     * Sends caller-built parameters to a caller-chosen URL as a GET request and forwards a
     * non-null response unchanged; the caller owns both the endpoint and every parameter,
     * including any common ones.
     */
    public void doBindGift(final HttpParamsCommon httpParamsCommon, final String url, final HttpRequestCallBack httpRequestCallBack){
        HyHttpsUtils.getInstance().get().url(url).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Same shape as doBindGift: a GET with caller-supplied parameters and URL, raw response to the
     * callback on success and only the dialog closed on failure.
     */
    public void doDeleteAccount(final HttpParamsCommon httpParamsCommon, final String url, final HttpRequestCallBack httpRequestCallBack){
        HyHttpsUtils.getInstance().get().url(url).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * 限制访客登陆请求的频率
     */
    private boolean isTwFastRequestVisitorTime(long intervalTime) {
        long currentTime = System.currentTimeMillis();
        // Math.abs measures the gap by size, so a device clock set backwards by less than the
        // interval still counts as a fast repeat instead of yielding a negative gap that would
        // always pass.
        boolean isFastDoubleClick = (Math.abs(currentTime - twLastRequestVisitorTime) >= intervalTime) ? false : true;
        twLastRequestVisitorTime = currentTime;
        return isFastDoubleClick;
    }

    /**
     * Counts quick-registration requests sent since the last response; both handlers reset it to
     * 0, so the failure branch sees exactly 1 only when a single request was outstanding.
     */
    private int loginCount = 0;
    /**
     * Queues a task that parses a login response and shows the bind notice when data.type is "2",
     * data.upgrade is not "1" and the switch dialog is not already visible; for example
     * {"code":"200","data":{"type":"2","upgrade":"0"}} shows it, while "upgrade":"1" does not, and
     * any parse error is only logged.
     */
    private void dealBindNoticeData(final String result){
        // Posting to the main looper makes the dialog checks and the display run on the UI thread
        // whichever thread delivered the response.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(!jsonObject.isNull("code")){
                        // getString returns a numeric code as its text form, so both 200 and "200"
                        // in the response pass the comparison below.
                        String code = jsonObject.getString("code");
                        if("200".equals(code)){
                            // data is read as a string and parsed again, which accepts it both as
                            // a nested object and as a string holding JSON.
                            JSONObject jData = new JSONObject(jsonObject.getString("data"));
                            String type = jData.optString("type");
                            String regType = jData.optString("upgrade");
                            if("2".equals(type) && !"1".equals(regType) &&
                                    !HySwitchDialog.getInstance(HyComUtil.getInfo().getActivity()).isShowing()){
                                HyUtilCenter.getInstance().showBindNoticeDialog();

                            }
                        }
                    }
                }catch (Exception e){
                    com.nordevik.mobsdk.log.Log.d("nordevik", "error msg: "+e.getMessage());
                }
            }
        });

    }
    /**
     * Quick (visitor) registration with only the registration base parameters, throttled to one
     * attempt per 2000 ms; on success it behaves like doLogin, and on failure it may report the
     * error to the server once.
     */
    public void doFastreg(final HttpRequestCallBack httpRequestCallBack){
        // A throttled call returns without any callback and without closing the dialog.
        if(isTwFastRequestVisitorTime(2000)) return;
        loginCount++;
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createRegisterParams();
        HyHttpsUtils.getInstance().post().url(BaseService.FAST_REGISTER_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                // The bind notice check is queued before the null test below; a null response only
                // makes that queued task fail to parse, and the failure is logged there.
                dealBindNoticeData(result);
                // Resetting here pairs with the increment above so the next failure is judged on a
                // fresh count.
                loginCount = 0;
                Log.e("doRegister",result);
                if(result != null){
                    HyBaseData.isLoginError = false;
                    httpRequestCallBack.httpRequestCallBackListener(result);
                    //登陆成功之后请求用户基本信息
                    requestUserInfo(HyComUtil.getInfo().getActivity());
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyBaseData.isLoginError = true;
                HyControlCenter.getInstance().cancelDialog();
                // Only when exactly one request was outstanding is the failure examined: messages
                // containing "Forbidden", "账号已禁用" or "prohibited" are not reported, a message
                // containing "[10001]" also fires the sdk_register_tr_fail event, and all
                // remaining cases send code and message to updateExceptionToServer.
                if(loginCount == 1){
                    if (msg.contains("Forbidden") || msg.contains("账号已禁用") || msg.contains("prohibited")) {
                        return;
                    }
                    if (msg.contains("[10001]")) {
                        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_tr_fail");
                    }
                    HyControlCenter.getInstance().updateExceptionToServer("fastregisterlogin ret is "+errCode+" msg is "+ msg,"exception");
                }
                // Reached after the report, but skipped by the early return for banned-account
                // messages above, which leaves the counter at 1 until the next response resets it.
                loginCount = 0;
            }
        });
    }

    /**
     * Posts the user name to USER_INFO_URL, the same endpoint the user-info and survey lookups
     * use, and passes the raw response on for the caller to interpret.
     */
    public void doForgetPwAccount(String username, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("uname",username);
        HyHttpsUtils.getInstance().post().url(BaseService.USER_INFO_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                Log.e("doRegister",result);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Logs in or binds through an external channel: it signs the app id, channel id and extension
     * with the app key, adds device, tracking and version identifiers, and posts to either
     * THIRD_LOGIN_URL or THIRD_ACCOUNT_BIND_LOGIN depending on HyBaseData.createAccount.
     */
    public void doThirdLogin(String ext,final String channelId, final HttpRequestCallBack httpRequestCallBack){
        // The signed text concatenates the fields with no separators and appends the key, for
        // example app id A, channel 2, extension E and key K give
        // "appid=Achannelid=2extension=EK"; it always uses the raw ext, even when the request
        // below sends an encoded one.
        String sign = "appid="+HyBaseData.gAppId+"channelid="+channelId+"extension="+ext+HyBaseData.gAppKey;
        // The MD5 digest is lowercased before sending, so the server must compare it in lowercase
        // hex.
        String signMd5 = HYEncryptUtils.md5(sign).toLowerCase();

        // Seconds since the epoch, not milliseconds.
        long time = System.currentTimeMillis()/1000;
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("time",time+"");
        httpParamsCommon.addParam("os","android");
        httpParamsCommon.addParam("appid",HyBaseData.gAppId);
        httpParamsCommon.addParam("channelid",channelId);
        // For channel "10" only, the extension is sent URL-encoded as UTF-8; if encoding throws or
        // yields an empty string the raw ext is sent instead, and every other channel always sends
        // the raw ext.
        if("10".equals(channelId)){
            String extension = "";
            try {
                extension = URLEncoder.encode(ext, "UTF-8");
            }catch (Exception e){
            }
            extension = TextUtils.isEmpty(extension)?ext:extension;
            httpParamsCommon.addParam("extension",extension);
        }else{
            httpParamsCommon.addParam("extension",ext);
        }
        httpParamsCommon.addParam("sign", signMd5);
        httpParamsCommon.addParam("model", DeviceUtil.getPhoneModel());
        // Normalises a null or empty advertising id to an empty string so the parameter is always
        // present.
        String gaid = TextUtils.isEmpty(HyComUtil.getGaid())?"":HyComUtil.getGaid();
        httpParamsCommon.addParam("gid", gaid);
        httpParamsCommon.addParam("oaid", TextUtils.isEmpty((HyComUtil.getOaid()))? "":HyComUtil.getOaid());
        String deviceId = HyComUtil.getOnlyDevice();
        // uuid and mac below both carry the same getOnlyDevice value; no hardware address is read
        // here.
        httpParamsCommon.addParam("uuid", HyComUtil.getOnlyDevice());
        httpParamsCommon.addParam("mac", deviceId+"");
        httpParamsCommon.addParam("devicebrand", DeviceUtil.getPhoneMANUFACTURER());
        // The same OS version text is sent under both systemversion and mnos.
        String mnos = DeviceUtil.getOSVersion();
        httpParamsCommon.addParam("systemversion",mnos);
        httpParamsCommon.addParam("mnos",mnos);
        httpParamsCommon.addParam("sdk_version_code", HyBaseData.gsdkVersion);
        // app_version_code is added only when an activity is available, since reading the version
        // name needs it.
        if(HyComUtil.getInfo() != null && HyComUtil.getInfo().getActivity() != null){
            String appVer = HyComUtil.getVersionName(HyComUtil.getInfo().getActivity());
            httpParamsCommon.addParam("app_version_code", appVer);
        }
        String track_appsflyer = AppsFlyerHelper.getInstance().getTrack_appsflyerId();
        httpParamsCommon.addParam("track_appsflyer", track_appsflyer);
        String appInstanceId = FirebaseHelper.getInstance().getAppInstanceId();
        httpParamsCommon.addParam("app_instance_id", appInstanceId);

        httpParamsCommon.addParam("lang", HyComUtil.getSystemLang());
        // uid and uname are sent only when a user is already stored, so a first external login
        // omits them while a bind from a logged-in account includes them.
        if(!TextUtils.isEmpty(HyUserData.getInstance().getUid())){
            httpParamsCommon.addParam("uid",HyUserData.getInstance().getUid());
        }
        if(!TextUtils.isEmpty(HyUserData.getInstance().getUserName())){
            httpParamsCommon.addParam("uname",HyUserData.getInstance().getUserName());
        }
        // While the bind dialog is visible, a createAccount value of "1" is forced back to "0" and
        // an exception event is tracked, which sends this request to the bind endpoint below
        // instead of the login one.
        if(BindDialog.getInstance(HyComUtil.getInfo().getActivity()).isShowing() && "1".equals(HyBaseData.createAccount)){
            HyBaseData.createAccount = "0";

            HyControlCenter.getInstance().sdkTrackContent(HyComUtil.getInfo().getActivity(),"sdk_event_exception","bind exception createAccount value rollback");
        }

        // createAccount "1" selects the login endpoint; any other value, including null, selects
        // the bind endpoint, and the initial assignment is overwritten in both branches.
        String apiUrl = BaseService.THIRD_LOGIN_URL;
        if("1".equals(HyBaseData.createAccount)){
            apiUrl = BaseService.THIRD_LOGIN_URL;
        }else{
            apiUrl = BaseService.THIRD_ACCOUNT_BIND_LOGIN;
        }
        // A final copy is needed because apiUrl is reassigned above and the callbacks must know
        // which endpoint was used.
        final String requestUrl = apiUrl;
        HyHttpsUtils.getInstance().post().url(apiUrl).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                Log.e("doFacebooikLogin",result);
                if(result != null){
                    HyBaseData.isLoginError = false;
                    httpRequestCallBack.httpRequestCallBackListener(result);
                    // The user-info refresh follows only a login, not a bind; this success path
                    // also never closes the dialog, unlike most methods here.
                    if(BaseService.THIRD_LOGIN_URL.equals(requestUrl)){
                        //登陆成功之后请求用户基本信息
                        requestUserInfo(HyComUtil.getInfo().getActivity());
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // The flag is set before anything else in the handler so later failure handling
                // already sees it.
                HyBaseData.isLoginError = true;
                super.onFailure(errCode, msg);

                // The server-side report includes the endpoint and channel so login and bind
                // failures can be told apart.
                HyControlCenter.getInstance().updateExceptionToServer("extlogin ret is "+errCode+" msg is "+msg+
                        " url is "+requestUrl+" channelId is "+channelId,
                        "exception");
                // The failure toast is shown only when a game callback listener has been
                // registered.
                if(HyCallBack.getInstance().getCallBackListener() != null){
                    ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), "fail: "+msg);
                }
                // Bind failures fire per-channel events only for channels "2" and "4"; login
                // failures fire an event only when the message contains "[10001]" and only for
                // channels "2", "4", "7" and "8", so other channels produce no event.
                if(requestUrl.equals(BaseService.THIRD_ACCOUNT_BIND_LOGIN)){
                    if("2".equals(channelId)){
                        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_bind_fb_fail");
                    }else if("4".equals(channelId)){
                        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_bind_gg_fail");
                    }
                }else{
                    if(!TextUtils.isEmpty(msg) && msg.contains("[10001]")){
                        if("2".equals(channelId)){
                            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_fb_fail");
                        }else if("4".equals(channelId)){
                            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_gg_fail");
                        }else if("7".equals(channelId)){
                            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_twi_fail");
                        }else if("8".equals(channelId)){
                            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_discord_fail");
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts only the new password on top of the common parameters; no user name is added by this
     * method.
     */
    public void doForgetPwMailReset(String pw, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("newpwd",pw);
        HyHttpsUtils.getInstance().post().url(BaseService.RESET_PWD).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                Log.e("doForgetPwMailReset",result);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Posts the user name, old password and new password to UPDATE_PWD_URL and forwards a non-null
     * response unchanged.
     */
    public void doChangePsdPwd(String username, String oldpwd, String newpwd, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("uname",username);
        httpParamsCommon.addParam("pwd",oldpwd);
        httpParamsCommon.addParam("newpwd",newpwd);
        HyHttpsUtils.getInstance().post().url(BaseService.UPDATE_PWD_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                Log.v("doChangePsdPwd",result);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Posts the user name and mail address to BIND_EMAIL_CODE_URL; doBindEmail later sends only a
     * code, with neither address nor user name of its own.
     */
    public void doBindEmailCode(String username, String mail, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("uname",username);
        httpParamsCommon.addParam("mail",mail);
        HyHttpsUtils.getInstance().post().url(BaseService.BIND_EMAIL_CODE_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                Log.v("doBindEmailCode",result);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Posts only the code parameter on top of the common parameters to BIND_EMAIL_URL.
     */
    public void doBindEmail(String code, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("code",code);
        HyHttpsUtils.getInstance().post().url(BaseService.BIND_EMAIL_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                Log.v("doBindEmail",result);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Posts the user name, phone number and country to BINDPHONE_CODE_URL; doBindMobile later
     * sends only a code.
     */
    public void doBindMobileCode(String username, String phone, String country, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("uname",username);
        httpParamsCommon.addParam("phone",phone);
        httpParamsCommon.addParam("country",country);
        HyHttpsUtils.getInstance().post().url(BaseService.BINDPHONE_CODE_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Posts only the code parameter on top of the common parameters to BIND_PHONE_URL.
     */
    public void doBindMobile(String code, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("code",code);
        HyHttpsUtils.getInstance().post().url(BaseService.BIND_PHONE_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                Log.v("doBindMobile",result);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Index into the fallback host list used when initialisation fails with error 10011; it is
     * reset to 0 only when an init request succeeds.
     */
    private int checkCount = 0;
    /**
     * Generic POST used by initialisation, the user-info, survey, VIP and QR-code lookups and
     * other callers; success forwards the raw response, while failure handling branches on which
     * endpoint was called.
     */
    public void doRequestCommon(final HttpParamsCommon httpParamsCommon, final String url, final HttpRequestCallBack httpRequestCallBack){
        HyHttpsUtils.getInstance().post().url(url).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                    // Inside onSucceed, url is the handler's own parameter, which hides the method
                    // argument; inside onFailure, url is the method argument.
                    if(BaseService.INIT_URL.equals(url)){
                        checkCount = 0;
                    }
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Failures of the AppsFlyer data log are dropped entirely: no base handling, no
                // event, and the dialog is not closed.
                if(url.equals(BaseService.APPSFLYER_DATA_LOG)){
                    return;
                }
                super.onFailure(errCode, msg);
                // Init failures are tracked as the sdk_init_fail event before the
                // endpoint-specific branches below run.
                dealFailEventDataReport(url, msg);
                // For the three purchase verification endpoints, the game listener first gets pay
                // result 100001, then the callback receives a made-up response such as
                // {"code":500,"message":"timeout"} for errCode 500 and message "timeout", so
                // payment code waiting on the callback still hears of the failure.
                if(url.equals(BaseService.GOOGLE_PAY_URL) ||
                        url.equals(BaseService.ONESTORE_PAY_URL)||
                        url.equals(BaseService.HUAWEI_PAY_URL)){
                    if(HyCallBack.getInstance().getCallBackListener() != null){
                        HyCallBack.getInstance().getCallBackListener().onPayResult(BelmeDexPayCode.SDK_INTERNAL_ERROR, BelmeDexPayCode.SDK_INTERNAL_ERROR_TEXT);
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", errCode);
                        jsonObject.put("message", msg);
                        httpRequestCallBack.httpRequestCallBackListener(jsonObject.toString());
                    } catch (Exception e) {
                    }
                }
                // The game is told initialisation failed on every failure, including those that
                // trigger a retry below, so it may see several false results before a later
                // success.
                if(BaseService.INIT_URL.equals(url)){
                    HyCallBack.getInstance().onInitResult(false);
                    com.nordevik.mobsdk.log.Log.d("nordevik","init ret  = "+errCode);
                    // Only error 10011 triggers a host fallback: saved domains are tried in order,
                    // and the bundled backHost array is used only when none are saved; for example
                    // with two saved domains, the first failure retries domain 0 and the second
                    // retries domain 1, while the third finds checkCount at 2 and stops.
                    if(errCode == HyHttpsRequest.NET_ERROR){
                        try {
                            ArrayList<String> domainInfo = HySPUtils.getDomainInfo(HyBaseData.gContext.getApplicationContext());
                            if(HyBaseData.gContext != null && !domainInfo.isEmpty()){
                                if(checkCount < domainInfo.size()){
                                    BaseService.COMMON_URL = domainInfo.get(checkCount);//依次使用保存的域名重试初始化
                                    // initApi runs after COMMON_URL changes and before INIT_URL is
                                    // read for the retry, so the retry uses whatever INIT_URL
                                    // holds after the host switch.
                                    BaseService.initApi();
                                    doRequestCommon(httpParamsCommon,BaseService.INIT_URL,httpRequestCallBack);
                                }
                            }else{
                                if(checkCount < BaseService.backHost.length){
                                    BaseService.COMMON_URL = BaseService.backHost[checkCount];
                                    BaseService.initApi();
                                    doRequestCommon(httpParamsCommon,BaseService.INIT_URL,httpRequestCallBack);
                                }
                            }
                            // The counter advances after every 10011 failure, even when no retry
                            // was scheduled because the list was used up.
                            checkCount ++;

                        }catch (Exception e){
                            com.nordevik.mobsdk.log.Log.d("nordevik",e.getMessage()+"-- url="+url);
                        }
                    }
                }

                // Every failure path except the AppsFlyer log closes the dialog here.
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Turns a failed request into a tracking event; only the init endpoint is mapped, and nothing
     * is tracked without a URL or a current activity.
     */
    public void dealFailEventDataReport(String url, String msg){
        if(TextUtils.isEmpty(url) || HyComUtil.getInfo() == null || HyComUtil.getInfo().getActivity() == null){
            return;
        }
        if(url.equals(BaseService.INIT_URL)){
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_init_fail");
        }
    }

    /**
     * GET for SDK log upload; success forwards a non-null response without closing the dialog, and
     * failure only writes a local log line, skipping the base handling and any callback.
     */
    public void doUploadSDKLog(final HttpParamsCommon httpParamsCommon, final String url, final HttpRequestCallBack httpRequestCallBack){
        HyHttpsUtils.getInstance().get().url(url).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                com.nordevik.mobsdk.log.Log.d("nordevik","日志上报失败ret="+errCode+" msg="+msg);
            }
        });
    }

    /**
     * GET for the install log; on failure only the dialog is closed, with no base handling and no
     * callback.
     */
    public void doGoogleInstallLog(final HttpParamsCommon httpParamsCommon, final String url, final HttpRequestCallBack httpRequestCallBack){
        HyHttpsUtils.getInstance().get().url(url).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * GET for exception reports; like doGoogleInstallLog, a failure only closes the dialog and
     * never calls back.
     */
    public void doExceptionLog(final HttpParamsCommon httpParamsCommon, final String url, final HttpRequestCallBack httpRequestCallBack){
        HyHttpsUtils.getInstance().get().url(url).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Posts a new user name, password and the current uid to UPDATE_ACCOUNT_URL and forwards a
     * non-null response unchanged.
     */
    public void doAccountUpgrade(String newuser, String password, String olduid, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("uname",newuser);
        httpParamsCommon.addParam("pwd",password);
        httpParamsCommon.addParam("uid",olduid);
        HyHttpsUtils.getInstance().post().url(BaseService.UPDATE_ACCOUNT_URL).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * 获取充值标记
     */
    public void doChargePlatformFlag(final HttpRequestCallBack httpRequestCallBack){
        // Does not call createCommonParams; it builds its own signature as the MD5 of app id, time
        // in seconds and platform 3 joined as text, for example app id "100" at time 1000 gives
        // the MD5 of "10010003".
        long time = System.currentTimeMillis()/1000;
        int os = 3;
        String sign = MD5.getMD5String(HyBaseData.gAppId+time+os);
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.addParam("sign",sign);
        httpParamsCommon.addParam("appid", HyBaseData.gAppId);
        httpParamsCommon.addParam("platform", os+"");
        httpParamsCommon.addParam("time",time+"");
        httpParamsCommon.addParam("uname", HyUserData.getInstance().getUserName());
        // Reads the role level from BelmeDex.getInstance().mExtraData, which must already be set when
        // this method is called.
        httpParamsCommon.addParam("level", BelmeDex.getInstance().mExtraData.getRoleLevel()+"");
        HyHttpsUtils.getInstance().post().url(BaseService.PAY_STATUS).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                // Failure sets GETORDER_STATU to 4, shows the network toast and reports pay result
                // 100001 to the game; success leaves GETORDER_STATU as it was and only forwards
                // the response.
                BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
                HyControlCenter.getInstance().toastNetwork(errCode,msg);
                if(HyCallBack.getInstance().getCallBackListener() != null){
                    HyCallBack.getInstance().getCallBackListener().onPayResult(BelmeDexPayCode.SDK_INTERNAL_ERROR, BelmeDexPayCode.SDK_INTERNAL_ERROR_TEXT);
                }
            }
        });
    }

    /**
     * 用支付参数封装cp_data
     */
    public String getCp_Data(HyPayParams params){
        String cpData = "";
        if(params == null){
            return cpData;
        }
        try{
            // JSONObject.put with a null value removes the key instead of storing null, so getters
            // that return null simply leave their field out.
            JSONObject object = new JSONObject();
            object.put("serverID",params.getServerId());
            object.put("serverName", params.getServerName());
            object.put("roleID", params.getRoleId());
            object.put("roleName", params.getRoleName());
            object.put("roleLevel",params.getRoleLevel());
            object.put("cp_orderid",params.getCpOrderId());
            object.put("productID",params.getProductId());
            object.put("ext1",params.getExt1());
            object.put("ext2",params.getExt2());
            object.put("ext3",params.getExt3());
            cpData = object.toString();
        }catch (Throwable t){
            t.printStackTrace();
        }
        return cpData;
    }
    /**
     * 用本地保存的角色信息封装cp_data
     */
    public String getCpData(){
        String cpData = "";
        if(HyComUtil.getInfo() != null && HyComUtil.getInfo().getActivity() != null){
            try{
                JSONObject object = new JSONObject();
                // Concatenation turns the saved server id into a string whatever type it was
                // stored as.
                object.put("serverID",""+ HySPUtils.get(HyComUtil.getInfo().getActivity(), "serverId", ""));
                object.put("serverName",HySPUtils.get(HyComUtil.getInfo().getActivity(), "serverName", ""));
                object.put("roleID", HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleId", ""));
                object.put("roleName", HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleName", ""));
                cpData = object.toString();
            }catch (Throwable t){
                t.printStackTrace();
            }
        }
        return cpData;
    }
    /**
     * 设备标识信息（device_data）
     */
    public String  getDevice_Data(HyPayParams params){
        String deviceData = "";
        try{
            String gps_adid = GooglePlayHelper.getInstance().getGAid();
            JSONObject object = new JSONObject();
            object.put("adjust_id","");
            object.put("appsflyer_id", AppsFlyerHelper.getInstance().getTrack_appsflyerId());
            object.put("gid", TextUtils.isEmpty(HyComUtil.getGaid())?"":HyComUtil.getGaid());
            object.put("oaid", TextUtils.isEmpty((HyComUtil.getOaid()))? "":HyComUtil.getOaid());
            object.put("uuid", HyComUtil.getOnlyDevice());
            // gps_adid comes from GooglePlayHelper while gid comes from HyComUtil, so the two
            // fields are filled from separate sources.
            object.put("gps_adid", gps_adid);
            deviceData = object.toString();
        }catch (Throwable t){
            t.printStackTrace();
        }
        return deviceData;
    }
    /**
     * 创建订单
     */
    public void doGetOrderId(HyPayParams payParams, final HttpRequestCallBack httpRequestCallBack){

        String device_Data = getDevice_Data(payParams);
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        httpParamsCommon.addParam("lang", HyComUtil.getSystemLang());
        httpParamsCommon.addParam("username",HyUserData.getInstance().getUserName());
        httpParamsCommon.addParam("uid",HyUserData.getInstance().getUid());
        httpParamsCommon.addParam("appid",HyBaseData.gAppId);
        httpParamsCommon.addParam("os","3");
        httpParamsCommon.addParam("channelid",payParams.getChannel());
        httpParamsCommon.addParam("device_data",device_Data);
        // lang is added a second time with the same value.
        httpParamsCommon.addParam("lang", HyComUtil.getSystemLang());

        httpParamsCommon.addParam("server_id", payParams.getServerId());
        httpParamsCommon.addParam("server_name", payParams.getServerName());
        httpParamsCommon.addParam("role_id", payParams.getRoleId());
        httpParamsCommon.addParam("role_name", payParams.getRoleName());
        httpParamsCommon.addParam("role_level", payParams.getRoleLevel());

        httpParamsCommon.addParam("cp_orderid", payParams.getCpOrderId());
        httpParamsCommon.addParam("product_id", payParams.getProductId());
        httpParamsCommon.addParam("cp_product_id", payParams.getCpProdcutId());

        httpParamsCommon.addParam("currency", HyBaseData.currencyCode);
        httpParamsCommon.addParam("ext1", payParams.getExt1());
        httpParamsCommon.addParam("ext2", payParams.getExt2());
        httpParamsCommon.addParam("ext3", payParams.getExt3());

        String url = BaseService.CREATE_ORDER_URL;
        // Channel "14" selects CREAT_ALI_ORDER_URL; every other channel, including null, uses
        // CREATE_ORDER_URL.
        if("14".equals(payParams.getChannel())){
            url = BaseService.CREAT_ALI_ORDER_URL;
        }
        HyHttpsUtils.getInstance().post().url(url).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                // GETORDER_STATU is set to 4 at once after execute below, and again in both
                // handlers when the response arrives.
                BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
                if(result != null){
                    httpRequestCallBack.httpRequestCallBackListener(result);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // On failure the game gets pay result 100001 and the sdk_pay_create_order_fail
                // event is tracked; the caller's callback is not invoked.
                if(HyCallBack.getInstance().getCallBackListener() != null){
                    HyCallBack.getInstance().getCallBackListener().onPayResult(BelmeDexPayCode.SDK_INTERNAL_ERROR, BelmeDexPayCode.SDK_INTERNAL_ERROR_TEXT);
                }
                BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
                HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_pay_create_order_fail");
                super.onFailure(errCode, msg);
            }
        });
        BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;

    }

    /**
     * Without a stored uid nothing is sent, the callback is never called and the dialog is left
     * open; otherwise the uid is posted to the caller-chosen URL.
     */
    public void unreadMessage(String apiUrl, final HttpRequestCallBack httpRequestCallBack){
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        if(!TextUtils.isEmpty(HyUserData.getInstance().getUid())){
            httpParamsCommon.addParam("uid",HyUserData.getInstance().getUid());

            HyHttpsUtils.getInstance().post().url(apiUrl).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
                @Override
                public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                    super.onSucceed(result, url, hyRequest);
                    if(result != null){
                        httpRequestCallBack.httpRequestCallBackListener(result);
                    }
                    HyControlCenter.getInstance().cancelDialog();
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    super.onFailure(errCode, msg);
                    HyControlCenter.getInstance().cancelDialog();
                }
            });
        }
    }


    /**
     * Refreshes the message counters for the signed-in user through doRequestCommon, so a failure
     * gets that method's handling; with no uid it returns at once.
     */
    public void requestUserInfo(final Activity context,final String type){
        if(TextUtils.isEmpty(HyUserData.getInstance().getUid())){
            return;
        }
        HttpParamsCommon p = new HttpParamsCommon();
        p.createCommonParams();
        // The user name is read through ImageUtils.getStringKeyForValue under the key
        // tanwan_account, not from HyUserData as the other lookups do.
        p.addParam("uname", ImageUtils.getStringKeyForValue (context,"tanwan_account"));
        HyHttpRequestCenter.getInstance().doRequestCommon(p, BaseService.USER_INFO_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try{
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject = new JSONObject(result);
                        if(!jsonObject.isNull("code")){
                            int code = jsonObject.getInt("code");
                            if(code == 200){
                                JSONObject jData = new JSONObject(jsonObject.getString("data"));
                                // The result is discarded, but the call throws when state is
                                // missing, and the catch below then skips every counter update.
                                jData.getString("state");
                                // optInt yields 0 for absent counters, so a response without them
                                // clears the red point state.
                                HyBaseData.msg_non_pop_num = jData.optInt("msg_non_pop_num");
                                HyBaseData.msg_pop_num = jData.optInt("msg_pop_num");
                                HyBaseData.msg_unread_num = jData.optInt("msg_unread_num");
                                HyFloatView.getInstance().updateRedPoint();

                                // Pop-up messages are fetched unless the caller passed
                                // user_info_type_non_popmsg; either count above zero triggers it,
                                // for example msg_pop_num 0 with msg_non_pop_num 2 still calls
                                // getMsgList("1").
                                if(!"user_info_type_non_popmsg".equals(type) && (HyBaseData.msg_non_pop_num>0 || HyBaseData.msg_pop_num>0)){
                                    getMsgList("1",null);
                                }
                            }
                        }
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes an empty type, so this overload always allows the pop-up message fetch.
     */
    public void requestUserInfo(final Activity context){
        requestUserInfo(context, "");
    }

    /**
     * Reads done_survey through the user-info endpoint; unlike requestUserInfo it neither checks
     * for a uid nor updates message counters.
     */
    public void requestUserSurveyInfo(final SurveyListener listener){
        HttpParamsCommon p = new HttpParamsCommon();
        p.createCommonParams();
        p.addParam("uname", HyUserData.getInstance().getUserName());
        HyHttpRequestCenter.getInstance().doRequestCommon(p, BaseService.USER_INFO_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try{
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject = new JSONObject(result);
                        if(!jsonObject.isNull("code")){
                            int code = jsonObject.getInt("code");
                            if(code == 200){
                                JSONObject jData = new JSONObject(jsonObject.getString("data"));
                                // A missing done_survey throws, the catch swallows it, and the
                                // listener is then never called; the same holds for any code other
                                // than 200.
                                String done_survey = jData.getString("done_survey");
                                HyBaseData.done_survey = "1".equals(done_survey);
                                if(listener != null)
                                    listener.surveyResult("1".equals(done_survey));
                            }
                        }
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports a promo purchase with a signature built from time, app key, order data and the raw
     * purchase signature, then consumes the purchase through GoogleBillingHelper only when the
     * server answers with code "200".
     */
    public void goolePromo(String orderId, String signature,String consumeToken){
        // Nothing is sent without a user name, and the loading flag is left untouched in that
        // case.
        if(TextUtils.isEmpty(HyUserData.getInstance().getUserName())) return;
        if(goolePromoLoading) return;
        goolePromoLoading = true;
        try{
            String time = System.currentTimeMillis()/1000+"";
            // The signature is encoded before the flag-protected work continues; a null signature
            // throws here, and the outer catch then clears the flag.
            String encodedSignature = URLEncoder.encode(signature, "utf-8");
            // the sign uses the raw signature, the request carries the URL-encoded one
            String sign = MD5.getMD5String(time+HyBaseData.gAppKey+orderId+signature);

            HttpParamsCommon p = new HttpParamsCommon();
            p.addParam("appid",HyBaseData.gAppId);
            p.addParam("uid",HyUserData.getInstance().getUid());
            p.addParam("os",3+"");
            p.addParam("inapp_purchase_data",orderId);
            p.addParam("inapp_data_signature",encodedSignature);
            p.addParam("time",time+"");
            p.addParam("sign",sign);
            p.addParam("username", HyUserData.getInstance().getUserName());
            // Role data comes from shared preferences through getCpData because no payment
            // parameters are available here.
            p.addParam("cp_data", getCpData());
            p.addParam("device_data", getDevice_Data(null));
            HyHttpsUtils.getInstance().post().url(BaseService.GOOGLE_PRE_REG_URL).addMapParams(p.getParams()).build().execute(new CommonCallBack() {
                @Override
                public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                    super.onSucceed(result, url, hyRequest);
                    goolePromoLoading =false;
                    try {
                        if(!TextUtils.isEmpty(result)){
                            JSONObject jsonObject = new JSONObject(result);
                            if(!jsonObject.isNull("code")){
                                String code = jsonObject.getString("code");
                                if("200".equals(code)){
                                    // The purchase is consumed only after the server accepted it,
                                    // using the consumeToken captured from the call and the
                                    // current activity.
                                    GoogleBillingHelper.getInstance().consumeAsync(HyComUtil.getInfo().getActivity(),consumeToken,null);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    // A failure only clears the flag and logs; the purchase stays unconsumed.
                    goolePromoLoading = false;
                    com.nordevik.mobsdk.log.Log.d("goolePromo ret: "+errCode+" msg: "+msg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            goolePromoLoading = false;
            com.nordevik.mobsdk.log.Log.d("nordevik","goolePromo exception= "+e.getMessage());
        }
    }

    /**
     * 是否显示弹窗
     * @param roleId  游戏角色id
     * @param serverId 区服id
     * @param roleLevel 角色等级
     */
    public void requestComment(String roleId, String serverId, String roleLevel){
        if(HyComUtil.getInfo().getActivity() == null) return;
        // Missing role fields only raise a toast; the request still goes ahead with the values as
        // given.
        if(TextUtils.isEmpty(roleId) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleLevel)){
            ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), "please submit roleId,serverId and roleLevel");
        }
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        // Without a stored uid nothing is sent and the dialog is not closed.
        if(!TextUtils.isEmpty(HyUserData.getInstance().getUid())) {
            httpParamsCommon.addParam("uid",HyUserData.getInstance().getUid());
            httpParamsCommon.addParam("role_id", roleId);
            httpParamsCommon.addParam("server_id", serverId);
            httpParamsCommon.addParam("level", roleLevel);

            HyHttpsUtils.getInstance().post().url(BaseService.REQUEST_COMMENT_DIALOG).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
                @Override
                public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                    // The handler reads code and data.show but keeps neither, so its only effect
                    // is closing the dialog.
                    super.onSucceed(result, url, hyRequest);
                    try{
                        if(!TextUtils.isEmpty(result)){
                            JSONObject jsonObject = new JSONObject(result);
                            if(!jsonObject.isNull("code")){
                                jsonObject.getString("code");
                                jsonObject.getJSONObject("data").optString("show");
                            }
                        }
                    }catch (Exception e){

                    }
                    HyControlCenter.getInstance().cancelDialog();
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    super.onFailure(errCode, msg);
                    HyControlCenter.getInstance().cancelDialog();
                }
            });
        }
    }

    /**
     * 提交用户选择
     * @param roleId  游戏角色id
     * @param serverId 区服id
     * @param roleLevel 角色等级
     * @param jump 用户选择
     */
    public void  submitComment(String roleId, String serverId, String roleLevel, String jump){
        if(HyComUtil.getInfo().getActivity() == null) return;
        if(TextUtils.isEmpty(roleId) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleLevel)){
            ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), "please submit roleId,serverId and roleLevel");
        }
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams();
        if(!TextUtils.isEmpty(HyUserData.getInstance().getUid())) {
            httpParamsCommon.addParam("uid",HyUserData.getInstance().getUid());
            httpParamsCommon.addParam("role_id", roleId);
            httpParamsCommon.addParam("server_id", serverId);
            httpParamsCommon.addParam("level", roleLevel);
            httpParamsCommon.addParam("is_jump", jump);

            HyHttpsUtils.getInstance().post().url(BaseService.SUBMIT_COMMENT).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
                @Override
                public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                    super.onSucceed(result, url, hyRequest);
                    HyControlCenter.getInstance().cancelDialog();
                }

                @Override
                public void onFailure(int errCode, String msg) {

                    // This failure handler only closes the dialog and skips the base handling.
                    HyControlCenter.getInstance().cancelDialog();
                }
            });
        }
    }

    /**
     * Looks up an order's status; an empty order id returns without calling back, and failures
     * close the dialog without calling back either.
     */
    public void queryOrderStatus(String orderId, final HttpRequestCallBack httpRequestCallBack){
        if(TextUtils.isEmpty(orderId)) {
            return;
        }

        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // orderid is added before createCommonParams runs, unlike the other methods, which add
        // their own fields afterwards.
        httpParamsCommon.addParam("orderid", orderId);
        httpParamsCommon.createCommonParams();
        HyHttpsUtils.getInstance().post().url(BaseService.ORDER_QUERY).addMapParams(httpParamsCommon.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                // Unlike most handlers there is no null test, so the callback receives the result
                // even when it is null.
                httpRequestCallBack.httpRequestCallBackListener(result);
                HyControlCenter.getInstance().cancelDialog();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Reads the VIP flag for the signed-in user and the role id saved in shared preferences
     * through the user-info endpoint; with no user name, or an answer whose code is not 200, the
     * listener hears false.
     */
    public void requestUserVipInfo(final HyVipListener listener){
        if(TextUtils.isEmpty(HyUserData.getInstance().getUserName())){
            if(listener != null) listener.showVipDialog(false);
            return;
        }
        HttpParamsCommon p = new HttpParamsCommon();
        p.createCommonParams();
        p.addParam("uname", HyUserData.getInstance().getUserName());
        p.addParam("role_id", HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleId", "").toString());
        HyHttpRequestCenter.getInstance().doRequestCommon(p, BaseService.USER_INFO_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try{
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject = new JSONObject(result);
                        if(!jsonObject.isNull("code")){
                            int code = jsonObject.getInt("code");
                            if(code == 200){
                                JSONObject jData = new JSONObject(jsonObject.getString("data"));
                                String vipStatus = jData.optString("done_vip");
                                // done_vip is stored first and vipValidate then receives the whole
                                // response, so the dialog decision uses both the stored status and
                                // the raw text.
                                HyUtilCenter.getInstance().updateVipStatus(vipStatus);
                                if(listener != null){
                                    listener.showVipDialog(HyUtilCenter.getInstance().vipValidate(result));
                                }
                            }else if(listener != null){
                                listener.showVipDialog(false);
                            }
                        }
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirms a QR-code login by posting the key to a path under the current host; for example
     * url "a/b" posts to COMMON_URL + "/a/b", and any message in the response is shown as a toast.
     */
    public void qrcodeLogin(String url,String key){
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return;
        final HttpParamsCommon p = new HttpParamsCommon();
        p.createCommonParams();
        p.addParam("key",key);
        HyHttpRequestCenter.getInstance().doRequestCommon(p, BaseService.COMMON_URL+"/"+url, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try{
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.optString("message");

                        if(!TextUtils.isEmpty(msg))
                            ToastUtils.toastShow(HyComUtil.getInfo().getActivity(),msg);
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取未读消息列表 is_pop 0-不弹窗 1-弹窗
     */
    public void getMsgList(final String is_pop, final HttpRequestCallBack callBack){
        if(TextUtils.isEmpty(HyUserData.getInstance().getUid())) return;
        HttpParamsCommon p = new HttpParamsCommon();
        p.createCommonParams();
        p.addParam("is_pop",is_pop);
        HyHttpsUtils.getInstance().post().url(BaseService.URL_MSG_LIST).addMapParams(p.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                if(!TextUtils.isEmpty(result)){
                    try {
                        if("1".equals(is_pop)){
                            // The response is mapped onto MsgListData by reflection; any mapping
                            // error is caught below and only logged.
                            MsgListData data = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(MsgListData.class), result);
                            List<MsgListData.DataBean> bean = data.getData();
                            if(bean != null && !bean.isEmpty()){
                                for(MsgListData.DataBean item : bean){
                                    HyControlCenter.getInstance().showPopMsg(HyComUtil.getInfo().getActivity(),item,null);
                                }
                            }
                        }else if("0".equals(is_pop)){
                            // A null callback is tolerated only for the "0" branch thanks to this
                            // test; the pop-up branch never uses it.
                            if(callBack!=null){
                                callBack.httpRequestCallBackListener(result);
                            }
                        }
                    }catch (Exception e) {
                        com.nordevik.mobsdk.log.Log.d(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * 消息已读
     */
    public void msgRead(String id, final HttpRequestCallBack callBack){
        HttpParamsCommon p = new HttpParamsCommon();
        p.createCommonParams();
        p.addParam("id",id);
        HyHttpsUtils.getInstance().post().url(BaseService.URL_MSG_READ).addMapParams(p.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                try{
                    if(!TextUtils.isEmpty(result)){
                        callBack.httpRequestCallBackListener(result);
                    }
                }catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * 删除消息
     */
    public void msgDelete(String id, final HttpRequestCallBack callBack){
        HttpParamsCommon p = new HttpParamsCommon();
        p.createCommonParams();
        p.addParam("id",id);
        HyHttpsUtils.getInstance().post().url(BaseService.URL_MSG_DELETE).addMapParams(p.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                try{
                    if(!TextUtils.isEmpty(result)){
                        callBack.httpRequestCallBackListener(result);
                    }
                }catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * 按订单号获取渠道信息
     */
    public void getChannelInfo(String orderId, final HttpRequestCallBack callBack){
        HttpParamsCommon p = new HttpParamsCommon();
        p.createCommonParams();
        p.addParam("orderid",orderId);
        HyHttpsUtils.getInstance().post().url(BaseService.URL_CHANNEL_INFO).addMapParams(p.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                try{
                    if(!TextUtils.isEmpty(result)){
                        callBack.httpRequestCallBackListener(result);
                    }
                }catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }

    /**
     * Asks whether to show the guide for a role; an empty level is sent as "0", and the listener
     * gets true only when data.swt is exactly "0", together with data.url, while failures close
     * the dialog without calling the listener.
     */
    public void hyZfGuid(String roleId,String roleLevel,final HyZfGuaidListener listener){
        HttpParamsCommon p = new HttpParamsCommon();
        p.createCommonParams();
        p.addParam("role_id", roleId);
        p.addParam("role_level", TextUtils.isEmpty(roleLevel)?"0":roleLevel);
        HyHttpsUtils.getInstance().post().url(BaseService.URL_INFO_FQGUIDE).addMapParams(p.getParams()).build().execute(new CommonCallBack() {
            @Override
            public void onSucceed(String result, String url, HyHttpsRequest hyRequest) {
                super.onSucceed(result, url, hyRequest);
                try{
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = new JSONObject(jsonObject.getString("data"));

                        String swt = data.optString("swt");
                        String hyurl = data.optString("url");

                        if(listener != null) listener.result("0".equals(swt),hyurl);
                    }
                }catch (Exception e){}
            }
            @Override
            public void onFailure(int errCode, String msg) {
                HyControlCenter.getInstance().cancelDialog();
            }
        });
    }
    public void getHistoryAccount(){
    }
}
