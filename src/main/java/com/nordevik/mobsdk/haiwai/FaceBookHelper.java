/*
 * Signs a player in with Facebook and turns the result into an SDK account session or a Facebook
 * bind. initFaceBook must run first: it stores the activity, creates the shared callbackManager
 * and registers the login callback on it, and the host activity then forwards onActivityResult
 * through setFacebookCallback. loginFacebook either reuses the uid and tokens cached in shared
 * preferences or opens the Facebook login. On success getGraphuser fetches token_for_business,
 * caches all three values and calls autoLogin, which posts them to the server and, depending on
 * HyBaseData.createAccount, finishes a login or a bind. The first login error switches to web-only
 * behaviour and retries once.
 */
package com.nordevik.mobsdk.haiwai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.custom.CustProgressDialog;
import com.nordevik.mobsdk.dialog.HySwitchDialog;
import com.nordevik.mobsdk.floatView.HyFloatView;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HyUtilCenter;
import com.nordevik.mobsdk.utils.ImageUtils;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookHelper {
    private String TAG = "nordevik";
    /**
     * Shared with FaceBookShareHelper, which hangs its share callback on it. It is replaced on
     * every initFaceBook or initCallbackManager call, so activity results must reach the latest
     * instance.
     */
    public static CallbackManager callbackManager ;
    private static FaceBookHelper mInstance;
    private Activity mActivity;
    private CustProgressDialog mProgressdialog;
    public static boolean isSwitchAccount =false;
    /**
     * Records that one login error has already triggered the web-only retry. initFaceBook resets
     * it, so each initialised session gets one retry.
     */
    boolean isfirstFail = false;

    /**
     * Lazily creates the single instance. The inner null check stops a second thread that was
     * waiting on the lock from creating another one.
     */
    public static FaceBookHelper getInstance(){
        if(mInstance == null){
            synchronized (FaceBookHelper.class){
                if(mInstance == null){
                    mInstance = new FaceBookHelper();
                }
            }
        }
        return mInstance;
    }
    private FaceBookHelper(){}
    /**
     * Must be called with the current activity before loginFacebook, because loginFacebook,
     * getGraphuser and autoLogin all use mActivity.
     */
    public void initFaceBook(final Activity activity) {
        mActivity = activity;
        isfirstFail = false;

			// FaceBook 登陆
			if (FacebookSdk.isInitialized() == false){
			    FacebookSdk.sdkInitialize(activity);
			}
			callbackManager = CallbackManager.Factory.create();
			// The listener is tied to this callbackManager, so none of these methods run unless
			// setFacebookCallback forwards activity results to this same manager.
			LoginManager.getInstance().registerCallback(callbackManager,
					new FacebookCallback<LoginResult>() {

						@Override

						public void onCancel() {
                            Log.i(TAG, "onCancel facebook login");
                            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_button_fb_cancel");
                            // Clears all WebView cookies, so a later web-based login starts with
                            // no stored session cookies.
                            CookieSyncManager.createInstance(activity);
                            CookieManager.getInstance().removeAllCookie();
                            CookieSyncManager.getInstance().sync();
							// Only plain login mode ("1") reports the cancel to the game, as a
							// null login result. In bind mode nothing is reported. Either way
							// createAccount is then reset to "1".
							if ("1".equals(HyBaseData.createAccount)) {
								if (HyCallBack.getInstance().getCallBackListener() != null) {
									HyCallBack.getInstance().getCallBackListener().onLoginResult(null);
								}
							}
							HyBaseData.createAccount = "1";
						}

						@Override
						public void onError(FacebookException error) {
							Log.d(TAG, "FacebookException:" + error.getMessage());
							HyControlCenter.getInstance().updateExceptionToServer("FacebookException , arg0 : " + error.getMessage() , "exception");

							// retry once with the web-only login behaviour; a second failure ends the login
							if (!isfirstFail){
								isfirstFail = true;
								setBehavior();
							} else if ("1".equals(HyBaseData.createAccount) && HyCallBack.getInstance().getCallBackListener() != null) {
								HyCallBack.getInstance().getCallBackListener().onLoginResult(null);
							}
						}

						@Override
						public void onSuccess(LoginResult loginResult) {
							// Both flags are set before the token is checked, so they change even
							// when the result is rejected below.
							BelmeDex.getInstance().setFaceBook(true);
							BelmeDex.HY_CODE_CTRL_TYPE = 2;
							// A result missing the token, the user id or the token string is only
							// logged and reported to the server. No login callback fires for it.
							if (null==loginResult||null==loginResult.getAccessToken()||null==loginResult.getAccessToken().getUserId()||null==loginResult.getAccessToken().getToken()){
								HyControlCenter.getInstance().updateExceptionToServer("FacebookException null=arg0||null!=arg0.getAccessToken()||null!=arg0.getAccessToken().getUserId()||null!=arg0.getAccessToken().getToken() " , "exception");
								android.util.Log.e("nordevik","null=arg0||null!=arg0.getAccessToken()||null!=arg0.getAccessToken().getUserId()||null!=arg0.getAccessToken().getToken()");
							}else {
								getGraphuser(loginResult);
							}
						}
					});
	}

	/**
	 * Creates a fresh manager without the login callback that initFaceBook registers. Only
	 * callbacks registered on it afterwards will receive results.
	 */
	public static CallbackManager initCallbackManager(Activity activity){
	    if (!FacebookSdk.isInitialized()){
            FacebookSdk.sdkInitialize(activity);
        }
        return callbackManager = CallbackManager.Factory.create();
    }
    
    /**
     * Must be called from the host activity's onActivityResult. callbackManager is null until
     * initFaceBook or initCallbackManager has run.
     */
    public void setFacebookCallBack(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
    
	/**
	 * With isFirst true it tries a silent server login using cached credentials. With false it
	 * logs out of Facebook first and always opens the login screen.
	 */
	public void loginFacebook(boolean isFirst) {
		try {
			// In plain login mode the float view is removed before any login UI appears.
			if (HyFloatView.getInstance() != null
					&& HyBaseData.createAccount.equals("1")) {
				HyFloatView.getInstance().onDestroyFloatView();
			}
			if (isFirst) {
				// Control type 10 marks a login started here. A successful Facebook result later
				// changes it to 2 in onSuccess.
				BelmeDex.HY_CODE_CTRL_TYPE = 10;
				String fbuid = ImageUtils.getStringKeyForValue(mActivity,
						"tanwan_facebook_uid");
				String fbtoken = ImageUtils.getStringKeyForValue(mActivity,
						"tanwan_facebook_token");
				String fbtokenfbus = ImageUtils.getStringKeyForValue(mActivity,
						"tanwan_facebook_tokenfbus");
				// All three cached values are needed. If any one is missing or empty, the Facebook
				// login screen opens; otherwise autoLogin runs straight away with the cached
				// values.
				if (TextUtils.isEmpty(fbuid) || TextUtils.isEmpty(fbtoken)
						|| TextUtils.isEmpty(fbtokenfbus)) {
					LoginManager.getInstance().logInWithReadPermissions(
							mActivity, Arrays.asList("public_profile"));
				}
				else {
					autoLogin(fbuid, fbtoken, fbtokenfbus);
				}
			} else {
				facebookLogout();
				BelmeDex.HY_CODE_CTRL_TYPE = 10;
				LoginManager.getInstance().logInWithReadPermissions(mActivity,
						Arrays.asList("public_profile"));
			}
		}
		catch (Throwable t) {
			com.nordevik.mobsdk.log.Log.e("loginFacebook " + t.toString());
		}
	}
	/**
	 * Called by the login error handler. Forcing WEB_ONLY and then calling loginFacebook(false)
	 * logs out and starts a fresh login. The behaviour stays set on the LoginManager singleton for
	 * later logins too.
	 */
	public void setBehavior(){
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        loginFacebook(false);
    }
    public void loginFaceBookBtn(){
    }
    /**
     * Asks the Graph API for the token_for_business field of the logged-in user. The callback runs
     * asynchronously after this method returns.
     */
    public void  getGraphuser(final LoginResult loginResult){

            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback(){
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            // A null object means the request failed, and the message is taken
                            // from response.getError().
                            if(object != null){
                                android.util.Log.i(TAG,"jsonobject"+object);
                                String token_for_business = object.optString("token_for_business");
                                // Without token_for_business nothing is cached and autoLogin is
                                // never reached, so the login stops here with no callback.
                                if(!TextUtils.isEmpty(token_for_business)){
                                    String userid  =  loginResult.getAccessToken().getUserId();
                                    if(Profile.getCurrentProfile()!= null && Profile.getCurrentProfile().getProfilePictureUri(100, 100) !=null){
                                        Log.d("nordevik","photo: "+Profile.getCurrentProfile().getProfilePictureUri(100, 100).toString());
                                    }
                                    String fbtoken = loginResult.getAccessToken().getToken();
                                    // These are the three keys that loginFacebook(true) reads
                                    // back, so the next first login skips the Facebook screen.
                                    ImageUtils.setSharePreferences(mActivity,"tanwan_facebook_uid", userid);
                                    ImageUtils.setSharePreferences(mActivity,"tanwan_facebook_token", fbtoken);
                                    ImageUtils.setSharePreferences(mActivity,"tanwan_facebook_tokenfbus", token_for_business);
                                    HyControlCenter.getInstance().sdkTrack(mActivity, "sdk_button_fb_success");

                                    autoLogin(userid, fbtoken,token_for_business);
                                }
                            }else {
								HyControlCenter.getInstance().updateExceptionToServer("FacebookException graphrequest : " + response.getError().getErrorMessage() , "exception");
                                Log.i("FacebookException graphrequest "+response.getError().getErrorMessage());
                            }
                        }
                    });
            Bundle bundle = new Bundle();
            // Limits the request to the single field this code reads.
            bundle.putString("fields", "token_for_business");
            request.setParameters(bundle);
            request.executeAsync();
    }

    /**
     * Requests the current token's friends with id, name and picture url. The response is only
     * logged.
     */
    public void getAppFriends(){
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/friends?fields=id,name,picture{url}",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Log.i(TAG,"response="+response.toString());
                    }
                }
        );
        request.executeAsync();
    }
    /**
     * Same as getAppFriends but uses the taggable_friends edge. The response is only logged.
     */
    public void getTaggable_friends(){
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/taggable_friends?fields=id,name,picture{url}",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Log.i(TAG,"response="+response.toString());
                    }
                }
        );
        request.executeAsync();
    }

    /**
     * Applies the same null checks as onSuccess, but sets no BelmeDex flags and reports nothing to
     * the server. A valid result goes on to getGraphuser.
     */
    public void updateUI(LoginResult loginResult) {
        if (null==loginResult||null==loginResult.getAccessToken()||null==loginResult.getAccessToken().getUserId()||null==loginResult.getAccessToken().getToken()){
            android.util.Log.e("nordevik","null=arg0||null!=arg0.getAccessToken()||null!=arg0.getAccessToken().getUserId()||null!=arg0.getAccessToken().getToken()");
        }else {
            getGraphuser(loginResult);
        }
    }
    /**
     * Sends the Facebook ids to the server as a third-party login of type "2" and applies the
     * reply. Code 200 fills HyUserData and stores the account name and pwd. Then createAccount "1"
     * completes a login and passes it to the callback listener, while any other value is handled
     * as binding Facebook to the current account. Any other code shows the server's message as a
     * toast.
     */
    public void autoLogin(final String openId, String token,String token_for_business) {
		final String deviceuuid = HyComUtil.getOnlyDevice();
		// url holds a JSON string with openid, access_token, token_for_business and uuid keys,
		// built by getTanwanLoginParam.
		String url = this.getTanwanLoginParam(openId, token,token_for_business, deviceuuid);
		HyHttpRequestCenter.getInstance().doThirdLogin(url, "2", new HttpRequestCallBack() {

			@Override
			public void httpRequestCallBackListener(String result) {
				try {
					JSONObject object = new JSONObject(result);
					if (object.getInt("code") ==200) {
                        // The previous login state is cleared only once the server has accepted
                        // the login.
                        BelmeDex.getInstance().clearLoginStatus(mActivity);
						JSONObject jObject = object.getJSONObject("data");
						String username = jObject.getString("username");
						// An empty username shows a network-error toast and returns before
						// HyUserData is filled or createAccount is reset.
						if(TextUtils.isEmpty(username)){
							Activity activity = HyComUtil.getInfo().getActivity();
							String networkError = activity.getString(HyComUtil.getIdByName("string", "hy_network_error"));
							ToastUtils.toastShow(HyComUtil.getInfo().getCtx(), networkError);
							return;
						}
						HyUserData.getInstance().setUid(jObject.getString("sdkUserID"));
						HyUserData.getInstance().setUserName(jObject.getString("username"));
						HyUserData.getInstance().setToken(jObject.getString("token"));
						HyUserData.getInstance().setThirdUid(jObject.getString("sdkUserID"));
						HyUserData.getInstance().setUpgrade(jObject.getString("upgrade"));
						HyUserData.getInstance().setCreateAccount(HyBaseData.createAccount);
						HyUserData.getInstance().setCallbackType(isSwitchAccount?"2":"1");
						ImageUtils.setSharePreferences(HyControlCenter
								.getInstance().mContext2, "tanwan_account",
								jObject.getString("username"));
						ImageUtils.setSharePreferences(HyControlCenter
								.getInstance().mContext2, "tanwan_password",
								jObject.getString("pwd"));
						BelmeDex.getInstance().setLoginType(HyComUtil.getInfo().getActivity(),"3");
						 HyUtilCenter.getInstance().reportLdLogin();

						// The float view starts for every subject except the auto subject. In
						// login mode with the auto subject, the switch dialog is dismissed
						// instead.
						if (!BelmeDex.HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())){
							startFloatViewService(mActivity);
						}
						
						if ("1".equals(HyBaseData.createAccount)) {
							if (BelmeDex.HY_AUTO_SUBJECT.equals(BelmeDex.getInstance().getSdkSubject())){
								// Errors while dismissing are ignored so the login still
								// completes.
								try {
									HySwitchDialog.getInstance(HyComUtil.getInfo().getActivity()).dismissDialog();
								}catch (Exception e){
									
								}
							}
							HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity() ,"hyLoginDialog");

							if (HyCallBack.getInstance().getCallBackListener() != null) {
								HyCallBack.getInstance().getCallBackListener().onLoginResult(HyUserData.getInstance());
							}else{
								HyControlCenter.getInstance().updateExceptionToServer("callback listener is null", "exception");
							}
							Log.d("nordevik","onLoginResult success");
							HyControlCenter.getInstance().showLoginSuccessTip();

							// reg "1" marks a newly created account. It is tracked and sent to
							// FirebaseHelper as an fb registration carrying the server's userID.
							if ("1".equals(jObject.optString("reg"))){
								HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_register_fb_success");

                                HashMap<String,String> params = new HashMap<>();
                                params.put("registration_method", "fb");
                                params.put("uid", "" + jObject.optString("userID"));
                                FirebaseHelper.getInstance().registerEvent(params);
							}
						} else {
							// In bind mode the game gets onBindResult with the upgrade value. The
							// visitor credentials are then overwritten with empty strings, and the
							// bind gift and bind listener follow.
							if (HyCallBack.getInstance().getCallBackListener() != null) {
								HyCallBack.getInstance().getCallBackListener().onBindResult(jObject.getString("upgrade"));
							}

							HyUserData.getInstance().setUid(jObject.getString("sdkUserID"));
							HyUserData.getInstance().setUserName(jObject.getString("username"));

						
							ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
									"tanwan_account", jObject.getString("username"));
							ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
									"tanwan_password", jObject.getString("pwd"));

							ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
									"tanwan_visitor_account", "");
							ImageUtils.setSharePreferences(HyControlCenter.getInstance().mContext2,
									"tanwan_visitor_password", "");
							HyControlCenter.getInstance().bindGift(HyComUtil.getInfo().getActivity());
							if (HyCallBack.getInstance().getBindListener() != null){
								HyCallBack.getInstance().getBindListener().bindResult(jObject.getString("upgrade"));
							}
							HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_bind_fb_success");
						}
						// Reset after either branch, so bind mode does not carry over into the
						// next login.
						HyBaseData.createAccount = "1";
					}else {
						ToastUtils.toastShow(HyComUtil.getInfo().getCtx(),object.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
    
    private void startFloatViewService(final Activity context) {
		// startFloatView runs on the activity's UI thread, whatever thread the server reply
		// arrived on.
		context.runOnUiThread(new Runnable() {
			public void run() {
				HyFloatView.getInstance().startFloatView(context);
			}
		});
	}
    
	/**
	 * A null argument makes put drop that key, so the server gets a JSON object without it.
	 * Exceptions are only printed, and whatever was put so far is still returned.
	 */
	private String getTanwanLoginParam(String openid, String token,String token_for_business, String uuid) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("openid", openid);
			jsonObject.put("access_token", token);
			jsonObject.put("token_for_business", token_for_business);
			jsonObject.put("uuid", uuid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Logout errors are swallowed so that loginFacebook(false) still goes on to the new login.
	 */
	public void facebookLogout() {
		try {
			LoginManager.getInstance().logOut();
		} catch (Throwable ignored) {
			;
		}
	}
}
