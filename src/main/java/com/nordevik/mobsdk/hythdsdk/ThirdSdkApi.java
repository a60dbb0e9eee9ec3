/*
 * Forwards login, payment, account and Activity lifecycle events to an optional
 * com.nordevik.mobsdk.hythdsdk.HhTsdk class through reflection. Almost every method returns early
 * unless isThirdSdkCheck sees HyBaseData.hythd_check equal to "1". It then loads the class on
 * demand into the shared static tsdkClass, fetches the HhTsdk singleton with getInstance, and
 * invokes the same-named public method with matching parameter types. Any failure, including a
 * missing class, is printed and swallowed, so callers never see an exception or a return value.
 * initSdk is the entry point: it replays onCreate before calling init.
 */
package com.nordevik.mobsdk.hythdsdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.statistics.util.Util;

import java.lang.reflect.Method;

public class ThirdSdkApi {

	/**
	 * Created lazily by getInstance; all state lives in the static tsdkClass.
	 */
	private static ThirdSdkApi instance;
	/**
	 * Shared by all calls. It stays null until getTsdkClass succeeds, and a failed lookup is
	 * attempted again on the next call.
	 */
	private static Class tsdkClass;
	
	public static ThirdSdkApi getInstance() {
		if (instance == null) {
			instance = new ThirdSdkApi();
		}
		return instance;
	}

