/*
 * Runs the account login dialog: it collects an account and password, checks their lengths, sends
 * the login request and, on a "200" reply, records the user, reports success to HyLoginControl and
 * removes the login fragments. Results that HyLoginControl posts come back through mHandler.
 * mHandler turns its codes into toasts, ends the login state and forwards a code to the login
 * process listener. Prefilled values arrive through the arguments or through setAccountText and
 * setPasswordText, which store the value until the EditTexts exist.
 */
package com.nordevik.mobsdk.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyCallBackListener;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.HyLoginControl;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.LoginInfo;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;

import java.util.List;

import org.json.JSONObject;

public class HyPlatDialog extends BaseDialogFragment implements View.OnClickListener{
    private static final String TAG = "HyPlatDialog";
    private static List<LoginInfo> mLoginInfoList;
    private static HyPlatDialog instance;
    /**
     * Holds text set before the views exist; initView copies it into the EditText.
     */
    private String mAccountText;
    private String mPasswordText;
    private EditText mAccount;
    private EditText mPassword;
    private Button mLoginButton;
    private ImageView mLoginMore;
    private ListView mListView;
    private LinearLayout mLayout;
    private ViewGroup.LayoutParams mLayoutParams;

    private ImageView mDeletePassword;

    private ImageView iv_closed;
    /**
     * 忘记密码
     */
    private ImageView HY_forgetpwd;

    /**
     *
     * 注册按钮
     */
    private Button HY_account_register_account;

    //FB、Google、游客登录按钮
    private ImageView HY_fb_btn;
    private ImageView HY_google_btn;

    private ImageView HY_visitor_btn;
    /**
     * 记住密码按钮
     */
    private CheckBox select_remember;

    /**
     * 判断在登录前,用户是否有手动输入内容
     */
    private boolean isInput= false;

    private LinearLayout scrollToInput;
    /**
     * True from the login click until the reply, a failed input check or a handler message.
     */
    private boolean isLogining = false;
    public static HyPlatDialog getInstance() {
        return instance;
    }
    @Override
    public String getLayoutId() {
        return "hy_login_member";
    }

