/*
 * Sets a new password as the last step of a forgotten-password flow. The username arrives in the
 * fragment arguments under "uname" and is shown in uname_tv, and the user types the new password
 * twice. A confirm tap validates both entries and throttles repeat taps. It then sends only the
 * new password through HyHttpRequestCenter.doForgetPwMailReset. On a "200" reply it removes the
 * earlier forget-password fragments by tag, saves the username and new password as login info
 * through HyControlCenter, and closes.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.custom.CustProgressDialog;
import com.nordevik.mobsdk.net.model.LoginInfo;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.DealTouchDelegate;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.IsFastClickUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HyResetPwdDialog extends BaseDialogFragment implements View.OnClickListener{
    private static HyChangePsdDia defaultInstance;

    private String TAG = "HyResetPwdDialog";
    private EditText HY_input_newpsd_et,HY_input_newpsd_et2;
    private Button HY_change_psd_btn;
    private TextView uname_tv;
    private Bundle bundle;
    private CustProgressDialog mProgressdialog;
    /**
     * Set in onAttach to the host activity. It is used for the id lookups in initView and for the
     * reply toast.
     */
    private Context mContext;

    private boolean isChanging = false;
    private ImageView HY_sdk_back_iv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initView's HyComUtil.getIdByName(mContext, ...) lookups depend on this value, so the
        // fragment must be attached before they run.
        mContext=activity;
    }

    @Override
    public String getLayoutId() {
        return  "hy_set_password";
    }

    @Override
    public void initView(View view) {
        // The arguments may be absent. Then uname_tv keeps its layout text, and that text is what
        // toChangePwd later receives as the username.
        bundle = this.getArguments();

        HY_sdk_back_iv= view.findViewById(HyComUtil
                .getIdByName("id", "hy_sdk_back_iv"));

        // Widens the back icon's touch area by 10; tapping it only dismisses.
        DealTouchDelegate.expandViewTouchDelegateCom(HY_sdk_back_iv, 10);
        // 事件监听
        HY_sdk_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        uname_tv=view.findViewById(HyComUtil.getIdByName(mContext,"id","uname_tv"));
        if(bundle!=null){
            uname_tv.setText(bundle.getString("uname"));
        }
        HY_input_newpsd_et= view.findViewById(HyComUtil.getIdByName(mContext,"id","hy_input_newpsd_et"));
        HY_input_newpsd_et2= view.findViewById(HyComUtil.getIdByName(mContext,"id","hy_input_newpsd_et2"));
        HY_input_newpsd_et.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        HY_input_newpsd_et2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        HY_change_psd_btn= view.findViewById(HyComUtil.getIdByName(mContext,"id","hy_change_psd_btn"));
        HY_change_psd_btn.setOnClickListener(this);

        HY_input_newpsd_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pwd = HY_input_newpsd_et.getText().toString();
                    // On losing focus, a raw length under 6 shows the new-password length tip. It
                    // is only a warning; the real check is in onClick.
                    if (pwd.length() < 6) {
                        String lengthTip = HyComUtil.getInfo().getCtx().getString(HyComUtil.getIdByName("string", "hy_new_pwd_length_tip"));
                        ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), lengthTip);
                    }
                }
            }
        });
        HY_input_newpsd_et2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pwd2 = HY_input_newpsd_et2.getText().toString();
                    if (pwd2.length() < 6) {
                        String lengthTip = HyComUtil.getInfo().getCtx().getString(HyComUtil.getIdByName("string", "hy_new_pwd_length_tip"));
                        ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), lengthTip);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view){
        if(view==HY_change_psd_btn){

            // Checks run in order: first entry empty, first entry shorter than 6 after trim,
            // second entry empty, second entry shorter than 6, then mismatch. The first failure
            // shows its toast and stops.
            if(TextUtils.isEmpty(HY_input_newpsd_et.getText())){
                String msg = getActivity().getString(HyComUtil.getIdByName(getActivity(), "string", "hy_input_password"));
                ToastUtils.toastShow(getActivity(),msg);
                return;
            }
            if(HY_input_newpsd_et.getText().toString().trim().length()<6){
                String msg = getActivity().getString(HyComUtil.getIdByName(getActivity(), "string", "hy_new_pwd_length_tip"));
                ToastUtils.toastShow(getActivity(),msg);
                return;
            }
            if(TextUtils.isEmpty(HY_input_newpsd_et2.getText())){
                String msg = getActivity().getString(HyComUtil.getIdByName(getActivity(), "string", "hy_input_password"));
                ToastUtils.toastShow(getActivity(),msg);
                return;
            }
            if(HY_input_newpsd_et2.getText().toString().trim().length()<6){
                String msg = getActivity().getString(HyComUtil.getIdByName(getActivity(), "string", "hy_new_pwd_length_tip"));
                ToastUtils.toastShow(getActivity(),msg);
                return;
            }

            // The trimmed first entry is what gets sent, so "abc123 " is submitted as "abc123".
            String pwd = HY_input_newpsd_et.getText().toString().trim();
            if(!pwd.equals(HY_input_newpsd_et2.getText().toString().trim())){
                String string = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_two_pwd_dif"));
                ToastUtils.toastShow(getActivity(),string);
                return;
            }

            // Only a form that passed every check above reaches the 2000 ms throttle. A tap it
            // rejects is logged and dropped.
            if (IsFastClickUtils.isFastClick(2000L)) {
                Log.e(TAG,"多次点击，返回...................");
                return;
            }
            toChangePwd(uname_tv.getText().toString(),pwd);
        }
    }

    /**
     * Only the new password goes to the server. user_name is used only to update the stored login
     * info after success.
     */
    private void toChangePwd(final String user_name,final String newpwd_str) {
        // Shows HyControlCenter's progress dialog before the request is sent.
        HyControlCenter.getInstance().showDialog();
        HyHttpRequestCenter.getInstance().doForgetPwMailReset(newpwd_str, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String data) {
                try {
                    // An empty reply, or one lacking code or message, ends here with no toast.
                    if(TextUtils.isEmpty(data)){
                        return;
                    }
                    JSONObject data_json = new JSONObject(data);
                    if(data_json.isNull("code")||data_json.isNull("message")){
                        return;
                    }
                    String message = data_json.getString("message");
                    // The server's message is shown for every reply that has both fields, whether
                    // it succeeded or not.
                    ToastUtils.toastShow(mContext,message);
                    // code is compared as the string "200". Any other value leaves the dialog open
                    // so the user can try again.
                    if(data_json.getString("code").equals("200")){
                        // Asks HyControlCenter to remove the earlier forget-password fragments by
                        // their tags before this one closes.
                        HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(),"forgetpwcodeDialog");
                        HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(),"forgetpwchooseDialog");
                        HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(),"forgetpwaccountDialog");
                        // Saves the username from uname_tv together with the new, trimmed password
                        // as the login info.
                        LoginInfo loginInfo=new LoginInfo();
                        loginInfo.setP(newpwd_str);
                        loginInfo.setU(user_name);
                        HyControlCenter.getInstance().updateLoginInfos(loginInfo);
                        dismiss();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, and the dialog stays open.
                    e.printStackTrace();
                }
            }
        });
    }

}
