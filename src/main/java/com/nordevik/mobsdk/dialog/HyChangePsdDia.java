/*
 * Lets the signed-in user change their password from a dialog fragment that checks three input
 * fields locally before sending one change request. Validation runs in onClick in a fixed order,
 * and the request goes out only if every check passes. It then passes through a 1500 ms fast-click
 * guard in toChangePwd. On a success response the new credentials are saved to shared preferences,
 * pushed into HyControlCenter's login records, the user-center dialog is removed and this dialog
 * closes. mContext comes from onAttach and must be set before initView or any click runs.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.LoginInfo;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.DealTouchDelegate;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.ImageUtils;
import com.nordevik.mobsdk.utils.IsFastClickUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HyChangePsdDia extends BaseDialogFragment implements View.OnClickListener {
    private String TAG = "HyChangePsdDia";
    /**
     * Host activity captured in onAttach, used for id lookups, toasts, account lookup and
     * preference writes.
     */
    private Context mContext;
    private boolean isChanging = false;
    /**
     * Holder for the single shared instance handed out by getDefault.
     */
    private static HyChangePsdDia mHyChangePsdDia = null;
    private EditText HY_input_oldpsd_et, HY_input_newpsd_et, HY_input_newpsd_et2;

    private Button HY_change_psd_btn;
    private ImageView HY_sdk_back_iv;

    private RelativeLayout root_viewp;
    private LinearLayout line_old, line_new1, HY_account_layout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later use of mContext depends on this assignment, so the views must not be
        // initialised before the fragment is attached.
        mContext = activity;
    }

    @Override
    public String getLayoutId() {
        // Returns the layout's resource name, not a numeric id.
        return "hy_change_psd_dialog";
    }

    @Override
    public void initView(View view) {
        HY_sdk_back_iv = view.findViewById(HyComUtil.getIdByName("id", "hy_sdk_back_iv"));
        HY_sdk_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "hy_sdk_back_iv onclick");
                dismiss();
            }
        });
        // Widens the tap area around the small back icon by 10 so it is easier to hit.
        DealTouchDelegate.expandViewTouchDelegateCom(HY_sdk_back_iv, 10);
        // These lookups resolve view ids by name at runtime through the mContext overload, which
        // is null until onAttach has run.
        HY_input_oldpsd_et = view.findViewById(HyComUtil.getIdByName(mContext, "id", "hy_input_oldpsd_et"));
        HY_input_newpsd_et = view.findViewById(HyComUtil.getIdByName(mContext, "id", "hy_input_newpsd_et"));
        HY_input_newpsd_et2 = view.findViewById(HyComUtil.getIdByName(mContext, "id", "hy_input_newpsd_et2"));
        HY_input_oldpsd_et.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        HY_input_newpsd_et.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        HY_input_newpsd_et2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        HY_change_psd_btn = view.findViewById(HyComUtil.getIdByName(mContext, "id", "hy_change_psd_btn"));
        HY_change_psd_btn.setOnClickListener(this);
        HY_input_newpsd_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * focus = true  获取焦点
             * focus = false 失去焦点
             */
            @Override
            public void onFocusChange(View v, boolean focus) {
                // Checks only when focus leaves the field, and only warns: the raw untrimmed
                // length is tested here, and nothing is blocked.
                if (focus == false) {
                    String s = HY_input_newpsd_et.getText().toString();
                    // Because the text is not trimmed, "  abc  " (7 chars) passes this hint, but
                    // the trimmed check in onClick rejects it with length 3.
                    if (s.length() < 6) {
                        String notice = HyComUtil.getInfo().getCtx().getString(HyComUtil.getIdByName("string", "hy_new_pwd_length_tip"));
                        ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), notice);
                    }

                }
            }
        });

        HY_input_newpsd_et2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * focus = true  获取焦点
             * focus = false 失去焦点
             */
            @Override
            public void onFocusChange(View v, boolean focus) {
                if (focus == false) {
                    String s = HY_input_newpsd_et2.getText().toString();
                    if (s.length() < 6) {
                        String notice = HyComUtil.getInfo().getCtx().getString(HyComUtil.getIdByName("string", "hy_new_pwd_length_tip"));
                        ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), notice);
                    }

                }
            }
        });

        root_viewp = view.findViewById(HyComUtil.getIdByName("id", "root_viewp"));
        line_old = view.findViewById(HyComUtil.getIdByName("id", "line_old"));
        line_new1 = view.findViewById(HyComUtil.getIdByName("id", "line_new1"));
    }

    /**
     * Lazily creates one instance with double-checked locking on the class, so every caller
     * receives the same dialog object.
     */
    public static HyChangePsdDia getDefault() {
        if (mHyChangePsdDia == null) {
            synchronized (HyChangePsdDia.class) {
                if (mHyChangePsdDia == null) {
                    mHyChangePsdDia = new HyChangePsdDia();
                }
            }
        }
        return mHyChangePsdDia;
    }


    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure with a toast: old password present,
        // new password present and at least 6 trimmed chars, confirmation present and at least 6
        // trimmed chars, then both new entries equal.
        if (v == HY_change_psd_btn) {
            if (TextUtils.isEmpty(HY_input_oldpsd_et.getText())) {
                String notice = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_input_old_password"));
                ToastUtils.toastShow(mContext, notice);
                return;
            }
            if (TextUtils.isEmpty(HY_input_newpsd_et.getText())) {
                String notice = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_input_password"));
                ToastUtils.toastShow(mContext, notice);
                return;
            }
            if (HY_input_newpsd_et.getText().toString().trim().length() < 6) {
                String notice = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_new_pwd_length_tip"));
                ToastUtils.toastShow(mContext, notice);
                return;
            }

            if (TextUtils.isEmpty(HY_input_newpsd_et2.getText())) {
                String notice = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_input_password"));
                ToastUtils.toastShow(mContext, notice);
                return;
            }
            if (HY_input_newpsd_et2.getText().toString().trim().length() < 6) {
                String notice = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_new_pwd_length_tip"));
                ToastUtils.toastShow(mContext, notice);
                return;
            }

            // Passwords are trimmed before sending, so surrounding spaces never reach the server.
            final String oldPassword = HY_input_oldpsd_et.getText().toString().trim();
            final String newPassword = HY_input_newpsd_et.getText().toString().trim();

            // Compares trimmed values, so "secret1 " and "secret1" count as matching.
            if (!newPassword.equals(HY_input_newpsd_et2.getText().toString().trim())) {
                String notice = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_two_pwd_dif"));
                ToastUtils.toastShow(mContext, notice);
                return;
            }
            // The account comes from HyControlCenter, not from any field in this dialog.
            toChangePwd(HyControlCenter.getInstance().getAccount(mContext), oldPassword, newPassword);
        }
    }

    private void toChangePwd(final String account, final String oldPassword, final String newPassword) {
        // A second tap within 1500 ms of the previous one is dropped, so one press sends only one
        // request.
        if (IsFastClickUtils.isFastClick(1500)) {
            android.util.Log.e(TAG, "多次点击，返回...................");
            return;
        }
        // Shows the shared progress dialog; nothing in this class hides it.
        HyControlCenter.getInstance().showDialog();
        HyHttpRequestCenter.getInstance().doChangePsdPwd(account, oldPassword, newPassword, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    // An empty result does nothing, so the user sees no toast.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("code") && !jsonObject.isNull("message")) {
                            // The code is compared as the string "200"; any other value leaves the
                            // dialog open.
                            if (jsonObject.getString("code").equals("200")) {
                                // Stores the account and new password under fixed preference keys
                                // so later logins read the updated password.
                                ImageUtils.setSharePreferences(mContext, "tanwan_account", account);
                                ImageUtils.setSharePreferences(mContext, "tanwan_password", newPassword);
                                LoginInfo loginInfo = new LoginInfo();
                                loginInfo.setU(account);
                                loginInfo.setP(newPassword);
                                // The same LoginInfo is handed to both HyControlCenter calls,
                                // first the visitor-account check, then the stored login list
                                // update.
                                HyControlCenter.getInstance().isVisitorAccountModify(loginInfo);
                                HyControlCenter.getInstance().updateLoginInfos(loginInfo);
                                HyControlCenter.getInstance().removeFragment(mContext, "hyUserCenterDialog");
                                dismiss();
                            }
                            // Runs on success and failure alike, whenever both code and message
                            // are present, so the server text is always shown.
                            ToastUtils.toastShow(mContext, jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the user gets no feedback.
                    e.printStackTrace();
                }
            }
        });
    }
}
