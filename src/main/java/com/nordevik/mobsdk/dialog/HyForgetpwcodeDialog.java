/*
 * Shows a verification-code dialog for two flows, chosen by the arguments bundle: checking a code
 * before a password reset (viewType 0), and confirming the unbinding of a phone or email (viewType
 * 1). Each flow works for a phone (chooseCheckBoxType 1) or an email (2). initView reads the
 * bundle, picks the title and tip text, builds a 60-second CountDownTimer and starts it at once,
 * so the resend button is locked as soon as the dialog opens. The resend button calls getCode,
 * which posts to one of four code-sending endpoints and restarts the countdown on a 200 reply. The
 * submit button calls submitOk, which posts the typed code to one of four checking endpoints. Both
 * methods branch on the same two ints, which only initView sets.
 */
package com.nordevik.mobsdk.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevik.mobsdk.HttpParamsCommon;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.service.BaseService;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.statistics.util.Util;
import com.nordevik.mobsdk.utils.DealTouchDelegate;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.IsFastClickUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码验证码界面和修改绑定手机和邮箱
 */

public class HyForgetpwcodeDialog extends BaseDialogFragment implements View.OnClickListener {

    private String TAG = "HyForgetpwcodeDialog";
    private EditText HY_forgetpw_code_Edit;
    private TextView HY_forgetpwd_code_btn;
    ImageView HY_sdk_back_iv;
    /**
     * Created in initView, so startCountDown and the resend callbacks must not run before initView
     * has finished or this is still null.
     */
    private CountDownTimer countDownTimer;
    private Button mSubmitBtn;
    /**
     * Filled from the "email" bundle key. It is shown in the tip text and sent as the "mail"
     * parameter when a reset code is requested by email.
     */
    private String email = "";
    /**
     * Filled from the "mobile" bundle key and sent as the "phone" parameter when a reset code is
     * requested by phone.
     */
    private String mobile = "";
    /**
     * Sent alongside the phone or mail only on the two reset-code requests; the unbind requests do
     * not use it.
     */
    private String uname = "";
    private int chooseCheckBoxType = 0;//1：手机号，2：邮箱
    private int viewType = 0;// 0:弹手机，邮箱验证码界面，1：弹解绑手机或解绑邮箱界面
    private TextView textViewTip, textviewtitle;
    /**
     * Written only by a successful email reset-code reply, which also hands the same value to
     * HyUserData as its token.
     */
    private String sessionid = "";


    @Override
    public String getLayoutId() {
        return "hy_forgetpwcode_layout";
    }

