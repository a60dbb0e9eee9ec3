/*
 * Bridges a Unity game to a mobile SDK. Unity calls the base class hooks and the string
 * dispatchers ExecuteVoid and ExecuteString, whose '#'-separated command names pick an SDK call on
 * the manager singleton. Results flow back to the game through sendCallback or UnitySendMessage. A
 * splash overlay is shown on create and removed only when SDK initialisation succeeds, which Unity
 * starts by sending DoInitSDK. The static ConfigInfo fields are shared state: isSDKInit and isVer
 * are written here and read by the version and language queries, and lifecycle, permission and
 * result events are forwarded to the same manager.
 */
package com.velsavia.gp;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.mu.MainActivityBase;
import com.mu.data.RXGameData;
import com.mu.data.RXPayData;
import com.mu.data.RXSdkCallBack;
import com.mu.update.ConfigInfo;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.CompletableFuture;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MainActivityBase {
    /**
     * Splash overlay added over the Unity view, or null when none is shown; it is only touched
     * inside UI-thread runnables from ShowLoading and HideLoading.
     */
    private ImageView loadingView;

    @Override
    public void initOnCreate(Bundle savedInstanceState) {
        // Covers the Unity view with the splash until OnInitSDK's success callback calls
        // HideLoading.
        ShowLoading();
    }

    /**
     * Started by ExecuteVoid's DoInitSDK command. Event 1 is reported before init and event 2 only
     * after success; the logout callback is registered once here and forwards every later logout
     * to the game.
     */
    public void OnInitSDK() {
        // Captured because inside the anonymous callbacks this refers to the callback, not the
        // activity.
        MainActivity mActivity = this;
        RXSdkCallBack initCallBack = new RXSdkCallBack() {
            @Override
            public void onSuccess(String result) {
                // 初始化成功的回调
                ConfigInfo.isSDKInit = true;
                // isSDKInit is set before initSystem runs and before Unity's FirstScene object
                // receives InitSdkFinished, so both see the SDK marked ready.
                initSystem();
                UnityPlayer.UnitySendMessage("FirstScene", "InitSdkFinished", "");
                NordeVikManager.GetInst().EventReportHy(mActivity, 2);
                NordeVikManager.GetInst().EventReportFire(mActivity, "app_open");
                // HideLoading posts its work to the UI thread, so it does not matter which thread
                // delivers this callback.
                HideLoading();
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onCancel() {

            }
        };

        // Forwards the SDK's logout result string to the game under CALLBACK_LOGOUT.
        RXSdkCallBack logoutCallBack = new RXSdkCallBack() {
            @Override
            public void onSuccess(String result) {
                // 登出的回调
                sendCallback(CALLBACK_LOGOUT, result);
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onCancel() {

            }
        };

        RXSdkCallBack quitCallBack = new RXSdkCallBack() {
            @Override
            public void onSuccess(String result) {
                //退出成功的回调
                sendOpenQuitWndCallback(result);
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onCancel() {

            }
        };
        NordeVikManager.GetInst().EventReportHy(this,1);
        NordeVikManager.GetInst().OnInit(this, initCallBack, logoutCallBack);
    }

    @Override
    public void login() {
        // Only a successful login reaches the game, as CALLBACK_LOGIN carrying the SDK's result
        // string.
        NordeVikManager.GetInst().Login(this, new RXSdkCallBack() {
            @Override
            public void onSuccess(String result) {
                sendCallback(CALLBACK_LOGIN, result);
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void pay(String jsonData) {
        // The JSON from Unity is parsed into RXPayData; the callback passed is null, so no
        // purchase outcome is reported back from this method.
        RXPayData payData = RXPayData.ParsePayData(jsonData);
        NordeVikManager.GetInst().Pay(this, payData, null);
    }

    @Override
    public void logoutAccount() {
        NordeVikManager.GetInst().Logout(this);
    }

    public void showUserAgrement() {
    }

    @Override
    public void submitExtendData(String extendData) {
        // Role data arrives as a string from the game and is parsed into RXGameData before being
        // handed to the SDK.
        RXGameData roleData = RXGameData.ParseGameData(extendData);
        NordeVikManager.GetInst().OnSubmitGameData(this, roleData);
    }

    @Override
    public String GetInstallResVersion() {
        // Filled by MuApplication.onCreate, which Android runs before any activity is created.
        return ConfigInfo.ApkResVersion;
    }

    /**
     * These fixed answers tell the base class how this build behaves; none of them depends on
     * runtime state.
     */
    @Override
    public boolean IsSdk() {
        return true;
    }

    @Override
    public int IsSDKDevelopApk() {
        return 1;
    }

    @Override
    public boolean IsNeedRuntimeUpdate() {
        return true;
    }

    @Override
    public int IsExternalNet() {
        return 1;
    }

    /**
     * Maps the SDK country code to a game language tag: TW, MO, HK, SG and MY give tra, TH gives
     * thai, KR gives kor, and every other code falls back to vie.
     */
    private String GetLanguageByCountryCode() {
        String language = "";
        switch (NordeVikManager.GetInst().GetCountryCode()) {
            case "TW":
            case "MO":
            case "HK":
            case "SG":
            case "MY":
                language = "tra";
                break;
            case "TH":
                language = "thai";
                break;
            case "KR":
                language = "kor";
                break;
            default:
                language = "vie";
                break;
        }

        return language;
    }

    /**
     * Returns the language key for the server. With the review flag ConfigInfo.isVer on and
     * isCheckBundle true the result is ver; otherwise the four known tags pass through unchanged
     * and anything else is replaced by the SDK country code. Example: ("kor", false) gives kor,
     * ("en", false) gives the country code, and ("kor", true) with isVer set gives ver.
     */
    public String GetServerLanguage(String language, boolean isCheckBundle) {
        String serverLanguage = language;

        if (ConfigInfo.isVer && isCheckBundle) {
            serverLanguage = "ver";
        } else {
            switch (language) {
                case "vie":
                case "tra":
                case "kor":
                case "thai":
                    serverLanguage = language;
                    break;
                default:
                    serverLanguage = NordeVikManager.GetInst().GetCountryCode();
                    break;
            }
        }

        return serverLanguage;
    }

    @Override
    public String GetHotUpdateConfigUrl(String language) {
        // isCheckBundle is false here, so the review flag never changes this value.
        return GetServerLanguage(language, false);
    }

    @Override
    public void ExecuteVoid(String funName) {
        // String.split drops trailing empty fields, so "Cmd#a#" yields two elements, and the
        // length is 0 only for input made solely of '#' characters.
        String[] splits = funName.split("#");
        if (splits.length == 0) {
            return;
        }

        String functionName = splits[0];

        switch (functionName) {
            case "DoInitSDK":
                OnInitSDK();
                break;

            case "EventReportHy":
                // The catch covers a missing or non-numeric argument alike, leaving status at 0.
                int status = 0;
                try {
                    status = Integer.parseInt(splits[1]);
                } catch (Exception e) {

                }

                NordeVikManager.GetInst().EventReportHy(this, status);
                break;

            case "HyEventReportFire":
                NordeVikManager.GetInst().EventReportFire(this, splits[1]);
                break;

            case "HyShowRewardAd":
                NordeVikManager.GetInst().ShowRewardAd(this, splits[1]);
                break;

            case "HySurvey":
                NordeVikManager.GetInst().Survey(MainActivity.this, new RXSdkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFail(String message) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "HyShowVipGuideDialog":
                NordeVikManager.GetInst().ShowVipGuideDialog(MainActivity.this, null);
                break;

            case "HyShowCustomerService":
                NordeVikManager.GetInst().ShowCustomerService(this);
                break;
            case "CheckReviewFinish": {
                // Any argument other than exactly 1, including a missing one, clears the review
                // flag.
                int isReview = 0;
                try {
                    isReview = Integer.parseInt(splits[1]);
                } catch (Exception e) {

                }
                ConfigInfo.isVer = isReview == 1;
                // Unity is told only after isVer is stored, so CheckCurVerStatus and
                // GetServerLanguage calls made in response already see the new value.
                UnityPlayer.UnitySendMessage("FirstScene", "OnCheckAppFinished", "");
            }
            break;

            case "FGShowAlert":
                // Positional fields are content, confirm text, cancel text and title; any absent
                // field becomes null, e.g. "FGShowAlert#Quit?#OK" gives null cancel text and
                // title.
                String content = splits.length > 1 ? splits[1] : null;
                String btnConfirmText = splits.length > 2 ? splits[2] : null;
                String btnCancelText = splits.length > 3 ? splits[3] : null;
                String title = splits.length > 4 ? splits[4] : null;
                ShowAlert(content, btnConfirmText, btnCancelText, title, new RXSdkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // Success and failure both report through OnCommonCallback as
                        // FGShowAlertCallBack, with code 1 or 0 respectively.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("funName", "FGShowAlertCallBack");
                            jsonObject.put("code", 1);
                            sendCallback("OnCommonCallback", jsonObject.toString());
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onFail(String json) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("funName", "FGShowAlertCallBack");
                            jsonObject.put("code", 0);
                            sendCallback("OnCommonCallback", jsonObject.toString());
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "HyShowUserCenter":
                NordeVikManager.GetInst().ShowUserCenter(this);
                break;
            case "HySwitchAccount":
                NordeVikManager.GetInst().SwitchAccount(this);
                break;
            case "HyFBShareLink":
                // Both fields must be present and non-empty or the command is skipped; since split
                // drops trailing empties, "HyFBShareLink#a#" has length 2 and is ignored.
                if (splits.length >= 3 && !splits[1].isEmpty() && !splits[2].isEmpty()) {
                    NordeVikManager.GetInst().FBShareLink(this, splits[1], splits[2]);
                }
                break;
            case "HyLaunchGoogleReview":
                if (splits.length >= 4 && !splits[1].isEmpty() && !splits[2].isEmpty() && !splits[3].isEmpty()) {
                    NordeVikManager.GetInst().LaunchGoogleReview(this, splits[1], splits[2], splits[3]);
                }
                break;

            case "HYzfGuaid":
                // Missing or empty fields default to the string 0 rather than null.
                String roleId = (splits.length >= 2 && !splits[1].isEmpty()) ? splits[1] : "0";
                String roleLevel = (splits.length >= 3 && !splits[2].isEmpty()) ? splits[2] : "0";
                NordeVikManager.GetInst().hyzfGuaid(this, roleId, roleLevel, new RXSdkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // The SDK's result is returned to the game as the url field of an
                        // HYZFGuaidCallback message.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("funName", "HYZFGuaidCallback");
                            jsonObject.put("url", result);
                            sendCallback("OnCommonCallback", jsonObject.toString());
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case "HyLaunchBindPage":
                NordeVikManager.GetInst().LaunchBindPage(this);
                break;
        }
    }

    @Override
    public String ExecuteString(String funName) {
        // Same '#' command format as ExecuteVoid; every case that breaks out of the switch leaves
        // its answer in reply, so unknown commands return an empty string.
        String[] splits = funName.split("#");
        if (splits.length == 0) {
            return "";
        }

        String functionName = splits[0];
        String reply = "";

        switch (functionName) {
            case "HyGetCountryCode":
            case "HyGetCountryRealCode":
                reply = NordeVikManager.GetInst().GetCountryCode();
                break;

            case "HyIsSurvey":
                if (!NordeVikManager.GetInst().isSurvey()) {
                    return "0";
                }
                return "1";

            case "GetMetaDataConfig":
                try {
                    // Reads the manifest meta-data entry whose key is the first argument; if the
                    // package lookup fails, an empty string is returned.
                    ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    return appInfo.metaData.getString(splits[1]);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return "";
                }

            case "CheckCurVerStatus":
                // Reports the review flag set by CheckReviewFinish as 0 or 1.
                if (!ConfigInfo.isVer) {
                    reply = "0";
                } else {
                    reply = "1";
                }
                break;

            case "GetAppVersion":
                reply = ConfigInfo.AppVersion;
                break;

            case "HyShowVipGuideDialog": {
                // Turns the dialog's asynchronous callback into a synchronous reply: get blocks
                // the calling thread until onSuccess completes the future with the SDK's result,
                // or a failure or cancel with 0, and any exception while waiting yields 0.
                CompletableFuture<String> isVip = new CompletableFuture<>();
                NordeVikManager.GetInst().ShowVipGuideDialog(this, new RXSdkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        isVip.complete(result);
                    }

                    @Override
                    public void onFail(String message) {
                        isVip.complete("0");
                    }

                    @Override
                    public void onCancel() {
                        isVip.complete("0");
                    }
                });

                try {
                    reply = isVip.get();
                } catch (Exception e) {
                    reply = "0";
                }
            }
            break;
            case "CheckAppInstalled": {
                // isAppInstalled comes from the base class; the reply is 0 or 1 as a string.
                String packageName = splits[1];
                if (!isAppInstalled(packageName)) {
                    return "0";
                } else {
                    return "1";
                }
            }
            case "GetReviewUrl":
                return ConfigInfo.ReviewUrl;
            case "IsShowAgreement":
                return "0";
            case "GetRealServerLanguage":
                // Calls with isCheckBundle false, so this never returns ver even when the review
                // flag is on.
                return GetServerLanguage(splits[1], false);
            default:
                break;
        }

        return reply;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle event reaches the manager after the base class has handled it.
        NordeVikManager.GetInst().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NordeVikManager.GetInst().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NordeVikManager.GetInst().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NordeVikManager.GetInst().onResume(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unlike the lifecycle hooks, permission results go to the manager before the base class
        // sees them.
        NordeVikManager.GetInst().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the game the same open-quit-window message that a successful quit reports, with an
        // empty payload.
        sendOpenQuitWndCallback("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键时通知打开退出窗口
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendOpenQuitWndCallback("");
        }

        // The key event still reaches the base class, so default back-key handling continues.
        return super.onKeyDown(keyCode, event);
    }

    public void ShowLoading() {
        MainActivity context = this;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // An existing overlay is removed first, so repeated calls never stack splash
                // views.
                if (loadingView != null) {
                    mUnityPlayer.removeView(loadingView);
                    loadingView = null;
                }
                loadingView = new ImageView(context);
                loadingView.setImageResource(R.drawable.unity_static_splash);
                // CENTER_CROP fills the whole view while keeping the image's aspect ratio,
                // cropping the overflow.
                loadingView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                mUnityPlayer.addView(loadingView);
            }
        });
    }

    public void HideLoading() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The null check makes HideLoading harmless when no splash is showing or it was
                // already hidden.
                if (loadingView != null) {
                    mUnityPlayer.removeView(loadingView);
                    loadingView = null;
                }
            }
        });
    }

    public boolean GetDebugState() {
        return false;
    }
}