    private boolean isShow = false;
    @Override
    public void initView(View view) {
        instance = this;
        HyControlCenter.getInstance().sdkTrack(getActivity(), "sdk_show_loginPage");
        mAccount = view.findViewById(HyComUtil.getIdByName("id","hy_account_login_account"));
        mPassword = view.findViewById(HyComUtil.getIdByName("id","hy_account_login_password"));
        mLoginButton = view.findViewById(HyComUtil.getIdByName("id","hy_account_login_log"));
        mLoginButton.setOnClickListener(this);
        mLoginMore = view.findViewById(HyComUtil.getIdByName("id","hy_account_login_more"));
        iv_closed = view.findViewById(HyComUtil.getIdByName("id","iv_closed"));
        // The close button is null-checked; the other views found here are used without checks and
        // must exist in the layout.
        if(null!=iv_closed){
            iv_closed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mLoginMore.setOnClickListener(this);
        mLayout = view.findViewById(HyComUtil.getIdByName("id","hy_account_layout"));

        mAccount.setText(mAccountText);
        mPassword.setText(mPasswordText);
        //点击删除登录密码
        mDeletePassword= view.findViewById(HyComUtil.getIdByName("id","hy_login_del_password"));
        mDeletePassword.setOnClickListener(this);
        // The snapshot is taken after mPasswordText is applied and taken again after the argument
        // prefill at the end of initView, so only a later change to the field makes isInput true.
        mCurrPassword = mPassword.getText().toString();
        HY_forgetpwd = view.findViewById(HyComUtil.getIdByName("id","hy_forgetpwd"));
        select_remember = view.findViewById(HyComUtil.getIdByName("id","select_remember"));
        HY_account_register_account = view.findViewById(HyComUtil.getIdByName("id","hy_account_register_account"));
        //FB、Google、游客登录
        HY_fb_btn = view.findViewById(HyComUtil.getIdByName("id","hy_fb_btn"));
        HY_google_btn = view.findViewById(HyComUtil.getIdByName("id","hy_google_btn"));
        HY_visitor_btn = view.findViewById(HyComUtil.getIdByName("id","hy_visitor_btn"));

        HY_forgetpwd.setOnClickListener(this);
        HY_account_register_account.setOnClickListener(this);
        HY_fb_btn.setOnClickListener(this);
        HY_google_btn.setOnClickListener(this);
        HY_visitor_btn.setOnClickListener(this);

        scrollToInput = view.findViewById(HyComUtil.getIdByName("id","hy_pwd_layout"));

        // Back and outside touches cannot dismiss it; only the close button, a "200" login reply
        // or handler code -96 close it.
        setCancelable(false);
        Bundle bundle = getArguments();

        // Both values must be non-empty; a lone account or password from the arguments is ignored.
        if(!TextUtils.isEmpty(bundle.getString("account")) && !TextUtils.isEmpty(bundle.getString("pwd"))){
            setAccountText(bundle.getString("account"));
            setPasswordText(bundle.getString("pwd"));
            mCurrPassword = mPassword.getText().toString();
        }
    }

    public static void setList(List<LoginInfo> list){
        mLoginInfoList = list;
    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams){
        this.mLayoutParams = layoutParams;
    }

    @Override
    public void onClick(View v) {
        if (v == mLoginButton) {
            isLogining = true;
            String account = mAccount.getText().toString();
            String password = mPassword.getText().toString();
            if(mCurrPassword.equals(password)){
                isInput = false;
            }else{
                isInput = true;
            }
            if (this.checkLoginInputText(account, password)) {
                HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_click_loginBtn");
                // The handler is registered before the request so that HyLoginControl can post
                // result codes; handleMessage unregisters it.
                HyLoginControl.setmHandler(mHandler);
                HyControlCenter.getInstance().showDialog();
                HyHttpRequestCenter.getInstance().doLogin(account, password, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String result) {
                        isLogining = false;
                        try {
                            // An empty reply or one without a code returns silently, after
                            // isLogining has already been cleared.
                            if(TextUtils.isEmpty(result)) return;
                            JSONObject login = new JSONObject(result);
                            if(login.isNull("code"))return;
                            String code = login.getString("code");
                            if ("200".equals(code)) {//登录成功
                                // getString returns the data value as text, and an embedded object
                                // comes back as its JSON, so it can be parsed again either way.
                                JSONObject user_info = new JSONObject(login.getString("data"));
                                LoginInfo loginInfo = new LoginInfo();
                                loginInfo.setU(user_info.getString("uname"));
                                HyControlCenter.getInstance().updateLoginInfos(loginInfo);
                                BelmeDex.getInstance().setLoginType(HyComUtil.getInfo().getActivity(), "1");

                                // All six fields must be present; a missing one makes getString
                                // throw, the catch below swallows it, and the fragment removal
                                // after this call does not happen.
                                HyLoginControl.getInstance().loginSuccess(mContext
                                        ,user_info.getString("uid")
                                        ,user_info.getString("uname")
                                        ,user_info.getString("pwd")
                                        ,user_info.getString("sessionid")
                                        ,user_info.getString("type")
                                        ,user_info.getString("upgrade"));
                                // Both login fragments are removed by tag, so this works whichever
                                // one is showing.
                                HyControlCenter.getInstance().removeFragment(mContext, "HyPlatDialog");
                                HyControlCenter.getInstance().removeFragment(mContext, "hyLoginDialog");
                                // The switch dialog is closed only for the auto subject, and any
                                // failure while doing so is ignored.
                                if (BelmeDex.HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())){
                                    try{
                                        HySwitchDialog switchDialog = HySwitchDialog.getInstance(HyComUtil.getInfo().getActivity());
                                        switchDialog.dismissDialog();
                                    }catch (Exception e){
                                    }
                                }
                            } else if (!login.isNull("message")) {//登录失败
                                ToastUtils.toastShow(mContext, login.getString("message"));
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                // Input was rejected locally, so no request was sent.
                isLogining = false;
            }
        }else if(v == mLoginMore){
            // 无操作
        }

        else if(v==mDeletePassword){
            // Clearing the field also hides the clear icon.
            mPassword.setText("");
            mDeletePassword.setVisibility(View.GONE);
        }
        else if(v == HY_forgetpwd){//忘记密码
            Log.i(TAG, "onClick HY_forgetpwd");
            BelmeDex.getInstance().hyEnterForgetPwdCenter(mContext);
        }

        else if(v == HY_account_register_account){
            Log.i(TAG, "onClick HY_account_register_account");
            HyControlCenter.getInstance().register(mContext);
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_click_registerBtn");
        }

        else{
            Log.i(TAG, "onClick default");
        }
    }

    /**
     * Codes are mapped to forwarded values: -99 shows the network error and forwards -3, -96
     * dismisses this dialog, clears all login dialogs and forwards 0, and -98, -97 and any other
     * code forward -100. Every message ends the login state and detaches the handler from
     * HyLoginControl.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            String msg_string;
            int what = -100;
            switch(msg.what){
                case -99:
                    msg_string = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_network_error"));
                    ToastUtils.toastShow(mContext, msg_string);
                    what = -3;
                    break;
                case -98:
                    msg_string = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_error_parameters"));
                    ToastUtils.toastShow(mContext, msg_string);
                    break;
                case -97:
                    msg_string = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_input_form_error"));
                    ToastUtils.toastShow(mContext, msg_string);
                    break;
                //隐藏对话框
                case -96:
                    HyPlatDialog.this.dismiss();
                    HyLoginControl.clearAllDialog();
                    what = 0;
                    break;
                default:
                    break;
            }
            isLogining = false;
            HyLoginControl.setmHandler(null);
            if (HyCallBackListener.mOnLoginProcessListener!=null) {
                HyCallBackListener.mOnLoginProcessListener.sendEmptyMessage(what);
            }
        };
    };

    /**
     * The account needs at least 3 characters and the password at least 6; for example "ab" fails
     * the first check, while "abc" with "123456" passes. Only the first failing check shows its
     * toast.
     */
    public boolean checkLoginInputText(String username ,String password){
        if (username == null || username.length() < 3) {
            String msg_string = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_acount_check"));
            ToastUtils.toastShow(mContext, msg_string);

            return false;
        }
        if (password == null || password.length() < 6) {
            String msg_string = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_password_null"));
            ToastUtils.toastShow(mContext, msg_string);
            return false;
        }
        return true;
    }

    /**
     * Starts as "" so the equals call in onClick has a non-null receiver; initView overwrites it.
     */
    private String mCurrPassword = "";
    /**
     * A null value is ignored and the previous text is kept; otherwise it is stored and also
     * pushed to the view if that view exists.
     */
    public void setAccountText(String accountText){
        if(accountText == null) return;
        mAccountText = accountText;
        if(mAccount != null){
            mAccount.setText(accountText);
        }
    }
    public void setPasswordText(String passwordText){
        if(passwordText == null) return;
        mPasswordText = passwordText;
        if(mPassword != null){
            mPassword.setText(passwordText);
        }
    }

    public void setIsInput(boolean isInput){this.isInput=isInput;}

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (instance == this) {
            instance = null;
        }
    }
}
