/*
 * Routes SDK events to one game-supplied HyCallBackListener and drives the purchase flow. A
 * payment starts in doPay, which stores the HyPayParams and calls getOrderInfo. The order response
 * sets the order and pkey fields and hands off to a third-party SDK, to getChannelInfo or to the
 * Gffq chooser. selectPaychannel then dispatches on the channel to HySunxApi, Huawei, a web page
 * or Google Play. setTanwanCallback must run first, because it supplies the listener every result
 * method needs and the Activity the pay steps use.
 */
package com.nordevik.mobsdk.haiwai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.nordevik.mobsdk.BindListener;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.activity.FqianActivity;
import com.nordevik.mobsdk.activity.LoginGPlay;
import com.nordevik.mobsdk.billing.GooglePlay;
import com.nordevik.mobsdk.floatView.HyFloatView;
import com.nordevik.mobsdk.hythdsdk.HySunxApi;
import com.nordevik.mobsdk.hythdsdk.ThirdSdkApi;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.net.utilss.json.JsonUtility;
import com.nordevik.mobsdk.net.utilss.reflection.ReflectionUtils;
import com.nordevik.mobsdk.onestore.OnestoreApiControl;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.statistics.util.Util;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HyGffqControl;
import com.nordevik.mobsdk.utils.BelmeDexPayCode;
import com.nordevik.mobsdk.utils.HyUtilCenter;
import com.navercorp.nid.NaverIdLoginSDK;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HyCallBack {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static HyCallBack mInstance;
	/**
	 * Set only by setTanwanCallback and read by selectPaychannel, the multi-channel chooser, the
	 * failure toast and checkPlayServices, so it must be set before a payment starts.
	 */
	private Activity mActivity;
	/**
	 * Static, so one listener serves every caller; passing null to setTanwanCallback keeps the
	 * previous listener in place.
	 */
	private static HyCallBackListener mCallBack;
	private BindListener bindListener;
	
	/**
	 * Parameters of the payment in progress; each doPay replaces them, and the order and channel
	 * responses later change the product id, channel, parent id and price.
	 */
	public HyPayParams hyPayParams;
	/**
	 * Taken from the pkey field of the last successful order response.
	 */
	String pkey = "";
	/**
	 * Order id from the last successful order response; selectPaychannel falls back to it when it
	 * is given no id.
	 */
	String order = "";

	
	private HyCallBack() {
	}

    public static HyCallBack getInstance() {
        if (mInstance == null) {
            mInstance = new HyCallBack();
        }
        return mInstance;
    }

	/**
	 * Returns null until setTanwanCallback has stored a listener.
	 */
	public HyCallBackListener getCallBackListener() {
		if (mCallBack != null){
			return mCallBack;
		}
		return null;
	}

	public BindListener getBindListener() {
		if (bindListener != null){
			return bindListener;
		}
		return null;
	}

	/**
	 * Null is ignored, so this setter cannot clear a bind listener that is already set.
	 */
	public void setBindListener(BindListener listener) {
		if (listener != null){
			this.bindListener = listener;
		}
	}
		
	/**
	 * Callbacks the game implements; each one is invoked by the HyCallBack method of the same name
	 * below.
	 */
	public interface HyCallBackListener {
		void onInitResult(boolean isSuccess);

		void onLoginResult(HyUserData accountData);
		
		void onPayResult(int code, String msg);

		void onBindResult(String result);
		
		void onLogoutResult();
		
		void onAccountUpgrade(HyUserData mUserData);

		void onSwitchAccount();
	}
	
	/**
	 * Call this before login or payment. The Activity is replaced even when listener is null.
	 */
	public void setTanwanCallback(Activity activity, HyCallBackListener listener){
		mActivity = activity;
		if (listener != null) {
			mCallBack = listener;
		}
	}
	
	public void nordevikLogin(Activity activity) {
		HyControlCenter.getInstance().login(activity);
	}
	
	/**
	 * Runs on the UI thread because it tears down the float view. The switching flag and the
	 * Facebook and Naver logouts happen only when a listener is registered.
	 */
	public void onSwitchAccountResult(Activity activity){
		if(activity == null) {
			Log.i("nordevik", "onSwitchAccountResult activity null");
			return;
		}

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (HyFloatView.getInstance() != null){
					HyFloatView.getInstance().onDestroyFloatView();
				}
				if (mCallBack != null){
					// Set before the listener is notified, so code that reacts to onSwitchAccount
					// already sees a switch in progress.
					HyBaseData.isSwitching = true;
					mCallBack.onSwitchAccount();
					FaceBookHelper.getInstance().facebookLogout();
					NaverIdLoginSDK.INSTANCE.logout();
					Log.d("nordevik","onSwitchAccount callback success");
				}else{
					Log.d("nordevik","callback is null");
				}
			}
		});
	}

	/**
	 * Without a registered listener this only logs.
	 */
	public void onInitResult(boolean isSuccess) {
		if (mCallBack != null){
			mCallBack.onInitResult(isSuccess);
			Log.d("nordevik", isSuccess ? "onInitResult success" : "onInitResult fail");
		} else {
			Log.d("nordevik", "onInitResult fail  +- is  null");
		}
	}

	public void onThirdSdkInitResult(){
		if (mCallBack != null){
			mCallBack.onInitResult(true);
			Log.d("happyhour","onInitResult success");
		} else {
			Log.d("happyhour", "onInitResult fail  is  null");
		}
	}
	
	/**
	 * Login state is cleared before notifying, so the listener sees an empty HyUserData.
	 */
	public void logout(Activity activity) {
		clearLoginStatus();
		if (mCallBack != null){
			mCallBack.onLogoutResult();
		}
	}

	/**
	 * Signs out of Google, resets the Google login counter and removes the login tip. User fields
	 * and the float view are cleared only when a listener exists. An exception is caught and
	 * printed, and the steps after the failing one are skipped.
	 */
	public void clearLoginStatus() {
		try {
			//退出登录
			LoginGPlay.signOut();
			GooglePlayHelper.getInstance().loginCount = 0;
			HyControlCenter.getInstance().removeLoginSuccessTip();
			if (mCallBack!= null) {
				HyUserData.getInstance().setThirdUid(null);
				HyUserData.getInstance().setToken(null);
				HyUserData.getInstance().setUid(null);
				HyUserData.getInstance().setUserName(null);
				if(HyFloatView.getInstance()!=null){
					HyFloatView.getInstance().onDestroyFloatView();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the shared HyUserData singleton itself, then shows the login success tip.
	 */
	public void onLoginResult() {
		if (mCallBack != null) {
			Log.d("nordevik", "onLoginResult success");
			mCallBack.onLoginResult(HyUserData.getInstance());
			HyControlCenter.getInstance().showLoginSuccessTip();
		} else {
			Log.d("nordevik", "onLoginResult fail callback is null");
		}
	}

    public void onBindResult(String result) {
        if (mCallBack != null) {
            mCallBack.onBindResult(result);
        } else {
            Log.d("nordevik", "onLoginResult fail callback is null");
        }
    }
 
	/**
	 * Starts the pending-purchase step on whichever billing path is active and records a tracking
	 * event. It then stores the params and requests an order id; the outcome arrives later through
	 * the callback in getOrderInfo.
	 */
	public void doPay(Activity activity,  HyPayParams mHyPayParams) {
		if (ThirdSdkApi.getInstance().isThirdSdkCheck()) {
			ThirdSdkApi.getInstance().queryPurchasesAsync();
		} else {
			GooglePlay.getInstance().consumeAsyncInApp();
		}
		HyControlCenter.getInstance().sdkTrack(activity, "sdk_pay_use_port");
		// Must be stored before getOrderInfo, because both its request and its response handler
		// read this field.
		hyPayParams = mHyPayParams;
		//获取订单号
		getOrderInfo(activity);
	}

	/**
	 * Fetches the pay channels for an order. With one channel it sets that channel on hyPayParams
	 * and goes straight to selectPaychannel with the channel url. With several it opens the
	 * chooser using the stored Activity, and with none it shows a toast. A non-200 code, a null
	 * data field or an exception ends with at most an error log.
	 */
	public void getChannelInfo(Activity activity, String orderInfo) {
		HyHttpRequestCenter.getInstance().getChannelInfo(orderInfo, new HttpRequestCallBack() {
			@Override
			public void httpRequestCallBackListener(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("code") == 200) {
						if (!jsonObject.isNull("data")) {
							InitInfo.DataBean dataBean = (InitInfo.DataBean) JsonUtility
									.createStrongObjectFromJSON(ReflectionUtils.discoverType(InitInfo.DataBean.class), result);
							if (dataBean == null) {
								return;
							}
							List<InitInfo.DataBean.ChannelDataBean> mChannelDataBeans =
									dataBean.getData();
							if (mChannelDataBeans != null && !mChannelDataBeans.isEmpty()) {
								InitInfo.DataBean.ChannelDataBean channelDataBean = mChannelDataBeans.get(0);
								// 当只有一种充值渠道的时候,直接跳转到对应的充值
								if (mChannelDataBeans.size() == 1) {
									hyPayParams.setChannel(channelDataBean.getId());
									hyPayParams.setChannelParentId(channelDataBean.getP_classify_id());
									String orderInfo = channelDataBean.getUrl();
									selectPaychannel(order, orderInfo);
									return;
								}

								// 当充值渠道有多种时,进入渠道选择页
								HyControlCenter.getInstance().enterChooseRechargeCenter(mActivity, mChannelDataBeans, order);
							} else {
								ToastUtils.toastShow(activity, "please config pay channel");
							}
						}
					}
				} catch (Exception e) {
					Log.e("error: " + e.getMessage());
				}
			}
		});
	}

	/**
	 * Picks the payment path for the current hyPayParams. An empty payOrderId falls back to the
	 * stored order, and if both are empty or there are no params nothing happens. Parent id "4"
	 * always goes to jumpPayActivity. Example: channel "5" with parent "2" sets HY_CODE_CTRL_TYPE
	 * to 3 and runs the Huawei readiness query, while an unlisted channel such as "1" goes to
	 * Google Play.
	 */
	public void selectPaychannel(String payOrderId, String orderInfo) {

		if (TextUtils.isEmpty(payOrderId) && TextUtils.isEmpty(order)) {
			return;
		}

		if (TextUtils.isEmpty(payOrderId)) {
			payOrderId = order;
		}
		if (hyPayParams == null) {
			return;
		}
		if ("4".equals(hyPayParams.getChannelParentId())) {
			jumpPayActivity(mActivity, payOrderId, orderInfo);
			return;
		}

		// getChannel() must be non-null here, because a switch on a null String throws
		// NullPointerException.
		switch (hyPayParams.getChannel()) {
			case "9": {
				HySunxApi.getInstance().pay(hyPayParams.getProductId(), payOrderId);
				break;
			}
			case "6": {
				if ("onestore".equals(Util.getString(mActivity, "appstore"))) {
					OnestoreApiControl.getInstance().buyProduct(hyPayParams.getProductId(), payOrderId);
				}
				break;
			}
			case "5": {
				BelmeDex.HY_CODE_CTRL_TYPE = 3;
				HyUtilCenter.getInstance().huaweiInvokeQueryIsReady(mActivity, hyPayParams.getProductId(), payOrderId);
				break;
			}
			default:
				BelmeDex.HY_CODE_CTRL_TYPE = 1;
				GooglePlay.getInstance().buyInApp(mActivity, payOrderId, hyPayParams);
		}
	}

	/**
	 * Sets the order and control status codes, then opens the pay page with request code 2003, so
	 * the result returns to the caller's onActivityResult under that code. When the init data's
	 * webview flag is "1", the page opens in FqianActivity. Otherwise orderInfo is parsed as a URI
	 * and opened with a VIEW intent.
	 */
	public void jumpPayActivity(Activity activity, String payorderId, String orderInfo) {
		BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
		BelmeDex.HY_CODE_CTRL_TYPE = 2003;
		if ("1".equals(InitInfo.getInstance().data.getP_webview())) {
			Intent intent = new Intent(activity, FqianActivity.class);
			// Without an order id, FqianActivity starts with neither extra, not even the url.
			if (!TextUtils.isEmpty(payorderId)) {
				intent.putExtra("orderID", payorderId);
				intent.putExtra("gffq_url", orderInfo);
			}
			activity.startActivityForResult(intent, 2003);
		} else {
			android.util.Log.d("happyhour", "" + orderInfo);
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse(orderInfo));
			activity.startActivityForResult(i, 2003);//跳转页面
		}
	}

	/**
	 * Tracks the request and sends it from the UI thread. On code 200 it stores the order and
	 * pkey, may override the product id and copies the price, then hands off to the third-party
	 * SDK, to getChannelInfo when the other-switch flag is "1", or to the Gffq chooser. Any other
	 * code reports 100001 and toasts the server message, and unparsable JSON reports 100004.
	 */
	public void getOrderInfo(final Activity activity) {
		HyControlCenter.getInstance().sdkTrack(activity, "sdk_pay_create_order");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				HyHttpRequestCenter.getInstance().doGetOrderId(hyPayParams, new HttpRequestCallBack() {
					@Override
					public void httpRequestCallBackListener(String result) {
						// Logged for every response, including failures, because it runs before
						// the code check.
						HyControlCenter.getInstance().sdkTrack(activity, "sdk_pay_create_order_success");
						try {
							JSONObject jsonObject = new JSONObject(result);
							if ((jsonObject.getInt("code")) == 200) {
								JSONObject mResult = new JSONObject(jsonObject.getString("data"));
								order = mResult.optString("orderID");
								pkey = mResult.optString("pkey");
								String productId = mResult.optString("productid");
								if (!TextUtils.isEmpty(productId)) {
									hyPayParams.setProductId(productId);
								}
								// Copied before the third-party branch can replace the price with
								// the server's money value.
								HyBaseData.price = hyPayParams.getPrice();
								BelmeDex.HY_CODE_PAY_STUTE = 5;
								BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
								if (ThirdSdkApi.getInstance().isThirdSdkCheck()) {
									hyPayParams.setSdkOrderId(order);
									if (!TextUtils.isEmpty(mResult.optString("money"))) {
										hyPayParams.setPrice(mResult.optString("money"));
									}
									ThirdSdkApi.getInstance().pay(activity, hyPayParams);
								} else {
									if ("1".equals(InitInfo.getInstance().data.getP_other_swt())) {
										getChannelInfo(activity, order);
									} else {
										List<InitInfo.DataBean.ChannelDataBean> payChannelList = HyBaseData.payChannelList;
										// A preset channel list with exactly one entry selects
										// that channel up front; otherwise the channel stays as
										// the caller set it.
										if (payChannelList != null && payChannelList.size() == 1) {
											hyPayParams.setChannel(payChannelList.get(0).getId());
											hyPayParams.setChannelParentId(payChannelList.get(0).getP_classify_id());
										}
										HyGffqControl.getInstance().showGffqType(activity, order, hyPayParams);
									}
								}
							} else {
								BelmeDex.HY_CODE_CTRL_TYPE = 6;
								if (getCallBackListener() != null){
									getCallBackListener().onPayResult(BelmeDexPayCode.SDK_INTERNAL_ERROR, BelmeDexPayCode.SDK_INTERNAL_ERROR_TEXT);
								}
								ToastUtils.toastShow(mActivity, jsonObject.getString("message"));
							}
						} catch (JSONException e) {
							BelmeDex.HY_CODE_CTRL_TYPE = 6;
							if (getCallBackListener() != null){
								getCallBackListener().onPayResult(BelmeDexPayCode.SDK_DATA_FORMAT_ERROR, BelmeDexPayCode.SDK_DATA_FORMAT_ERROR_TEXT);
							}
							e.printStackTrace();
						}
					}
				});
			}
		});
	}
	
	/**
	 * Returns true at once for the huawei app store. Otherwise it shows a dialog and returns false
	 * when the Google service flag is off or Play services are unavailable. Only the flag case
	 * also sets the order status to 4.
	 */
	public boolean checkPlayServices() {
		if("huawei".equals(HyBaseData.gAppStore)){
			return true;
		}else if(!LoginGPlay.googleserviceFlag){
			BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
			HyComUtil.showMessage(HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_tip_dis")),
					HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_google_fail_tip")));
			return false;
		}
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
		if (resultCode != ConnectionResult.SUCCESS) {
			HyComUtil
					.showMessage(HyComUtil.getInfo().getActivity()
							.getString(HyComUtil.getIdByName("string", "hy_tip_dis")), HyComUtil.getInfo().getActivity()
							.getString(HyComUtil.getIdByName("string", "hy_google_fail_tip")));
			return false;
		}
		return true;
	}
}
