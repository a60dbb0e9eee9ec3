/*
 * Runs the account-registration form as a dialog fragment. It picks a Chinese or a default layout
 * by system language and wires the account field, two password fields, an agreement checkbox, a
 * back icon and two links to the terms and privacy pages. Pressing register runs a fixed chain of
 * checks, each stopping with a toast. Only when all pass does it log a tracking event, show
 * HyControlCenter's progress dialog, hand the account and password to HyUtilCenter.doRegister and
 * close itself. Showing the page, confirming and closing are each reported through
 * HyControlCenter.sdkTrack.
 */
package com.nordevik.mobsdk.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.activity.HyWebActivity;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.DealTouchDelegate;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HyUtilCenter;

public class HyRegDialog extends BaseDialogFragment implements View.OnClickListener{

    private EditText mRegisterAccount;

    private EditText mRegisterPassword;
    private EditText mRegisterPassword2;
    private Button mRegisterButton;
    ImageView HY_sdk_back_iv;

    /**
     * Start value for the account field, written into it during initView.
     */
    private CharSequence mAccountText = "";
    private CheckBox isAgreement;
    private TextView hideformterm_tv;
    private TextView platformterm_tv;

    private String TAG = "HyRegDialog";

    @Override
    public String getLayoutId() {
        // Only the language codes "cn" and "tw" pick hy_account_register_cn_quick; any other value
        // falls back to hy_account_register_quick.
        return "cn".equals(HyComUtil.getSystemLang()) ||"tw".equals(HyComUtil.getSystemLang()) ? "hy_account_register_cn_quick" : "hy_account_register_quick";
    }

