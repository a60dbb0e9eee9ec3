/*
 * Handles the client side of login: recalling the last account, recording a successful login and
 * initialising the device id. loginSuccess writes the session into the user data singletons, then
 * saves the username, password and auto-login choice to preferences. It may then start the
 * floating view, closes the login dialog, and only then fires the login callback and report.
 * getLastLoginInfo reads back the same tanwan_account and tanwan_password keys that loginSuccess
 * writes. A single instance is created on the first getInstance call, and a static Handler can be
 * set and read separately.
 */
package com.nordevik.mobsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nordevik.mobsdk.floatView.HyFloatView;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.context.ApplicationContext;
import com.nordevik.mobsdk.net.model.LoginInfo;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.utils.HyUtilCenter;
import com.nordevik.mobsdk.utils.ImageUtils;

import java.util.List;

public class HyLoginControl {

    private static HyLoginControl mLoginControl;
    private static Handler mHandler;
    public static HyLoginControl getInstance() {
        // The instance is created on first access and reused afterwards; there is no locking
        // around the null check.
        if(mLoginControl==null) {
            mLoginControl = new HyLoginControl();
        }
        return mLoginControl;
    }

    private HyLoginControl() {}

    public static Handler getmHandler() {
        return mHandler;
    }

    public static void setmHandler(Handler handler) {
        mHandler = handler;
    }

    public static void clearAllDialog(){
    }

    /**
     * 获取保存在本地的最后一次登陆的账号
     * @param context mContext
     * @return 返回最后一次登陆的信息
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> accounts) {
        LoginInfo lastlyLoginInfo = new LoginInfo();
        String lastlyLoginUserName = ImageUtils.getStringKeyForValue(context, "tanwan_account");
        String lastlyLoginPassword = ImageUtils.getStringKeyForValue(context, "tanwan_password");
        // Stored credentials take priority. Only when no username is saved does the method fall
        // back to the last entry of accounts; a list of three accounts yields index 2. With
        // neither, an empty LoginInfo is returned, never null.
        if(TextUtils.isEmpty(lastlyLoginUserName)) {
            if (accounts != null && accounts.size() > 0) {
                //获取最近的账号
                lastlyLoginInfo = accounts.get(accounts.size() - 1);
                Log.i("u:"+lastlyLoginInfo.getU()+", ");
            }
        }else {
            lastlyLoginInfo.setU(lastlyLoginUserName);
            lastlyLoginInfo.setP(lastlyLoginPassword);
        }
        return lastlyLoginInfo;
    }

    private void startFloatViewService(final Activity context){
        // The float view is started on the UI thread, whatever thread calls this method.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HyFloatView.getInstance().startFloatView(context);
            }
        });
    }

    public void loginSuccess(final Context context, String uid, String username, String password, String token, String state, String upgrade){

        HyUserData.getInstance().setUid(uid);
        HyUserData.getInstance().setUserName(username);
        HyUserData.getInstance().setToken(token);
        HyUserData.getInstance().setLoginType(state);
        HyUserData.getInstance().setUpgrade(upgrade);
        // Both the user data and the global base data set createAccount to 1 on every successful
        // login.
        HyUserData.getInstance().setCreateAccount("1");
        HyBaseData.createAccount ="1";

        //登录成功保存在账号见面,下次可以直接读去
        ImageUtils.setSharePreferences(context,"tanwan_account", username);
        ImageUtils.setSharePreferences(context,"tanwan_password", password);
        // The auto-login flag copies the temporary checkbox state saved under
        // tanwan_checkbox_stute_temp into a lasting preference.
        ImageUtils.setSharePreferences(context,"tanwan_is_auto_login",
                ImageUtils.getStringKeyForBoolValue(context,"tanwan_checkbox_stute_temp").booleanValue());
        // Skipped when the SDK subject equals HY_AUTO_SUBJECT. Otherwise context must be an
        // Activity, because it is cast for the float view.
        if(!BelmeDex.HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())){
            startFloatViewService((Activity) context);
        }
        //关闭登录dialog回到游戏
        HyControlCenter.getInstance().removeFragment(context,"hyLoginDialog");

        // Runs last, after the session data, preferences and dialog removal are done.
        HyCallBack.getInstance().onLoginResult();
        HyUtilCenter.getInstance().reportLdLogin();

    }

    public void init(Context context) {
            try {
                // Any Throwable from setting the device id is swallowed, so init never throws to
                // its caller.
                ApplicationContext.shareContext().setUdid(context); // 初始化设备号
            }catch (Throwable t){
            }
    }

}
