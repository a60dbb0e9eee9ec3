/*
 * Acts as a process-wide singleton that coordinates an Android game SDK's initialization, login
 * and account storage, dialog screens and event reporting. Screens are platform Fragments added by
 * tag: most show methods look up the tag, show the fragment if it exists, and otherwise create
 * one, attach arguments and commit allowing state loss. Network work goes through
 * HyHttpRequestCenter with HttpParamsCommon parameters, and callbacks parse JSON where a "code" of
 * "200" means success before updating HyUserData, HyBaseData, InitInfo and shared preferences. The
 * saved account list is kept in a static list and written out as Gson JSON through ImageUtils
 * after each change. init should run first, because it registers the app info that many methods
 * read back through HyComUtil.getInfo().
 */
package com.nordevik.mobsdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nordevik.mobsdk.base.CommonFunctionUtils;
import com.nordevik.mobsdk.base.HyAppInfoData;
import com.nordevik.mobsdk.custom.CustProgressDialog;
import com.nordevik.mobsdk.custom.HyAppsfDialog;
import com.nordevik.mobsdk.dialog.HYAppUpdateDialog;
import com.nordevik.mobsdk.dialog.HyChangePsdDia;
import com.nordevik.mobsdk.dialog.HyChooseRechargeDialog;
import com.nordevik.mobsdk.dialog.HyEmailConfirmDialog;
import com.nordevik.mobsdk.dialog.HyForgetpwAccountDialog;
import com.nordevik.mobsdk.dialog.HyForgetpwchooseDialog;
import com.nordevik.mobsdk.dialog.HyForgetpwcodeDialog;
import com.nordevik.mobsdk.dialog.HyLoginSucTip;
import com.nordevik.mobsdk.dialog.HyMsgDialog;
import com.nordevik.mobsdk.dialog.HyMsgListDialog;
import com.nordevik.mobsdk.dialog.HyNoticeDialog;
import com.nordevik.mobsdk.dialog.HyPlatDialog;
import com.nordevik.mobsdk.dialog.HyRegDialog;
import com.nordevik.mobsdk.dialog.HyResetPwdDialog;
import com.nordevik.mobsdk.dialog.HySwitchDialog;
import com.nordevik.mobsdk.dialog.HyUserCenterDialog;
import com.nordevik.mobsdk.dialog.HyWebDialog;
import com.nordevik.mobsdk.floatView.HyFloatView;
import com.google.gson.Gson;
import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;
import com.nordevik.mobsdk.haiwai.GooglePlayHelper;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.hylistener.MsgDeleteListener;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.http.CommonCallBack;
import com.nordevik.mobsdk.net.http.HyHttpsRequest;
import com.nordevik.mobsdk.net.http.HyHttpsUtils;
import com.nordevik.mobsdk.net.model.HyUserExtraInfoData;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.net.model.LoginInfo;
import com.nordevik.mobsdk.net.model.MsgListData;
import com.nordevik.mobsdk.net.service.BaseService;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.net.utilss.MD5;
import com.nordevik.mobsdk.net.utilss.json.JsonUtility;
import com.nordevik.mobsdk.net.utilss.reflection.ReflectionUtils;
import com.nordevik.mobsdk.qianhong.HyLoginDialog;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HySPUtils;
import com.nordevik.mobsdk.utils.HyUtilCenter;
import com.nordevik.mobsdk.utils.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstance, since the constructor is private, so every caller shares
 * one set of fields.
 */
public class HyControlCenter {

    /**
     * Log tag used both with the SDK Log wrapper and with android.util.Log in this class.
     */
    private static final String TAG = "nordevik";

    /**
     * Static flag that autoLogin sets to true when it starts a login request; no method in this
     * class sets it back.
     */
    private static boolean progressStart;


    /**
     * Starts true and is cleared by cancelDialog; callers read and reset it through isContinue and
     * setContinue.
     */
    private boolean isContinue = true;

    /**
     * Lazily created by getInstance on first use.
     */
    private static HyControlCenter instance;


    /**
     * Static cache of saved accounts, newest first when added through addLoginInfos or
     * updateLoginInfos; created empty by getLoginInfos, and each mutator here writes the whole
     * list out again through ImageUtils.writeAccount.
     */
    private static List<LoginInfo> loginInfos;


    /**
     * Assigned only by initHandler.
     */
    private Handler handler;


    /**
     * Fallback context for setEventTrackData when mContext is still null.
     */
    public Context mContext2;
    /**
     * The single dialog this class holds; setmDialog replaces it and showDialog shows it.
     */
    private Dialog mDialog;

    private CustProgressDialog custProgressDialog;

    /**
     * Activity used for preferences, toasts and web dialogs inside callbacks; set by init, login
     * and setContext, and filled in lazily by reportTrack and updateExceptionToServer when it is
     * still null.
     */
    private Activity mContext;

    private int delayTime = 2000;

    String mLatestVersionName = "";

    private HyControlCenter() {
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }


    /**
     * Passes the dialog held so far to CommonFunctionUtils.cancelDialog before storing the new
     * one, so the old dialog is handled before its reference is dropped.
     */
    public void setmDialog(Dialog mDialog) {
        CommonFunctionUtils.cancelDialog(this.mDialog);
        this.mDialog = mDialog;
    }

    /**
     * Synchronized so a cancel from one thread does not interleave with another; the dialog
     * reference is kept, so a later showDialog can show the same dialog again.
     */
    public synchronized void cancelDialog() {
       CommonFunctionUtils.cancelDialog(mDialog);

        isContinue = false;
    }

