/*
 * Gives a host game one entry point for SDK setup, login, payment, role reporting, activity-result
 * routing and assorted helpers, and hands nearly all the work to singletons such as
 * HyControlCenter, HyCallBack, GooglePlay and the store-specific controls. hyInitSDK must run
 * first: it registers app info and the game's callback listener, then reaches hyWaitGaidInitSDK
 * once an advertising id or OAID lookup finishes, and that method starts the server init. Much
 * shared state is static, here and in HyBaseData, whose gAppStore value ("google", "huawei",
 * "onestore", "samsung") picks the billing path for init, resume, payment and game_enter. The
 * static HY_CODE_CTRL_TYPE records which flow launched an outside activity, so hyOnActivityResult
 * can route the result before it resets the value to -1. GETORDER_STATU keeps a second order from
 * starting while one is marked in progress.
 */
package com.nordevik.mobsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.nordevik.mobsdk.activity.HyWebActivity;
import com.nordevik.mobsdk.activity.LoginGPlay;
import com.nordevik.mobsdk.ads.AdListener;
import com.nordevik.mobsdk.ads.HyAdmobControl;
import com.nordevik.mobsdk.base.HyAppInfoData;
import com.nordevik.mobsdk.base.SurveyListener;
import com.nordevik.mobsdk.billing.GoogleBillingHelper;
import com.nordevik.mobsdk.billing.GooglePlay;
import com.nordevik.mobsdk.billing.GoogleProductsListener;
import com.nordevik.mobsdk.camearAndphoto.CameraPhotoControl;
import com.nordevik.mobsdk.custom.CommonTipDialog;
import com.nordevik.mobsdk.custom.CustProgressDialog;
import com.nordevik.mobsdk.dialog.BindDialog;
import com.nordevik.mobsdk.floatView.HyFloatView;
import com.nordevik.mobsdk.haiwai.AdvertisingIdClient;
import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;
import com.nordevik.mobsdk.haiwai.FBRequestDialog;
import com.nordevik.mobsdk.haiwai.FaceBookHelper;
import com.nordevik.mobsdk.haiwai.FaceBookShareHelper;
import com.nordevik.mobsdk.haiwai.FirebaseHelper;
import com.nordevik.mobsdk.haiwai.GooglePlayHelper;
import com.nordevik.mobsdk.haiwai.GoogleReviewHelper;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.haiwai.HyGaidListener;
import com.nordevik.mobsdk.haiwai.NaverLoginHelper;
import com.nordevik.mobsdk.huawei.HuaweiApiControl;
import com.nordevik.mobsdk.huawei.IapApiCallback;
import com.nordevik.mobsdk.huawei.OaidCallback;
import com.nordevik.mobsdk.hylistener.HyVipListener;
import com.nordevik.mobsdk.hylistener.HyZfGuaidListener;
import com.nordevik.mobsdk.hythdsdk.HyNaverUtil;
import com.nordevik.mobsdk.hythdsdk.HySunxApi;
import com.nordevik.mobsdk.hythdsdk.ThirdSdkApi;
import com.nordevik.mobsdk.liuhai.NotchTools;
import com.nordevik.mobsdk.liuhai.core.NotchProperty;
import com.nordevik.mobsdk.liuhai.core.OnNotchCallBack;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.HyFireBaseData;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.model.HyUserExtraInfoData;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.net.model.OrderStatusBean;
import com.nordevik.mobsdk.net.model.SanxProductVo;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.onestore.OnestoreApiControl;
import com.nordevik.mobsdk.orderSyn.Budan;
import com.nordevik.mobsdk.orderSyn.ResultOrder;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.statistics.util.Util;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.BelmeDexPayCode;
import com.nordevik.mobsdk.utils.HySPUtils;
import com.nordevik.mobsdk.utils.HyUtilCenter;
import com.nordevik.mobsdk.utils.ImageUtils;
import com.nordevik.mobsdk.utils.IsFastClickUtils;
import com.nordevik.mobsdk.utils.JsonUtils;
import com.nordevik.mobsdk.utils.QrCodeCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BelmeDex {
    /**
     * Read by hyPay, switchAccount and hySubmitExtendData to decide whether init must be run
     * again; this class never sets it.
     */
    public static boolean isAPPinit = false;
    public static final int REQ_CODE_LOGIN = 2001;
    /**
     * Created on the first getInstance call and returned from then on; every public entry point
     * goes through it.
     */
    private static BelmeDex commplatform = null;
    public static final int CODE_HUAWEI_SIGIN = 31;
    public static int sdkType = 1;
    /**
     * These are the two values getSdkSubject can return, and the login methods compare them
     * against HY_AUTO_SUBJECT to pick the auto-register path or the choose-login path.
     */
    public static String HY_SUBJECT = "HY_SUBJECT";
    public static String HY_AUTO_SUBJECT = "HY_AUTO_SUBJECT";
    /**
     * The order states held in GETORDER_STATU; hyNewPay sets BEGIN, and code outside this class
     * moves it on.
     */
    public static final int GETORDER_BEGIN = 3;
    public static final int GETORDER_END = 4;
    /**
     * Starts at 0, which is neither BEGIN nor END, so the first hyNewPay call after launch always
     * starts an order.
     */
    public static int GETORDER_STATU = 0;
    public static final int HY_CODE_PAY_BEGIN = 5;
    public static final int HY_CODE_PAY_END = 6;
    public static int HY_CODE_PAY_STUTE = -2;
    public static final int SCREEN_CAPTURE = 99;// 截屏编码
    /* ***********************************************************************
     * 	                               HY_CODE_CTRL_TYPE	 *
     * **********************************************************************/
    public static int HY_CODE_CTRL_TYPE = -1;
    public static final int HY_CODE_CTRL_PAY = 1;
    public static final int HY_CODE_CTRL_LOGIN = 2;
    public static final int HY_CODE_HUAWEI_PAY = 3;
    /* ***********************************************************************
     * 	                               BelmeDex aouto-screen参数	         *
     * **********************************************************************/
    public static final int HY_CODE_ORIENTATION_PORTRAIT = 0;     // 竖屏
    public static final int HY_CODE_ORIENTATION_LANDSCAPE = 1;    // 横屏
    public static final int HY_CODE_ORIENTATION_AUTO = 2;         // 自动旋转
    /* ***********************************************************************
     * 	                               调用返回编码	             *
     * **********************************************************************/
    public static final int HY_CODE_FACEBOOK = 10;
    public static final int HY_CODE_GOOGLELOGIN = 11;
    public static final int HY_CODE_FACEBOOK_SHARE = 12;
    public static final int HY_CODE_FACEBOOK_GAMEREQUEST = 30;
    public static final int HY_CODE_CAMERA_REQUEST = 21;
    public static final int HY_CODE_GALLERY_REQUEST = 22;
    public static final int HY_CODE_RESULT_REQUEST = 23;
    /**
     * Unlike the codes above, this one is matched against the requestCode itself, as are
     * HY_CODE_SURVEY and HY_CODE_WEB_PAY below.
     */
    public static final int HY_REQUEST_CODE_SCAN = 24;

    /**
     * survey passes this as the startActivityForResult request code, and it also stores it in
     * HY_CODE_CTRL_TYPE.
     */
    public static final int HY_CODE_SURVEY = 2002;//问卷调查
    public static final int HY_CODE_WEB_PAY = 2003;//webview 支付回调
    /**
     * Only read and written through isFaceBook and setFaceBook.
     */
    private boolean isFaceBook = false;
    /**
     * Replaced on every hySubmitExtendData call; the initial empty object keeps it non-null before
     * the game reports any role.
     */
    public HyUserExtraInfoData mExtraData = new HyUserExtraInfoData();
    public boolean isOpenFloatView = false;
    public boolean isOpenAppsFLyer = true;
    /**
     * Counts auto-login attempts in hyChooselogin. After two attempts, auto login falls back to
     * the login dialog, and nothing in this class resets the count.
     */
    public int iAutoLogincount = 0;
    /**
     * Last value passed to setLiuHai, which onWindowFocusChanged updates on every focus change.
     */
    public boolean isHaveLiuHai=false;

    /**
     * Kept by survey so that the HY_CODE_SURVEY result can hand it to requestUserSurveyInfo once
     * the survey page closes.
     */
    private SurveyListener listener;

    /**
     * The private constructor forces callers through getInstance, so every caller shares the
     * instance fields above.
     */
    private BelmeDex() {

    }

    public static BelmeDex getInstance() {
        if (null == commplatform) {
            commplatform = new BelmeDex();
        }
        return commplatform;
    }


    /**
     * Reads the facebook_app_id string resource and skips the helper's init when it is empty, so
     * an app that lacks this resource never starts that SDK.
     */
    public void hyInitFacebook(Activity activity) {
        String app_id = Util.getString(activity, "facebook_app_id");
        if (TextUtils.isEmpty(app_id)) {
            return;
        }
        FaceBookHelper.getInstance().initFaceBook(activity);
    }


    public boolean isFaceBook() {
        return isFaceBook;
    }

    public void setFaceBook(boolean faceBook) {
        isFaceBook = faceBook;
    }

    /**
     * The order is fixed: app info and the game listener are registered before any store-specific
     * init, because later results (for example onPayResult in hyNewPay) go to the listener that
     * HyCallBack holds. Every path below ends in hyWaitGaidInitSDK, directly or from a callback,
     * which starts the server init.
     */
    public void hyInitSDK(Activity activity, HyCallBack.HyCallBackListener callBackListener) {
        initAppInfo(activity);
        hyInitFacebook(activity);
        loginGPlay = new LoginGPlay(activity);
        HyControlCenter.getInstance().sdkTrack(activity, "sdk_install");
        HyCallBack.getInstance().setTanwanCallback(activity, callBackListener);
        Log.isDebug(activity);
        GooglePlay.getInstance().initGoogle(activity);
        // HyBaseData.paramOut runs before the gAppStore checks below, which read HyBaseData.
        HyBaseData.paramOut();
        // For the "huawei" store with Google services, init continues on the GAID. Without Google
        // services it uses the OAID on API 29 and above, and otherwise continues at once.
        if ("huawei".equals(HyBaseData.gAppStore)) {
            HuaweiApiControl.getInstance().invokeInit(activity);
            if (LoginGPlay.googleserviceFlag) {
                // A GAID already cached lets init continue at once. Otherwise init waits for the
                // asynchronous ad-id lookup, whose callback ignores the gaid argument and
                // continues in every case.
                if (!TextUtils.isEmpty(HyComUtil.getGaid())) {
                    hyWaitGaidInitSDK(activity);
                } else {
                    AdvertisingIdClient.doInitGoogleAdId(new HyGaidListener() {
                        @Override
                        public void getGaid(String gaid) {
                            hyWaitGaidInitSDK(activity);
                        }
                    });
                }
            } else {
                // initOaid runs the lookup on a worker thread, and oaidCallback continues init
                // whether the lookup succeeds or fails.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    initOaid(activity);
                } else {
                    hyWaitGaidInitSDK(activity);
                }
            }
        } else {
            if (LoginGPlay.googleserviceFlag) {
                if (!TextUtils.isEmpty(HyComUtil.getGaid())) {
                    hyWaitGaidInitSDK(activity);
                } else {
                    AdvertisingIdClient.doInitGoogleAdId(new HyGaidListener() {
                        @Override
                        public void getGaid(String gaid) {
                            hyWaitGaidInitSDK(activity);
                        }
                    });
                }
            } else {
                hyWaitGaidInitSDK(activity);
            }
        }

        if ("onestore".equals(HyBaseData.gAppStore)) {
            OnestoreApiControl.getInstance().invokeInitOnestore(activity);
        }
        // Stored crash text is uploaded only in non-debug builds, as set by the Log.isDebug call
        // above.
        if (!Log.DEBUG) {
            initCrashLog(activity);
        }
        GoogleReviewHelper.getInstance().createReviewManagerFactory(activity);
        dealFloatLiuhai(activity);
        if ("samsung".equals(HyBaseData.gAppStore)) {
            // Passes the activity stored by initAppInfo through HyComUtil.getInfo, which at this
            // point is the same activity given to hyInitSDK.
            HySunxApi.getInstance().invokeInit(HyComUtil.getInfo().getActivity());
        }
        // Posting to the main looper runs the ad init on the UI thread after the current message,
        // even if hyInitSDK was called off the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                HyAdmobControl.getInstance().init(activity);
            }
        });
        //初始化Naver
        NaverLoginHelper.getInstance().init(activity);
        // The lounge init runs only when hasNaverClass reports that the optional classes are
        // present, so builds without them skip it.
        if(HyNaverUtil.getInstance().hasNaverClass()){
            HyNaverUtil.getInstance().initNaverLounge(activity);
        }
    }

    /**
     * On API 28 and above, this only affects activities requested as sensor-landscape whose cutout
     * mode is SHORT_EDGES, and it resets them to DEFAULT. For example, a sensorLandscape game
     * drawn into the cutout gets DEFAULT back, and every other orientation or mode is left
     * untouched.
     */
    private void dealFloatLiuhai(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

                if (lp.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;

                    activity.getWindow().setAttributes(lp);
                }
            }
        }
    }

    /**
     * Reads the crash text saved under "TANWAN_CRASH_LOG", ignores it if it is missing, not a
     * String or empty, and otherwise uploads it with the type "crash".
     */
    private void initCrashLog(Activity activity) {
        Object errorLog = HySPUtils.get(activity, "TANWAN_CRASH_LOG",
                "");
        String errorLogInfo = "";
        if (errorLog != null && errorLog instanceof String) {
            errorLogInfo = errorLog.toString();
        }
        if (!TextUtils.isEmpty(errorLogInfo)) {
            HyControlCenter.getInstance().updateExceptionToServer(errorLogInfo,
                    "crash");
        }
    }

    /**
     * The OAID call runs on its own thread, so the result comes back through oaidCallback on that
     * thread, not on the caller's.
     */
    private void initOaid(final Activity activity) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                HuaweiApiControl.getInstance().invokeOaidMethod(activity, oaidCallback);
            }
        };

        thread.start();
    }

    /**
     * Both outcomes continue init with the activity stored in HyComUtil's info, so a failed lookup
     * delays init but does not stop it. On success HyComUtil.oaid is set before init runs, so init
     * can read it.
     */
    private OaidCallback oaidCallback = new OaidCallback() {
        @Override
        public void onFail(String msg) {
            Log.d("nordevik", "oaid is get fail ,msg = " + msg);
            ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), "未安装华为服务");
            hyWaitGaidInitSDK(HyComUtil.getInfo().getActivity());
        }

        @Override
        public void onSuccuss(String oaid, boolean limitAdTrackingEnabled) {
            Log.d("nordevik", "oaid is " + oaid + " limitAdTrackingEnabled is " + limitAdTrackingEnabled);
            HyComUtil.oaid = oaid;
            hyWaitGaidInitSDK(HyComUtil.getInfo().getActivity());
        }
    };

    /**
     * The switch tests the fixed literal "nordevik", so the method always returns HY_SUBJECT, and
     * gameLogin and hyChooselogin take their non-auto branches.
     */
    public String getSdkSubject() {
       switch ("nordevik"){
            case "nordevik_auto":
                return HY_AUTO_SUBJECT;
           case "nordevik":
                return HY_SUBJECT;
        }

        return HY_AUTO_SUBJECT;
    }

    /**
     * Shows a dialog that the user cannot cancel, whose only button just dismisses it; nothing is
     * shown when HyBaseData.isClosedNoServiceDialog is set.
     */
    public void forbidEnterGame(Activity activity) {
        if(!HyBaseData.isClosedNoServiceDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Tips");
            builder.setCancelable(false);
            // setMessage gets a string resource id from getIdByName, not the text itself.
            builder.setMessage(HyComUtil.getIdByName("string", "hy_no_google_service_text"));
            builder.setNegativeButton("Comfirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

    }

    /**
     * Builds the progress dialog and gives it to HyControlCenter, which shows it here and keeps it
     * for later dismissal.
     */
    public void showDialog(Activity activity) {
        CustProgressDialog progressDialog = new CustProgressDialog(activity,
                HyComUtil.getIdByName("style", "hy_LoginDialog"),
                activity.getString(HyComUtil.getIdByName("string",
                        "hy_progress_wait")), true);
        HyControlCenter.getInstance().setmDialog(progressDialog);
        HyControlCenter.getInstance().showDialog();
    }

    /**
     * This is the common continuation of every hyInitSDK path and of oaidCallback. A null activity
     * returns silently, so a callback that finds no stored activity ends init there.
     */
    public void hyWaitGaidInitSDK(Activity activity) {
        if (activity == null)
            return;

        HyControlCenter.getInstance().sdkTrack(activity, "sdk_init_use");
        // Passing false marks the first init; doInitAgain passes true for the retry made later
        // from hyPay and game_enter.
        HyControlCenter.getInstance().doInit(activity, false);

        if (LoginGPlay.googleserviceFlag) {
            GooglePlay.getInstance().installReferrerConnect();
        }

        // The third-party SDK is initialised only when isLandie is false for this activity; in the
        // other case, game_enter queries its purchases instead.
        if(!ThirdSdkApi.getInstance().isLandie(activity)){
            ThirdSdkApi.getInstance().initSdk(activity);
        }

    }

    /**
     * Re-runs init with the retry flag when isAPPinit is still false at pay time or on game_enter;
     * the caller does not wait for it to finish.
     */
    private void doInitAgain(Activity activity) {
        if (activity == null)
            return;
        HyControlCenter.getInstance().doInit(activity, true);
    }

    public void hyOncreate() {

    }

    /**
     * Returns at once after a login error. Otherwise it waits 3 seconds on the main thread and
     * then recovers unfinished purchases and refreshes user info.
     */
    public void hyOnResume(final Activity activity) {
        if (HyBaseData.isLoginError)
            return;
      Handler  mHandler = new Handler(Looper.getMainLooper());
      mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
              try {
                  // Recovery needs a logged-in uid and user name plus the roleId and serverId that
                  // hySubmitExtendData saved, so it does nothing before the game has reported a
                  // role.
                  if ((!TextUtils.isEmpty(HyUserData.getInstance().getUid()) && !TextUtils
                          .isEmpty(HyUserData.getInstance().getUserName())
                          && !TextUtils.isEmpty(HySPUtils.get(activity, "roleId",
                          "").toString()) && !TextUtils.isEmpty(HySPUtils.get(
                          activity, "serverId", "").toString()))) {
                      GooglePlay.getInstance().consumeAsyncInApp();
                      if ("huawei".equals(HyBaseData.gAppStore)) {
                          HuaweiApiControl.getInstance().invokeQueryPurchases(HyComUtil.getInfo().getActivity(), "");
                      }
                      if ("onestore".equals(HyBaseData.gAppStore)) {
                          OnestoreApiControl.getInstance().consumeAsyncInApp();
                      }
                      ThirdSdkApi.getInstance().onResume(activity);
                  }
              } catch (Exception e) {

              }

              String account = ImageUtils.getStringKeyForValue(activity,
                      "tanwan_account");
              String password = ImageUtils.getStringKeyForValue(activity,
                      "tanwan_password");
              // The user-info request is made only when both a saved account and a saved password
              // exist.
              if (!TextUtils.isEmpty(account)
                      && !TextUtils.isEmpty(password)) {
                  HyHttpRequestCenter.getInstance().requestUserInfo(
                          activity);
              }
          }
      },3000);

    }

    public void hyOnRestart() {

    }

    public void hyOnNewIntent(Intent intent) {

    }

    public void hyOnSaveInstanceState(Bundle outState) {

    }

    public void hyOnStop() {

    }

    public void hyOnDestroy(Activity activity) {
        HyFloatView.getInstance().onDestroyFloatView();
        GooglePlay.getInstance().onDestroy(activity);
    }

    /**
     * Expects one of the HY_CODE_ORIENTATION_* values: 0 portrait, 1 landscape, 2 auto.
     */
    public void hySetScreenOrientation(int screenOrientation) {
        HyControlCenter.getInstance().setScreenOrientation(screenOrientation);
    }

    /**
     * With the HY_SUBJECT that getSdkSubject returns, a pending account switch or a missing saved
     * account or password opens the choose-login flow, and otherwise it auto-logs in with the
     * saved pair. For example, a saved account with an empty password goes to
     * hyChooselogin(activity, false). The auto-subject branch instead does a fast register when
     * nothing is saved.
     */
    public void gameLogin(Activity activity) {
        if(HY_AUTO_SUBJECT.equals(getSdkSubject())){
            if(HyBaseData.isSwitching){
                showHyChooseLoginDialog(activity);
            }else{
                String account = ImageUtils.getStringKeyForValue(activity, "tanwan_account");
                String password = ImageUtils.getStringKeyForValue(activity, "tanwan_password");
                if(!TextUtils.isEmpty(account)&&
                        !TextUtils.isEmpty(password)){
                    HyControlCenter.getInstance().userAutologin(activity, account,
                            password, true);
                }else{
                    HyControlCenter.getInstance().fastRegister();
                }
            }
        }else{
            if(HyBaseData.isSwitching) {
                hyChooselogin(activity, false);
            }else{
                String account = ImageUtils.getStringKeyForValue(activity, "tanwan_account");
                String password = ImageUtils.getStringKeyForValue(activity, "tanwan_password");
                if(TextUtils.isEmpty(account)||TextUtils.isEmpty(password)){
                    hyChooselogin(activity, false);
                }else{
                    HyControlCenter.getInstance().userAutologin(activity, account, password, true);
                }

            }

        }
        // Cleared after either branch, so only the first login after a switch request goes to the
        // choose-login path.
        HyBaseData.isSwitching = false;
    }

    /**
     * Stored under "tanwan_type", which hyChooselogin reads: "1" or "2" for account login, "3" and
     * "4" for the other providers, and anything else shows the dialog.
     */
    public void setLoginType(Activity activity,String type){
        ImageUtils.setSharePreferences(activity, "tanwan_type", type);
    }

    /**
     * Stored under "share_liji_haoping"; this class does not read it back.
     */
    public void setLijihaopingType(Activity activity,String isWeiPing){
        ImageUtils.setSharePreferences(activity, "share_liji_haoping", isWeiPing);
    }

    /**
     * Puts the activity, metadata ids and store name into one HyAppInfoData and registers it with
     * HyControlCenter. For example, an integer metadata NORDEVIK_APP_ID of 1001 becomes the string
     * "1001".
     */
    public void initAppInfo(Activity activity) {
        HyAppInfoData info = new HyAppInfoData();
        info.setActivity(activity);
        info.setCtx(activity);
        info.setAppId(Util.getIntFromMetaData(activity, "NORDEVIK_APP_ID") + "");
        info.setAppKey(Util.getStringFromMetaData(activity, "NORDEVIK_APP_KEY") + "");
        String appStore = Util.getString(activity,"appstore");
        // An empty or missing "appstore" resource defaults the store to "google", which selects
        // the Google billing paths elsewhere.
        info.setAppStore(TextUtils.isEmpty(appStore)?"google":Util.getString(activity,"appstore"));
        info.setSdkVersion("v1.2.4");

        HyControlCenter.getInstance().init(info);
    }

    /**
     * If init is not finished, it starts init again without waiting and goes on. Taps within 1000
     * ms are rejected with a toast.
     */
    public void hyPay(Activity activity, HyPayParams payParams) {
        if (!isAPPinit) {
            doInitAgain(activity);
        }
        if (IsFastClickUtils.isFastClick(1000L)) {
            ToastUtils.toastShow(activity, activity.getString(HyComUtil.getIdByName(activity, "string", "hy_donot_order")));
            return;
        }

        // For the "google" store with Google services and no currency cached yet, it first looks
        // up the product and caches the price currency of the first result in
        // HyBaseData.currencyCode. Later payments then skip the lookup.
        if ("google".equals(HyBaseData.gAppStore) && LoginGPlay.googleserviceFlag) {
            if(TextUtils.isEmpty(HyBaseData.currencyCode)){
                if(!TextUtils.isEmpty(payParams.getProductId())){
                    List<QueryProductDetailsParams.Product> productInfos = new ArrayList<>();
                    productInfos.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(payParams.getProductId())
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build()
                    );
                    queryProductDetailsAsync(activity, productInfos, new GoogleProductsListener() {
                        @Override
                        public void onProductDetails(List<ProductDetails> skuDetailsList) {
                            // An empty or null lookup result still leads to payment, just without
                            // a cached currency.
                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                HyBaseData.currencyCode = skuDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                            }
                            hyNewPay(activity, payParams);
                        }
                    });
                }else{
                    hyNewPay(activity, payParams);
                }
            }else {
                hyNewPay(activity, payParams);
            }
        } else {
            hyNewPay(activity, payParams);
        }

    }

    /**
     * Needs a logged-in uid. It fills in user name, game id and platform "Android" before handing
     * the params to HyCallBack.doPay.
     */
    public void hyNewPay(Activity activity, HyPayParams payParams) {
        if (!TextUtils.isEmpty(HyUserData.getInstance().getUid())) {
            payParams.setUserName(HyUserData.getInstance().getUserName());
            payParams.setGameId(HyBaseData.gAppId);
            payParams.setPlat("Android");
            // The first order sets BEGIN and proceeds; any further call while the status is still
            // BEGIN only shows a toast, until code outside this class changes it.
            if (GETORDER_STATU != GETORDER_BEGIN) {
                GETORDER_STATU = GETORDER_BEGIN;
                HyCallBack.getInstance().doPay(activity, payParams);
            } else {
                ToastUtils.toastShow(activity, activity.getString(HyComUtil.getIdByName(activity, "string", "hy_donot_order")));
            }

            android.util.Log.i("nordevik","productId  :  " +payParams.getProductId()+" roleId :"+payParams.getRoleId()+" roleName : "+payParams.getRoleName());
        } else {
            ToastUtils.toastShow(
                    activity,
                    activity.getString(HyComUtil.getIdByName(activity, "string", "hy_please_login")));
            HyCallBack.getInstance().getCallBackListener().onPayResult(BelmeDexPayCode.SDK_NO_USER_ERROR, BelmeDexPayCode.SDK_NO_USER_ERROR_TEXT);
        }
    }

    public void clearLoginStatus(Activity activity) {
        HyCallBack.getInstance().clearLoginStatus();
    }

    /**
     * The 300 ms fast-click guard applies only to auto login. Everything else runs on the UI
     * thread, where a second double-click check from Util.isFastDoubleClick can also end the call.
     */
    public void hyChooselogin(final Activity context,final boolean isAutoLogin) {
        if (IsFastClickUtils.isFastClick(300L) && isAutoLogin) {//快速点击且是自动登录，返回
            Log.e("多次点击，返回...................");
            return;
        }
        if (context != null) {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Info and HyControlCenter are pointed at this activity first, so the login
                    // flows below show their dialogs on the caller's screen.
                    HyComUtil.getInfo().setActivity(context);
                    HyComUtil.getInfo().setCtx(context);
                    HyControlCenter.getInstance().setContext(context);
                    if (HyComUtil.getInfo() != null) {
                        if (Util.isFastDoubleClick(context)) {
                            return;
                        }
                        // With the HY_SUBJECT that getSdkSubject returns, the existing login
                        // status is always cleared before a new login.
                        if (!HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())) {
                            clearLoginStatus(context);
                        }
                        // Only the first two auto-login requests try saved credentials; a manual
                        // request or a third attempt goes straight to the dialog.
                        if (isAutoLogin && iAutoLogincount < 2) {
                            iAutoLogincount++;
                            // Because "1" is stored just before the read, the type read back at
                            // this point is "1", so the saved account and password are used.
                            setLoginType(context, "1");
                            String type = ImageUtils.getStringKeyForValue(context, "tanwan_type");

                            if (type.equals("1") || type.equals("2")) {
                                String account = HyControlCenter.getInstance().getAccount(context);
                                String password = ImageUtils.getStringKeyForValue(context, "tanwan_password");

                                // Throwables from auto login are only printed, so a failure leaves
                                // the user with no dialog.
                                try {
                                    if (!TextUtils.isEmpty(account)
                                            && !TextUtils.isEmpty(password)) {
                                        HyControlCenter.getInstance().userAutologin(
                                                context, account, password, isAutoLogin);
                                    } else {
                                        showHyChooseLoginDialog(context);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else if (type.equals("3")) {
                                HyBaseData.createAccount = "1";
                                FaceBookHelper.getInstance()
                                        .loginFacebook(isAutoLogin);
                            } else if (type.equals("4")) {
                                GooglePlayHelper.getInstance().loginCount = 0;
                                HyBaseData.createAccount = "1";
                                googlelogin(isAutoLogin);
                            } else {
                                showHyChooseLoginDialog(context);
                            }
                        } else {
                            showHyChooseLoginDialog(context);
                        }
                    }
                }
            });
        } else {
            Log.i("chooselogin content null");
        }
    }

    /**
     * Goes through hyLogin, which reports a null activity to the server, not through a dialog
     * class directly.
     */
    public void showHyChooseLoginDialog(Activity activity){
        getInstance().hyLogin(activity);
    }

    /**
     * Sets HY_CODE_CTRL_TYPE first, so the sign-in result reaches GooglePlayHelper through
     * hyOnActivityResult.
     */
    public void googlelogin(boolean isAutoLogin) {
        HY_CODE_CTRL_TYPE = HY_CODE_GOOGLELOGIN;
        // The float view is destroyed only when createAccount is "1", which hyChooselogin sets
        // before calling here.
        if (HyFloatView.getInstance() != null
                && HyBaseData.createAccount.equals("1")) {
            HyFloatView.getInstance().onDestroyFloatView();
        } // 销毁浮标
        if (isAutoLogin) {
            String google_uid = ImageUtils.getStringKeyForValue(
                    HyComUtil.getInfo().getActivity(), "tanwan_google_uid");
            String google_token = ImageUtils.getStringKeyForValue(
                    HyComUtil.getInfo().getActivity(), "tanwan_google_token");
            String google_email = ImageUtils
                    .getStringKeyForValue(
                            HyComUtil.getInfo().getActivity(), "tanwan_google_email");
            // A saved uid and token allow a silent login without the sign-in screen. If either is
            // missing, the interactive sign-in is launched.
            if (!TextUtils.isEmpty(google_uid)
                    && !TextUtils.isEmpty(google_token)) {
                GooglePlayHelper.getInstance().autoLogin(google_uid,
                        google_token, google_email);
            } else {
                LoginGPlay.getInstance().login(); // google登录
            }
        } else {
            LoginGPlay.getInstance().login(); // google登录
        }
    }


    /**
     * If init has not finished, it shows a toast, starts init and returns without switching, so
     * the game must call it again after init.
     */
    public void switchAccount(Activity activity) {
        if (IsFastClickUtils.isFastClick(300L)) {//快速点击
            Log.e("多次点击，返回...................");
            return;
        }
        if (!isAPPinit) {
            ToastUtils.toastShow(activity, activity.getString(HyComUtil.getIdByName(activity,"string","hy_init_tip")));
            HyControlCenter.getInstance().doInit(activity, false);
            return;
        }

        HyCallBack.getInstance().onSwitchAccountResult(activity);
    }

    /**
     * A null activity is reported to the server as an "exception" event and nothing is shown.
     */
    public void hyLogin(Activity activity) {
        if (activity == null) {
            HyControlCenter.getInstance().updateExceptionToServer(
                    "login activity is null", "exception");
            return;
        }
        HyCallBack.getInstance().nordevikLogin(activity);
    }

    public void hyFBsharelink(Activity activity, String url, String tag) {
        FaceBookShareHelper.getInstance().sharelink(activity, url, tag);
    }

    /**
     * mExtraData is replaced even when no one is logged in, but nothing is saved or sent until a
     * uid exists.
     */
    public void hySubmitExtendData(HyUserExtraInfoData extraData) {
        mExtraData = extraData;
        if(!TextUtils.isEmpty(HyUserData.getInstance().getUid())){
            Log.i("nordevik","event_name : "+extraData.getEvent_name());
            // Each role field is saved when present and removed when empty, so values from an
            // earlier role never linger. hyOnResume relies on the saved roleId and serverId.
            if (!TextUtils.isEmpty(extraData.getRoleId())) {
                HySPUtils.put(HyBaseData.gContext.getApplicationContext(), "roleId", extraData.getRoleId());
            } else {
                HySPUtils.remove(HyBaseData.gContext.getApplicationContext(), "roleId");
            }
            if (!TextUtils.isEmpty(extraData.getRoleName())) {
                HySPUtils.put(HyBaseData.gContext.getApplicationContext(), "roleName", extraData.getRoleName());
            } else {
                HySPUtils.remove(HyBaseData.gContext.getApplicationContext(), "roleName");
            }
            if (!TextUtils.isEmpty(extraData.getServerId())) {
                HySPUtils.put(HyBaseData.gContext.getApplicationContext(), "serverId", extraData.getServerId());
            } else {
                HySPUtils.remove(HyBaseData.gContext.getApplicationContext(), "serverId");
            }
            if (!TextUtils.isEmpty(extraData.getServerName())) {
                HySPUtils.put(HyBaseData.gContext.getApplicationContext(), "serverName", extraData.getServerName());
            } else {
                HySPUtils.remove(HyBaseData.gContext.getApplicationContext(), "serverName");
            }

            if (!TextUtils.isEmpty(extraData.getRoleLevel())) {
                HySPUtils.put(HyBaseData.gContext.getApplicationContext(), "rolelevel", extraData.getRoleLevel());
            } else {
                HySPUtils.remove(HyBaseData.gContext.getApplicationContext(), "rolelevel");
            }
            // Every reported event is uploaded with the current uid and the fixed flag "1", before
            // the event-specific handling below.
            HyControlCenter.getInstance().upDataToServer(extraData.getEvent_name(), HyBaseData.gAppId, "1",
                    extraData.getServerId(), extraData.getServerName(),
                    HyUserData.getInstance().getUid(), extraData.getRoleId(),
                    extraData.getRoleName(), extraData.getRoleLevel(), extraData.getMoneyNum());

            // On game_enter, it re-runs init if needed, refreshes survey and binding info, and
            // recovers purchases through the store's own API. The "google" default also starts
            // Budan's order resend.
            if ("game_enter".equals(extraData.getEvent_name())) {
                if (!isAPPinit) {
                    doInitAgain(HyComUtil.getInfo().getActivity());
                }
                HyHttpRequestCenter.getInstance().requestUserSurveyInfo(null);
                HyControlCenter.getInstance().checkBindInfoForTw();
                if ("huawei".equals(HyBaseData.gAppStore)) {
                    HuaweiApiControl.getInstance().invokeQueryPurchases(HyComUtil.getInfo().getActivity(), "");
                } else if ("onestore".equals(HyBaseData.gAppStore)) {
                    OnestoreApiControl.getInstance().consumeAsyncInApp();
                } else if ("samsung".equals(HyBaseData.gAppStore)) {
                    HySunxApi.getInstance().getOwnList();
                } else {
                    GooglePlay.getInstance().consumeAsyncInApp();
                    Budan.getInstance().startBudan();
                }
                // For the isLandie case, where hyWaitGaidInitSDK skipped the third-party init,
                // pending purchases are queried here.
                if(ThirdSdkApi.getInstance().isLandie(HyComUtil.getInfo().getActivity())){
                     ThirdSdkApi.getInstance().queryPurchasesAsync();
                }
                HyUtilCenter.getInstance().askNotificationPermission(HyComUtil.getInfo().getActivity());
                HyUtilCenter.getInstance().checkCurrentToken();
            }
            // Creating a role also consumes pending in-app purchases and requests the bind gift.
            if ("game_create_role".equals(extraData.getEvent_name())) {
                GooglePlay.getInstance().consumeAsyncInApp();
                HyControlCenter.getInstance().bindGift(HyComUtil.getInfo().getActivity());
            }

            if(!TextUtils.isEmpty(HyUserData.getInstance().getUid())){
                FirebaseHelper.getInstance().setUserId(HyUserData.getInstance().getUid());
            }
            // Firebase properties are set for every event while logged in, and the role level is
            // converted to a string first.
            FirebaseHelper.getInstance().setUserProperty("roleid",extraData.getRoleId());
            FirebaseHelper.getInstance().setUserProperty("rolename",extraData.getRoleName());
            FirebaseHelper.getInstance().setUserProperty("rolelevel",extraData.getRoleLevel()+"");
        }
    }

    /**
     * Does nothing until init data has loaded and carries a share URL; otherwise it opens the
     * configured page through showWebCommon.
     */
    public void showFacebookSocial() {
        if (InitInfo.getInstance().data == null || TextUtils.isEmpty(InitInfo.getInstance().data.getFb_share_url())) {
            return;
        }
        HyControlCenter.getInstance().showWebCommon(InitInfo.getInstance().data.getFb_url());
    }

    /**
     * A 300 ms guard and a null check come first, and the work runs on the UI thread, where it
     * opens the user center only for a logged-in user and otherwise shows a toast.
     */
    public void showHyUserCenter(final Activity context) {
        if (IsFastClickUtils.isFastClick(300L)) {//快速点击
            Log.e("多次点击，返回...................");
            return;
        }

        if(context==null){
            Log.e("context. null");
            return;
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(HyUserData.getInstance().getUid())) {
                    HyControlCenter.getInstance().showUserCenter(context);
                } else {
                    String content = context.getString(HyComUtil.getIdByName(context, "string", "hy_please_login"));
                    ToastUtils.toastShow(context, content);
                }
            }
        });

    }

    /**
     * Same behaviour as showHyUserCenter, under the other name.
     */
    public void showUserCenter(final Activity context){
        showHyUserCenter(context);
    }

    /**
     * Needs a login and a configured cs_url. The URL passes through zuhecanshu before it is opened
     * in the browser, and this all runs on the calling thread.
     */
    public void showCustomerService(final Activity activity) {
        if (activity == null) {
            Log.e("context null");
            return;
        }

        if (!TextUtils.isEmpty(HyUserData.getInstance().getUid())) {
            if (InitInfo.getInstance().data == null || TextUtils.isEmpty(InitInfo.getInstance().data.getCs_url())) {
                ToastUtils.toastShow(activity, "please config cs url");
                return;
            }
            HyComUtil.openBrowser(HyUtilCenter.getInstance().zuhecanshu(
                    InitInfo.getInstance().data.getCs_url()));
        } else {
            ToastUtils.toastShow(
                    activity,
                    activity.getString(HyComUtil.getIdByName(activity, "string", "hy_please_login")));
        }
    }

    public void checkBindInfo() {
        // Passes false through to HyControlCenter's binding check.
        HyControlCenter.getInstance().checkBindInfo(false);
    }

    /**
     * The float view is created on the UI thread, so this may be called from any thread.
     */
    public void startFloatView(final Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HyFloatView.getInstance().startFloatView(context);
            }
        });

    }

    public void destoryFloatView(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HyFloatView.getInstance().onDestroyFloatView();
            }
        });
    }

    public void twPrintVersion() {

    }

    public void openSwitchPage(Activity activity) {

    }

    public void hyOnConfigurationChanged(Configuration newConfig) {

    }

    public void hyOnNewIntent(Activity activity, Intent intent) {

    }

    public void hyOnPause(Activity activity) {

    }

    /**
     * Reads a flag held in HyBaseData; this class never sets it.
     */
    public boolean isSurvey(){
        return HyBaseData.done_survey;
    }

    /**
     * true lays the activity out full screen around the notch with a callback that does nothing,
     * and false uses the full-screen mode without the status area.
     */
    public void setLiuHai(Activity activity,boolean isLiuHai) {
        isHaveLiuHai = isLiuHai;
        if (isHaveLiuHai) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(activity, new OnNotchCallBack() {
                @Override
                public void onNotchPropertyCallback(NotchProperty notchProperty) {

                }
            });
        } else {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(activity);
        }
    }

    /**
     * hasFocus is used as the notch flag, so gaining focus applies the notch-aware mode and losing
     * focus applies the other one.
     */
    public void onWindowFocusChanged(Activity activity,boolean hasFocus) {
        setLiuHai(activity,hasFocus);
    }

    public void hyOnActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.iDebug("hyOnActivityResult CTRL_TYPE : " + requestCode);

        /* ***********************************************************************
         * 	                               谷歌登录回调	                *
         * **********************************************************************/
        if (HY_CODE_CTRL_TYPE == HY_CODE_GOOGLELOGIN || requestCode == LoginGPlay.RC_SIGN_IN) {
            // Request code 9001 is sent here whatever HY_CODE_CTRL_TYPE holds, so this branch runs
            // before any other.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            GooglePlayHelper.getInstance().handleSignInResult(result);
        } /* ***********************************************************************
         * 	                                facebook登录回调	                *
         * **********************************************************************/
        else if (HY_CODE_CTRL_TYPE == HY_CODE_FACEBOOK) {
            FaceBookHelper.getInstance().setFacebookCallBack(requestCode, resultCode, intent);
        } /* ***********************************************************************
         * 	                              拍照/相册回调	                           *
         * **********************************************************************/

        else if (HY_CODE_CTRL_TYPE == HY_CODE_CAMERA_REQUEST ||
                HY_CODE_CTRL_TYPE == HY_CODE_GALLERY_REQUEST ||
                HY_CODE_CTRL_TYPE == HY_CODE_RESULT_REQUEST) {
            CameraPhotoControl.getInstance().onActivityResult(requestCode, resultCode, intent);
        }
        /* ***********************************************************************
         * 	                                facebook GMER回调	                *
         * **********************************************************************/
        else if (HY_CODE_CTRL_TYPE == HY_CODE_FACEBOOK_GAMEREQUEST) {
            if (FBRequestDialog.getInstance().callbackManager != null) {
                FBRequestDialog.getInstance().callbackManager.onActivityResult(requestCode, resultCode, intent);
            }
        } /* ***********************************************************************
         * 	                              问卷调查
         * **********************************************************************/
        else if (requestCode == HY_CODE_SURVEY) {
            // Uses the listener stored by survey to report the result of the refreshed survey
            // info.
            HyHttpRequestCenter.getInstance().requestUserSurveyInfo(listener);
        } /* ***********************************************************************
         * 	                              webview支付接口
         * **********************************************************************/
        else if (requestCode == HY_CODE_WEB_PAY) {
            if (intent == null) {
                return;
            }

            // Web payment reports the order under the "orderID" extra; without an id, no status
            // query is made.
            String orderId = intent.getStringExtra("orderID");

            if (!TextUtils.isEmpty(orderId)) {
                webPayOrderQuery(orderId);
            }
        } /* ***********************************************************************
         * 	                              扫描二维码
         * **********************************************************************/
        else if (requestCode == HY_REQUEST_CODE_SCAN) {
            // The scan result is used only when QrCodeCheckUtil reports QR support for the current
            // activity.
            if (QrCodeCheckUtil.getInstance().hasQr(HyComUtil.getInfo().getActivity())) {
                QrCodeCheckUtil.getInstance().qrlogin(intent);
            }
        } else if ("huawei".equals(HyBaseData.gAppStore)) {
            HuaweiApiControl.getInstance().invokeOnActivityResult(HyComUtil.getInfo().getActivity(),
                    requestCode, resultCode, intent);

        }
        // Reset so that a later result with an unrelated request code is not routed by a stale
        // flow type.
        HY_CODE_CTRL_TYPE = -1;
    }

    /**
     * Asks the server for the order status and ignores empty replies, parse failures and non-200
     * codes. Each data entry with cp_send_status 1 triggers onPayResult(-63, ""), so two delivered
     * entries give two callbacks.
     */
    private void webPayOrderQuery(String orderId) {
        HyHttpRequestCenter.getInstance().queryOrderStatus(orderId, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                try {
                    OrderStatusBean orderStatusBean = JsonUtils.fromJson(result, OrderStatusBean.class);

                    if (orderStatusBean == null || orderStatusBean.getCode() != 200) {
                        return;
                    }

                    for (OrderStatusBean.DataBean dataBean : orderStatusBean.getData()) {
                        if (dataBean.getCp_send_status() == 1) {
                            if (HyCallBack.getInstance().getCallBackListener() != null) {
                                HyCallBack.getInstance().getCallBackListener().onPayResult(-63, "");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void lauchGoogleReview(Activity activity,String packageName,String className,String customAction){
        GoogleReviewHelper.getInstance().launchReview( activity, packageName,className,customAction);
    }


    @Deprecated
    public void launchAccountPage(Activity activity){
        showHyUserCenter(activity);
    }

    /**
     * Reuses the dialog from BindDialog.getInstance and shows it only when it is not already
     * showing, so repeated calls do not stack dialogs.
     */
    public void launchBindPage(Activity activity){
        BindDialog bindDialog = BindDialog.getInstance(activity);

        if (!bindDialog.isShowing()) {
            bindDialog.show();
        }
    }

    public void startBudan(){
        Budan.getInstance().startBudan();
    }

    /**
     * Builds the dialog from the activity stored in HyComUtil's info, not from the parameter.
     * Confirming closes the dialog first and then asks HyControlCenter to delete the account.
     */
    public void deleteAccount(final Activity activity){
        CommonTipDialog commonTipDialog = CommonTipDialog.getInstance(HyComUtil.getInfo().getActivity());
        commonTipDialog.setContent(HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_sure_deleteacc_text")));
        commonTipDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonTipDialog.dismiss();
                HyControlCenter.getInstance().deleteAccount(HyComUtil.getInfo().getActivity());
            }
        });

        if (!commonTipDialog.isShowing()) {
            commonTipDialog.show();
        }
    }

    /**
     * True only when init data exists and del_user_able is exactly "1"; missing data counts as
     * false.
     */
    public boolean showDeleteAccount() {
        if (InitInfo.getInstance().data == null)
            return false;
        if ("1".equals(InitInfo.getInstance().data.getDel_user_able())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns without launching when no survey URL is configured. The flow type and listener are
     * set before the activity starts, so the result reaches the survey branch of
     * hyOnActivityResult.
     */
    public void survey(SurveyListener surveyListener) {
        if (InitInfo.getInstance().data == null
                || TextUtils.isEmpty(InitInfo.getInstance().data
                .getSurvey_url())) {
            return;
        }
        HY_CODE_CTRL_TYPE = HY_CODE_SURVEY;
        listener = surveyListener;
        Intent surveyIntent = new Intent(HyComUtil.getInfo().getActivity(),
                HyWebActivity.class);
        surveyIntent.putExtra("webUrl", InitInfo.getInstance().data
                .getSurvey_url());
        HyComUtil.getInfo().getActivity()
                .startActivityForResult(surveyIntent, HY_CODE_SURVEY);
    }

    public void queryProductDetailsAsync(Activity activity, List<QueryProductDetailsParams.Product> productStatus, GoogleProductsListener googleProductsListener) {
        GoogleBillingHelper.getInstance().queryProductDetailsAsync(activity,productStatus, googleProductsListener);
    }

    public void queryHwProductDetailsAsync(Activity activity, List<String> productStatus, IapApiCallback hwProductsListener) {
        HuaweiApiControl.getInstance().queryProductDetailsAsync(activity,productStatus,hwProductsListener);
    }
    /**
     * Joins the ids with a trailing comma, for example ["a","b"] becomes "a,b,", and a null or
     * empty list gives "".
     */
    public void querySamsProductDetailsAsync( List<String> productItemIds, IapApiCallback<ArrayList<SanxProductVo>> iapApiCallback) {
        StringBuffer productItemIdsString=new StringBuffer();
        if(productItemIds!=null && !productItemIds.isEmpty()){
            for (String productItemId : productItemIds) {
                productItemIdsString.append(productItemId+",");
            }
        }
       HySunxApi.getInstance().getSamSungProductsDetails( productItemIdsString.toString(),iapApiCallback);
    }

    /**
     * Requires the openAds flag; the "huawei" store uses its own reward ads and every other store
     * uses AdMob.
     */
    public void showRewardAd(Activity activity, String adId, AdListener listener) {
        if (!HyAdmobControl.openAds) {
            ToastUtils.toastShow(activity, "please config openAds params");
            return;
        }

        if ("huawei".equals(HyBaseData.gAppStore)) {
            HuaweiApiControl.getInstance().showHwRewardAd(activity, adId, listener);
        } else {
            HyAdmobControl.getInstance().showRewardAd(activity, adId, listener);
        }

    }

    public void hyEnterForgetPwdCenter(Context context){
        HyControlCenter.getInstance().enterForgetPwAccountCenter(context);
    }

    /**
     * Rejects a null object or an empty type, then drops any event whose type exactly matches an
     * entry in the af_b_events blocklist from init data.
     */
    public void eventReport(Activity activity, HyFireBaseData fireBaseData){
        if(fireBaseData == null || TextUtils.isEmpty(fireBaseData.getType())){
            ToastUtils.toastShow(activity, "eventName can not empty");
            return;
        }
        if(InitInfo.getInstance().data != null && InitInfo.getInstance().data.getAf_b_events().size() > 0){
            for (String evenName : InitInfo.getInstance().data.getAf_b_events()) {
                if(fireBaseData.getType().equals(evenName)){
                    Log.d("eventName" + evenName + " black list");
                    return;
                }
            }
        }
        // AppsFlyer gets the type with an "af_" prefix, for example "purchase" becomes
        // "af_purchase", while Firebase gets the original object.
        AppsFlyerHelper.getInstance().onTrackEvent(activity, "af_" + fireBaseData.getType(), fireBaseData.getMap(),fireBaseData.getRoleData());
        FirebaseHelper.getInstance().setLogEvent(fireBaseData);
    }

    /**
     * Role and server fields go under the keys roleID, roleName, serverID and serverName; a null
     * extra sends an empty map.
     */
    public void eventReportBelmeDex(Activity activity, String eventName,HyUserExtraInfoData extraInfoData){
        HashMap<String,String> hashMap = new HashMap<>();
        if(extraInfoData!=null){
            hashMap.put("roleID",extraInfoData.getRoleId());
            hashMap.put("roleName",extraInfoData.getRoleName());
            hashMap.put("serverID",extraInfoData.getServerId());
            hashMap.put("serverName",extraInfoData.getServerName());
        }
        HyControlCenter.getInstance().eventTrack(activity,eventName,hashMap);
    }

    @Deprecated
    public void eventReportBelmeDex(Activity activity, String eventName){
        HyControlCenter.getInstance().eventTrack(activity, eventName);
    }

    public void showVipGuideDialog(HyVipListener hyVipListener){
        // A null listener means no request, since the VIP info would have nowhere to go.
        if(hyVipListener == null){
            return;
        }
        HyHttpRequestCenter.getInstance().requestUserVipInfo(hyVipListener);
    }

    public String getCountryCode(){
        // Returns "" until init data has loaded.
        if (InitInfo.getInstance().data == null) {
            return "";
        }

        return InitInfo.getInstance().data.getDefault_country();
    }

    public void startNaverLounge(Activity activity){
        if(HyNaverUtil.getInstance().hasNaverClass()){
            HyNaverUtil.getInstance().startHome(activity);
        }
    }

    public void hyZfGuaid(String amount, String payCode,HyZfGuaidListener guaidListener){
        HyHttpRequestCenter.getInstance().hyZfGuid(amount,payCode,guaidListener);
    }

    public void addTestList(){
        ResultOrder resultOrder = new ResultOrder();
        resultOrder.setSignedData("11231");
        resultOrder.setOrder("1111");
        resultOrder.setPayTime(System.currentTimeMillis());
        resultOrder.setUid(HyUserData.getInstance().getUid());
        resultOrder.setSignature("123");
        Budan.getInstance().addListOrderDeduplication(resultOrder);

    }

    /**
     * Created in hyInitSDK from the init activity; the login methods here use
     * LoginGPlay.getInstance() instead.
     */
    LoginGPlay loginGPlay;
}
