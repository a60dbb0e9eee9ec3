/*
 * Turns a Google Sign-In result into an SDK login or an account bind. handleSignInResult chooses
 * between success, a single retry and failure reporting. On success, updateUI stores the account's
 * ID, token and email in shared preferences and calls autoLogin, which posts them to
 * HyHttpRequestCenter as login type "4". The server reply fills HyUserData and then splits on the
 * static HyBaseData.createAccount: "1" finishes a login through the callback listener and closes
 * the login dialog, while any other value reports a bind result instead. The flag is reset to "1"
 * afterwards. The static account and isSwitchAccount fields are set here and read when the reply
 * arrives.
 */
package com.nordevik.mobsdk.haiwai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.activity.LoginGPlay;
import com.nordevik.mobsdk.dialog.HySwitchDialog;
import com.nordevik.mobsdk.floatView.HyFloatView;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HyUtilCenter;
import com.nordevik.mobsdk.utils.ImageUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : googleplay相关类
 */
public class GooglePlayHelper {
    String TAG = "nordevik";

    private ProgressDialog progressDialog = null;

    /**
     * Last signed-in Google account; updateUI reads it without a null check, so it must be set
     * first.
     */
    public static GoogleSignInAccount account;
    /**
     * autoLogin turns this into callback type "2" and clears it after one successful login.
     */
    public static boolean isSwitchAccount;//是否是切换账号

    /**
     * Counts sign-in results since the last reset; it is used only to allow one automatic retry
     * for status code 8.
     */
    public int loginCount = 0;
    /**
     * Cached advertising ID. Only a non-empty value short-circuits the lookup, so an empty result
     * is requested again on the next call.
     */
    private String GAID = "";

    private static GooglePlayHelper mInstance;

    private GooglePlayHelper() {
    }

    public String getGAid() {
        if (!TextUtils.isEmpty(GAID)) {
            return GAID;
        }
        // Without the Google service flag, no lookup is made and "" is returned.
        if (LoginGPlay.googleserviceFlag) {
            GAID = AdvertisingIdClient.doGoogleAdId();
        } else {
            GAID = "";
        }
        return GAID;
    }