    @Override
    public void initView(View view) {
        mRegisterAccount = view.findViewById(HyComUtil.getIdByName("id", "hy_account_register_account"));
        mRegisterAccount.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mRegisterPassword = view.findViewById(HyComUtil.getIdByName("id", "hy_account_register_password"));
        mRegisterPassword.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mRegisterPassword2 = view.findViewById(HyComUtil.getIdByName("id", "hy_account_register_password2"));
        mRegisterPassword2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mRegisterPassword.setFocusable(true);
        mRegisterPassword2.setFocusable(true);
        mRegisterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    Log.i(TAG,"mRegisterPassword have gb");
                }else{
                    Log.i(TAG,"mRegisterPassword no gb");
                }
            }
        });
        mRegisterPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    Log.i(TAG,"mRegisterPassword2 have gb");
                }else{
                    Log.i(TAG,"mRegisterPassword2 no gb");
                }
            }
        });
        mRegisterButton = view.findViewById(HyComUtil.getIdByName("id", "hy_register_login_button"));
        mRegisterButton.setOnClickListener(this);
        // Fills the account field from mAccountText once the views are found.
        mRegisterAccount.setText(mAccountText);
        // When focus leaves, a password shorter than 6 characters, counted before trimming, shows
        // the length tip. For example "12345" gives a toast and "123456" does not. It only warns
        // and never keeps focus or blocks input.
        mRegisterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pwd = mRegisterPassword.getText().toString();
                    if (pwd.length() < 6) {
                        String lengthTip = HyComUtil.getInfo().getCtx().getString(HyComUtil.getIdByName("string", "hy_pwd_length_tip"));
                        ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), lengthTip);
                    }
                }
            }
        });
        // Same length warning for the confirmation field.
        mRegisterPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pwd2 = mRegisterPassword2.getText().toString();
                    if (pwd2.length() < 6) {
                        String lengthTip = HyComUtil.getInfo().getCtx().getString(HyComUtil.getIdByName("string", "hy_pwd_length_tip"));
                        ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), lengthTip);
                    }
                }
            }
        });
        isAgreement= view.findViewById(HyComUtil.getIdByName("id", "hy_account_register_is_agree"));
        isAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        HY_sdk_back_iv= view.findViewById(HyComUtil
                .getIdByName("id", "hy_sdk_back_iv"));
        HY_sdk_back_iv.setOnClickListener(this);
        // Widens the back icon's touch area by 10 through DealTouchDelegate, so the small icon is
        // easier to hit.
        DealTouchDelegate.expandViewTouchDelegateCom(HY_sdk_back_iv, 10);
        hideformterm_tv=view.findViewById(HyComUtil.getIdByName("id", "hideformterm_tv"));
        platformterm_tv=view.findViewById(HyComUtil.getIdByName("id", "platformterm_tv"));

        hideformterm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-null InitInfo data object is required here, unlike HyProtocolDialog.
                // An empty privacy URL still opens HyWebActivity with it.
                if(InitInfo.getInstance().data != null ){
                    Intent intent = new Intent(HyComUtil.getInfo().getActivity(), HyWebActivity.class);
                    intent.putExtra("webUrl",InitInfo.getInstance().data.getPrivacy_url());
                    HyComUtil.getInfo().getActivity().startActivity(intent);
                }
            }
        });
        platformterm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the terms page: a null data object does nothing, and an empty
                // terms URL is still passed on.
                if(InitInfo.getInstance().data != null){
                    Intent intent = new Intent(HyComUtil.getInfo().getActivity(), HyWebActivity.class);
                    intent.putExtra("webUrl",InitInfo.getInstance().data.getTerms_url());
                    HyComUtil.getInfo().getActivity().startActivity(intent);
                }
            }
        });

        // Reported each time initView sets up the page's views.
        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity() , "sdk_show_registerPage");
    }

    @Override
    public void onClick(View v) {
        if(mRegisterButton == v){
            // The agreement box is checked first, so an unticked box is reported even when every
            // field is empty.
            if(!isAgreement.isChecked()){
                String hy_aggre_auth = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_aggre_auth"));
                ToastUtils.toastShow(mContext,hy_aggre_auth);
                return;
            }
            if (TextUtils.isEmpty(mRegisterAccount.getText())) {
                String hy_register_placehoder = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_register_placehoder"));
                ToastUtils.toastShow(mContext,hy_register_placehoder);
                return;
            }
            if(TextUtils.isEmpty(mRegisterPassword.getText())){
                String hy_register_password = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_register_password"));
                ToastUtils.toastShow(mContext,hy_register_password);
                return;
            }
            // Both empty-password cases show the same hy_register_password message.
            if(TextUtils.isEmpty(mRegisterPassword2.getText())){
                String hy_register_password = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_register_password"));
                ToastUtils.toastShow(mContext,hy_register_password);
                return;
            }
            // The two passwords are compared after trim, so "abc123 " and "abc123" count as equal.
            if(!mRegisterPassword2.getText().toString().trim().equals(mRegisterPassword.getText().toString().trim())){
                ToastUtils.toastShow(mContext,HyComUtil.getIdByName("string", "hy_two_pwd_dif"));
                return;
            }
            // Both trimmed entries must reach 6 characters, so "12345" typed twice fails here.
            // This runs after the match check, so mismatched short entries get the mismatch
            // message first.
            if(mRegisterPassword.getText().toString().trim().length()<6||mRegisterPassword2.getText().toString().trim().length()<6){
                ToastUtils.toastShow(mContext,HyComUtil.getIdByName("string", "hy_pwd_length_tip"));
                return;
            }
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity() , "sdk_click_register_confirmBtn");
            HyControlCenter.getInstance().showDialog();
            // The account and the first password are sent untrimmed, so the "abc123 " case above
            // is registered with its trailing space.
            HyUtilCenter.getInstance().doRegister(mContext, mRegisterAccount.getText().toString(), mRegisterPassword.getText().toString());
            // The dialog closes right after handing off the request, without waiting for its
            // result.
            dismiss();
        }else if(v == HY_sdk_back_iv){
            // Closing through the back icon is tracked as its own event, separate from confirming.
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity() , "sdk_close_registerPage");
            this.dismiss();
        }
    }
}
