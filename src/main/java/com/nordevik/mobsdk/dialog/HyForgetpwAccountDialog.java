/*
 * Collects an account name and asks the server which email and mobile are bound to it. On a "200"
 * reply it hands the account and those contacts to HyControlCenter, which opens the
 * recovery-method chooser. The back icon dismisses the dialog. An empty account, or an account
 * with no bound contact, shows a localized toast instead. Replies arrive as a JSON string in a
 * callback, and the bound email and mobile are stored in fields before being forwarded.
 */
package com.nordevik.mobsdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.statistics.util.Util;
import com.nordevik.mobsdk.utils.DealTouchDelegate;
import com.nordevik.mobsdk.utils.HyComUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HyForgetpwAccountDialog extends BaseDialogFragment implements View.OnClickListener {
	private String TAG = "HyForgetpwAccountDialog";
	private EditText mAccountEdit;
	ImageView HY_sdk_back_iv ;

	private Button mSubmitBtn;

	private String email = "";
	private String mobile = "";

	@Override
	public String getLayoutId() {
		return "hy_forgetpwaccount_layout";
	}

	@Override
	public void initView(View view){
		// Views are looked up by resource name at run time through HyComUtil.getIdByName, not
		// through generated R constants.
		int id = HyComUtil.getIdByName("id", "hy_account_register_account");
		mAccountEdit = view.findViewById(id);
		mAccountEdit.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mAccountEdit.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mSubmitBtn = view.findViewById(
				HyComUtil.getIdByName("id", "hy_forgetpwd_submit_btn"));
		mSubmitBtn.setOnClickListener(this);
		HY_sdk_back_iv = view.findViewById(
				HyComUtil.getIdByName("id", "hy_sdk_back_iv"));
		HY_sdk_back_iv.setOnClickListener(this);
		// Enlarges the back icon's touch area by 10 so the small icon is easier to hit.
		DealTouchDelegate.expandViewTouchDelegateCom(HY_sdk_back_iv,10);
		// With cancel disabled, the back key and outside touches do not close the dialog, so the
		// back icon is the only way out.
		setCancelable(false);
	}

	@Override
	public void onClick(View view) {
		if(view == HY_sdk_back_iv){
			this.dismiss();
			return;
		}
		// This check runs before the submit-button test, so any click other than the back icon is
		// rejected while the field is empty.
		if(TextUtils.isEmpty(mAccountEdit.getText())){
			String msg = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_user_name_nil"));
			ToastUtils.toastShow(mContext, msg);
			return;
		}

		if (view == mSubmitBtn) {

			// Drops a second tap that comes too soon, so one submit sends one request.
			if(Util.isFastDoubleClick(mContext)) {
				return;
			}

			HyControlCenter.getInstance().showDialog();
            HyHttpRequestCenter.getInstance().doForgetPwAccount(mAccountEdit.getText().toString(), new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String msg) {
					try {
						if (!TextUtils.isEmpty(msg)) {
							JSONObject jsonObject = new JSONObject(msg);
							if (!jsonObject.isNull("code")) {
								// The code is compared as the string "200" here, while the chooser
								// dialog reads it as an int.
								if ("200".equals(jsonObject.getString("code"))) {
									// "data" is a nested JSON string that is parsed a second time.
									// If "email" or "mobile" is absent, getString throws and the
									// catch only prints the trace, so the user sees nothing.
									JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
									email = jsonData.getString("email");//获取邮箱信息
									mobile = jsonData.getString("mobile");//获取手机信息
									// One bound contact is enough, because the chooser hides the
									// row for any empty one.
									if (!TextUtils.isEmpty(email) || !TextUtils.isEmpty(mobile)){
										HyControlCenter.getInstance().enterForgetPwChooseCenter(mContext, mAccountEdit.getText().toString(),email,mobile);
									}else {
										String noBindMsg = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_no_bind_mobile_email"));
										ToastUtils.toastShow(mContext, noBindMsg);
									}
								} else {
									// A failure reply is shown only when it carries a message;
									// otherwise the click has no visible result.
									if (!jsonObject.isNull("message")) {
										ToastUtils.toastShow(mContext, jsonObject.getString("message"));
									}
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
