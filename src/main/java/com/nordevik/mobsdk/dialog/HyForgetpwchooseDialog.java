/*
 * Lets the user pick phone or email as the channel for a password-reset code, using the uname,
 * email and mobile passed in the arguments Bundle. initView reads the Bundle and hides the row for
 * any empty contact. The two select icons work as a radio pair that sets chooseCheckBoxType to 1
 * for phone or 2 for email. On submit it requires a choice, throttles repeated taps and writes the
 * choice plus viewType 0 into the same Bundle. getCode then posts the chosen contact and uname to
 * the matching reset endpoint. When the JSON reply carries code 200, its session id is saved as
 * the user token and the Bundle is forwarded to open the code-entry dialog.
 */
package com.nordevik.mobsdk.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordevik.mobsdk.HttpParamsCommon;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.net.service.BaseService;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.DealTouchDelegate;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.IsFastClickUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HyForgetpwchooseDialog extends BaseDialogFragment implements View.OnClickListener {
	private String TAG = "HyForgetpwchooseDialog";

	private Button mSubmitBtn;
	ImageView HY_sdk_back_iv ;
	/**
	 * The arguments Bundle is kept by reference. Submit writes into it and getCode forwards it, so
	 * keys added here reach the code-entry dialog.
	 */
	Bundle bundle;
	private RelativeLayout HY_email_layout ;
	private RelativeLayout HY_phone_layout;
	private ImageView select_phone, select_email ;
	private boolean isChanging = false;
	private String email = "";
	private String mobile = "";
	private String uname = "";
	/**
	 * 0 means nothing chosen yet, 1 is phone and 2 is email. Submit rejects 0, and nothing sets it
	 * back to 0 once a choice is made.
	 */
	private int chooseCheckBoxType = 0;
	/**
	 * Holds the session id from the last 200 reply. The same value is also pushed into HyUserData
	 * as the token.
	 */
	private String sessionid = "";


	@Override
	public String getLayoutId() {
		return "hy_forgetpwchoose_layout";
	}

	@Override
	public void initView(View view){
		// getArguments may return null. Then email and mobile stay "" and both contact rows are
		// hidden below.
		bundle = getArguments();
		if(bundle != null){
			if (bundle.containsKey("email")){
				email = bundle.getString("email");
			}

			if (bundle.containsKey("mobile")){
				mobile = bundle.getString("mobile");
			}
			if (bundle.containsKey("uname")){
				uname = bundle.getString("uname");
			}
		}
		HY_email_layout = view.findViewById(
				HyComUtil.getIdByName("id", "hy_email_layout"));
		if (TextUtils.isEmpty(email)){
			HY_email_layout.setVisibility(View.GONE);
		}
		HY_phone_layout = view.findViewById(
				HyComUtil.getIdByName("id", "hy_phone_layout"));
		if (TextUtils.isEmpty(mobile)){
			HY_phone_layout.setVisibility(View.GONE);
		}

		select_phone = view.findViewById(
				HyComUtil.getIdByName("id", "select_phone"));
		select_email = view.findViewById(
				HyComUtil.getIdByName("id", "select_email"));

		// Each icon switches itself on and the other off, so exactly one channel shows as selected
		// after the first tap.
		select_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chooseCheckBoxType = 1;//手机型账号
				select_phone.setImageResource(HyComUtil.getIdByName("drawable", "hy_registerbox_on"));
				select_email.setImageResource(HyComUtil.getIdByName("drawable", "hy_registerbox_off"));
			}
		});
		select_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chooseCheckBoxType = 2;//邮箱型账号
				select_email.setImageResource(HyComUtil.getIdByName("drawable", "hy_registerbox_on"));
				select_phone.setImageResource(HyComUtil.getIdByName("drawable", "hy_registerbox_off"));
			}
		});

		mSubmitBtn = view.findViewById(
				HyComUtil.getIdByName("id", "hy_forgetpwd_submit_btn"));
		mSubmitBtn.setOnClickListener(this);
		HY_sdk_back_iv = view.findViewById(
				HyComUtil.getIdByName("id", "hy_sdk_back_iv"));
		HY_sdk_back_iv.setOnClickListener(this);
		DealTouchDelegate.expandViewTouchDelegateCom(HY_sdk_back_iv,10);

		setCancelable(false);
	}

	@Override
	public void onClick(View view) {
		if(view == HY_sdk_back_iv) {
			this.dismiss();
		return;
		}

		if(view == mSubmitBtn) {

			if(chooseCheckBoxType ==0){
				String msg = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_choosepwd_type"));
				ToastUtils.toastShow(mContext, msg);
				return;
			}
			// A second submit inside the 2000 window is logged and ignored, which stops duplicate
			// code requests.
			if (IsFastClickUtils.isFastClick(2000)) {
				Log.e(TAG,"多次点击，返回...................");
				return;
			}

			// Without a Bundle the choice is not recorded, and getCode forwards null to
			// enterForgetPwcodeCenter.
			if(bundle != null) {
				bundle.putInt("chooseCheckBoxType",chooseCheckBoxType);//选择验证方式
				bundle.putInt("viewType",0);
			}
			getCode();

		}
	}

	/**
	 * Branches on chooseCheckBoxType. A value other than 1 or 2 shows the progress dialog but
	 * sends no request.
	 */
	public void getCode(){
		HyControlCenter.getInstance().showDialog();
		/**
		 * 判断获取验证码的方式
		 */
		if (chooseCheckBoxType == 1){//手机号

			HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
			// Common parameters are created first, then the phone number and uname are added for
			// the phone-code endpoint.
			httpParamsCommon.createCommonParams();
			httpParamsCommon.addParam("phone",mobile);
			httpParamsCommon.addParam("uname",uname);

			HyHttpRequestCenter.getInstance().doRequestCommon(httpParamsCommon,BaseService.RESET_PHONE_CODE_URL,new HttpRequestCallBack() {
				@Override
				public void httpRequestCallBackListener(String msg) {
					try {
						if (!TextUtils.isEmpty(msg)) {
							JSONObject jsonObject = new JSONObject(msg);
							if (!jsonObject.isNull("code")) {
								// Only a 200 reply is searched for a session id and opens the
								// code-entry dialog; replies with other codes leave sessionid and
								// the token unchanged. The server message is toasted after
								// navigation. An empty reply or one with no code does nothing.
								if (jsonObject.getInt("code") == 200) {
									JSONObject jsonObj = new JSONObject(jsonObject.getString("data"));
									if (!jsonObj.isNull("sessionid")) {
										sessionid = jsonObj.getString("sessionid");
										HyUserData.getInstance().setToken(sessionid);
									}
									HyControlCenter.getInstance().enterForgetPwcodeCenter(mContext,bundle);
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

		}else if (chooseCheckBoxType == 2){//邮箱
			// Mirrors the phone branch but sends the address as "mail" to RESET_EMAIL_CODE_URL.
			HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
			httpParamsCommon.createCommonParams();
			httpParamsCommon.addParam("mail",email);
			httpParamsCommon.addParam("uname",uname);

			HyHttpRequestCenter.getInstance().doRequestCommon(httpParamsCommon, BaseService.RESET_EMAIL_CODE_URL, new HttpRequestCallBack() {
				@Override
				public void httpRequestCallBackListener(String msg) {
					try {
						if (!TextUtils.isEmpty(msg)) {
							JSONObject jsonObject = new JSONObject(msg);
							if (!jsonObject.isNull("code")) {
								// As in the phone branch, only a 200 reply opens the code-entry
								// dialog.
								if (jsonObject.getInt("code") == 200) {
									JSONObject jsonObj = new JSONObject(jsonObject.getString("data"));
									if (!jsonObj.isNull("sessionid")) {
										sessionid = jsonObj.getString("sessionid");
										HyUserData.getInstance().setToken(sessionid);
									}
									HyControlCenter.getInstance().enterForgetPwcodeCenter(mContext,bundle);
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