    /**
     * Shows the held dialog on the UI thread of the registered activity; it returns quietly when
     * no app info or activity is registered, and any Throwable is only logged.
     */
    public void showDialog() {

        try {
            if (HyComUtil.getInfo() == null || HyComUtil.getInfo().getActivity() == null) {
                return;
            }
            HyComUtil.getInfo().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checks both conditions inside the posted Runnable, so repeated calls before
                    // the first one runs still show the dialog only once.
                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
            });
        } catch (Throwable e) {
            Log.i(TAG, "showDialog :Throwable" + e.toString());
        }


    }

    /**
     * Creates the instance on the first call with no locking; later calls return the same object.
     */
    public static HyControlCenter getInstance() {
        if (instance == null) {
            instance = new HyControlCenter();
        }
        return instance;
    }


    /**
     * 显示联网错误提示
     *
     * @param what
     * @param msg
     */
    public void toastNetwork(final int what, final String msg) {

        // Without a registered activity there is nothing to toast on, so the call is dropped.
        if (HyComUtil.getInfo() == null || HyComUtil.getInfo().getActivity() == null)
            return;


        // The toast is built and shown on the UI thread, because callers may be network callbacks
        // on other threads.
        HyComUtil.getInfo().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tip = HyComUtil.getInfo().getActivity().getString(
                        HyComUtil.getIdByName("string", "hy_net_error"));
                // Only a 400 status with a non-empty message replaces the generic resource text:
                // what=400 with msg "bad input" shows "bad input", while what=500 or an empty msg
                // shows the hy_net_error string.
                if (what == 400 && !TextUtils.isEmpty(msg)) {
                    tip = msg;
                }

                ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), tip);

            }
        });
    }


    /**
     * Skipped when no user is logged in, because the request is keyed on the uid.
     */
    public void bindGift(Activity context) {
        if (TextUtils.isEmpty(HyUserData.getInstance().getUid())) {
            return;
        }


        // Common parameters are created first and the user and role fields are added on top of
        // them.
        HttpParamsCommon baseParams = new HttpParamsCommon();
        baseParams.createCommonParams();
        baseParams.addParam("uid", HyUserData.getInstance().getUid());
        baseParams.addParam("uname", HyUserData.getInstance().getUserName());


        // Role data comes from values saved in HySPUtils with "" as the default, so a player who
        // never reported a role sends empty strings here.
        baseParams.addParam("role_id", HySPUtils.get(context, "roleId", "").toString());

        baseParams.addParam("role_name", HySPUtils.get(context, "roleName", "").toString());
        baseParams.addParam("server_id", HySPUtils.get(context, "serverId", "").toString());
        baseParams.addParam("level", HySPUtils.get(context, "rolelevel", "").toString());
        baseParams.addParam("type", "bind");
        // The callback body is empty, so the result of the bind request is not inspected.
        HyHttpRequestCenter.getInstance().doBindGift(baseParams, BaseService.GIFT_BIND, new HttpRequestCallBack() {


            @Override
            public void httpRequestCallBackListener(String result) {

            }
        });
    }


    /**
     * 注销，注销成功后要切换游客账号
     *
     * @param context
     */
    public void deleteAccount(final Activity context) {
        // A non-empty user name is required; with none there is no account to delete and the
        // request is not sent.
        final String uName = HyUserData.getInstance().getUserName();
        if (TextUtils.isEmpty(uName)) {
            return;
        }

        HttpParamsCommon baseParams = new HttpParamsCommon();
        baseParams.createCommonParams();
        baseParams.addParam("uname", uName);

        // The callback does not look at the server result; any response runs the local cleanup
        // below.
        HyHttpRequestCenter.getInstance().doDeleteAccount(baseParams, BaseService.DELETE_ACCOUNT, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                // Removes the first saved entry whose name matches; the break right after the
                // removal ends the loop, because continuing an ArrayList iteration after a remove
                // would throw ConcurrentModificationException.
                List<LoginInfo> loginInfos = getInstance().getLoginInfos();
                for (LoginInfo loginInfo : loginInfos) {
                    if (uName.equals(loginInfo.getU())) {
                        loginInfos.remove(loginInfo);
                        break;
                    }
                }

                // setLoginInfos writes the shortened list back to storage as JSON.
                getInstance().setLoginInfos(loginInfos);
                // Both the visitor credentials and the last-used account credentials are cleared
                // through mContext, not the passed context, so a following visitor login has to
                // register a new visitor account.
                ImageUtils.setSharePreferences(mContext, "tanwan_visitor_account", "");
                ImageUtils.setSharePreferences(mContext, "tanwan_visitor_password", "");

                ImageUtils.setSharePreferences(mContext, "tanwan_account", "");
                ImageUtils.setSharePreferences(mContext, "tanwan_password", "");

                // Login status is cleared before switchAccount runs, so the switch starts from a
                // logged-out state.
                HyCallBack.getInstance().clearLoginStatus();


                BelmeDex.getInstance().switchAccount(context);


            }

        });

    }

    /**
     * Returns the last saved value under "tanwan_account" and logs it.
     */
    public String getAccount(Context context) {

        String account = ImageUtils.getStringKeyForValue(context, "tanwan_account");
        Log.i(TAG, "account : " + account);
        return account;
    }


    /**
     * 初始化入口
     *
     * @param appInfoData
     * @return
     */
    public int init(HyAppInfoData appInfoData) {

        // Returns -4 when the data, its context, app id or app key is missing, leaving all stored
        // state unchanged; otherwise it stores everything and returns 0.
        if (appInfoData == null || appInfoData.getCtx() == null || appInfoData.getAppId() == null || appInfoData.getAppKey() == null) {
            return -4;
        }

        // Registers the app info so later calls through HyComUtil.getInfo() can reach the activity
        // and context.
        HyComUtil.setInfo(appInfoData);

        // Copies the settings into HyBaseData statics read by request code, for example gAppKey
        // and gAppId in updateAccountByUuid.
        HyBaseData.gAppId = appInfoData.getAppId();
        HyBaseData.gAppKey = appInfoData.getAppKey();
        HyBaseData.gsdkVersion = appInfoData.getSdkVersion();
        HyBaseData.gAppStore = appInfoData.getAppStore();
        HyBaseData.gContext = appInfoData.getCtx();
        // mContext is taken from the app info's activity, so it stays null if the info carries
        // only a context.
        mContext = appInfoData.getActivity();

        return 0;
    }


    /**
     * Maps the SDK orientation codes to ActivityInfo constants; any value other than the portrait
     * and landscape codes selects SCREEN_ORIENTATION_SENSOR.
     */
    public void setScreenOrientation(int screenOrientation) {
        switch (screenOrientation) {
            case BelmeDex.HY_CODE_ORIENTATION_PORTRAIT:
                HyBaseData.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case BelmeDex.HY_CODE_ORIENTATION_LANDSCAPE:
                HyBaseData.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                HyBaseData.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must run
     * on a thread that has one, such as the main thread.
     */
    private void initHandler() {
        // Messages with what 1 are matched but nothing is done with them, and other values fall
        // through silently.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:

                        break;
                }

            }
        };
    }


    /**
     * 公告回复消息对话框
     *
     * @param context
     */
    public void showMsgListDialog(Context context) {
        // The context must be an Activity; a failed cast or fragment error is caught and only
        // printed.
        try {
            Activity activity = (Activity) context;
            FragmentManager fm = activity.getFragmentManager();

            // Looking up the tag first keeps repeated calls from stacking several list dialogs; an
            // existing one is just shown again.
            Fragment prev = fm.findFragmentByTag("hyMsgListDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyMsgListDialog dialog = new HyMsgListDialog();
                ft.add(dialog, "hyMsgListDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Entry point for the login screen; it also clears the floating view and any held dialog
     * before showing login.
     */
    public void login(Activity context) {

        // The floating view is destroyed so it does not stay on screen over the login UI.
        if (HyFloatView.getInstance() != null) {

            HyFloatView.getInstance().onDestroyFloatView();
        }

        // The passed activity becomes mContext so later callbacks toast and save preferences
        // against it.
        mContext = context;
        CommonFunctionUtils.cancelDialog(mDialog);


        // The SDK subject picks the screen: HY_AUTO_SUBJECT shows the HySwitchDialog through
        // showLogin, any other subject shows the HyLoginDialog fragment through showQhLogin.
        if (BelmeDex.HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())) {

            HyControlCenter.getInstance().showLogin(context);

        } else {

            HyControlCenter.getInstance().showQhLogin(context);

        }
    }


    public void setContext(Activity context) {
        this.mContext = context;
    }

    public void setContext2(Context context) {
        this.mContext2 = context;
    }


    /**
     * Never returns null: the list is created empty when missing, including after
     * setLoginInfos(null). The returned list is the shared static list, so changing it changes the
     * cache directly.
     */
    public List<LoginInfo> getLoginInfos() {
        if (loginInfos == null) {
            loginInfos = new ArrayList<>();
        }
        return loginInfos;
    }

    /**
     * Replaces the cached list and writes it out as JSON in the same step.
     */
    public void setLoginInfos(List<LoginInfo> loginInfos) {
        HyControlCenter.loginInfos = loginInfos;
        ImageUtils.writeAccount(new Gson().toJson(loginInfos));
    }

    /**
     * Prepends without checking for an entry with the same name; updateLoginInfos is the variant
     * that merges by name.
     */
    public void addLoginInfos(LoginInfo loginInfo) {
        if (getLoginInfos() != null) {
            loginInfos.add(0, loginInfo);
        }
        ImageUtils.writeAccount(new Gson().toJson(loginInfos));
    }


    /**
     * Merges by account name: with saved entries [a, b], updating b changes only b's password and
     * keeps the order; updating c gives [c, a, b]. Every entry with a matching name gets the new
     * password because the loop does not stop at the first match. An empty list simply receives
     * the entry.
     */
    public void updateLoginInfos(LoginInfo loginInfo) {

        if (getLoginInfos() != null) {
            if (loginInfos.size() > 0) {
                boolean flag = false;
                for (int i = 0; i < loginInfos.size(); i++) {
                    if (loginInfos.get(i).getU().equals(loginInfo.getU())) {
                        loginInfos.get(i).setP(loginInfo.getP());
                        flag = true;
                    }
                }
                if (!flag) {
                    loginInfos.add(0, loginInfo);
                }
            } else {
                loginInfos.add(loginInfo);
            }
        }
        ImageUtils.writeAccount(new Gson().toJson(loginInfos));
    }


    /**
     * 游客账号和修改的游客账号进行对比，相同则进行更新
     * @param info
     */
    public void isVisitorAccountModify(LoginInfo info) {
        // Keeps the saved visitor credentials in step when the visitor account itself is edited:
        // if info's name equals the stored visitor account, its password is rewritten to info's
        // password.
        String vAccount = ImageUtils.getStringKeyForValue(mContext, "tanwan_visitor_account");

        // Nothing happens when info is null or no visitor account is stored.
        if (info != null && !TextUtils.isEmpty(vAccount)) {
            if (info.getU().equals(vAccount)) {
                ImageUtils.setSharePreferences(mContext, "tanwan_visitor_account", info.getU());
                ImageUtils.setSharePreferences(mContext, "tanwan_visitor_password", info.getP());
            }
        }

    }


    /**
     * 注销当前账号
     *
     * @param context
     */
    public void logout(Context context, HyCallBackListener.OnCallbackListener logoutListener) {
        // Logging out here only turns off the auto-login flag that isAutoLogin reads; the session
        // itself is not touched.
        ImageUtils.setSharePreferences(context, "tanwan_is_auto_login", false);

        // A null listener leaves the previously stored logout listener in place.
        if (logoutListener != null) {
            HyCallBackListener.mLogoutListener = logoutListener;
        }

    }

    /**
     * 注册
     *
     * @param context
     */
    public void register(Context context) {
        // Same tag-based show-or-create pattern as the other screens, under the tag "register".
        try {
            Activity activity = (Activity) context;

            FragmentManager fm = activity.getFragmentManager();
            Fragment prev = fm.findFragmentByTag("register");
            FragmentTransaction ft = fm.beginTransaction();
            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyRegDialog dialog = new HyRegDialog();
                ft.add(dialog, "register");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * 公告
     */
    public void showNotice(Context context, String title, String content) {
        // Title and content reach only a newly created notice; if one already exists it is shown
        // again with its earlier arguments.
        try {
            Activity activity = (Activity) context;

            FragmentManager fm = activity.getFragmentManager();
            Fragment prev = fm.findFragmentByTag("showNotice");
            FragmentTransaction ft = fm.beginTransaction();
            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyNoticeDialog fragment = new HyNoticeDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("content", content);
                fragment.setArguments(bundle);

                ft.add(fragment, "showNotice");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the other screens there is no tag lookup, so each call adds another HyMsgDialog.
     */
    public void showPopMsg(Context context, MsgListData.DataBean dataBean, MsgDeleteListener listener) {
        FragmentTransaction ft = null;
        try {
            Activity activity = (Activity) context;
            FragmentManager fm = activity.getFragmentManager();
            ft = fm.beginTransaction();
            // The fragment is added to the transaction before its arguments are set; this works
            // because nothing is applied until the commit below.
            HyMsgDialog dialog = new HyMsgDialog();
            ft.add(dialog, "HyMsgDialog");
            Bundle bundle = new Bundle();
            if (dataBean != null) {
                bundle.putSerializable("dataBean", dataBean);
            }
            dialog.setArguments(bundle);
            // The delete listener is set through a static method on HyMsgDialog, so it applies to
            // that class rather than only to this dialog; a null listener keeps the one already
            // set.
            if (listener != null) {
                HyMsgDialog.setDeleteListener(listener);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * web通用
     *
     * @param url
     */
    public void showWebCommon(String url) {
        // Needs init data from doInit and a non-empty url; otherwise nothing is shown.
        if (InitInfo.getInstance().data == null || TextUtils.isEmpty(url)) {
            return;
        }


        try {

            HyWebDialog draggableDialog = new HyWebDialog();
            // Uses mContext rather than a passed activity, so init, login or setContext must have
            // set it; a null mContext throws and ends in the catch below.
            FragmentManager fragmentManager = mContext.getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // The web dialog is always opened with type "pay", and each call adds a new instance
            // without a tag lookup.
            bundle.putString("type", "pay");
            draggableDialog.setArguments(bundle);

            ft.add(draggableDialog, "twwebcommon");
            ft.commitAllowingStateLoss();

        } catch (final Throwable e) {

            e.printStackTrace();
        }
    }

    /**
     * 用户中心
     */
    public void showUserCenter(Activity context) {
        // Reuses the fragment tagged "hyUserCenterDialog" when it already exists.
        try {
            FragmentManager fm = context.getFragmentManager();
            Fragment prev = fm.findFragmentByTag("hyUserCenterDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyUserCenterDialog dialog = new HyUserCenterDialog();
                ft.add(dialog, "hyUserCenterDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 平台登录
     *
     * @param context
     * @param appAccount
     * @param appPwd
     */
    public void showPlatformLogin(Activity context, String appAccount, String appPwd) {

        // Account and password are packed into a Bundle before the branch, so both the new and the
        // reused dialog receive them.
        try {
            FragmentManager fm = context.getFragmentManager();

            Fragment prev = fm.findFragmentByTag("HyPlatDialog");

            Bundle bundle = new Bundle();
            bundle.putString("account", appAccount);
            bundle.putString("pwd", appPwd);

            FragmentTransaction ft = fm.beginTransaction();
            if (prev != null) {
                // A reused dialog gets the new values merged into its existing arguments before it
                // is shown again.
                prev.getArguments().putAll(bundle);
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyPlatDialog dialog = new HyPlatDialog();
                dialog.setArguments(bundle);
                ft.add(dialog, "HyPlatDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 账号登录
     *
     * @param context
     */

    public void showLogin(Activity context) {

        // HySwitchDialog is obtained through its own getInstance, and showDialog runs only when it
        // is not already showing, so repeated login calls do not stack it.
        HySwitchDialog instance = HySwitchDialog.getInstance(context);

        if (!instance.isShowing()) {
            instance.showDialog();

        }

    }

    /**
     * The tag "hyLoginDialog" is also the one doInit looks up to refresh this dialog once init
     * data arrives.
     */
    public void showQhLogin(Activity context) {
        try {
            FragmentManager fm = context.getFragmentManager();

            Fragment prev = fm.findFragmentByTag("hyLoginDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyLoginDialog dialog = new HyLoginDialog();
                ft.add(dialog, "hyLoginDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the boolean flag that logout sets to false.
     */
    public boolean isAutoLogin(Context context) {
        return ImageUtils.getStringKeyForBoolValue(context, "tanwan_is_auto_login");
    }


    /**
     * First screen of the forgotten-password flow, shown or reused under the tag
     * "forgetpwaccountDialog".
     */
    public void enterForgetPwAccountCenter(Context context) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Fragment prev = fm.findFragmentByTag("forgetpwaccountDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {

                HyForgetpwAccountDialog accountFragment = new HyForgetpwAccountDialog();
                ft.add(accountFragment, "forgetpwaccountDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Contact details and account name are passed only when the dialog is created; a reused dialog
     * keeps the values it was first given.
     */
    public void enterForgetPwChooseCenter(Context context, String account, String emailStr, String tel) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Fragment prev = fm.findFragmentByTag("forgetpwchooseDialog");
            FragmentTransaction ft = fm.beginTransaction();
            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {

                HyForgetpwchooseDialog accountFragment = new HyForgetpwchooseDialog();
                Bundle bundle = new Bundle();
                bundle.putString("mobile", tel);
                bundle.putString("email", emailStr);
                bundle.putString("uname", account);
                accountFragment.setArguments(bundle);
                ft.add(accountFragment, "forgetpwchooseDialog");
                ft.commitAllowingStateLoss();

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * The caller's bundle is attached only to a newly created dialog.
     */
    public void enterForgetPwcodeCenter(Context context, Bundle bundle) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Fragment prev = fm.findFragmentByTag("forgetpwcodeDialog");
            FragmentTransaction ft = fm.beginTransaction();

            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyForgetpwcodeDialog dialog = new HyForgetpwcodeDialog();
                ft.add(dialog, "forgetpwcodeDialog");
                // Arguments are set after add but before commit; the fragment is not active until
                // the transaction commits, so setting them here is still allowed.
                dialog.setArguments(bundle);
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or reuses the reset-password dialog, passing the caller's bundle only when a new one
     * is created.
     */
    public void enterResetPasswordCenter(Context context, Bundle bundle) {

        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Fragment prev = fm.findFragmentByTag("HyResetPwdDialog");
            FragmentTransaction ft = fm.beginTransaction();

            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyResetPwdDialog dialog = new HyResetPwdDialog();
                dialog.setArguments(bundle);
                ft.add(dialog, "HyResetPwdDialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or reuses the change-password dialog under the tag "changepsddialog".
     */
    public void enterChangePsdCenter(Context context) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Fragment prev = fm.findFragmentByTag("changepsddialog");
            FragmentTransaction ft = fm.beginTransaction();

            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyChangePsdDia dialog = new HyChangePsdDia();
                ft.add(dialog, "changepsddialog");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows or reuses the email binding dialog under the tag "bindemail".
     */
    public void enterBindEmailCenter(Context context) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Fragment prev = fm.findFragmentByTag("bindemail");
            FragmentTransaction ft = fm.beginTransaction();

            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyEmailConfirmDialog dialog = new HyEmailConfirmDialog();
                ft.add(dialog, "bindemail");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from doInit when the init data asks for an update; the tag lookup keeps a repeated
     * init from adding a second update dialog.
     */
    public void enterAppUpdateCenter(Context context) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Fragment prev = fm.findFragmentByTag("appupdate");
            FragmentTransaction ft = fm.beginTransaction();

            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HYAppUpdateDialog dialog = new HYAppUpdateDialog();
                ft.add(dialog, "appupdate");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到谷歌商铺
     *
     * @param context
     */
    public void openGpShop(Activity context) {

        // The package name comes from the registered activity, while the Intent is started from
        // the passed one; every error, including having no app to open the URL, is swallowed.
        try {
            String packName = HyComUtil.getPackageName(HyComUtil.getInfo().getActivity());
            if (!TextUtils.isEmpty(packName)) {
                String url = "https://play.google.com/store/apps/details?id=" + packName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } else {
                android.util.Log.e(TAG, "open name null");
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 显示选择充值方式界面
     *
     * @param context
     * @param payChannelList
     */

    public void enterChooseRechargeCenter(Context context, List<InitInfo.DataBean.ChannelDataBean> payChannelList, String orderId) {

        // Opens the payment-channel chooser for an order, reusing the existing dialog under
        // "chooserecharge" if there is one.
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            Fragment prev = fm.findFragmentByTag("chooserecharge");
            FragmentTransaction ft = fm.beginTransaction();

            if (prev != null) {
                ft.show(prev);
                ft.commitAllowingStateLoss();
            } else {
                HyChooseRechargeDialog dialog = new HyChooseRechargeDialog();

                Bundle bundle = new Bundle();
                // The list is cast to Serializable; a List implementation that is not Serializable
                // throws ClassCastException here, which lands in the catch below.
                bundle.putSerializable("payChannelList", (Serializable) payChannelList);
                bundle.putString("orderId", orderId);
                dialog.setArguments(bundle);

                ft.add(dialog, "chooserecharge");
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            // On any failure the order status is set to GETORDER_END.
            BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the chooser only when it is found, added and visible; any error is ignored.
     */
    public void dismissChooseRechargeCenter(Context context) {
        try {
            FragmentManager fm = ((Activity) context).getFragmentManager();
            HyChooseRechargeDialog hyChooseRechargeDialog = (HyChooseRechargeDialog) fm.findFragmentByTag("chooserecharge");
            // The cast in the lookup assumes the fragment under "chooserecharge" is a
            // HyChooseRechargeDialog, which enterChooseRechargeCenter always adds under that tag.
            if (hyChooseRechargeDialog != null && hyChooseRechargeDialog.isAdded() && hyChooseRechargeDialog.isVisible()) {
                hyChooseRechargeDialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }


    /**
     * Removes a fragment by tag on the UI thread; the catch covers only posting the Runnable, not
     * the transaction that runs later.
     */
    public void removeFragment(final Context context, final String fragmentName) {

        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    FragmentManager fm = ((Activity) context).getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment prev = fm.findFragmentByTag(fragmentName);

                    // A tag with no fragment is a no-op, so calling this for a screen that was
                    // never shown is harmless.
                    if (prev != null) {
                        ft.remove(prev);
                        ft.commit();
                    }
                }


            });
        } catch (Throwable e) {

        }
    }


    /**
     * Stays null unless assigned from outside this class; removeLoginSuccessTip does nothing while
     * it is null.
     */
    HyLoginSucTip hyLoginSucTip = null;

    public void removeLoginSuccessTip() {
        if (hyLoginSucTip != null) {
            hyLoginSucTip.removeTip();
        }
    }


    /**
     * Opens the URL with ACTION_VIEW; there is no try block, so an exception from startActivity
     * reaches the caller, unlike in checkUpdate and openGpShop.
     */
    public void jumpSysBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);

    }


    boolean isPage_plat_success = false;

    /**
     * 切换账号登录
     *
     * @param activity
     * @param account  账号
     * @param pwd      密码
     */
    public void autoLogin(final Activity activity, final String account, final String pwd, final boolean isSwitchAccount, final int loginType) {
        // Marks that a login request is in progress before the request is sent.
        progressStart = true;

        // Logs in with the given account and password and handles the JSON reply in the callback.
        HyHttpRequestCenter.getInstance().doLogin(account, pwd, new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String result) {

                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        if (!json.isNull("code")) {

                            // On code "200" the login type and callback type are both set to "1"
                            // (account login), then loginSuccess receives the uid, name, password,
                            // session id, type and upgrade fields from data.
                            if ("200".equals(json.getString("code"))) {
                                JSONObject data = new JSONObject(json.getString("data"));


                                BelmeDex.getInstance().setLoginType(HyComUtil.getInfo().getActivity(), "1");//账号登录
                                HyUserData.getInstance().setCallbackType("1");

                                HyLoginControl.getInstance().loginSuccess(activity, data.getString("uid"), data.getString("uname"),
                                        data.getString("pwd"), data.getString("sessionid"), data.getString("type"),
                                        data.getString("upgrade"));
                            } else {
                                // A failed login toasts the server message only when one is
                                // present; a reply without a "code", or an empty one, is ignored.
                                if (!json.isNull("message")) {
                                    //登录失败
                                    ToastUtils.toastShow(mContext, json.getString("message"));
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });

    }


    /**
     * Sends "sdk_init_start", requests init data, and in the callback stores it and applies its
     * settings; isAgain suppresses the onInitResult callbacks so a repeated init does not report
     * to the game a second time.
     */
    public void doInit(final Activity activity, final boolean isAgain) {
        HyControlCenter.getInstance().sdkTrack(activity, "sdk_init_start");
        HttpParamsCommon paramsCommon = new HttpParamsCommon();
        paramsCommon.createCommonParams();

        // Only the common parameters are sent with the init request.
        HyHttpRequestCenter.getInstance().doRequestCommon(paramsCommon, BaseService.INIT_URL, new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String result) {


                try {
                    // A null or malformed result throws here and ends in one of the catch blocks,
                    // which report failure when isAgain is false.
                    JSONObject json = new JSONObject(result);
                    if (!json.isNull("code")) {
                        if ("200".equals(json.getString("code"))) {
                            // The APP-initialized flag and the success event are set before the
                            // data is parsed.
                            BelmeDex.isAPPinit = true;
                            HyControlCenter.getInstance().sdkTrack(activity, "sdk_init_success");
                            // The "data" string is converted to an InitInfo.DataBean that later
                            // code and dialogs read through InitInfo.getInstance().data.
                            InitInfo.getInstance().data = JsonUtility.createStrongObjectFromJSON(
                                    ReflectionUtils.discoverType(InitInfo.DataBean.class), json.getString("data"));
                            //初始化结果回调给游戏
                            if (!isAgain) HyCallBack.getInstance().onInitResult(true);
                            // The update dialog opens only when is_update equals 1 and the update
                            // URL is non-empty.
                            if (InitInfo.getInstance().data != null && InitInfo.getInstance().data.getIs_update() == 1
                                    && !TextUtils.isEmpty(InitInfo.getInstance().data.getUpdate_url())) {

                                HyControlCenter.getInstance().enterAppUpdateCenter(activity);

                            }

                            // A non-empty session id from init is stored as the user's token.
                            if (!TextUtils.isEmpty(InitInfo.getInstance().data.getSessionid())) {
                                HyUserData.getInstance().setToken(InitInfo.getInstance().data.getSessionid());
                            }

                            /***start*******支付方式********/

                            HyBaseData.p_other = InitInfo.getInstance().data.getP_other();
                            // Payment options from init are copied into HyBaseData statics so pay
                            // code can read them without parsing again.
                            HyBaseData.p_other_float = InitInfo.getInstance().data.getP_other_float();

                            HyBaseData.payChannelList = InitInfo.getInstance().data.getP_channel();
                            /***end*******支付方式********/


                            /*********start**********隐藏|显示悬浮框********/
                            if (!TextUtils.isEmpty(InitInfo.getInstance().data.getAndroid_float())) {
                                // "1" turns the floating view on, any other non-empty value turns
                                // it off, and an empty value leaves the current setting as it is.
                                if (InitInfo.getInstance().data.getAndroid_float().equals("1")) {
                                    BelmeDex.getInstance().isOpenFloatView = true;

                                } else {
                                    BelmeDex.getInstance().isOpenFloatView = false;
                                }
                            }
                            /*********end**********隐藏|显示悬浮框********/

                            Fragment prev = activity.getFragmentManager().findFragmentByTag("hyLoginDialog");
                            // A login dialog that is already added is told to refresh, because it
                            // may have been built before the init data arrived.
                            if (prev != null) {
                                if (prev.isAdded()) {
                                    ((HyLoginDialog) prev).updateViews();
                                }
                            }


                            // The domain list is saved only when it is non-empty, so an empty
                            // reply keeps the domains saved earlier.
                            if (!InitInfo.getInstance().data.getMember_dom_arr().isEmpty()) {
                                HySPUtils.putDomainInfo(activity, InitInfo.getInstance().data.getMember_dom_arr());
                            }


                            /*功能简述：af_id展示*/
                            if ("1".equals(InitInfo.getInstance().data.getShow_af_id())) {

                                // When show_af_id is "1" the HyAppsfDialog instance is shown,
                                // unless it is already showing.
                                HyAppsfDialog hyAppsfDialog = HyAppsfDialog.getInstance(activity);
                                if (!hyAppsfDialog.isShowing()) {
                                    hyAppsfDialog.show();
                                }
                            }
                        } else {

                            // A reply with a code other than "200" reports failure and toasts the
                            // server message.
                            if (!isAgain) HyCallBack.getInstance().onInitResult(false);
                            ToastUtils.toastShow(activity, json.getString("message"));
                            Log.i("doInit", " result= " + result);

                        }
                    } else {
                        // A reply without any "code" also counts as a failed init.
                        if (!isAgain) HyCallBack.getInstance().onInitResult(false);
                    }

                } catch (JSONException e) {

                    // JSON errors and any other Throwable are handled the same way: report failure
                    // when isAgain is false, then print.
                    if (!isAgain) HyCallBack.getInstance().onInitResult(false);
                    e.printStackTrace();
                } catch (Throwable e) {
                    if (!isAgain) HyCallBack.getInstance().onInitResult(false);
                    e.printStackTrace();
                }
            }


        });

    }


    public void fastRegister() {


        // Always uses the registered activity, so init must have stored app info with an activity
        // before this runs.
        final Activity context = HyComUtil.getInfo().getActivity();


        // Visitor credentials saved from an earlier fast registration decide the path below.
        final String visitor_account = ImageUtils.getStringKeyForValue(context,
                "tanwan_visitor_account");
        final String visitor_password = ImageUtils.getStringKeyForValue(context,
                "tanwan_visitor_password");

        // If either the visitor account or its password is missing, a new visitor account is
        // registered; otherwise the saved visitor logs in again.
        if (TextUtils.isEmpty(visitor_account) || TextUtils.isEmpty(visitor_password)) {
            HyHttpRequestCenter.getInstance().doFastreg(new HttpRequestCallBack() {

                @Override
                public void httpRequestCallBackListener(String result) {
                    try {

                        if (!TextUtils.isEmpty(result)) {
                            JSONObject json = new JSONObject(result);
                            if (!json.isNull("code")) {
                                if ("200".equals(json.getString("code"))) {
                                    JSONObject data = new JSONObject(json.getString("data"));
                                    // optString returns "" for a missing field, so a reply without
                                    // uname or pwd saves empty credentials rather than throwing.
                                    String uname = data.optString("uname");
                                    String pwd = data.optString("pwd");

                                    LoginInfo loginInfo = new LoginInfo();
                                    loginInfo.setU(uname);
                                    loginInfo.setP(pwd);

                                    // The new visitor credentials are saved before loginSuccess so
                                    // a later fastRegister takes the login branch.
                                    ImageUtils.setSharePreferences(mContext,
                                            "tanwan_visitor_account", uname);
                                    ImageUtils.setSharePreferences(mContext,
                                            "tanwan_visitor_password", pwd);

                                    // The visitor is added to or merged into the saved account
                                    // list by name.
                                    getInstance().updateLoginInfos(loginInfo);


                                    // Here the login type comes from the server's "type" field,
                                    // while the callback type is fixed to "1".
                                    BelmeDex.getInstance().setLoginType(HyComUtil.getInfo().getActivity(), data.getString("type"));
                                    HyUserData.getInstance().setCallbackType("1");

                                    // The required fields use getString, so a missing uid,
                                    // sessionid, type or upgrade throws and skips the rest of this
                                    // block, including the bind check.
                                    HyLoginControl.getInstance().loginSuccess(mContext, data.getString("uid"), uname,
                                            pwd, data.getString("sessionid"), data.getString("type"),
                                            data.getString("upgrade"));
                                    // A reply with reg "1" runs the extra registration handling;
                                    // then checkBindInfoForTw stores bind tips in HyBaseData.
                                    if ("1".equals(data.optString("reg"))) {
                                        HyUtilCenter.getInstance().fastRegisterDeal(data);
                                    }

                                    //檢查綁定信息
                                    getInstance().checkBindInfoForTw();

                                } else {
                                    // A non-200 reply shows the server message.
                                    ToastUtils.toastShow(mContext, json.getString("message"));
                                }

                            }

                        }
                    } catch (Throwable e) {

                        e.printStackTrace();


                    }


                }


            });
        } else {
            // Logs in with the saved visitor credentials instead of registering again.
            HyHttpRequestCenter.getInstance().doLogin(visitor_account, visitor_password, new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String result) {
                    try {

                        if (!TextUtils.isEmpty(result)) {
                            JSONObject json = new JSONObject(result);
                            if (!json.isNull("code")) {
                                if ("200".equals(json.getString("code"))) {
                                    JSONObject data = new JSONObject(json.getString("data"));

                                    BelmeDex.getInstance().setLoginType(HyComUtil.getInfo().getActivity(), data.getString("type"));
                                    HyUserData.getInstance().setCallbackType("1");

                                    // The saved visitor credentials are passed to loginSuccess as
                                    // they are, not values from the reply.
                                    HyLoginControl.getInstance().loginSuccess(context, data.getString("uid"), visitor_account,
                                            visitor_password, data.getString("sessionid"), data.getString("type"),
                                            data.getString("upgrade"));
                                    // The AppsFlyer registration event is tracked after every
                                    // successful visitor login on this path.
                                    AppsFlyerHelper.getInstance().onTrackRegEvent(context);
                                } else {
                                    Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        }


    }


    /**
     * 注销账号，成功后清除登录状态
     *
     * @param activity
     */
    public void logoutAccount(final Activity activity) {
        // Common parameters are built before the name check, but the request is sent only when a
        // user name exists.
        HttpParamsCommon paramsCommon = new HttpParamsCommon();
        paramsCommon.createCommonParams();
        String userName = HyUserData.getInstance().getUserName();
        // With no logged-in user the fixed message is toasted and nothing is sent.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.toastShow(activity, "this account is not exist");
            return;
        }
        paramsCommon.addParam("uname", userName);

        HyHttpRequestCenter.getInstance().doRequestCommon(paramsCommon, BaseService.USER_DESTROY_ACCOUNT_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        if (!json.isNull("code")) {
                            // On success the saved account credentials are cleared and login
                            // status is reset through BelmeDex.
                            if ("200".equals(json.getString("code"))) {
                                ImageUtils.setSharePreferences(activity, "tanwan_account", "");
                                ImageUtils.setSharePreferences(activity, "tanwan_password", "");
                                BelmeDex.getInstance().clearLoginStatus(activity);
                            } else if (!json.isNull("msg")) {
                                // Error text from this endpoint is read from "msg", whereas the
                                // other callbacks here read "message"; "fail" is shown when there
                                // is neither, for an empty reply and for any exception.
                                ToastUtils.toastShow(activity, json.getString("msg"));
                            } else {
                                ToastUtils.toastShow(activity, "fail");
                            }
                        } else {
                            ToastUtils.toastShow(activity, "fail");
                        }
                    } else {
                        ToastUtils.toastShow(activity, "fail");
                    }
                } catch (Throwable e) {
                    ToastUtils.toastShow(activity, "fail");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty content is dropped; otherwise it is sent as an "info" exception-log entry.
     */
    public void uploadLog(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The content is prefixed with "pay info:", so "order 5 paid" is sent as "pay info:order 5
        // paid".
        updateExceptionToServer("pay info:" + content, "info");
    }


    /**
     * Fetches upgrade or bind tips for the logged-in uid; it does nothing without a uid.
     */
    public void checkBindInfo(final boolean isSdk) {
        if (TextUtils.isEmpty(HyUserData.getInstance().getUid())) {
            return;
        }

        HttpParamsCommon paramsCommon = new HttpParamsCommon();
        paramsCommon.createCommonParams();
        paramsCommon.addParam("uid", HyUserData.getInstance().getUid());

        HyHttpRequestCenter.getInstance().doRequestCommon(paramsCommon, BaseService.UPGRADE_TIPS, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {

                try {

                    JSONObject json = new JSONObject(result);
                    JSONObject data = new JSONObject(json.getString("data"));
                    String tips = data.optString("tips");

                    // isSdk chooses where the tips go: true stores them in HyBaseData.bindTips,
                    // false passes them to the game through onBindResult.
                    if (isSdk) {
                        HyBaseData.bindTips = tips;
                    } else {
                        if (HyCallBack.getInstance() != null) {
                            HyCallBack.getInstance().onBindResult(tips);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Shorthand for checkBindInfo(true), used after fast registration.
     */
    public void checkBindInfoForTw() {
        checkBindInfo(true);
    }

    //---------以下为事件追踪-----------//

    /**
     * 游戏内事件
     *
     * @param context
     * @param type
     */
    public void eventTrack(Context context, String type) {
        // Game event with no extra parameters, reported under the "game" platform.
        reportTrack(context, type, "game", null);
    }

    /**
     * map-->内容传入（游戏事件）
     *
     * @param context
     * @param type
     * @param params
     */
    public void eventTrack(Context context, String type, HashMap<String, String> params) {
        // Game event with extra parameters; reportTrack copies only String keys with non-null
        // values.
        reportTrack(context, type, "game", params);
    }


    /**
     * sdk事件记录
     *
     * @param context
     * @param type
     */
    public void sdkTrack(Context context, String type) {
        // SDK event with no extra parameters, reported under the "sdk" platform.
        reportTrack(context, type, "sdk", null);
    }

    /**
     * map-->内容传入（sdk事件）
     *
     * @param context
     * @param type
     * @param params
     */
    public void sdkTrack(Context context, String type, HashMap params) {
        // SDK event with a raw HashMap; keys that are not Strings are skipped by reportTrack.
        reportTrack(context, type, "sdk", params);
    }

    /**
     * Sends the content string as the single extra parameter "event_content".
     */
    public void sdkTrackContent(Activity context, String type, String content) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("event_content", content);

        reportTrack(context, type, "sdk", params);
    }


    /**
     * Builds and uploads one tracking event and marks it as sent after a "200" reply, which makes
     * later sends of the same type carry first="0".
     */
    public void reportTrack(Context context, final String type, String eventPlatform, HashMap params) {
        // A null context cannot be used for preferences, so the event is dropped and an exception
        // entry naming the type is sent instead.
        if (context == null) {
            getInstance().updateExceptionToServer("eventTrack activity is null type is" + type, "exception");
            return;
        }

        //存在替换,特殊处理
        if (HyUserExtraInfoData.isUserExtraData(type)) {
            // Types recognized by HyUserExtraInfoData stop here and are not uploaded by this
            // method.
            return;
        }

        // If init has not registered app info yet, the given context is registered so later calls
        // can use it.
        HyAppInfoData info = HyComUtil.getInfo();
        if (info == null) {
            info = new HyAppInfoData();
            info.setActivity((Activity) context);
            info.setCtx(context);
            HyComUtil.setInfo(info);
        } else if (info.getActivity() == null && context instanceof Activity) {
            info.setActivity((Activity) context);
            info.setCtx(context);
            HyComUtil.setInfo(info);
        }

        // The first Activity seen becomes mContext, which setEventTrackData needs to save the sent
        // flag.
        if (mContext == null && context instanceof Activity) mContext = (Activity) context;

        // 已成功上报过的事件 first 为 0
        String first = "1";
        // The preference stored under the event type is "1" once the event has been sent with a
        // "200" reply; for example the first "sdk_init_success" carries first="1" and every later
        // one first="0".
        String value = ImageUtils.getStringKeyForValue(context, type);
        if ("1".equals(value)) {
            first = "0";
        }
        Log.d(TAG, "eventTrack type=" + type);


        HttpParamsCommon paramsCommon = new HttpParamsCommon();

        // Only "sdk_install" and "sdk_init_success" leave out the removeAppInstanceId parameter;
        // all other events add it before the common parameters are created, as the other upload
        // methods here do.
        if ("sdk_install".equals(type) || "sdk_init_success".equals(type)) {
        } else {
            paramsCommon.addParam("removeAppInstanceId", "1"); //删除 AppInstanceId对应参数
        }

        paramsCommon.createCommonParams();
        // The event name is trimmed and a null type is sent as "".
        paramsCommon.addParam("event_name", "" + (type == null ? "" : type.trim()));
        // Event time is sent in whole seconds since the epoch.
        paramsCommon.addParam("event_time", "" + System.currentTimeMillis() / 1000);
        paramsCommon.addParam("event_platform", eventPlatform);
        // Each String key with a non-null value is added with the value's toString(), so numbers
        // and other objects are sent as text.
        if (params != null) {
            for (Object item : params.keySet()) {
                if (item != null && item instanceof String && params.get(item) != null) {
                    paramsCommon.addParam(item.toString(), params.get(item).toString());
                }
            }
        }

        // The first flag is added after the caller's parameters.
        paramsCommon.addParam("first", first);

        //广告观看完成回调需追加customize
        if ("sdk_ad_watch_complete".equals(type)) {
            // The ad watch complete event also carries HyBaseData.customData followed by a space.
            paramsCommon.addParam("customize", HyBaseData.customData + " ");
        }


        // The AppsFlyer id is read through the passed context.
        paramsCommon.addParam("appsflyer_id", AppsFlyerHelper.getInstance().getTrack_appsflyerId(context));


        HyHttpRequestCenter.getInstance().doUploadSDKLog(paramsCommon, BaseService.SDK_NEW_LOG, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("code")) {
                        // Only a "200" reply marks the type as sent; failures and parse errors
                        // leave first at "1" for the next attempt. The flag is saved under the
                        // untrimmed type, while the trimmed name is what gets sent.
                        if (jsonObject.getString("code").equals("200")) {
                            setEventTrackData(type);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Saves the sent flag under the event name, using mContext first, then mContext2; without
     * either only a log line is written and the event keeps counting as first.
     */
    private void setEventTrackData(String type) {
        if (mContext != null) {
            ImageUtils.setSharePreferences(mContext, type, "1");
        } else if (mContext2 != null) {
            ImageUtils.setSharePreferences(mContext2, type, "1");
        } else {
            android.util.Log.v(TAG, "eventTrack setEventTrackData=  content null");
        }
    }

    /**
     * 角色数据上报
     *
     * @param event_name
     * @param serverId
     * @param serverName
     * @param userId
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param MoneyNum
     */
    public void upDataToServer(final String event_name, String appId, String eventValueDesc, String serverId,
                               String serverName, String userId, String roleId,
                               String roleName, String roleLevel, int MoneyNum) {
        // Reports role data as a "game" event using the common parameter set plus server, user,
        // role, level and money fields.
        HttpParamsCommon paramsCommon = new HttpParamsCommon();

        paramsCommon.addParam("removeAppInstanceId", "1"); //删除 AppInstanceId对应参数

        paramsCommon.createCommonParams();
        paramsCommon.addParam("event_name", "" + event_name);
        paramsCommon.addParam("event_time", "" + System.currentTimeMillis() / 1000);
        paramsCommon.addParam("appsflyer_id", "" + AppsFlyerHelper.getInstance().getTrack_appsflyerId());


        paramsCommon.addParam("serverID", "" + serverId);
        paramsCommon.addParam("serverName", serverName);
        paramsCommon.addParam("userid", userId);

        paramsCommon.addParam("roleID", roleId);
        paramsCommon.addParam("roleName", roleName);

        paramsCommon.addParam("roleLevel", "" + roleLevel);
        paramsCommon.addParam("moneyNum", "" + MoneyNum);
        paramsCommon.addParam("event_platform", "game");

        //上报
        if (HyComUtil.getInfo() != null && HyComUtil.getInfo().getActivity() != null) {
            // The first flag is added only when an activity is registered, and it is read under
            // the trimmed event name.
            String first = "1";
            String value = ImageUtils.getStringKeyForValue(HyComUtil.getInfo().getActivity(), event_name == null ? "" : event_name.trim());
            if ("1".equals(value)) {
                first = "0";
            }
            paramsCommon.addParam("first", first);
        }


        // Unlike reportTrack, the callback marks the event as sent for any response without
        // checking its code.
        HyHttpRequestCenter.getInstance().doUploadSDKLog(paramsCommon, BaseService.SDK_NEW_LOG, new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String s) {
                setEventTrackData(event_name);
            }


        });

    }


    /**
     * 同步数据
     *
     * @param event_name
     * @param event_platform
     * @param params
     */
    public void syncDataToServer(final String event_name, String event_platform, HashMap<String, Object> params) {

        // Uploads an event with caller-supplied parameters under the given platform name.
        HttpParamsCommon paramsCommon = new HttpParamsCommon();
        paramsCommon.addParam("removeAppInstanceId", "1"); //删除 AppInstanceId对应参数

        paramsCommon.createCommonParams();
        paramsCommon.addParam("event_name", event_name);
        paramsCommon.addParam("event_time", "" + System.currentTimeMillis() / 1000);

        paramsCommon.addParam("event_platform", event_platform);

        paramsCommon.addParam("appsflyer_id", "" + AppsFlyerHelper.getInstance().getTrack_appsflyerId());

        //上报
        if (HyComUtil.getInfo() != null && HyComUtil.getInfo().getActivity() != null) {
            // first is "0" once the trimmed event name has a stored sent flag, as in reportTrack.
            String first = "1";
            String value = ImageUtils.getStringKeyForValue(HyComUtil.getInfo().getActivity(), event_name == null ? "" : event_name.trim());
            if ("1".equals(value)) {
                first = "0";
            }
            paramsCommon.addParam("first", first);
        }


        if (params != null) {

            for (Object item : params.keySet()) {
                // Stricter than reportTrack: only entries whose key and value are both Strings are
                // copied, so an Integer value is skipped rather than converted.
                if (item instanceof String && params.get(item) != null && params.get(item) instanceof String) {
                    paramsCommon.addParam(item.toString(), params.get(item).toString());
                }
            }
        }
        // As in upDataToServer, any response marks the event as sent.
        HyHttpRequestCenter.getInstance().doUploadSDKLog(paramsCommon, BaseService.SDK_NEW_LOG, new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String s) {
                setEventTrackData(event_name);
            }
        });


    }


    public void updateExceptionToServer(final String content, final String event_type) {
        // Empty content is ignored so no blank log entries are uploaded.
        if (TextUtils.isEmpty(content)) return;
        HttpParamsCommon paramsCommon = new HttpParamsCommon();
        paramsCommon.addParam("removeAppInstanceId", "1"); //删除 AppInstanceId对应参数

        paramsCommon.createCommonParams();

        paramsCommon.addParam("event_content", "" + content);
        paramsCommon.addParam("event_time", "" + System.currentTimeMillis() / 1000);
        paramsCommon.addParam("event_type", event_type);
        paramsCommon.addParam("appsflyer_id", "" + AppsFlyerHelper.getInstance().getTrack_appsflyerId());
        HyHttpRequestCenter.getInstance().doExceptionLog(paramsCommon, BaseService.SDK_EXCEPTION_LOG, new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String result) {
                // mContext is filled from the registered app info if needed, because the crash key
                // below is cleared through it.
                if (mContext == null && HyComUtil.getInfo() != null) {
                    mContext = HyComUtil.getInfo().getActivity();
                }

                if (mContext != null) {
                    // For "crash" entries the saved TANWAN_CRASH_LOG value is cleared once any
                    // response arrives, so the same crash log is not sent again.
                    if ("crash".equals(event_type)) {
                        HySPUtils.put(mContext, "TANWAN_CRASH_LOG", "");
                    }
                }
            }
        });


    }


    public void updateAccountByUuid(final String uname) {

        // The request is built and sent on a new background thread.
        new Thread(new Runnable() {
            // The timestamp is captured in seconds when the Runnable is created, so the sign and
            // the "time" parameter use the same value.
            long time = System.currentTimeMillis() / 1000;

            @Override
            public void run() {
                // The sign is the MD5 of the app key followed by the time digits: with an app key
                // "k" and time 100 the hashed text is "k100".
                String sign_text = HyBaseData.gAppKey + time;

                String md5_sign = MD5.getMD5String(sign_text);
                HttpParamsCommon commonParams = new HttpParamsCommon();
                commonParams.createCommonParams();

                commonParams.addParam("time", "" + time);
                commonParams.addParam("appid", HyBaseData.gAppId);
                commonParams.addParam("os", "android");
                commonParams.addParam("sign", md5_sign);
                commonParams.addParam("uname", uname);


                // Posts to BaseService.PAY_STATUS with the common parameters; success only logs
                // the result and failure is left to CommonCallBack.
                HyHttpsUtils.getInstance().post().url(BaseService.PAY_STATUS).addMapParams(commonParams.getParams()).build().execute(new CommonCallBack() {
                    @Override
                    public void onSucceed(String result, String url, HyHttpsRequest baseRequest) {
                        super.onSucceed(result, url, baseRequest);
                        if (result != null) {
                            android.util.Log.e("updateAccountByUuid", result + "");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                    }
                });
            }
        }).start();

    }


    /**
     * 数据上报：废弃
     *
     * @param distinguish
     */
    @Deprecated
    public void upAdjustInfo(final int distinguish) {

        // Sends the Google advertising id and the AppsFlyer id with track_type "2" for the current
        // uid.
        final String adid = GooglePlayHelper.getInstance().getGAid();


        // The uid is concatenated to "", so a missing uid is sent as the text "null".
        final HttpParamsCommon paramsCommon = new HttpParamsCommon();
        paramsCommon.createCommonParams();
        paramsCommon.addParam("uid", "" + HyUserData.getInstance().getUid());
        paramsCommon.addParam("track_type", "2");
        paramsCommon.addParam("adid", "" + AppsFlyerHelper.getInstance().getTrack_appsflyerId());
        paramsCommon.addParam("gps_adid", adid);
        HyHttpRequestCenter.getInstance().doRequestCommon(paramsCommon, BaseService.APPSFLYER_DATA_LOG, new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String s) {
                HyComUtil.tptwLog("upAdjustInfo result=" + s);
            }
        });


    }


    /**
     * Has an empty body; calling it does nothing.
     */
    public void requestFacebookGroup() {

    }

    /**
     * Same as autoLogin with loginType 1, except that the floating view is destroyed first.
     */
    public void userAutologin(Activity aContext, String aAccount, String aPwd, boolean isSwitchAccount) {

        if (HyFloatView.getInstance() != null) {

            HyFloatView.getInstance().onDestroyFloatView();
        }
        autoLogin(aContext, aAccount, aPwd, isSwitchAccount, 1);

    }


    /**
     * Always returns true without requesting any permission.
     */
    public boolean requestPhotoPermission(Activity context) {
        return true;
    }


    /**
     * A null listener keeps the register listener that was stored before.
     */
    public void setRegisterListener(HyCallBackListener.OnCallbackListener registerListener) {

        if (registerListener != null) {
            HyCallBackListener.mRegisterListener = registerListener;
        }
    }

    /**
     * 调用应市场
     *
     * @param context
     * @param url
     */
    public void checkUpdate(Activity context, String url) {

        // Opens the given URL with ACTION_VIEW; any failure, such as no app being able to handle
        // it, shows a toast asking to install the store app.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toastShow(context, "please install play market");
        }
    }


    /**
     * Delegates to fastRegister, which uses the registered activity rather than the passed one.
     */
    public void switchTourists(Activity context) {
        fastRegister();
    }

    /**
     * Has an empty body; the tip is not shown from here.
     */
    public void showLoginSuccessTip() {
    }


}
