/*
 * Shows the user center: UID, SDK version, and rows for binding, password change, messages,
 * customer service, terms, account deletion and QR. initView wires the rows to onClick, hides rows
 * based on InitInfo and HyBaseData, and starts requestEmailandMobile. That request's reply fills
 * email and mobile and relabels the email and phone rows. onClick reads those two fields: for a
 * known email, or for the phone row, it calls getCode, which asks the server to send a code and,
 * once it is sent, opens the code screen with a prepared Bundle. The newest instance is published in
 * defaultInstance.
 */
package com.nordevik.mobsdk.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.mobsdk.HttpParamsCommon;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.custom.CommonTipDialog;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.net.service.BaseService;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.AppInfoUtils;
import com.nordevik.mobsdk.utils.DealTouchDelegate;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.QrCodeCheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱等所有信息界面
 */
public class HyUserCenterDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * initView sets this to the instance being built. No code here clears it, so it still points
     * at the last dialog after dismissal.
     */
    public static HyUserCenterDialog defaultInstance;
    /**
     * Email from the user-info reply. It stays empty until that reply arrives or when the account
     * has none, and onClick treats empty as no email.
     */
    private String email = "";
    /**
     * Mobile number from the same reply. getCode sends it as the phone parameter.
     */
    private String mobile = "";
    private RelativeLayout hy_bind_account, hy_rl_kf, hy_rl_service, hy_delete_account, hy_rl_msgcenter, hy_qrcode;
    private RelativeLayout hy_confirm_email_layout;
    private RelativeLayout hy_confirm_phone_layout;
    private RelativeLayout hy_change_psd_layout;
    private RelativeLayout hy_confirm_zhsj_layout;
    private TextView hy_account_name_tv;
    private TextView hy_tv_usercenter_title;
    private TextView usercenter_bdxx_tv;
    private TextView usercenter_sjqr_tv;
    private TextView tv_unread_msg;
    private TextView hy_bind_text;
    private TextView sdk_version;

    /**
     * Counts taps on the title; see the title branch in onClick.
     */
    private int debugCount = 0;

    /**
     * Resolves a view id by its resource name against mContext at runtime.
     */
    private int getId(String name) {
        return AppInfoUtils.getStaticId(mContext, name, "id");
    }

    private ImageView hy_close_dai_iv;
    ImageView hy_sdk_back_iv;

    @Override
    public void onClick(View view) {
        if (view == hy_confirm_email_layout) {
            // With no known email, this opens the bind-email screen. With one, it requests a code
            // for that email and packs type 2 and viewType 1 into the Bundle for the code screen.
            if (TextUtils.isEmpty(email)) {
                HyControlCenter.getInstance().enterBindEmailCenter(mContext);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("chooseCheckBoxType", 2);
                bundle.putInt("viewType", 1);
                bundle.putString("email", email);
                bundle.putString("uname", HyUserData.getInstance().getUserName());
                getCode(2, bundle);
            }
        } else if (view == hy_rl_msgcenter) {
            HyControlCenter.getInstance().showMsgListDialog(HyComUtil.getInfo().getActivity());
        } else if (view == hy_confirm_phone_layout) {
            // The phone row always goes through the code request, even while mobile is still empty
            // because the user-info reply has not come back.
            Bundle bundle = new Bundle();
            bundle.putInt("chooseCheckBoxType", 1);
            bundle.putInt("viewType", 1);
            bundle.putString("mobile", mobile);
            bundle.putString("uname", HyUserData.getInstance().getUserName());
            getCode(1, bundle);
        } else if (view == hy_change_psd_layout) {
            HyControlCenter.getInstance().enterChangePsdCenter(mContext);
        } else if (view == hy_confirm_zhsj_layout) {
            // Only a bindTips value of "0" opens the shared BindDialog; any other value shows the
            // hy_hasbind toast. The isShowing check stops a repeated tap from calling show again.
            if ("0".equals(HyBaseData.bindTips)) {
                BindDialog bindDialog = BindDialog.getInstance(mContext);
                if (!bindDialog.isShowing()) {
                    bindDialog.show();
                }
            } else {
                ToastUtils.toastShow(mContext, HyComUtil.getIdByName("string", "hy_hasbind"));
            }
        } else if (hy_close_dai_iv == view) {
            dismiss();
        } else if (view == hy_sdk_back_iv) {
            dismiss();
        } else if (view == hy_bind_account) {
            // Same handling as the hy_confirm_zhsj_layout branch.
            if ("0".equals(HyBaseData.bindTips)) {
                BindDialog bindDialog = BindDialog.getInstance(mContext);
                if (!bindDialog.isShowing()) {
                    bindDialog.show();
                }
            } else {
                ToastUtils.toastShow(mContext, HyComUtil.getIdByName("string", "hy_hasbind"));
            }
        } else if (view == hy_rl_kf) {
            BelmeDex.getInstance().showCustomerService(getActivity());
        } else if (view == hy_rl_service) {
            HyProtocolDialog.getInstance(getActivity()).show();
        } else if (view == hy_delete_account) {
            // Deletion asks for confirmation first. The confirm listener closes this dialog and
            // the tip before calling deleteAccount, so neither stays on screen over the deletion
            // flow.
            CommonTipDialog tipDialog = CommonTipDialog.getInstance(HyComUtil.getInfo().getActivity());
            tipDialog.setContent(HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_sure_deleteacc_text")));
            tipDialog.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    tipDialog.dismiss();
                    HyControlCenter.getInstance().deleteAccount(HyComUtil.getInfo().getActivity());
                }
            });
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        } else if (view == hy_tv_usercenter_title) {
            // Taps 1 to 10 raise debugCount from 0 to 10, and the eleventh tap turns on debug
            // logging. Each later tap enables it again, because the count never moves past 10.
            if (debugCount == 10) {
                Log.setDEBUG(true);
                Log.dDebug("debug mode setting success");
            } else if (debugCount < 10) {
                debugCount++;
            } else {
                Log.dDebug("debug count " + 20);
            }
        } else if (view == hy_qrcode) {
            goQrCode();
        }
    }

    /**
     * Type 1 requests a phone code using mobile, and type 2 an email code using email. Only the
     * phone or email and the user name go to the server; the Bundle is handed to the code screen
     * after the reply.
     */
    public void getCode(int type, Bundle bundle) {
        HyControlCenter.getInstance().showDialog();
        if (type == 1) {
            HttpParamsCommon params = new HttpParamsCommon();
            params.createCommonParams();
            params.addParam("phone", mobile);
            params.addParam("uname", HyUserData.getInstance().getUserName());
            HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.UNBIND_PHONE_CODE_URL, new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Only a 200 reply opens the code screen, and a server message is
                            // shown as a toast if present. An empty reply changes nothing, and a
                            // parse error is only printed.
                            if (!obj.isNull("code")) {
                                if (obj.getInt("code") == 200) {
                                    HyControlCenter.getInstance().enterForgetPwcodeCenter(mContext, bundle);
                                }
                                if (!obj.isNull("message")) {
                                    ToastUtils.toastShow(getActivity(), obj.getString("message"));
                                }
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (type == 2) {
            HttpParamsCommon params = new HttpParamsCommon();
            params.createCommonParams();
            params.addParam("mail", email);
            params.addParam("uname", HyUserData.getInstance().getUserName());
            HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.UNBIND_EMAIL_CODE_URL, new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Same reply handling as the phone branch.
                            if (!obj.isNull("code")) {
                                if (obj.getInt("code") == 200) {
                                    HyControlCenter.getInstance().enterForgetPwcodeCenter(mContext, bundle);
                                }
                                if (!obj.isNull("message")) {
                                    ToastUtils.toastShow(mContext, obj.getString("message"));
                                }
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getLayoutId() {
        // Returns a layout name, not a compiled id.
        return "hy_user_center_dialog";
    }

    @Override
    public void initView(View view) {
        defaultInstance = this;
        hy_confirm_email_layout = view.findViewById(getId("hy_confirm_email_layout"));
        if (hy_confirm_email_layout != null) {
            hy_confirm_email_layout.setOnClickListener(this);
        }
        hy_confirm_phone_layout = view.findViewById(getId("hy_confirm_phone_layout"));
        if (hy_confirm_phone_layout != null) {
            hy_confirm_phone_layout.setOnClickListener(this);
        }
        hy_change_psd_layout = view.findViewById(getId("hy_change_psd_layout"));
        if (hy_change_psd_layout != null) {
            hy_change_psd_layout.setOnClickListener(this);
        }
        // The account-upgrade and bind rows hide only when login_mode is present and empty. Null
        // data or a null list leaves them visible.
        hy_confirm_zhsj_layout = view.findViewById(getId("hy_confirm_zhsj_layout"));
        if (hy_confirm_zhsj_layout != null) {
            hy_confirm_zhsj_layout.setOnClickListener(this);
            InitInfo.DataBean data = InitInfo.getInstance().data;
            if (data != null && data.getLogin_mode() != null) {
                if (data.getLogin_mode().size() == 0) {
                    hy_confirm_zhsj_layout.setVisibility(View.GONE);
                }
            }
        }
        hy_bind_account = view.findViewById(getId("hy_bind_account"));
        if (hy_bind_account != null) {
            hy_bind_account.setOnClickListener(this);
            InitInfo.DataBean data = InitInfo.getInstance().data;
            if (data != null && data.getLogin_mode() != null) {
                if (data.getLogin_mode().size() == 0) {
                    hy_bind_account.setVisibility(View.GONE);
                }
            }
        }

        hy_bind_text = view.findViewById(getId("hy_bind_text"));
        hy_rl_kf = view.findViewById(getId("hy_rl_kf"));
        if (hy_rl_kf != null) {
            hy_rl_kf.setOnClickListener(this);
        }
        hy_rl_service = view.findViewById(getId("hy_rl_service"));
        if (hy_rl_service != null) {
            hy_rl_service.setOnClickListener(this);
        }
        hy_tv_usercenter_title = view.findViewById(getId("hy_tv_usercenter_title"));
        if (hy_tv_usercenter_title != null) {
            hy_tv_usercenter_title.setOnClickListener(this);
        }
        hy_delete_account = view.findViewById(getId("hy_delete_account"));
        if (hy_delete_account != null) {
            hy_delete_account.setOnClickListener(this);
            // The delete row always gets its listener, but it is made visible only when
            // del_user_able is "1"; otherwise it keeps the visibility set in the layout.
            if (InitInfo.getInstance().data != null) {
                String del_user_able = InitInfo.getInstance().data.getDel_user_able();
                if ("1".equals(del_user_able)) {
                    hy_delete_account.setVisibility(View.VISIBLE);
                }
            }
        }
        // These lookups, unlike the rows above, are not null-checked. The layout must therefore
        // define hy_rl_msgcenter, tv_unread_msg, hy_account_name_tv, hy_qrcode, hy_close_dai_iv
        // and hy_bind_text.
        hy_rl_msgcenter = view.findViewById(getId("hy_rl_msgcenter"));
        hy_rl_msgcenter.setOnClickListener(this);
        tv_unread_msg = view.findViewById(getId("tv_unread_msg"));
        // The unread badge shows for any count above 0. onResume repeats this check, so a count
        // that changed while the dialog was covered is picked up.
        tv_unread_msg.setVisibility(HyBaseData.msg_unread_num > 0 ? View.VISIBLE : View.GONE);
        hy_account_name_tv = view.findViewById(getId("hy_account_name_tv"));
        usercenter_bdxx_tv = view.findViewById(getId("usercenter_bdxx_tv"));
        usercenter_sjqr_tv = view.findViewById(getId("usercenter_sjqr_tv"));

        sdk_version = view.findViewById(getId("sdk_version"));
        // The version text is set only when gsdkVersion is non-empty; otherwise the layout's own
        // text stays.
        if(sdk_version!=null && !TextUtils.isEmpty(HyBaseData.gsdkVersion)){
            sdk_version.setText(HyBaseData.gsdkVersion);
        }

        hy_sdk_back_iv = view.findViewById(HyComUtil.getIdByName("id", "hy_sdk_back_iv"));
        if (hy_sdk_back_iv != null) {
            hy_sdk_back_iv.setOnClickListener(this);
        }
        hy_qrcode = view.findViewById(getId("hy_qrcode"));
        hy_qrcode.setOnClickListener(this);
        // The QR row is shown only when QrCodeCheckUtil reports a QR entry for the current
        // activity. goQrCode checks again at tap time.
        if (QrCodeCheckUtil.getInstance().hasQr(HyComUtil.getInfo().getActivity())) {
            hy_qrcode.setVisibility(View.VISIBLE);
        } else {
            hy_qrcode.setVisibility(View.GONE);
        }
        hy_account_name_tv.setText("UID: " + HyUserData.getInstance().getUid());
        hy_close_dai_iv = view.findViewById(getId("hy_close_dai_iv"));
        hy_close_dai_iv.setOnClickListener(this);
        // Enlarges the close icon's touch area by 10 through DealTouchDelegate, so a small icon is
        // easier to hit.
        DealTouchDelegate.expandViewTouchDelegateCom(hy_close_dai_iv, 10);
        hy_bind_text.setVisibility(View.VISIBLE);
        hy_bind_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) HyComUtil.getInfo().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Appending "" turns the uid into text for the clipboard; for example, 12345 is
                // copied as "12345".
                cmb.setText(HyUserData.getInstance().getUid() + "");
                ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), "copy success");
            }
        });
        // Started last, after usercenter_bdxx_tv and usercenter_sjqr_tv are found, because the
        // reply writes into those two labels.
        requestEmailandMobile();

    }

    @Override
    protected void setCancel() {
        // Unlike the switch dialog, this one can be closed by cancelling.
        setCancelable(true);
    }

    public void requestEmailandMobile() {
        HttpParamsCommon commonParams = new HttpParamsCommon();
        commonParams.createCommonParams();
        commonParams.addParam("uname", HyUserData.getInstance().getUserName());
        HyHttpRequestCenter.getInstance().doRequestCommon(commonParams, BaseService.USER_INFO_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject obj = new JSONObject(result);
                        // Only code 200 is used. getString throws if data lacks email or mobile,
                        // and the catch then prints the error and leaves any field not yet
                        // assigned as it was.
                        if (!obj.isNull("code")) {
                            int code = obj.getInt("code");
                            if (code == 200) {
                                JSONObject data = new JSONObject(obj.getString("data"));
                                email = data.getString("email");
                                mobile = data.getString("mobile");
                                // A non-empty value switches the row label to the change wording.
                                // An empty value leaves the layout's original label.
                                if (!TextUtils.isEmpty(email)) {
                                    if (usercenter_bdxx_tv != null) {
                                        String ss = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_email"));
                                        usercenter_bdxx_tv.setText(ss);
                                    }
                                }
                                if (!TextUtils.isEmpty(mobile)) {
                                    if (usercenter_sjqr_tv != null) {
                                        String ss = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_mobile"));
                                        usercenter_sjqr_tv.setText(ss);
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });
    }

    /**
     * Checks hasQr again at tap time, so the QR flow starts only while an entry is still reported.
     */
    private void goQrCode() {
        if (QrCodeCheckUtil.getInstance().hasQr(HyComUtil.getInfo().getActivity())) {
            QrCodeCheckUtil.getInstance().goQrcode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the dialog comes back to the foreground.
        tv_unread_msg.setVisibility(HyBaseData.msg_unread_num > 0 ? View.VISIBLE : View.GONE);
    }
}