    public static GooglePlayHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GooglePlayHelper();
        }
        return mInstance;
    }

    //处理Google返回的登录结果
    public void handleSignInResult(GoogleSignInResult result) {
        if (result != null) {
            // Incremented for successes too; only the failure paths reset it to 0.
            loginCount = loginCount + 1;
            if (result.isSuccess()) {
                //登录成功，提示用户登录后操作更新UI
                account = result.getSignInAccount();
                updateUI();
            } else {
                // Example: the first result with code 8 has loginCount 1 and triggers
                // googlelogin(false). If the retry also returns 8, loginCount is 2 and is reset to
                // 0 with no further retry.
                if (result.getStatus().getStatusCode() == 8) {
                    //登录失败，提示
                    if (loginCount == 1) {
                        BelmeDex.getInstance().googlelogin(false);
                    } else {
                        loginCount = 0;
                    }
                    Log.w(TAG, "handleSignInResult result is faile loginCount is" + loginCount + result.getStatus().getStatusMessage() + " " + result.getStatus().getStatusCode());
                } else {

                    // Cancels are only tracked, while other codes are shown to the user as
                    // "fail:<code>". Either way, createAccount goes back to "1" and the failure is
                    // reported.
                    if (result.getStatus().getStatusCode() == 12501) {
                        //点的是取消
                        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_button_gg_cancel");
                    } else {
                        ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), "fail:" + result.getStatus().getStatusCode());
                    }
                    HyBaseData.createAccount = "1";
                    HyControlCenter.getInstance().updateExceptionToServer("handleSignInResult result is faile " + result.getStatus().getStatusMessage() + " " + result.getStatus().getStatusCode(), "exception");
                    Log.w(TAG, "handleSignInResult result is faile loginCount is" + loginCount + result.getStatus().getStatusMessage() + " " + result.getStatus().getStatusCode());
                    loginCount = 0;
                }
            }
        } else {
            //登录失败，提示
            if ("1".equals(HyBaseData.createAccount) && HyCallBack.getInstance().getCallBackListener() != null) {
                HyCallBack.getInstance().getCallBackListener().onLoginResult(null);
            }
            HyBaseData.createAccount = "1";
            Log.w(TAG, "handleSignInResult result is null ");
            HyControlCenter.getInstance().updateExceptionToServer("google login handleSignInResult result is null", "exception");
        }
    }

    //登录成功执行的登录逻辑
    public void updateUI() {
        // Requires account to be set by handleSignInResult. An empty ID token is replaced by the
        // literal "token" before it is stored and sent.
        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_button_gg_success");
        String uid = account.getId();
        String idToken = TextUtils.isEmpty(account.getIdToken()) ? "token" : account.getIdToken();
        String email = account.getEmail();

        // Credentials are persisted before the request, so they are stored even if the server call
        // fails.
        ImageUtils.setSharePreferences(HyComUtil.getInfo().getActivity(), "tanwan_google_uid", uid);
        ImageUtils.setSharePreferences(HyComUtil.getInfo().getActivity(), "tanwan_google_token", idToken);
        ImageUtils.setSharePreferences(HyComUtil.getInfo().getActivity(), "tanwan_google_email", email);
        autoLogin(uid, idToken, email);
    }

    public void autoLogin(String uid, String idToken, String email) {
        String loginParamJson = getTanwanLoginParam(uid, idToken, HyComUtil.getOnlyDevice(), email);
        // "4" is also the login type recorded through setLoginType after a successful reply.
        HyHttpRequestCenter.getInstance().doThirdLogin(loginParamJson, "4", new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    if (jb.getInt("code") == 200) {
                        JSONObject data = jb.getJSONObject("data");
                        // An empty username in a 200 reply produces a network-error toast and
                        // leaves user state untouched.
                        if (TextUtils.isEmpty(data.getString("username"))) {
                            String callmess = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_network_error"));
                            ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), callmess);
                        } else {
                            // getString on a missing key throws JSONException, which the catch
                            // below only prints, so a reply missing later fields can leave
                            // HyUserData partly updated.
                            BelmeDex.getInstance().clearLoginStatus(HyComUtil.getInfo().getActivity());
                            HyUserData.getInstance().setUid(data.getString("sdkUserID"));
                            HyUserData.getInstance().setUserName(data.getString("username"));//用户名
                            HyUserData.getInstance().setToken(data.getString("token"));
                            HyUserData.getInstance().setThirdUid(data.getString("sdkUserID"));
                            HyUserData.getInstance().setUpgrade(data.getString("upgrade"));
                            // Callback type "2" marks a switched account and "1" a normal login;
                            // the switch flag is cleared so it applies to one login only.
                            HyUserData.getInstance().setCallbackType(isSwitchAccount ? "2" : "1");
                            isSwitchAccount = false;
                            HyUserData.getInstance().setCreateAccount(HyBaseData.createAccount);
                            BelmeDex.getInstance().setLoginType(HyComUtil.getInfo().getActivity(), "4");
                            ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2, "tanwan_account", data.getString("username"));
                            ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2, "tanwan_password", data.getString("pwd"));
                            HyUtilCenter.getInstance().reportLdLogin();
                            // The floating view is started for every subject except
                            // HY_AUTO_SUBJECT.
                            if (!BelmeDex.HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())) {
                                startFloatViewService(HyComUtil.getInfo().getActivity());
                            }
                            // "1" means login mode; any other value takes the bind branch below.
                            if ("1".equals(HyBaseData.createAccount)) {
                                if (HyCallBack.getInstance().getCallBackListener() != null) {
                                    HyCallBack.getInstance().getCallBackListener().onLoginResult(HyUserData.getInstance());
                                } else {
                                    HyControlCenter.getInstance().updateExceptionToServer("googleplay callback listener is null", "exception");
                                }
                                HyControlCenter.getInstance().showLoginSuccessTip();
                                if (BelmeDex.HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())) {
                                    //隐藏切换账号dialog
                                    try {
                                        HySwitchDialog.getInstance(HyComUtil.getInfo().getActivity()).dismissDialog();
                                    } catch (Exception e) {

                                    }
                                }
                                HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(), "hyLoginDialog");
                                // Registration tracking and the Firebase registration event fire
                                // only when the server returns reg "1".
                                if ("1".equals(data.optString("reg"))) {
                                    HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_gg_success");//google注册成功
                                    HashMap map = new HashMap();
                                    map.put("registration_method", "gg");
                                    map.put("uid", "" + data.optString("userID"));
                                    FirebaseHelper.getInstance().registerEvent(map);
                                }
                            } else {
                                // Bind mode: the upgrade value goes to the callback listener and
                                // to the bind listener when each is set, and the stored visitor
                                // credentials are cleared.
                                if (HyCallBack.getInstance().getCallBackListener() != null) {
                                    HyCallBack.getInstance().getCallBackListener().onBindResult(data.getString("upgrade"));
                                }
                                HyUserData.getInstance().setUid(data.getString("sdkUserID"));
                                HyUserData.getInstance().setUserName(data.getString("username"));//用户名
                                ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2, "tanwan_account", data.getString("username"));
                                ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2, "tanwan_password", data.getString("pwd"));
                                ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2, "tanwan_visitor_account", "");
                                ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2, "tanwan_visitor_password", "");
                                if (HyCallBack.getInstance().getBindListener() != null) {
                                    HyCallBack.getInstance().getBindListener().bindResult(data.getString("upgrade"));
                                }
                                HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_bind_gg_success");//google绑定成功
                            }
                            // Restores login mode for the next sign-in, whichever branch ran.
                            HyBaseData.createAccount = "1";
                        }
                    } else {
                        // Non-200 replies show the server's message without changing any state.
                        ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), jb.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startFloatViewService(Activity ctv) {
        // Posts to the activity's UI thread, so the float view is created there whatever thread
        // delivers the HTTP callback.
        ctv.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HyFloatView.getInstance().startFloatView(ctv);
            }
        });
    }

    /**
     * Builds the third-party login body. org.json drops a key whose value is null, so a null email
     * leaves out the "email" field; token_for_business is always "".
     */
    private String getTanwanLoginParam(String uid, String idToken, String device_uuid, String email) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", uid);
            jsonObject.put("access_token", idToken);
            jsonObject.put("uuid", device_uuid);
            jsonObject.put("email", email);
            jsonObject.put("token_for_business", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void showProgressDialog(final Activity activity, String message) {
        // Only one dialog is ever created. progressDialog is never cleared here, so later calls
        // return without showing anything.
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        // The dialog cannot be dismissed by the back key or by outside touches, and its cancel
        // listener does nothing.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
        progressDialog.show();
    }
}