    @Override
    public void initView(View view) {
        // Any key that is missing keeps its default: an empty string, or 0 for the two ints. With
        // both ints at 0 the title still shows the find-password text, but getCode and submitOk
        // match no branch and send nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("uname")) {
                uname = bundle.getString("uname");
            }
            if (bundle.containsKey("email")) {
                email = bundle.getString("email");
            }
            if (bundle.containsKey("mobile")) {
                mobile = bundle.getString("mobile");
            }
            if (bundle.containsKey("chooseCheckBoxType")) {
                chooseCheckBoxType = bundle.getInt("chooseCheckBoxType");
            }
            if (bundle.containsKey("viewType")) {
                viewType = bundle.getInt("viewType");
            }
        }
        HY_forgetpw_code_Edit = view.findViewById(HyComUtil.getIdByName("id", "hy_forgetpw_code_edit"));
        HY_forgetpw_code_Edit.setLayerType(EditText.LAYER_TYPE_HARDWARE, null);
        mSubmitBtn = view.findViewById(HyComUtil.getIdByName("id", "hy_forgetpwd_submit_btn"));   //提交
        mSubmitBtn.setOnClickListener(this);
        HY_forgetpwd_code_btn = view.findViewById(HyComUtil.getIdByName("id", "hy_forgetpwd_code_btn"));
        HY_forgetpwd_code_btn.setOnClickListener(this);

        textViewTip = view.findViewById(HyComUtil.getIdByName("id", "textviewtip"));
        textviewtitle = view.findViewById(HyComUtil.getIdByName("id", "textviewtitle"));
        // viewType 0 always gets the find-password title. Otherwise chooseCheckBoxType 2 selects
        // the change-email title, and every other value, 0 included, selects the change-mobile
        // title.
        if (viewType == 0) {
            String forgetpwd = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_find_pwd"));
            textviewtitle.setText(forgetpwd);
        } else {
            if (chooseCheckBoxType == 2) {
                String email = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_email"));
                textviewtitle.setText(email);
            } else {
                // This local named mobile shadows the field only inside this block; the field
                // still holds the bundle's phone number for getCode.
                String mobile = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_mobile"));
                textviewtitle.setText(mobile);
            }
        }
        HY_sdk_back_iv = view.findViewById(HyComUtil.getIdByName("id", "hy_sdk_back_iv"));
        HY_sdk_back_iv.setOnClickListener(this);
        DealTouchDelegate.expandViewTouchDelegateCom(HY_sdk_back_iv, 10);
        // Must run after the viewType and chooseCheckBoxType fields are read and textViewTip is
        // found, because it branches on those fields and skips the work when the view is null.
        setTextViewTip();
        //防止重复请求验证码，倒计时60s界面
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive every 1000 ms for 60 000 ms in total, so the label counts down
                // through roughly 60 values.
                Log.d("tag", "***********onTick***countDownTimer");
                // When mContext is null, no text is touched on this tick.
                if (mContext != null) {
                    String send = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_send_second"));
                    HY_forgetpwd_code_btn.setClickable(false);
                    // Integer division drops the fraction. For example, 45 300 ms left gives 45,
                    // so the label reads the hy_send_second text followed by "45S".
                    HY_forgetpwd_code_btn.setText(send + millisUntilFinished / 1000 + "S");
                }
            }

            @Override
            public void onFinish() {
                if (mContext != null) {
                    try {
                        // Resolves resources through getActivity() rather than HyComUtil. If that
                        // returns null, the resulting exception is caught by the empty Throwable
                        // handler and the button stays locked.
                        String str = getActivity().getString(HyComUtil.getIdByName(getActivity(), "string", "hy_send_second"));
                        HY_forgetpwd_code_btn.setText(str);
                        HY_forgetpwd_code_btn.setClickable(true);
                        // Restores the text colour that startCountDown turned grey, at the same
                        // moment the button becomes clickable again.
                        HY_forgetpwd_code_btn.setTextColor(getActivity().getResources().getColor(HyComUtil.getIdByName(getActivity(), "color", "hy_sdk_background_font_color")));
                    } catch (Throwable e) {

                    }
                }
            }
        };
        // The dialog cannot be dismissed by back or an outside touch. It closes only through
        // dismissDialog (back icon or the unbind-email success path), which is also where the
        // timer is cancelled.
        setCancelable(false);
        // The countdown starts as soon as the dialog is built, so the resend button begins locked.
        startCountDown();

    }

    /**
     * Builds an HTML tip from grey and red font spans: an intro text, the address in red, a second
     * text, a red literal 30, and a closing text. Html.fromHtml turns the markup into styled text.
     */
    public void setTextViewTip() {
        if (textViewTip != null) {
            if (viewType == 0 && chooseCheckBoxType != 1) {
                String hy_change_pwd_tip1 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip1"));
                String hy_change_pwd_tip2 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip2"));
                String hy_change_pwd_tip4 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip4"));
                // The email reset flow shows email here; a phone reset (chooseCheckBoxType 1)
                // takes the phone tip below, which shows the mobile number the code went to.
                String textHtml = "<font color='#444444'>" + hy_change_pwd_tip1 + "</font>,<font color='#FF0000'>" + email + "</font>,<font color='#444444'>" + hy_change_pwd_tip2 + "</font>,<font color='#FF0000'>30</font><font color='#444444'>" + hy_change_pwd_tip4 + "</font>,";
                textViewTip.setText(Html.fromHtml(textHtml));
            } else {
                // With chooseCheckBoxType neither 1 nor 2 (viewType 1), no branch matches and the
                // tip keeps whatever text the layout gave it.
                if (chooseCheckBoxType == 1) {
                    String hy_change_pwd_tip1 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip1_1"));
                    String hy_change_pwd_tip3 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip3"));
                    String hy_change_pwd_tip4 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip4"));
                    // The phone variant uses tip1_1 and tip3 around the mobile number, instead of
                    // tip1 and tip2 around the email.
                    String textHtml = "<font color='#444444'>" + hy_change_pwd_tip1 + "</font>,<font color='#FF0000'>" + mobile + "</font>,<font color='#444444'>" + hy_change_pwd_tip3 + "</font>,<font color='#FF0000'>30</font><font color='#444444'>" + hy_change_pwd_tip4 + "</font>,";
                    textViewTip.setText(Html.fromHtml(textHtml));
                } else if (chooseCheckBoxType == 2) {
                    String hy_change_pwd_tip1;
                    // An id of 0 is treated as hy_change_pwd_tip1_2 being absent, and the generic
                    // hy_change_pwd_tip1 text is used instead.
                    if (HyComUtil.getIdByName("string", "hy_change_pwd_tip1_2") == 0) {
                        hy_change_pwd_tip1 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip1"));
                    } else {
                        hy_change_pwd_tip1 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip1_2"));
                    }
                    String hy_change_pwd_tip2 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip2"));
                    String hy_change_pwd_tip4 = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_change_pwd_tip4"));
                    String textHtml = "<font color='#444444'>" + hy_change_pwd_tip1 + "</font>,<font color='#FF0000'>" + email + "</font>,<font color='#444444'>" + hy_change_pwd_tip2 + "</font>,<font color='#FF0000'>30</font><font color='#444444'>" + hy_change_pwd_tip4 + "</font>,";
                    textViewTip.setText(Html.fromHtml(textHtml));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view's identity against the three stored views; any
        // other view is ignored.
        if (v == HY_sdk_back_iv) {
            dismissDialog();
        } else if (v == mSubmitBtn) {
            // The first throttle comes from Util, which needs mContext. A second, 2000 ms throttle
            // follows after the empty check, so an empty field shows its toast without touching
            // that second throttle.
            if (Util.isFastDoubleClick(mContext)) {
                return;
            } else if (TextUtils.isEmpty(HY_forgetpw_code_Edit.getText())) {
                String error = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_user_name_nil"));
                ToastUtils.toastShow(mContext, error);
                return;
            }
            if (IsFastClickUtils.isFastClick(2000)) {
                android.util.Log.e(TAG, "多次点击，返回...................");
                return;
            }
            // The code is sent exactly as typed, with no trimming.
            String forgetpw_code = HY_forgetpw_code_Edit.getText().toString();
            submitOk(forgetpw_code);
        } else if (v == HY_forgetpwd_code_btn) {
            getCode();
        }
    }

    /**
     * Posts the code together with the common parameters. The endpoint comes from the pair
     * (viewType, chooseCheckBoxType): (0,1) phone reset check, (0,2) email reset check, (1,1)
     * unbind phone, (1,2) unbind email. Any other pair sends nothing.
     */
    public void submitOk(String forgetpw_code) {
        // Called before branching, so it runs even when no request follows.
        HyControlCenter.getInstance().showDialog();
        if (viewType == 0) {
            //重置密码验证验证码是否正确
            if (chooseCheckBoxType == 1) {
                HttpParamsCommon params = new HttpParamsCommon();
                params.createCommonParams();
                params.addParam("code", forgetpw_code);
                HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.RESET_CHECK_PHONE_CODE_URL, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String responseStr) {
                        try {
                            if (!TextUtils.isEmpty(responseStr)) {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                // A reply without "code" is ignored silently. A non-integer code
                                // makes getInt throw, which the catch below only prints.
                                if (!jsonObject.isNull("code")) {
                                    if (!jsonObject.isNull("message")) {
                                        // The server message is toasted before the code is
                                        // checked, so both success and failure replies show it.
                                        ToastUtils.toastShow(getActivity(), jsonObject.getString("message"));
                                    }
                                    if (jsonObject.getInt("code") == 200) {
                                        // Passes the dialog's own arguments bundle on, so uname,
                                        // email, mobile and the two ints reach the reset-password
                                        // screen unchanged. This dialog itself stays open.
                                        HyControlCenter.getInstance().enterResetPasswordCenter(getActivity(), getArguments());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (chooseCheckBoxType == 2) {
                HttpParamsCommon params = new HttpParamsCommon();
                params.createCommonParams();
                params.addParam("code", forgetpw_code);
                HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.RESET_CHECK_EMAIL_CODE, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String responseStr) {
                        try {
                            if (!TextUtils.isEmpty(responseStr)) {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                if (!jsonObject.isNull("code")) {
                                    if (!jsonObject.isNull("message")) {
                                        ToastUtils.toastShow(mContext, jsonObject.getString("message"));
                                    }
                                    if (jsonObject.getInt("code") == 200) {
                                        HyControlCenter.getInstance().enterResetPasswordCenter(mContext, getArguments());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (viewType == 1) {
            //解绑手机号或解绑邮箱时提交验证码
            if (chooseCheckBoxType == 1) {
                HttpParamsCommon params = new HttpParamsCommon();
                params.createCommonParams();
                params.addParam("code", forgetpw_code);
                HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.UNBIND_PHONE_URL, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String responseStr) {
                        try {
                            if (!TextUtils.isEmpty(responseStr)) {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                // For unbinding a phone, the reply is only shown as a toast; no
                                // screen change follows even on code 200.
                                if (!jsonObject.isNull("code")) {
                                    if (!jsonObject.isNull("message")) {
                                        ToastUtils.toastShow(mContext, jsonObject.getString("message"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else if (chooseCheckBoxType == 2) {
                HttpParamsCommon params = new HttpParamsCommon();
                params.createCommonParams();
                params.addParam("code", forgetpw_code);
                HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.UNBIND_EMAIL_URL, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String responseStr) {
                        try {
                            if (!TextUtils.isEmpty(responseStr)) {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                if (!jsonObject.isNull("code")) {
                                    if (!jsonObject.isNull("message")) {
                                        ToastUtils.toastShow(mContext, jsonObject.getString("message"));
                                    }
                                    if (jsonObject.getInt("code") == 200) {
                                        // On success this moves to the bind-email screen, removes
                                        // the fragment tagged "hyUserCenterDialog", and closes
                                        // this dialog through dismissDialog so the timer is
                                        // cancelled too.
                                        HyControlCenter.getInstance().enterBindEmailCenter(mContext);
                                        HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(), "hyUserCenterDialog");
                                        dismissDialog();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    /**
     * Requests a new code. Reset requests carry uname plus the phone or mail; unbind requests
     * carry only the common parameters. On code 200 every branch restarts the countdown before
     * toasting the server message.
     */
    public void getCode() {
        HyControlCenter.getInstance().showDialog();
        if (viewType == 0) {
            if (chooseCheckBoxType == 1) {//发送手机验证码
                HttpParamsCommon params = new HttpParamsCommon();
                params.createCommonParams();
                params.addParam("phone", mobile);
                params.addParam("uname", uname);
                HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.RESET_PHONE_CODE_URL, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String responseStr) {
                        try {
                            if (!TextUtils.isEmpty(responseStr)) {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                if (!jsonObject.isNull("code")) {
                                    if (jsonObject.getInt("code") == 200) {
                                        // The countdown restarts only on code 200; any other code
                                        // leaves the button unlocked so the user can retry at
                                        // once.
                                        startCountDown();
                                    }
                                    if (!jsonObject.isNull("message")) {
                                        ToastUtils.toastShow(getActivity(), jsonObject.getString("message"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else if (chooseCheckBoxType == 2) {//发送邮箱验证码
                HttpParamsCommon params = new HttpParamsCommon();
                params.createCommonParams();
                params.addParam("mail", email);
                params.addParam("uname", uname);
                HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.RESET_EMAIL_CODE_URL, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String responseStr) {
                        try {
                            if (!TextUtils.isEmpty(responseStr)) {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                if (!jsonObject.isNull("code")) {
                                    if (jsonObject.getInt("code") == 200) {
                                        startCountDown();
                                        // "data" is read as a string and parsed again as JSON. If
                                        // it is missing or not valid JSON, the exception lands in
                                        // the catch after startCountDown has already run, and the
                                        // message toast below is skipped.
                                        JSONObject object = new JSONObject(jsonObject.getString("data"));
                                        if (!object.isNull("sessionid")) {
                                            sessionid = object.getString("sessionid");
                                            // The same sessionid goes into the field and into
                                            // HyUserData, so later requests can use it as the
                                            // token.
                                            HyUserData.getInstance().setToken(sessionid);
                                        }
                                    }
                                    if (!jsonObject.isNull("message")) {
                                        ToastUtils.toastShow(mContext, jsonObject.getString("message"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

        } else if (viewType == 1) {//发送解绑手机验证码或解绑邮箱验证码
            if (chooseCheckBoxType == 1) {//发送解绑手机验证码
                HttpParamsCommon params = new HttpParamsCommon();
                params.createCommonParams();
                // No phone or uname is added; the unbind request relies on the common parameters
                // alone.
                HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.UNBIND_PHONE_CODE_URL, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String responseStr) {
                        try {
                            if (!TextUtils.isEmpty(responseStr)) {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                if (!jsonObject.isNull("code")) {
                                    if (jsonObject.getInt("code") == 200) {
                                        startCountDown();
                                    }
                                    if (!jsonObject.isNull("message")) {
                                        ToastUtils.toastShow(mContext, jsonObject.getString("message"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else if (chooseCheckBoxType == 2) {//发送解绑邮箱验证码
                HttpParamsCommon params = new HttpParamsCommon();
                params.createCommonParams();
                HyHttpRequestCenter.getInstance().doRequestCommon(params, BaseService.UNBIND_EMAIL_CODE_URL, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String responseStr) {
                        try {
                            if (!TextUtils.isEmpty(responseStr)) {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                if (!jsonObject.isNull("code")) {
                                    if (jsonObject.getInt("code") == 200) {
                                        startCountDown();
                                    }
                                    if (!jsonObject.isNull("message")) {
                                        ToastUtils.toastShow(mContext, jsonObject.getString("message"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    /**
     * Only turns the resend text grey here. Clickability is switched off by onTick and back on by
     * onFinish. A reply that comes after the dialog has closed starts nothing.
     */
    public void startCountDown() {
        if (!isAdded()) {
            return;
        }
        countDownTimer.start();
        HY_forgetpwd_code_btn.setTextColor(getResources().getColor(HyComUtil.getIdByName("color", "hy_hint_text_black")));
    }

    /**
     * 隐藏界面同时销毁计时器
     */
    public void dismissDialog() {
        // Cancelling before dismiss stops further onTick and onFinish calls touching views after
        // the dialog closes. The null check covers a dismiss that happens before initView has
        // built the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismiss();
    }

}