	/**
	 * It returns nothing; it only fills tsdkClass and leaves it null when HhTsdk cannot be loaded.
	 */
	public void getTsdkClass() {
		try {
			tsdkClass = Class.forName("com.nordevik.mobsdk.hythdsdk.HhTsdk");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initSdk(final Activity activity) {
		if(!isThirdSdkCheck()){
			return;
		}
		// onCreate runs before init, so HhTsdk receives the create event for this activity ahead
		// of initialization. onCreate repeats the flag check on its own.
		onCreate(activity);	
		try {
			if(tsdkClass == null)
				getTsdkClass();
			// getDeclaredMethod finds getInstance whatever its visibility, but invoking a
			// non-public one throws IllegalAccessException, which is caught below.
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method init = tsdkClass.getMethod("init", Activity.class);
			init.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Unlike the other forwarders, this one has no flag check and no Activity. It reaches
	 * HhTsdk.appMethodInit whenever the class loads.
	 */
	public void applicationMethodInit() {
		try {
			if (tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method init = tsdkClass.getMethod("appMethodInit");
			init.invoke(hhTsdk);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void login(final Activity activity) {

		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method login = tsdkClass.getMethod("login", Activity.class);
			// Nothing is returned, so any login outcome has to come back through HhTsdk's own
			// channels.
			login.invoke(hhTsdk, activity);
		} catch (Exception e) {
			Log.dDebug("jfsdk no login method");
			e.printStackTrace();
		}

	}

	public void pay(final Activity activity, HyPayParams params) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			// getMethod matches only a method declared with exactly Activity and HyPayParams as
			// its parameter types.
			Method pay = tsdkClass.getMethod("pay", Activity.class,
					HyPayParams.class);
			pay.invoke(hhTsdk, activity, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void logout(final Activity activity) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method logout = tsdkClass.getMethod("logout", Activity.class);
			logout.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void exit(final Activity activity) {

		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method exit = tsdkClass.getMethod("exit", Activity.class);
			exit.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void switchAccount(final Activity activity) {

		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method switchAccount = tsdkClass.getMethod("switchAccount", Activity.class);
			switchAccount.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The parameter type is HyUserData here, while BaseThirdSDKAdapter.submitExtraData takes
	 * HyUserExtraInfoData. HhTsdk must declare the HyUserData form for this lookup to succeed.
	 */
	public void submitExtraData(final Activity activity,HyUserData hyUserData) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method submitExtraData = tsdkClass.getMethod("submitExtraData",
					Activity.class, HyUserData.class);
			submitExtraData.invoke(hhTsdk, activity,hyUserData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onCreate(Activity activity) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			// Also reached from initSdk, where it runs before init.
			Method onCreate = tsdkClass.getMethod("onCreate", Activity.class);
			onCreate.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onResume(Activity activity) {
		

		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method onResume = tsdkClass.getMethod("onResume", Activity.class);
			onResume.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause(Activity activity) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method onPause = tsdkClass.getMethod("onPause", Activity.class);
			onPause.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStart(Activity activity) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method onStart = tsdkClass.getMethod("onStart", Activity.class);
			onStart.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onRestart(Activity activity) {
		

		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method onRestart = tsdkClass.getMethod("onRestart", Activity.class);
			onRestart.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onStop(Activity activity) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method onStop = tsdkClass.getMethod("onStop", Activity.class);
			onStop.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onDestroy(Activity activity) {

		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method onDestroy = tsdkClass.getMethod("onDestroy", Activity.class);
			onDestroy.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method onNewIntent = tsdkClass.getMethod("onNewIntent", Activity.class,
					Intent.class);
			// intent is forwarded unchanged alongside the activity.
			onNewIntent.invoke(hhTsdk, activity, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method onActivityResult = tsdkClass.getMethod("onActivityResult",
					Activity.class, int.class, int.class, Intent.class);
			onActivityResult.invoke(hhTsdk, activity, requestCode, resultCode,
					data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method onWindowFocusChanged = tsdkClass.getMethod(
					"onWindowFocusChanged", boolean.class);
			onWindowFocusChanged.invoke(hhTsdk, hasFocus);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onBackPressed() {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			// The back press is only forwarded. Nothing reports whether HhTsdk handled it, so the
			// caller's own handling goes ahead regardless.
			Method onBackPressed = tsdkClass.getMethod("onBackPressed");
			onBackPressed.invoke(hhTsdk);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if(tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			// String[].class and int[].class match array parameters. Both arrays are passed as
			// single arguments among four explicit values, so neither is spread.
			Method onRes = tsdkClass.getMethod("onRequestPermissionsResult", Activity.class, int.class, String[].class, int[].class);
			onRes.invoke(hhTsdk, activity, requestCode, permissions, grantResults);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showUserCenterView(Activity activity) {
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if (tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method showUserCenterView = tsdkClass.getMethod("showUserCenterView", Activity.class);
			// Opens HhTsdk's user center for this activity; nothing is shown when forwarding is
			// disabled or the class is missing.
			showUserCenterView.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void reportLogin(String param){
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if (tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method reportLogin = tsdkClass.getMethod("reportLogin", String.class);
			// param is handed over unchanged as the single String argument.
			reportLogin.invoke(hhTsdk, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void silentLogin(Activity activity){
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if (tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method silentLogin = tsdkClass.getMethod("silentLogin", Activity.class);
			// Same path as login but targets silentLogin, so HhTsdk must declare both separately.
			silentLogin.invoke(hhTsdk, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void queryPurchasesAsync(){
		
		if(!isThirdSdkCheck()){
			return;
		}
		
		try {
			if (tsdkClass == null)
				getTsdkClass();
			Method getInstance = tsdkClass.getDeclaredMethod("getInstance");
			Object hhTsdk = getInstance.invoke(null);
			Method queryPurchasesAsync = tsdkClass.getMethod("queryPurchasesAsync");
			// No arguments and no result, so any purchase data must be delivered by HhTsdk itself.
			queryPurchasesAsync.invoke(hhTsdk);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses "1".equals, so a null hythd_check yields false. Any value other than exactly "1", such
	 * as "true" or " 1", also disables forwarding.
	 */
	public boolean isThirdSdkCheck() {
		if ("1".equals(HyBaseData.hythd_check))
			return true;
		return false;

	}

	/**
	 * True when either the landie_app_id or the landie_pay_id string from Util.getString is
	 * non-empty. It does not depend on HhTsdk or the hythd_check flag.
	 */
	public boolean isLandie(Activity activity) {

		return !TextUtils.isEmpty(Util.getString(activity,
				"landie_app_id"))
				|| !TextUtils.isEmpty(Util.getString(activity,
						"landie_pay_id"));
	}

}
