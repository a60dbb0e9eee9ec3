/*
 * Binds an email address to the current account in two server steps, shown in a dialog fragment.
 * The first step sends the typed address and requests a code. On success a 60-second countdown
 * locks the resend link. The second step needs the agreement box ticked and a code entered, then
 * submits the code. A successful bind closes the user-center dialog and this one. Two links open
 * the privacy and terms pages in HyWebActivity, and the countdown is cancelled whenever the dialog
 * closes or its view is destroyed.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.activity.HyWebActivity;
import com.nordevik.mobsdk.custom.CustProgressDialog;
import com.nordevik.mobsdk.custom.CustomDialog;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.AppInfoUtils;
import com.nordevik.mobsdk.utils.DealTouchDelegate;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.IsFastClickUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱确认dialog
 */
public class HyEmailConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    private String TAG = "HyEmailConfirmDialog";
    private Context mContext;
    private static HyEmailConfirmDialog defaultInstance = null;
    private CheckBox isAgreement;

    private ImageView HY_close_dia_iv;
    private EditText HY_input_email_et;
    private EditText HY_input_verification_et;
    private Button HY_confirm_btn;
    private TextView HY_get_verification_tv, hideformterm_tv, platformterm_tv;
    private CountDownTimer countDownTimer;
    private CustomDialog customDialog;
    private String telArea = "";
    protected String mEmailaddress;
    protected String mEmailcode;
    private CustProgressDialog mProgressdialog;
    private float mWidth;
    private int mSubmitType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public String getLayoutId() {
        // The "cn" and "tw" system languages get the cn layout; every other language gets the
        // default one.
        if (!("cn".equals(HyComUtil.getSystemLang()) || "tw".equals(HyComUtil.getSystemLang()))) {
            return "hy_email_confirm_dialog";
        }
        return "hy_email_confirm_cn_dialog";
    }

    @Override
    public void initView(View view) {
        HY_close_dia_iv = view.findViewById(getId("hy_sdk_back_iv"));
        HY_close_dia_iv.setOnClickListener(this);
        DealTouchDelegate.expandViewTouchDelegateCom(HY_close_dia_iv, 10);
        HY_input_email_et = view.findViewById(getId("hy_input_email_et"));
        HY_input_verification_et = view.findViewById(getId("hy_input_verification_et"));

        HY_input_email_et.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        HY_input_verification_et.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        HY_get_verification_tv = view.findViewById(getId("hy_get_verification_tv"));
        HY_get_verification_tv.setOnClickListener(this);
        HY_confirm_btn = view.findViewById(getId( "hy_confirm_btn"));
        HY_confirm_btn.setOnClickListener(this);

        isAgreement = view.findViewById(HyComUtil.getIdByName("id", "hy_account_register_is_agree"));
        isAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Runs for 60 s, ticking each second; with 45300 ms left the label reads the resend text
        // followed by "45S".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("tag", "***********onTick***countDownTimer");
                // Ticks and finish do nothing once mContext is null, so no view is touched then.
                if (mContext != null) {
                    String resend = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_send_second"));
                    HY_get_verification_tv.setClickable(false);
                    HY_get_verification_tv.setText(resend + millisUntilFinished / 1000 + "S");
                }
            }

            @Override
            public void onFinish() {
                if (mContext != null) {
                    String resend = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_send_second"));
                    // On finish the label drops the seconds, gets its normal colour back and
                    // becomes clickable again.
                    HY_get_verification_tv.setText(resend);
                    HY_get_verification_tv.setTextColor(getResources().getColor(HyComUtil.getIdByName("color", "hy_sdk_background_font_color")));
                    HY_get_verification_tv.setClickable(true);
                }
            }
        };
        hideformterm_tv = view.findViewById(HyComUtil.getIdByName("id", "hideformterm_tv"));
        platformterm_tv = view.findViewById(HyComUtil.getIdByName("id", "platformterm_tv"));

        hideformterm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if init data has not loaded; otherwise opens the privacy URL in
                // HyWebActivity.
                if (InitInfo.getInstance().data != null) {
                    Intent web = new Intent(HyComUtil.getInfo().getActivity(), HyWebActivity.class);
                    web.putExtra("webUrl", InitInfo.getInstance().data.getPrivacy_url());
                    HyComUtil.getInfo().getActivity().startActivity(web);
                }
            }
        });

        platformterm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the privacy link, but opens the terms URL.
                if (InitInfo.getInstance().data != null) {
                    Intent web = new Intent(HyComUtil.getInfo().getActivity(), HyWebActivity.class);
                    web.putExtra("webUrl", InitInfo.getInstance().data.getTerms_url());
                    HyComUtil.getInfo().getActivity().startActivity(web);
                }
            }
        });

    }

    /**
     * Resolves a view id by name through AppInfoUtils using mContext, so it must not be called
     * before onAttach.
     */
    private int getId(String name) {
        return AppInfoUtils.getStaticId(mContext, name, "id");
    }

    /**
     * Cancels the countdown before dismissing, so no tick runs against a closed dialog.
     */
    public void dismissDialog() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Cancels the timer again at view destruction, which covers closings that bypass
        // dismissDialog.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    /**
     * View.OnClickListener接口的实现
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v == HY_close_dia_iv) {
            dismissDialog();
        } else if (HY_get_verification_tv == v) {
            // Requesting a code needs a non-empty email; a repeat tap within 2000 ms is then
            // dropped.
            if (TextUtils.isEmpty(HY_input_email_et.getText())) {
                String notice = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_mail_add_nil"));
                ToastUtils.toastShow(mContext, notice);
                return;
            }
            if (IsFastClickUtils.isFastClick(2000)) {
                android.util.Log.e(TAG, "多次点击，返回...................");
                return;
            }
            // Keeps the trimmed address and sets the submit type to 1 for the code-request step.
            mEmailaddress = HY_input_email_et.getText().toString().trim();
            mSubmitType = 1;

            HyControlCenter.getInstance().showDialog();
            String account = HyControlCenter.getInstance().getAccount(mContext);
            HyHttpRequestCenter.getInstance().doBindEmailCode(account, mEmailaddress, new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("code") && !jsonObject.isNull("message")) {
                                // getInt accepts either a number or a numeric string, so code 200
                                // and "200" both start the countdown.
                                if (jsonObject.getInt("code") == 200) {
                                    startCountDown();
                                }
                                // The server message is toasted whether or not the request
                                // succeeded.
                                ToastUtils.toastShow(mContext, jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (HY_confirm_btn == v) {
            // Confirming requires the agreement box, then a non-empty code, in that order.
            if (!isAgreement.isChecked()) {
                String notice = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_aggre_auth"));
                ToastUtils.toastShow(mContext, notice);
                return;
            }
            if (TextUtils.isEmpty(HY_input_verification_et.getText())) {
                String notice = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_check_code_nil"));
                ToastUtils.toastShow(mContext, notice);
                return;
            }

            HyControlCenter.getInstance().showDialog();
            // Only the untrimmed code text is sent; the address was given in the earlier code
            // request.
            HyHttpRequestCenter.getInstance().doBindEmail(HY_input_verification_et.getText().toString(), new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("code") && !jsonObject.isNull("message")) {
                                if (jsonObject.getString("code").equals("200")) {
                                    // On success the user-center fragment is removed from the
                                    // current activity, then this dialog closes and cancels its
                                    // timer.
                                    HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(), "hyUserCenterDialog");
                                    dismissDialog();
                                }
                                ToastUtils.toastShow(mContext, jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void startCountDown() {
        // Skips everything if the fragment is no longer attached, since getResources would throw
        // and the views may be gone.
        if (!isAdded()) {
            return;
        }
        countDownTimer.start();
        // While counting, the label switches to the hint colour; onFinish switches it back.
        HY_get_verification_tv.setTextColor(getResources().getColor(HyComUtil.getIdByName("color", "hy_hint_text_black")));
    }
}
