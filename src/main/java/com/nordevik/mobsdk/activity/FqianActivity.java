/*
 * Shows a payment web page in a WebView and turns the page's results into SDK pay callbacks.
 * onCreate takes the shared pay parameters from HyCallBack and the orderID, cs_url and gffq_url
 * extras before initWebView runs, because zuhecanshu reads them to build mUrl, which is then
 * loaded. Links with a non-http(s) scheme are handed to Android as intents. Page results reach
 * mHandler as SUCCESS, FAIL or GOOGLEPLAY messages; each path reports to the callback listener or
 * starts an order request, then closes the activity. finish returns RESULT_OK to the caller only
 * when an orderID was supplied.
 */
package com.nordevik.mobsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordevik.mobsdk.HttpParamsCommon;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.billing.GooglePlay;
import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;
import com.nordevik.mobsdk.haiwai.GooglePlayHelper;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.model.HyUserExtraInfoData;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.net.utilss.MD5;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.BelmeDexPayCode;
import com.nordevik.mobsdk.utils.HySPUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FqianActivity extends Activity {
	private String mUrl = "";
	private WebView mPayWebView;
	private ImageView mCloseBtn;
	private ImageView mBackBtn;
	private Context mContext;
	/**
	 * Same object held by HyCallBack, so setPrice and setProductId below change the shared pay
	 * parameters; it may be null, which zuhecanshu handles, while the page callbacks expect it to
	 * be set.
	 */
	private HyPayParams mParams;
	/**
	 * Message from the page, written by the page callbacks and read by mHandler when it shows the
	 * FAIL toast.
	 */
	private String returnMsg;

	/**
	 * The what codes of the Messages that the page callbacks send to mHandler.
	 */
	private final int SUCCESS = 0;
	private final int FAIL = 1;
	private final int GOOGLEPLAY = 2;
	private FqianActivity instance = null;
	private String TAG = "nordevik";
	/**
	 * Each is empty when the intent lacks that extra; orderId also decides in finish whether
	 * RESULT_OK is returned, and cs_url chooses between the built URL and gffq_url.
	 */
	private String orderId = "";
	private String cs_url = "";
	private String gffq_url = "";

	private static final int FILECHOOSER_RESULTCODE = 101;
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	
	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		setContentView(HyComUtil.getIdByName(this,"layout","activity_pay_layout"));

		mCloseBtn = findViewById(HyComUtil.getIdByName(this,"id","hy_iv_close_pay_way"));
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "******onClick");
				finish();
			}
		});
		mCloseBtn.setVisibility(View.VISIBLE);
		mBackBtn = findViewById(HyComUtil.getIdByName(this,"id","hy_iv_back_pay_way"));
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back in the page history; the WebView already exists by the time of any
				// click because initWebView runs in onCreate.
				if (mPayWebView != null)
					mPayWebView.goBack();
			}
		});
		instance = this;

		// Read before initWebView because zuhecanshu, called from there, needs the params and the
		// three extras already in place.
		mParams = HyCallBack.getInstance().hyPayParams;
		orderId = getIntent().getStringExtra("orderID") == null ? "" : getIntent().getStringExtra("orderID");
		cs_url = getIntent().getStringExtra("cs_url") == null ? "" : getIntent().getStringExtra("cs_url");
		gffq_url = getIntent().getStringExtra("gffq_url") == null ? "" : getIntent().getStringExtra("gffq_url");
		initWebView();
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		mPayWebView = findViewById(HyComUtil.getIdByName(this,"id","hy_webview_ggcz"));
		mPayWebView.getSettings().setJavaScriptEnabled(true);
		mPayWebView.setVerticalScrollBarEnabled(false);
		mPayWebView.setVerticalScrollbarOverlay(false);
		mPayWebView.requestFocus();
		mPayWebView.getSettings().setUseWideViewPort(true);
		mPayWebView.getSettings().setSavePassword(false);
		mPayWebView.getSettings().setSaveFormData(false);
		// No cache, so each visit fetches the pay page fresh, and the WebView stores no passwords
		// or form data typed into it.
		mPayWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置允许JS弹窗
		mPayWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mPayWebView.getSettings().setJavaScriptEnabled(true);
		mPayWebView.getSettings().setDomStorageEnabled(true);
		// The pay page reports its result through these callbacks.
		mPayWebView.addJavascriptInterface(new WebViewJsInterface(), "android");

		mPayWebView.setWebViewClient(new WebViewClient() {

			String packageName;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only http and https stay inside the WebView, where returning false lets it load
				// them; any other scheme, such as an intent: link, is parsed into an Intent and
				// started outside, and returning true stops the WebView from trying to load it.
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					try {
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						// Clearing component and selector and adding BROWSABLE limits the intent
						// to activities that accept browsable links, whatever the URL names; if
						// nothing matches or parsing fails, the exception is dropped and the page
						// stays as it is.
						intent.setComponent(null);
						intent.setSelector(null);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						view.getContext().startActivity(intent);
					} catch (Exception e) {

					}
					return true;
				} else {
					return false;
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			private void handleIntent(String url) {
				try {
					Intent mIntent = null;
					if (url.startsWith("intent://")) {
						mIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						mIntent.setComponent(null);
						mIntent.setSelector(null);
						packageName = mIntent.getPackage();
					} else {
						mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mycard://post"));
					}
					startActivity(mIntent);
				} catch (Exception e) {
					handleCatch(e);
				}
			}

			private void handleCatch(Exception e) {
				if (packageName != null) {
					toGooglePlay(packageName);
				} else {
					if (e != null)
						if (!TextUtils.isEmpty(e.getMessage())) {
							Toast.makeText(FqianActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
						}
				}
			}

			private void toGooglePlay(String pkgName) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
				}
			}

		});

		// mUrl must be built before the load below; the load is posted through runOnUiThread,
		// which runs it at once when already on the main thread.
		zuhecanshu();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("nordevik", "mul");
				mPayWebView.loadUrl(mUrl);
			}
		});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// Nothing is delivered when no chooser callback is waiting. A cancelled pick or
			// missing data gives null; the Uri[] callback takes priority, and each callback is
			// cleared after one use so it is answered only once.
			if (null == mUploadMessage && null == mUploadCallbackAboveL)
				return;
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, intent);
			} else if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}
	}

	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
			return;
		}
		Uri[] results = null;
		// Results stay null unless the pick succeeded. Multi-select ClipData fills one Uri per
		// item, but a non-null data string then replaces them; for example two clip items with no
		// data string give a two-element array, while a single pick with a data string gives one
		// element.
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
		}
		// Cleared after delivery so the same callback is never answered twice.
		mUploadCallbackAboveL.onReceiveValue(results);
		mUploadCallbackAboveL = null;
	}

	/**
	 * Fallback cp_data when no pay params exist: builds a JSON object of server and role values
	 * kept in HySPUtils, each empty when not stored, and returns an empty string if building
	 * fails.
	 */
	public String getCpData() {
		String cp_data = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("serverID", "" + HySPUtils.get(this, "serverId", ""));
			jsonObject.put("serverName", HySPUtils.get(this, "serverName", ""));
			jsonObject.put("roleID", HySPUtils.get(this, "roleId", ""));
			jsonObject.put("roleName", HySPUtils.get(this, "roleName", ""));
			cp_data = jsonObject.toString();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return cp_data;
	}

	/**
	 * Builds mUrl. cp_data comes from the pay params when present, otherwise from getCpData;
	 * device_data always comes from getDevice_Data, even when the params are null.
	 */
	public void zuhecanshu() {
		String cp_data = "";
		String device_data = "";
		if (mParams != null) {
			cp_data = HyHttpRequestCenter.getInstance().getCp_Data(mParams);
		} else {
			cp_data = getCpData();
		}
		device_data = HyHttpRequestCenter.getInstance().getDevice_Data(mParams);

		long time_stamp = System.currentTimeMillis() / 1000;
		String sign = MD5.getMD5String(HyBaseData.gAppKey + time_stamp);
		String dataBuffer = "sign=" + sign + "&time=" + time_stamp + "&orderid=" + orderId + "&lang="
				+ HyComUtil.getSystemLang() + "&username=" + HyUserData.getInstance().getUserName() + "&uid="
				+ HyUserData.getInstance().getUid() + "&appid=" + HyBaseData.gAppId + "&os=3&cp_data=" + cp_data
				+ "&device_data=" + device_data + "&currency=";
		// With a cs_url, every non-empty String value of the common params is appended as a
		// key=value pair, followed by cp_data and device_data, each value URL-encoded; without
		// one, gffq_url is loaded exactly as given.
		if (!TextUtils.isEmpty(cs_url)) {
			Map commonParam = new HttpParamsCommon().createCommonParams();
			StringBuffer buffer = new StringBuffer();
			if (commonParam != null) {
				for (Object key : commonParam.keySet()) {
					if (key instanceof String) {
						if(!TextUtils.isEmpty((CharSequence) commonParam.get(key)) && commonParam.get(key) instanceof String){
							buffer.append("&" + key + "=" + Uri.encode((String) commonParam.get(key)));
						}
					}
				}
			}
			if(cs_url.contains("?")){
				mUrl = cs_url +"&" + buffer.toString().substring(1) + "&cp_data=" + Uri.encode(cp_data) + "&device_data=" + Uri.encode(device_data);
			}else{
				mUrl = cs_url +"?" + buffer.toString().substring(1) + "&cp_data=" + Uri.encode(cp_data) + "&device_data=" + Uri.encode(device_data);
			}
		} else {
			mUrl = gffq_url;
		}
		Log.d(TAG, "murl is " + mUrl);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Callbacks for the pay page. WebView calls such methods on a background thread, so the ones
	 * that act post a Message to mHandler instead of touching the UI themselves.
	 */
	class WebViewJsInterface {
		@JavascriptInterface
		public void success(String msg, String price) {
			mParams.setPrice(price);
			returnMsg = msg;
			Message message = new Message();
			message.what = SUCCESS;
			mHandler.sendMessage(message);
		}

		@JavascriptInterface
		public void fail(String msg) {
			returnMsg = msg;
			Message message = new Message();
			message.what = FAIL;
			mHandler.sendMessage(message);
		}

		@JavascriptInterface
		public String getData() {
			String gps_adid = GooglePlayHelper.getInstance().getGAid();
			HyUserExtraInfoData extraInfoData = BelmeDex.getInstance().mExtraData;
			String data = null;
			if (extraInfoData == null) {
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("game_id", mParams.getGameId());
					jObj.put("server_id", mParams.getServerId());
					jObj.put("cp_orderid", mParams.getCpOrderId());
					jObj.put("user_name", mParams.getUserName());
					jObj.put("ext", mParams.getExt1());
					jObj.put("roleID", mParams.getRoleId());
					jObj.put("adid", AppsFlyerHelper.getInstance().getTrack_appsflyerId());
					// A missing id is sent as an empty string, so the key is always present.
					jObj.put("gid", TextUtils.isEmpty(HyComUtil.getGaid()) ? "" : HyComUtil.getGaid());
					jObj.put("oaid", TextUtils.isEmpty(HyComUtil.getOaid()) ? "" : HyComUtil.getOaid());
					jObj.put("uuid", "" + HyComUtil.getOnlyDevice());
					jObj.put("gps_adid", gps_adid);
					jObj.put("role_name", mParams.getRoleName());
					jObj.put("money", mParams.getPrice());
					jObj.put("productID", mParams.getProductId());
					data = jObj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				JSONObject jObj = new JSONObject();
				try {
					jObj.put("game_id", mParams.getGameId());
					jObj.put("server_id", mParams.getServerId());
					jObj.put("cp_orderid", mParams.getCpOrderId());
					jObj.put("user_name", mParams.getUserName());
					jObj.put("ext", mParams.getExt1());
					jObj.put("roleID", mParams.getRoleId());
					jObj.put("adid", AppsFlyerHelper.getInstance().getTrack_appsflyerId());
					jObj.put("gid", TextUtils.isEmpty(HyComUtil.getGaid()) ? "" : HyComUtil.getGaid());
					jObj.put("oaid", TextUtils.isEmpty(HyComUtil.getOaid()) ? "" : HyComUtil.getOaid());
					jObj.put("uuid", "" + HyComUtil.getOnlyDevice());
					jObj.put("mac", HyComUtil.getOnlyDevice());
					jObj.put("gps_adid", gps_adid);
					jObj.put("role_name", mParams.getRoleName());
					jObj.put("money", mParams.getPrice());
					jObj.put("productID", mParams.getProductId());
					data = jObj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return data;
		}

		@JavascriptInterface
		public void googlePlay(String price, String productId) {
			mParams.setPrice(price);
			mParams.setProductId(productId);
			Message message = new Message();
			message.what = GOOGLEPLAY;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there. SUCCESS reports
	 * the success code to the listener, tracks the event, closes the recharge chooser, shows a
	 * toast and finishes; FAIL shows returnMsg, reports 100001 with SDK_INTERNAL_ERROR_TEXT and
	 * finishes.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				Log.d(TAG, "onPayresult success");
				HyCallBack.getInstance().getCallBackListener().onPayResult(-63, "");
				HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_pay_success");//sdk支付成功
				HyControlCenter.getInstance().dismissChooseRechargeCenter(FqianActivity.this); // 支付成功
				String str = HyComUtil.getInfo().getActivity()
						.getString(HyComUtil.getIdByName("string", "hy_pay_second"));
				ToastUtils.toastShow(mContext, str);
				FqianActivity.this.finish();
				break;
			case FAIL:
				Log.d(TAG, "onPayresult fail");
				ToastUtils.toastShow(mContext, returnMsg);
				HyCallBack.getInstance().getCallBackListener().onPayResult(BelmeDexPayCode.SDK_INTERNAL_ERROR,
						BelmeDexPayCode.SDK_INTERNAL_ERROR_TEXT);
				FqianActivity.this.finish();
				break;
			case GOOGLEPLAY:
				// getOrderId only starts the request; the activity finishes at once, so the reply
				// is handled against the SDK's own activity from HyComUtil, not this one.
				getOrderId(); // 请求orderId
				FqianActivity.this.finish();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Filled from the order reply; order is the value passed on to the purchase.
	 */
	private String order = "";
	private String pkey = "";

	/**
	 * 向服务器请求orderId
	 */
	private void getOrderId() {

		// Asks the server for an order. A code 200 reply carries its payload as a JSON string in
		// "data", which is parsed again for orderID and pkey; the purchase then starts on the SDK
		// activity's UI thread. Any other code reports 100001 and shows a toast, and an unparsable
		// reply reports 100004; the listener is null-checked on both failure paths.
		HyHttpRequestCenter.getInstance().doGetOrderId(mParams, new HttpRequestCallBack() {

			@Override
			public void httpRequestCallBackListener(String requestResult) {
				try {
					JSONObject result = new JSONObject(requestResult);
					int code = result.getInt("code");
					if (code == 200) {
						JSONObject data = new JSONObject(result.getString("data"));
						order = data.optString("orderID");
						pkey = data.optString("pkey");
						Log.i("nordevik", "order : " + order);
						Log.i("nordevik", "pkey : " + pkey);
						HyComUtil.getInfo().getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Set before buyInApp so these values are already in place when
								// the purchase starts.
								BelmeDex.HY_CODE_CTRL_TYPE = 1;
								BelmeDex.HY_CODE_PAY_STUTE = 5;
								GooglePlay.getInstance().buyInApp(HyComUtil.getInfo().getActivity(), order, mParams);
							}
						});
					} else {
						if (HyCallBack.getInstance().getCallBackListener() != null) {
							HyCallBack.getInstance().getCallBackListener().onPayResult(BelmeDexPayCode.SDK_INTERNAL_ERROR,
									BelmeDexPayCode.SDK_INTERNAL_ERROR_TEXT);
						}
						String msg = HyComUtil.getInfo().getActivity()
								.getString(HyComUtil.getIdByName("string", "hy_get_orderfail"));
						ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), msg);
					}
				} catch (JSONException e) {
					if (HyCallBack.getInstance().getCallBackListener() != null) {
						HyCallBack.getInstance().getCallBackListener().onPayResult(BelmeDexPayCode.SDK_DATA_FORMAT_ERROR,
								BelmeDexPayCode.SDK_DATA_FORMAT_ERROR_TEXT);
					}
					e.printStackTrace();
				}

			}
		});
	}

	private ProgressDialog progressDialog = null;

	/**
	 * 显示提示框
	 */
	private void showProgressDialog(final Activity activity, final String msg) {
		if (progressDialog != null) {
			return;
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(msg);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressDialog.show();
	}

	/**
	 * 取消提示
	 */
	private void hideProgressDialog(Activity activity) {
		try {
			if (progressDialog == null) {
				return;
			}
			if (activity != null && !activity.isFinishing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void finish() {
		// Only callers that passed an orderID get RESULT_OK with their own intent back; otherwise
		// the result stays at the default RESULT_CANCELED. Every close path, including the close
		// button and mHandler, goes through this override.
		if (!TextUtils.isEmpty(orderId)) {
			 setResult(RESULT_OK, getIntent()); //回调Activity
		}
		super.finish();
	}
}
