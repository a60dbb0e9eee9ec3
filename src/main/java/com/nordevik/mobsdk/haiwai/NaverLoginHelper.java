/*
 * Sends a Naver auth token to the SDK backend as third-party login type "12" and applies the reply
 * to shared SDK state. naverLogin builds the request body with getTanwanLoginParam. On code 200,
 * its HTTP callback clears the old login, fills the HyUserData singleton and saves the returned
 * account and password. The static HyBaseData.createAccount then picks a path: "1" runs the login
 * path, with callbacks, tip, dialog cleanup and registration tracking, and any other value runs
 * the binding path. isSwitchAccount, set from outside, picks the callback type for the next
 * success only.
 */
package com.nordevik.mobsdk.haiwai;

import android.app.Activity;

import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.dialog.HySwitchDialog;
import com.nordevik.mobsdk.floatView.HyFloatView;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.net.utilss.Base64;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.statistics.util.Util;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HyUtilCenter;
import com.nordevik.mobsdk.utils.ImageUtils;
import com.navercorp.nid.NaverIdLoginSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NaverLoginHelper{
    private static NaverLoginHelper mInstance;
    /**
     * Read once per successful login: true gives callback type "2", false gives "1", and the
     * success path resets it to false so a switch applies to one login only.
     */
    public static boolean isSwitchAccount = false; // 是否是切换账号回调
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static NaverLoginHelper getInstance(){
        if(mInstance == null){
            mInstance = new NaverLoginHelper();
        }
        return mInstance;
    }
    /**
     * Looks up the client id, secret and name by key through Util.getString and hands all three to
     * NaverIdLoginSDK.INSTANCE.initialize with the given activity.
     */
    public void init(Activity act){
        NaverIdLoginSDK.INSTANCE.initialize(act, Util.getString(act,"naver_client_id"), Util.getString(act,"naver_client_secret"), Util.getString(act,"naver_client_name"));
    }

    /**
     * createAccount is stored in the static HyBaseData.createAccount before the request because
     * the asynchronous callback reads it from there; "1" means log in, any other value means bind
     * the Naver account.
     */
    public void naverLogin(String authToken, String createAccount){
        HyBaseData.createAccount = createAccount;
        // The body carries the device id from HyComUtil.getOnlyDevice as uuid next to the encoded
        // token.
        String loginParamJson = getTanwanLoginParam(authToken, HyComUtil.getOnlyDevice());
        // "12" is the login type sent to the server; the same code is saved locally through
        // BelmeDex.setLoginType on success.
        HyHttpRequestCenter.getInstance().doThirdLogin(loginParamJson, "12", new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only code 200 counts as success; any other code shows the server's message
                    // field as a toast and changes no state.
                    if (json.getInt("code") == 200) {
                        JSONObject dataJSON = json.getJSONObject("data");

                        // Clears the stored login status first, then writes the new user's fields
                        // over it.
                        BelmeDex.getInstance().clearLoginStatus(HyComUtil.getInfo().getActivity());

                        // getString throws JSONException when a key is missing, which jumps to the
                        // catch below and skips every later step while keeping fields already set;
                        // for example a reply without "type" leaves uid, username and token
                        // updated but fires no callback.
                        HyUserData.getInstance().setUid(dataJSON.getString("sdkUserID"));
                        HyUserData.getInstance().setUserName(dataJSON.getString("username"));
                        HyUserData.getInstance().setToken(dataJSON.getString("token"));
                        // The third-party uid is set to the same sdkUserID value as the SDK uid.
                        HyUserData.getInstance().setThirdUid(dataJSON.getString("sdkUserID"));
                        HyUserData.getInstance().setLoginType(dataJSON.getString("type"));
                        HyUserData.getInstance().setUpgrade(dataJSON.getString("upgrade"));
                        HyUserData.getInstance().setCallbackType(isSwitchAccount ? "2" : "1");
                        isSwitchAccount = false;
                        HyUserData.getInstance().setCreateAccount(HyBaseData.createAccount);
                        BelmeDex.getInstance().setLoginType(HyComUtil.getInfo().getActivity(), "12");
                        // The returned username and pwd are kept in preferences under the account
                        // and password keys through the mContext2 context.
                        ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
                                "tanwan_account", dataJSON.getString("username"));
                        ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
                                "tanwan_password", dataJSON.getString("pwd"));
                        HyUtilCenter.getInstance().reportLdLogin();
                        // In the HY_AUTO_SUBJECT case the float view is not started here; the
                        // login path below dismisses the switch dialog instead.
                        if (!BelmeDex.HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())) {
                            //启动悬浮窗
                            startFloatViewService(HyComUtil.getInfo().getActivity());
                        }
                        // The branch follows the shared flag at reply time, not the method
                        // argument, so a flag changed between request and reply changes the
                        // branch.
                        if ("1".equals(HyBaseData.createAccount)) {
                            //登录账号
                            if (HyCallBack.getInstance().getCallBackListener() != null) {
                                HyCallBack.getInstance().getCallBackListener().onLoginResult(HyUserData.getInstance());
                            } else {
                                // Without a registered listener the caller gets no login result;
                                // the SDK only reports that to its server and still shows the tip
                                // and does the cleanup.
                                HyControlCenter.getInstance().updateExceptionToServer("googleplay callback listener is null", "exception");
                            }
                            HyControlCenter.getInstance().showLoginSuccessTip();
                            //关闭自动切换弹框
                            if (BelmeDex.HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())) {
                                // Errors from dismissing the switch dialog are swallowed so the
                                // fragment removal and registration tracking still run.
                                try {
                                    HySwitchDialog.getInstance(HyComUtil.getInfo().getActivity()).dismissDialog();
                                } catch (Exception e) {
                                }
                            }
                            HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(), "hyLoginDialog");
                            // optString yields an empty string for a missing "reg", so only an
                            // explicit "1" counts as a new registration and triggers the register
                            // event.
                            if ("1".equals(dataJSON.optString("reg"))) {
                                HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_gg_success");
                                HashMap params = new HashMap<>();
                                params.put("registration_method", "naver");
                                // The event uid comes from "userID", a different key from the
                                // "sdkUserID" used above; an absent key gives an empty string.
                                params.put("uid", "" + dataJSON.optString("userID"));
                                FirebaseHelper.getInstance().registerEvent(params);
                            }
                        } else {
                            //绑定账号
                            if (HyCallBack.getInstance().getCallBackListener() != null) {
                                // onBindResult and bindResult below both receive the "upgrade"
                                // string; each listener is optional and skipped when null.
                                HyCallBack.getInstance().getCallBackListener().onBindResult(dataJSON.getString("upgrade"));
                            }
                            // The bind path writes uid, username and saved credentials again and
                            // blanks the visitor account and password keys, leaving the bound
                            // account as the stored one.
                            HyUserData.getInstance().setUid(dataJSON.getString("sdkUserID"));
                            HyUserData.getInstance().setUserName(dataJSON.getString("username"));
                            ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
                                    "tanwan_account", dataJSON.getString("username"));
                            ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
                                    "tanwan_password", dataJSON.getString("pwd"));
                            ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
                                    "tanwan_visitor_account", "");
                            ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
                                    "tanwan_visitor_password", "");
                            if (HyCallBack.getInstance().getBindListener() != null) {
                                HyCallBack.getInstance().getBindListener().bindResult(dataJSON.getString("upgrade"));
                            }
                            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_bind_gg_success");
                        }
                        // Resets the shared flag to "1" only after a success; on a failed code or
                        // an exception it keeps the value passed in.
                        HyBaseData.createAccount = "1";

                    } else {
                        ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), json.getString("message"));
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * runOnUiThread runs the task at once when already on the UI thread and posts it otherwise, so
     * the float view starts on the UI thread whichever thread delivers the HTTP reply.
     */
    private void startFloatViewService(final Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HyFloatView.getInstance().startFloatView(context);
            }
        });
    }

    /**
     * Produces a JSON string like {"openid":"naver","access_token":<encoded token>,"uuid":<device
     * id>,"token_for_business":""}; a null authToken makes getBytes throw, the catch swallows it,
     * and the result holds only openid.
     */
    private String getTanwanLoginParam(String authToken, String uuid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", "naver");
            // getBytes uses the platform default charset before Base64.encode.
            jsonObject.put("access_token", Base64.encode(authToken.getBytes()));
            jsonObject.put("uuid", uuid);
            jsonObject.put("token_for_business", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
