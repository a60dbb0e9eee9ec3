/*
 * Connects the game's SDK layer to the BelmeDex singleton, covering login, payment, event reporting,
 * lifecycle forwarding and assorted UI features. Calls arrive with RXSdkCallBack objects, which
 * are stored in fields. Results come back through one HyCallBackListener, which turns them into
 * onSuccess, onFail or onCancel calls on whichever callback is stored at that moment. OnInit must
 * run first, since it is the only place that listener is registered with the SDK. Most SDK calls
 * are posted with runOnUiThread, while lifecycle and query methods run on the caller's thread.
 */
package com.velsavia.gp;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.ads.AdListener;
import com.nordevik.mobsdk.base.SurveyListener;
import com.nordevik.mobsdk.billing.GoogleProductsListener;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.hylistener.HyVipListener;
import com.nordevik.mobsdk.hylistener.HyZfGuaidListener;
import com.nordevik.mobsdk.net.model.HyFireBaseData;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.model.HyUserExtraInfoData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.permission.PermissionApply;
import com.mu.data.RXGameData;
import com.mu.data.RXPayData;
import com.mu.data.RXSdkCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NordeVikManager {
    /**
     * Codes the game passes to EventReportHy. The SDK receives the constant's name from toString,
     * so renaming a constant changes the event string that is reported, and its number must stay
     * fixed for callers.
     */
    public enum HyEventReportEnum {
        unknow(0),
        game_init_start(1),
        game_init_complete(2),
        game_check_sunccess(3),
        game_check_fail(4),
        game_popup_update_win(5),
        game_click_update_btn(6),
        game_hotfix_start(7),
        game_hotfix_success(8),
        game_load_start(9),
        game_load_success(10),
        game_authorize_success(11),
        game_authorize_fail(12),
        game_launch_sdk_init(13),
        game_launch_sdk_login(14),
        game_launch_sdk_pay(15),
        game_enter_fail(16);

        private final int value;

        HyEventReportEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over values(). Any number that matches no constant returns unknow, which
         * EventReportHy treats as "do not report": 14 gives game_launch_sdk_login, while 0 or 99
         * give unknow.
         */
        public static HyEventReportEnum fromValue(int value) {
            for (HyEventReportEnum event : HyEventReportEnum.values()) {
                if (event.getValue() == value) {
                    return event;
                }
            }
            return unknow;
        }
    }
    /**
     * Created on the first GetInst call and reused afterwards, so the callback fields below
     * persist across every call the game makes.
     */
    private static NordeVikManager _inst = null;

    public static NordeVikManager GetInst(){
        if (_inst == null) {
            _inst = new NordeVikManager();
        }
        return _inst;
    }

    /**
     * Each field is replaced whenever its setter method runs, so only the most recent callback of
     * each kind receives results. A field still null when a result arrives means that result is
     * dropped.
     */
    private RXSdkCallBack mInitCallBack = null;
    private RXSdkCallBack mLoginCallBack = null;
    private RXSdkCallBack mLogoutCallBack = null;
    private RXSdkCallBack mPayCallBack = null;

    /**
     * The single listener handed to hyInitSDK; every asynchronous SDK result for init, login,
     * logout and pay enters here.
     */
    HyCallBack.HyCallBackListener  mCallBackListener = new HyCallBack.HyCallBackListener() {
        @Override
        public void onInitResult(boolean isManualInit) {
            if (mInitCallBack != null) {
                mInitCallBack.onSuccess("");
            }
        }

        @Override
        public void onLoginResult(HyUserData userData) {
            if (mLoginCallBack != null) {
                if (userData != null) {
                    // Packs the SDK user fields into a JSON string for the game. "time" is the
                    // device clock at callback time, and the remaining keys are constants. A
                    // JSONException is reported as failure with its message.
                    JSONObject data = new JSONObject();
                    try {
                        data.put("userid", userData.getUid());
                        data.put("token", userData.getToken());
                        data.put("name", userData.getUserName());
                        data.put("ext", userData.getUpgrade());
                        data.put("time", System.currentTimeMillis());
                        data.put("type", "hy");
                        data.put("gid", "26");
                        data.put("gameId", "26");
                        data.put("opName", "");
                        mLoginCallBack.onSuccess(data.toString());
                    } catch (JSONException e) {
                        mLoginCallBack.onFail(e.getMessage());
                    }
                } else {
                    // A null user from the SDK is reported as a failed login with an empty
                    // message.
                    mLoginCallBack.onFail("");
                }
            }
        }

        @Override
        public void onLogoutResult() {
            if (mLogoutCallBack != null) {
                mLogoutCallBack.onSuccess("");
            }
        }

        @Override
        public void onSwitchAccount() {
            // Switching account is reported through the logout callback exactly like a logout, so
            // the game cannot tell the two apart.
            if (mLogoutCallBack != null) {
                mLogoutCallBack.onSuccess("");
            }
        }

        @Override
        public void onPayResult(int status, String msg) {
            // Statuses other than the three listed are not relayed to the pay callback.
            if (mPayCallBack != null) {
                // -63 success, -61 cancel, -62 fail
                if (status == -63) {
                    mPayCallBack.onSuccess("");
                } else if (status == -61){
                    mPayCallBack.onCancel();
                } else if (status == -62) {
                    mPayCallBack.onFail(msg);
                }
            }
        }

        @Override
        public void onAccountUpgrade(HyUserData accountUpgradeData) {

        }

        @Override
        public void onBindResult(String bindInfo) {

        }
    };

    /**
     * Callbacks are stored synchronously, before the UI runnable posts, so they are already set
     * when the SDK can first report back. Code 13 after init is reported as game_launch_sdk_init.
     */
    public void OnInit(Activity _act, RXSdkCallBack initCallBack, RXSdkCallBack logoutCallBack) {
        mInitCallBack = initCallBack;
        mLogoutCallBack = logoutCallBack;

        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().hyInitSDK(_act, mCallBackListener);
                EventReportHy(_act, 13);
            }
        });
    }

    /**
     * The login callback is stored before the SDK call is posted. Code 14 reports
     * game_launch_sdk_login.
     */
    public void Login(Activity _act, RXSdkCallBack loginCallBack) {
        mLoginCallBack = loginCallBack;

        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().gameLogin(_act);
                EventReportHy(_act, 14);
            }
        });
    }

    public void Pay(Activity _act, RXPayData payData, RXSdkCallBack payCallBack) {
        // Assigned before the null check, so even a rejected request replaces the previous pay
        // callback.
        mPayCallBack = payCallBack;
        // A null payData fails immediately on the caller's thread, without touching the SDK.
        if (payData == null) {
            if (payCallBack != null) {
                payCallBack.onFail("data for pay is null");
            }
            return;
        }

        HyPayParams payParams = new HyPayParams();
        payParams.setServerId(payData.serverId);
        payParams.setServerName(payData.serverName);
        payParams.setRoleId(payData.game_Role_Id);
        payParams.setRoleName(payData.app_user_Name);
        payParams.setRoleLevel(payData.roleLevel);

        // app_Ext1 becomes the SDK product id, and the game's product_Id goes to the CP product
        // field. extToken and notify_Uri travel in ext1 and ext3, with ext2 always empty.
        payParams.setProductId(payData.app_Ext1);
        payParams.setCpOrderId(payData.app_order_Id);
        payParams.setCpProdcutId(payData.product_Id);
        payParams.setExt1(payData.extToken);
        payParams.setExt2("");
        payParams.setExt3(payData.notify_Uri);

        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().hyPay(_act, payParams);
                // Code 15 reports game_launch_sdk_pay once the pay screen has been requested.
                EventReportHy(_act, 15);
            }
        });
    }

    /**
     * Uses the same SDK switchAccount call as SwitchAccount; the outcome arrives at
     * mLogoutCallBack through onSwitchAccount or onLogoutResult.
     */
    public void Logout(Activity _act) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().switchAccount(_act);
            }
        });
    }

    /**
     * Maps the numeric dataType to an SDK event name. Codes not handled by the switch, such as 6
     * or 7, leave the name empty, and nothing is submitted.
     */
    public void OnSubmitGameData(Activity activity, RXGameData data) {
        // 1.选择区服, 2.创建角色, 3.进入游戏, 4.角色升级, 5.结束游戏, 8.新手教程完成
        if (data == null) {
            return;
        }

        String eventName = "";
        switch (data.dataType) {
            case 1:
                //1.选择区服
                eventName = "game_select_server";
                break;
            case 2:
                //2.创建角色
                eventName = "game_create_role";
                break;
            case 3:
                //3.进入游戏
                eventName = "game_enter";
                break;
            case 4:
                //4.角色升级
                eventName = "game_level_up";
                break;
            case 5:
                //5.结束游戏
                eventName = "game_logout";
                break;
            case 8:
                //新手教程完成
                eventName = "game_tutorial_completion";
                break;
            default:
                break;
        }

        if (eventName.isEmpty())
            return;

        HyUserExtraInfoData infoData = new HyUserExtraInfoData();
        infoData.setEvent_name(eventName);
        // serverID is converted with String.valueOf, while the other role fields are passed
        // through unchanged.
        infoData.setServerId(String.valueOf(data.serverID));
        infoData.setServerName(data.serverName);
        infoData.setRoleId(data.roleID);
        infoData.setRoleName(data.roleName);
        infoData.setRoleLevel(data.roleLevel);
        infoData.setMoneyNum(data.moneyNum);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().hySubmitExtendData(infoData);
            }
        });
    }

    /**
     * Takes a numeric code and resolves it through fromValue.
     * Unknown codes return silently, and known ones send the constant name, for example 15 sends
     * "game_launch_sdk_pay".
     */
    public void EventReportHy(Activity _act, int eventCode) {
        HyEventReportEnum _eventEnum = HyEventReportEnum.fromValue(eventCode);
        if (_eventEnum == HyEventReportEnum.unknow)
            return;

        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().eventReportBelmeDex(_act, _eventEnum.toString());
            }
        });
    }

    /**
     * Sends a Firebase-style event whose type is the given name and whose parameter map is always
     * empty.
     */
    public void EventReportFire(Activity _act, String eventName) {
        HyFireBaseData datas = new HyFireBaseData();
        datas.setType(eventName);
        datas.setMap(new HashMap<>());
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().eventReport(_act, datas);
            }
        });
    }

    /**
     * The lifecycle forwarders below are not posted to the UI thread. The activity must call them
     * from its own matching callbacks.
     */
    public void onDestroy(Activity context) {
        BelmeDex.getInstance().hyOnDestroy(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BelmeDex.getInstance().hyOnActivityResult(requestCode, resultCode, data);
    }

    public void onPause(Activity context) {
        BelmeDex.getInstance().hyOnPause(context);
    }

    public void onResume(Activity context) {
        BelmeDex.getInstance().hyOnResume(context);
    }

    /**
     * Permission results go to PermissionApply, not to BelmeDex.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionApply.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void ShowUserCenter(Activity _act) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().showHyUserCenter(_act);
            }
        });
    }


    //打开客服中心
    public void ShowCustomerService(Activity _act) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().showCustomerService(_act);
            }
        });
    }


    public void SwitchAccount(Activity _act) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().switchAccount(_act);
            }
        });
    }


    //打开分享功能
    public void FBShareLink(Activity _act, String _url, String _msg) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().hyFBsharelink(_act, _url, _msg);
            }
        });
    }


    /**
     * Role, server and level are passed to the SDK's review prompt as the caller's strings,
     * without conversion.
     */
    public void LaunchGoogleReview(Activity _act, String _roleId, String _serverId, String _roleLevel) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().lauchGoogleReview(_act, _roleId, _serverId, _roleLevel);
            }
        });
    }

    public void LaunchBindPage(Activity _act) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().launchBindPage(_act);
            }
        });
    }


    /**
     * Shows the rewarded ad for the given id on the UI thread; the listener methods here contain
     * no statements, so nothing reaches the game.
     */
    public void ShowRewardAd(Activity _act, String _adId) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().showRewardAd(_act, _adId, new AdListener() {
                    @Override
                    public void success(AdValue adValue, RewardedAd rewardedAd, String tag) {

                    }

                    @Override
                    public void fail(String msg) {

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                    }
                });
            }
        });
    }


    public void QueryGoogleProductDetails(Activity _act, String _googleProductId) {
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Builds a single-product query using the Play Billing "inapp" type, so
                // subscription ids are not covered by this request.
                List<QueryProductDetailsParams.Product> list = new ArrayList<>();
                list.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(_googleProductId)
                                .setProductType("inapp")
                                .build());

                BelmeDex.getInstance().queryProductDetailsAsync(_act, list, new GoogleProductsListener() {
                    @Override
                    public void onProductDetails(List<ProductDetails> productDetails) {
                        for (ProductDetails productDetail : productDetails) {
                            ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetail.getOneTimePurchaseOfferDetails();
                            String price = offerDetails.getFormattedPrice();
                            String priceCurrencyCode = offerDetails.getPriceCurrencyCode();
                        }
                    }
                });
            }
        });
    }


    /**
     * Synchronous query on the caller's thread, unlike the posted calls around it.
     */
    public boolean isSurvey() {
        return BelmeDex.getInstance().isSurvey();
    }


    /**
     * The survey outcome maps to onSuccess or onFail, both with empty payloads. A null callback
     * simply discards the result.
     */
    public void Survey(Activity activity, RXSdkCallBack _callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BelmeDex.getInstance().survey(new SurveyListener() {
                    @Override
                    public void surveyResult(boolean isSuccess) {
                        if (_callback != null) {
                            if (isSuccess) {
                                _callback.onSuccess("");
                            } else {
                                _callback.onFail("");
                            }
                        }
                    }
                });
            }
        });
    }


    public void ShowVipGuideDialog(Activity activity, RXSdkCallBack _callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog outcome always arrives through onSuccess, encoded as "1" for true and
                // "0" for false, so the game must read the string rather than the callback kind.
                BelmeDex.getInstance().showVipGuideDialog(new HyVipListener() {
                    @Override
                    public void showVipDialog(boolean isSuccess) {
                        if (_callback != null) {
                            _callback.onSuccess(isSuccess ? "1" : "0");
                        }
                    }
                });
            }
        });
    }

    /**
     * Read synchronously from the SDK on the caller's thread.
     */
    public String GetCountryCode() {
        return BelmeDex.getInstance().getCountryCode();
    }


    public void hyzfGuaid(Activity activity, String _roleId, String _roleLevel, RXSdkCallBack _callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a successful result is relayed, with the SDK's result string as payload; a
                // false result invokes nothing on the callback.
                BelmeDex.getInstance().hyZfGuaid(_roleId, _roleLevel, new HyZfGuaidListener() {
                    @Override
                    public void result(boolean success, String result) {
                        if (_callback != null) {
                            if (success) {
                                _callback.onSuccess(result);
                            }
                        }
                    }
                });
            }
        });
    }

}
