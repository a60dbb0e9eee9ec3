/*
 * Base adapter for third-party SDK integrations in which every hook has an empty body, from login
 * and payment to Activity lifecycle, permission results and purchase queries. A subclass overrides
 * only the calls its SDK needs, and any hook it leaves alone does nothing when called. A subclass
 * therefore never has to implement, or call through, the methods it does not use.
 */
package com.nordevik.mobsdk.hythdsdk;

import android.app.Activity;
import android.content.Intent;

import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.model.HyUserExtraInfoData;

public class BaseThirdSDKAdapter {

	public void init(Activity activity) {

	}

	public void silentLogin(Activity activity) {

	}

	public void login(Activity activity) {

	}

	public void logout(Activity activity) {

	}

	public void exit(Activity activity) {

	}

	public void switchAccount(Activity activity) {

	}

	public void pay(Activity activity, HyPayParams params) {

	}

	/**
	 * Takes HyUserExtraInfoData, whereas ThirdSdkApi.submitExtraData forwards a HyUserData, so the
	 * two paths carry different data types.
	 */
	public void submitExtraData(Activity activity,HyUserExtraInfoData data) {

	}

	public void onCreate(Activity activity) {

	}
	
	public void onStart(Activity activity) {
		
	}
	
	public void onResume(Activity activity) {
		
	}
	
	public void onPause(Activity activity) {
		
	}
	
	public void onStop(Activity activity) {
		
	}

	public void onDestroy(Activity activity) {

	}

	public void onNewIntent(Activity activity, Intent intent) {

	}
	
	public void onRestart(Activity activity) {
		
	}
	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}

	/**
	 * This hook and onBackPressed receive no Activity, so an override that needs one has to keep
	 * its own reference from an earlier hook.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onBackPressed() {

	}
	
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		
	}

	public void reportLogin(String param){

	}
	
	public void queryPurchasesAsync(){
		
	}
}
