/*
 * Shows the account-and-password login dialog, plus third-party login buttons whose rows appear
 * only for modes listed in the server init data. initView binds the views, fills in the last saved
 * account, and wires every clickable view to onClick, which tells them apart by view identity. A
 * login tap validates the input, registers mHandler with HyLoginControl, calls
 * HyHttpRequestCenter.doLogin, and parses the JSON reply; on code "200" it saves the account,
 * reports success and removes the fragment. Saved accounts appear in a PopupWindow dropdown driven
 * by LoginHistoryAdapter. The dropdown, the adapter and the click handlers share the static
 * mLoginInfoList and the isShow flag.
 */
package com.nordevik.mobsdk.qianhong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyCallBackListener;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.HyLoginControl;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.activity.LoginGPlay;
import com.nordevik.mobsdk.dialog.BaseDialogFragment;
import com.nordevik.mobsdk.haiwai.FaceBookHelper;
import com.nordevik.mobsdk.haiwai.NaverLoginHelper;
import com.nordevik.mobsdk.huawei.HuaweiApiControl;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.net.model.LoginInfo;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.AppInfoUtils;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;

import java.util.List;

import org.json.JSONObject;

public class HyLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText mAccount;
    private EditText mPassword;
    /**
     * Built lazily by clickLoginMore; closePopWindow sets it back to null, so the next open builds
     * a new ListView.
     */
    private PopupWindow pop;
    private Button mLoginButton;
    private ImageView mLoginMore;
    private LinearLayout mLayout;
    private String mAccountText;
    private String mPasswordText;
    private ListView mListView;
    private LoginHistoryAdapter mAdapter;
    private ImageView mDeletePassword;
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Static, so every instance and its adapter index the same list; setList replaces it, and the
     * history delete button removes entries from it in place.
     */
    private static List<LoginInfo> mLoginInfoList;
    private TextView HY_forgetpwd ;
    private LinearLayout scrollToInput;
    /**
     * Set on each login tap: true when the password field no longer matches mCurrPassword;
     * setIsInput can also set it.
     */
    private boolean isInput = false;
    /**
     * Set true when login is tapped; cleared by the HTTP callback, by mHandler, or when input
     * validation fails.
     */
    private boolean isLogining = false;
    private Button HY_account_register_account;

    private ImageView HY_fb_btn;
    private ImageView HY_visitor_btn;
    private ImageView HY_google_btn;

    private LinearLayout ll_huawei;
    private ImageView HY_huawei_btn;
    private LinearLayout ll_google;
    private LinearLayout ll_facebook;
    private LinearLayout ll_naver;
    private ImageView hy_naver_btn;
    private ImageView imgBg;
    /**
     * 是否已经显示Pop
     */
    private boolean isShow = false;
    private static final String TAG = "nordevik";
    private ImageView ivHidePwd;
    /**
     * Static timestamp of the last accepted click, shared by all instances through
     * isFastDoubleClick.
     */
    private static long mLastClickTime;
    private static final long mIntervalTime = 1000L;
    /**
     * Baseline password: captured in initView after the prefill and replaced when a history entry
     * is picked.
     */
    private String mCurrPassword = "";
    private CheckBox select_remember;//记住密码框
    /**
     * Defaults to true and is re-read on each login tap; a layout without the checkbox counts as
     * remember-on.
     */
    boolean isremember=true;

    /**
     * Turns a message code into a toast and a result code for the app's login listener. For
     * example, -99 shows a network toast and sends -3; -96 clears all login dialogs and sends 0;
     * -98 and -97 show a toast and send -100; an unknown code sends -100 with no toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stays -100 for every case that does not set its own code.
            int resultCode = -100;
            switch (msg.what) {
                case -98:
                    String error_parameters = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_error_parameters"));
                    Toast.makeText(mContext, error_parameters,
                            Toast.LENGTH_SHORT).show();
                    break;
                case -99:
                    // 断开和服务器的连接
                    String string = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_network_error"));
                    Toast.makeText(mContext, string,
                            Toast.LENGTH_SHORT).show();
                    resultCode = -3;
                    break;
                case -97:
                    String hy_input_form_error = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_input_form_error"));
                    Toast.makeText(mContext,hy_input_form_error,
                            Toast.LENGTH_SHORT).show();
                    break;
                case -96:
                    HyLoginControl.clearAllDialog();
                    resultCode = 0;
                    break;
                default:
                    break;
            }
            // Runs after the switch for every message, so any reply ends the login state and
            // unregisters this handler from HyLoginControl.
            isLogining = false;
            HyLoginControl.setmHandler(null);
            if (HyCallBackListener.mOnLoginProcessListener != null) {
                HyCallBackListener.mOnLoginProcessListener.sendEmptyMessage(resultCode);
            }
        }
    };

    @Override
    public String getLayoutId() {
        // Layout is looked up by resource name, not by a generated R id.
        return "hy_login_member";
    }

    /**
     * True between onResume and onPause, false while the fragment is paused.
     */
    public Boolean loginDialogVisible = true;

    @Override
    public void initView(View v) {
        mAccount = v.findViewById(HyComUtil.getIdByName("id", "hy_account_login_account"));
        mPassword = v.findViewById(HyComUtil.getIdByName("id", "hy_account_login_password"));
        //huawei
        ll_huawei = v.findViewById(HyComUtil.getIdByName("id", "ll_huawei"));
        ll_facebook = v.findViewById(HyComUtil.getIdByName("id", "ll_facebook"));
        ll_google = v.findViewById(HyComUtil.getIdByName("id", "ll_google"));
        ll_naver = v.findViewById(HyComUtil.getIdByName("id", "ll_naver"));
        // All four third-party rows start hidden; only modes named in the init data make them
        // visible again.
        if (ll_naver != null) {
            ll_naver.setVisibility(View.GONE);
        }
        ll_google.setVisibility(View.GONE);
        ll_facebook.setVisibility(View.GONE);
        ll_huawei.setVisibility(View.GONE);
        // If the init data or its mode list is null, the rows stay hidden. Example:
        // ["google","naver"] shows the Google and Naver rows and leaves Facebook and Huawei
        // hidden; unknown names are ignored.
        InitInfo.DataBean data = InitInfo.getInstance().data;
        if (data != null && data.getLogin_mode() != null) {
            if (data.getLogin_mode().size() > 0) {
                for (String login_model : data.getLogin_mode()) {
                    switch (login_model){
                        case "google":
                            ll_google.setVisibility(View.VISIBLE);
                            break;
                        case "facebook":
                            ll_facebook.setVisibility(View.VISIBLE);
                            break;
                        case "huawei":
                            ll_huawei.setVisibility(View.VISIBLE);
                            break;
                        case "naver":
                            ll_naver.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // An empty mode list hides every row, the same state as the defaults above.
                ll_google.setVisibility(View.GONE);
                ll_facebook.setVisibility(View.GONE);
                ll_huawei.setVisibility(View.GONE);
                ll_naver.setVisibility(View.GONE);
            }
        }
        HY_huawei_btn = v.findViewById(HyComUtil.getIdByName("id", "hy_huawei_btn"));
        if (HY_huawei_btn != null) {
            HY_huawei_btn.setOnClickListener(this);
        }

        imgBg = v.findViewById(HyComUtil.getIdByName("id", "img_bg"));
        mLoginButton = v.findViewById(HyComUtil.getIdByName("id", "hy_account_login_log"));
        mLoginButton.setOnClickListener(this);
        mLoginMore = v.findViewById(HyComUtil.getIdByName("id", "hy_account_login_more"));
        mLoginMore.setOnClickListener(this);
        mLayout = v.findViewById(HyComUtil.getIdByName("id", "hy_account_layout"));
        // Applies any text passed to setAccountText or setPasswordText before the views existed.
        mAccount.setText(mAccountText);
        mPassword.setText(mPasswordText);

        // 删除输入的密码
        mDeletePassword = v.findViewById(HyComUtil.getIdByName("id", "hy_login_del_password"));
        mDeletePassword.setOnClickListener(this);
        // 默认密码文本
        mCurrPassword = mPassword.getText().toString();

        // A focus change on either field closes the history dropdown so it does not cover the
        // input.
        mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mAccount.getText().toString();
                closePopWindow();
            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPassword.getText().toString();
                closePopWindow();
            }
        });

        ivHidePwd = v.findViewById(HyComUtil.getIdByName("id", "hy_hidepwd"));
        if (ivHidePwd != null) {
            ivHidePwd.setOnClickListener(this);
        }

        HY_forgetpwd = v.findViewById(HyComUtil.getIdByName("id", "tv_forgetpwd"));
        select_remember= v.findViewById(HyComUtil.getIdByName("id","select_remember"));
        HY_account_register_account = v.findViewById(HyComUtil.getIdByName("id","hy_account_register_account"));
        HY_fb_btn = v.findViewById(HyComUtil.getIdByName("id","hy_fb_btn"));
        HY_google_btn = v.findViewById(HyComUtil.getIdByName("id","hy_google_btn"));
        HY_visitor_btn = v.findViewById(HyComUtil.getIdByName("id", "hy_visitor_btn"));
        HY_huawei_btn = v.findViewById(HyComUtil.getIdByName("id", "hy_huawei_btn"));

        if (HY_forgetpwd != null) {
            HY_forgetpwd.setOnClickListener(this);
        }
        HY_account_register_account.setOnClickListener(this);
        HY_fb_btn.setOnClickListener(this);
        HY_google_btn.setOnClickListener(this);
        HY_visitor_btn.setOnClickListener(this);

        scrollToInput=v.findViewById(HyComUtil.getIdByName("id", "hy_pwd_layout"));

        // Back presses and outside touches cannot dismiss the dialog; the user has to finish
        // through one of the login paths.
        setCancelable(false);

        mLoginInfoList = HyControlCenter.getInstance().getLoginInfos();
        // HyLoginControl picks the last used entry from the saved list; the setters below ignore
        // null values, so a missing field keeps its current text.
        LoginInfo lastLoginInfo = HyLoginControl.getInstance().getLastLoginInfo(mContext, mLoginInfoList);
        setAccountText(lastLoginInfo.getU());
        setPasswordText(lastLoginInfo.getP());
        // The dropdown arrow shows only with two or more saved accounts, which matches the guard
        // in clickLoginMore.
        if (mLoginInfoList == null || mLoginInfoList.size() <= 1) {
            mLoginMore.setVisibility(View.GONE);
        }else {
            mLoginMore.setVisibility(View.VISIBLE);
        }
        HyControlCenter.getInstance().sdkTrack(getActivity(),"sdk_show_loginPage");

        hy_naver_btn = v.findViewById(HyComUtil.getIdByName("id","hy_naver_btn"));
        hy_naver_btn.setOnClickListener(this);

    }

    /**
     * Reapplies the login-mode visibility once views exist, for example after init data arrives
     * late; it returns early if the Facebook or Google row is not yet bound. A non-empty list only
     * turns rows on, so rows shown earlier stay visible.
     */
    public void updateViews() {
        if (ll_facebook == null || ll_google == null) {
            return;
        }
        InitInfo.DataBean data = InitInfo.getInstance().data;
        if (data != null && data.getLogin_mode() != null) {
            if (data.getLogin_mode().size() > 0) {
                for (String login_model : data.getLogin_mode()) {
                    switch (login_model){
                        case "google":
                            ll_google.setVisibility(View.VISIBLE);
                            break;
                        case "facebook":
                            ll_facebook.setVisibility(View.VISIBLE);
                            break;
                        case "huawei":
                            ll_huawei.setVisibility(View.VISIBLE);
                            break;
                        case "naver":
                            ll_naver.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                ll_google.setVisibility(View.GONE);
                ll_facebook.setVisibility(View.GONE);
                ll_huawei.setVisibility(View.GONE);
                ll_naver.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true if less than 1000 ms have passed since the last accepted click; only accepted
     * clicks move the timestamp. Example: accepted at t=0, a tap at 600 returns true and the stamp
     * stays 0; a tap at 1000 returns false and the stamp becomes 1000.
     */
    public static boolean isFastDoubleClick(Context context) {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (timeD < mIntervalTime) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    /**
     * Replaces the static list that all instances and the dropdown adapter read.
     */
    public static void setList(List<LoginInfo> loginList) {
        mLoginInfoList = loginList;
    }

    public void setViewSize(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
    }

    @Override
    public void onClick(View v) {
        if (v == mLoginButton) {
            isLogining = true;
            final String account = mAccount.getText().toString();
            final String password = mPassword.getText().toString();
            // Read at tap time, so changing the checkbox after tapping has no effect on this
            // attempt.
            isremember = select_remember == null || select_remember.isChecked();
            closePopWindow();
            if (mCurrPassword.equals(password)) {
                isInput = false;
            } else {
                isInput = true;
            }

            // On a validation failure the check has already shown a toast, so only the login flag
            // is reset.
            if(checkLoginInputText(account,password)){
                HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_click_loginBtn");
                // Registered before the request so HyLoginControl can post result codes to
                // mHandler, which unregisters itself after its first message.
                HyLoginControl.setmHandler(mHandler);
                HyControlCenter.getInstance().showDialog();
                //调用验证密码方法
                HyHttpRequestCenter.getInstance().doLogin(account,password,new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String data) {
                        // Cleared first, so every return path below, including early returns and
                        // exceptions, leaves the flag false.
                        isLogining = false;
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject json = new JSONObject(data);
                                // A reply with a missing or null code is dropped silently: no
                                // toast, and the dialog stays open.
                                if (json.isNull("code")) {
                                    return;
                                }
                                //200代表登陆成功，
                                if ("200".equals(json.getString("code"))) {
                                    JSONObject jb = new JSONObject(json.getString("data"));
                                    LoginInfo loginInfo = new LoginInfo();
                                    loginInfo.setU(jb.getString("uname"));
                                    // With remember off, an empty password is saved, so the next
                                    // prefill leaves the field blank; an empty pwd is also passed
                                    // to loginSuccess.
                                    if (isremember) {
                                        loginInfo.setP(password);
                                    } else {
                                        loginInfo.setP("");
                                    }
                                    HyControlCenter.getInstance().updateLoginInfos(loginInfo);
                                    // Marks the session as an account login (type "1") before
                                    // success is reported.
                                    BelmeDex.getInstance().setLoginType(HyComUtil.getInfo().getActivity(),"1");
                                    HyLoginControl.getInstance().loginSuccess(mContext, jb.getString("uid"), jb.getString("uname"), isremember ? jb.getString("pwd") : "", jb.getString("sessionid"), jb.getString("type"),jb.getString("upgrade"));
                                    // The dialog is removed by its fragment tag only after success
                                    // has been reported.
                                    HyControlCenter.getInstance().removeFragment(mContext, "hyLoginDialog");
                                } else {
                                    if(!json.isNull("message")){
                                        String message = json.getString("message");
                                        Toast.makeText(mContext, message,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                isLogining=false;
            }

        } else if (v == mLoginMore) {
            clickLoginMore();
        } else if(v == mDeletePassword){
            // Clears the password and hides the delete icon that triggered it.
            mPassword.setText("");
            mDeletePassword.setVisibility(View.GONE);
        } else if(v == HY_forgetpwd) {
            Log.i(TAG, "onClick HY_forgetpwd");
            BelmeDex.getInstance().hyEnterForgetPwdCenter(mContext);
            HyControlCenter.getInstance().sdkTrack(getActivity(),"sdk_forget_pwd");
        } else if(v == HY_account_register_account){
            Log.i(TAG, "onClick HY_account_register_account");
            HyControlCenter.getInstance().register(mContext);
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_click_registerBtn");
        } else if(v == HY_fb_btn){
            FaceBookHelper.getInstance().loginFacebook(false);
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_click_fb_loginBtn");
        } else if(v == HY_google_btn){
            // Google login runs only when LoginGPlay reports that Google services are available;
            // otherwise a toast asks the user to install them.
            if (LoginGPlay.googleserviceFlag) {
                Log.i(TAG, "onClick HY_google_btn");
                BelmeDex.getInstance().googlelogin(false);
                HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_click_gg_loginBtn");
            } else {
                ToastUtils.toastShow(mContext, "please install google service");
            }
        }else if(v == HY_visitor_btn){
            Log.d(TAG, "onClick HY_visitor_btn");
            // Visitor login is debounced, so a double tap within one second starts only one fast
            // registration.
            if(!isFastDoubleClick(mContext)) {
                HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_click_tr_loginBtn");
                visitorLogin();
            }
        } else if (v == HY_huawei_btn) {
            HuaweiApiControl.getInstance().invokeSignIn(mContext);
        } else if (v == hy_naver_btn) {
            // Naver asks the user to re-consent; on success the access token is passed to
            // NaverLoginHelper with "1", while failures and errors are only logged.
            NaverIdLoginSDK.INSTANCE.reagreeAuthenticate(mContext, new OAuthLoginCallback() {
                @Override
                public void onSuccess() {
                    String accessToken = NaverIdLoginSDK.INSTANCE.getAccessToken();
                    Log.d("expiresAt: " + NaverIdLoginSDK.INSTANCE.getExpiresAt()
                     + " type: "+ NaverIdLoginSDK.INSTANCE.getTokenType()
                     + " state: " + NaverIdLoginSDK.INSTANCE.getState().name());
                     NaverLoginHelper.getInstance().naverLogin(accessToken, "1");
                }
                @Override
                public void onFailure(int i, String s) {
                    Log.d("naverlogin onFailure " + s + " code:" + i);
                }
                @Override
                public void onError(int i, String s) {
                    Log.d("naverlogin onError " + s);
                }
            });
        } else if (v == ivHidePwd) {
            // A null transformation means the password is currently shown; this branch masks it
            // and switches to the "off" icon, and the other branch reveals it.
            if(mPassword.getTransformationMethod() == null){
                ivHidePwd.setBackgroundResource(HyComUtil.getIdByName("drawable", "hy_pwd_visibility_off"));
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                mPassword.setTransformationMethod(null);
                ivHidePwd.setBackgroundResource(HyComUtil.getIdByName("drawable", "hy_pwd_visibility"));
            }
        } else{
            Log.i(TAG, "onClick default");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start resets the field to masked with the matching icon, whatever the user toggled
        // before.
        ivHidePwd.setBackgroundResource(HyComUtil.getIdByName("drawable", "hy_pwd_visibility_off"));
        mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 临时账号登录
     */
    private void visitorLogin() {
        // Closes the dropdown before starting fast registration.
        closePopWindow();
        HyControlCenter.getInstance().fastRegister();
    }


    /**
     * Toggles the saved-account dropdown. The first call builds a ListView with a divider and the
     * adapter, sized to mLayout's current width and anchored below it. Later calls show or hide
     * the same popup according to isShow.
     */
    private void clickLoginMore() {
        Log.d("loginInfolist size = " + mLoginInfoList.size());
        // With fewer than two saved accounts there is nothing to switch to, so no popup is shown.
        if (mLoginInfoList == null || mLoginInfoList.size() < 2) {
            return;
        }
        if (pop == null) {
            if (mAdapter == null) {
                mAdapter = new LoginHistoryAdapter();
            }
            mListView = new ListView(mContext);
            mListView.setDividerHeight(1);
            Drawable drawable = mContext.getApplicationContext().getResources().getDrawable(
                    AppInfoUtils.getStaticId(mContext, "hy_divider", "drawable"));
            mListView.setDivider(drawable);
            pop = new PopupWindow(mListView, mLayout.getWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mListView.setAdapter(mAdapter);
            pop.showAsDropDown(mLayout);
            isShow = true;
        } else {
            // Hiding here keeps pop non-null, unlike closePopWindow, so the next tap shows the
            // same popup again.
            if (isShow) {
                pop.dismiss();
                isShow = false;
            } else {
                if (!isShow) {
                    pop.showAsDropDown(mLayout);
                    isShow = true;
                }
            }
        }
    }

    /**
     * Requires an account of at least 3 characters and a password of at least 6, and shows only
     * the first failing message. Examples: "ab"/"secret1" gives the account toast and false;
     * "abc"/"12345" gives the password toast; "abc"/"123456" returns true.
     */
    public boolean checkLoginInputText(String userName,String passwd){
        if(userName !=null && userName.length()>=3) {
        }else{
            String hy_acount_check = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_acount_check"));
            Toast.makeText(mContext, hy_acount_check,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if(passwd!=null&&passwd.length()>=6){

        }else{
            String hy_password_null = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_password_null"));
            Toast.makeText(mContext, hy_password_null,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A null is ignored and keeps the earlier value; the text is stored so initView can apply it
     * if the field does not exist yet.
     */
    public void setAccountText(String account) {
        if (account == null) {
            return;
        }
        mAccountText = account;
        if (mAccount != null) {
            mAccount.setText(account);
        }
    }

    /**
     * Same rule as setAccountText: a null is ignored, and the stored text is applied later if the
     * view is not yet bound.
     */
    public void setPasswordText(String password) {
        if (password == null) {
            return;
        }
        mPasswordText = password;
        if (mPassword != null) {
            mPassword.setText(password);
        }
    }

    public void setIsInput(boolean isInput) {
        this.isInput = isInput;
    }

    /**
     * Binds one row per saved account straight from the static list by position; getItem returns
     * null, so nothing reads rows through it.
     */
    class LoginHistoryAdapter extends BaseAdapter {
        private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public LoginHistoryAdapter() {
            Log.i(TAG, "mLoginInfoList size:" + mLoginInfoList.size());
        }

        @Override
        public int getCount() {
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            Log.i(TAG, "getView position:" + position);
            Holder holder = null;
            // The name and password are captured as finals for the row's click listeners.
            final String name = mLoginInfoList.get(position).getU();
            final String password = mLoginInfoList.get(position).getP();

            // Recycled rows reuse their Holder from the view tag; only new rows inflate the layout
            // and look up the children.
            if (v == null) {
                v = mInflater.inflate(HyComUtil.getIdByName(mContext, "layout", "hy_login_history_popup"), null);
                holder = new Holder();
                holder.view = v.findViewById(HyComUtil.getIdByName(mContext, "id", "hy_history_account"));
                holder.image = v.findViewById(HyComUtil.getIdByName(mContext, "id", "hy_account_is_select"));
                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }
            if (holder != null) {
                // The row and both children take the position as their view id.
                v.setId(position);
                holder.setId(position);
                holder.view.setText(name);
                // Picking a name fills both fields and updates mCurrPassword, so logging in
                // without edits counts as not typed by hand.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        mAccount.setText(name);
                        mPassword.setText(password);
                        mCurrPassword = password;
                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // The delete icon closes the popup and tells HyControlCenter to update the account
                // by name. If the entry is the one now typed, both fields are cleared. The entry
                // is then removed at the position captured at bind time, and the shortened list is
                // saved.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        //这里需要更新服务器
                        HyControlCenter.getInstance().updateAccountByUuid(name);

                        if(mLoginInfoList != null && mLoginInfoList.size() > 0){
                            if (mLoginInfoList.get(position).getU().equals(mAccount.getText().toString())) {
                                mAccount.setText("");
                                mPassword.setText("");
                            }
                            mLoginInfoList.remove(position);
                            HyControlCenter.getInstance().setLoginInfos(mLoginInfoList);
                        }

                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            return v;
        }

        /**
         * Holds the two child views so recycled rows skip the findViewById lookups.
         */
        class Holder {
            TextView view;
            ImageView image;

            void setId(int id) {
                view.setId(id);
                image.setId(id);
            }
        }
    }

    /**
     * Fragments need a public no-argument constructor so Android can re-create them.
     */
    public HyLoginDialog() {
    }

    @Override
    public void dismiss() {
        // Closes the dropdown first so it does not outlive the dialog window.
        closePopWindow();
        super.dismiss();
    }

    /**
     * 关闭弹出
     */
    private void closePopWindow() {
        // Acts only while the popup is shown; it sets pop to null so the next clickLoginMore
        // builds it again.
        if (isShow && pop != null) {
            pop.dismiss();
            pop = null;
            isShow = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the dialog as visible whenever it resumes.
        loginDialogVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so other code can tell the dialog is not in the foreground.
        loginDialogVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
