/*
 * Wraps Google Sign-In for one activity. The constructor stores the activity statically, builds a
 * client that requests email, profile and id, and records whether Google Play services are
 * available. login launches the sign-in screen for result with RC_SIGN_IN, so the host activity's
 * onActivityResult must handle that code. signOut works on the same static client, which is shared
 * by every caller along with the instance and the flag.
 */
package com.nordevik.mobsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;

public class LoginGPlay {

    /**
     * Static so that signOut can reach it without an instance. It stays null until some LoginGPlay
     * is constructed.
     */
    private static GoogleSignInClient mGoogleSignInClient;
    private static GoogleApiClient mgoogleApiClient;
    public static final int RC_SIGN_IN = 9001;
    private GoogleApiAvailability googleApiAvailability;//google服务
    /**
     * Starts true and is only ever set to false, so one failed check disables login for the rest
     * of the process.
     */
    public static boolean googleserviceFlag = true;//谷歌服务是否可用，默认有
    public static Activity mActivity;
    private String TAG = "LoginGPlay";
    public static LoginGPlay instance;

    public LoginGPlay(Activity mActivity) {
        LoginGPlay.mActivity = mActivity;
        init();
        initgoogleAvailability();
    }
    /**
     * Lazily creates the shared instance from the stored activity, falling back to the activity
     * from HyComUtil.getInfo().
     */
    public static LoginGPlay getInstance(){
        if (instance==null){
            if(mActivity!=null){
                instance=new LoginGPlay(mActivity);
            }else{
                Activity mAty = HyComUtil.getInfo().getActivity();
                instance=new LoginGPlay(mAty);
            }

        }
        return instance;
    }



    public  void  init(){
        Log.v(TAG,"init");
        // Any new instance replaces the shared instance and the static client.
        instance = this;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .build();


        mGoogleSignInClient = GoogleSignIn.getClient(mActivity,gso);
    }

    /***
     *  判断设备是否可以使用谷歌服务
     */

    public void initgoogleAvailability(){
        googleApiAvailability = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS disables login, including results the user could resolve.
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(mActivity);

        Log.d("resultCode: ",resultCode+"---");
        if (resultCode != ConnectionResult.SUCCESS){
            googleserviceFlag=false;

        }
    }


    public void login(){
        if(googleserviceFlag){
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The result is returned to mActivity's onActivityResult with request code RC_SIGN_IN.
            mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }else{
            // Without Play services, only a toast with the localized message is shown.
            String message = mActivity.getString(HyComUtil.getIdByName("string", "hy_google_no_server"));
            ToastUtils.toastShow(mActivity,message);

        }


    }

    public static void signOut(){
        if(googleserviceFlag) {
            if (mGoogleSignInClient != null) {
                try {
                    // Completion is delivered on the activity from HyComUtil.getInfo(), not on
                    // mActivity, and the listener only logs.
                    mGoogleSignInClient
                            .signOut()
                            .addOnCompleteListener(HyComUtil.getInfo().getActivity(), new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    Log.v("LoginGPlay", "signOut");
                                }
                            });
                } catch (Throwable e) {
                    // Any error from signOut is swallowed here and only logged.
                    Log.v("LoginGPlay", "signOut error");
                }
            }


        }


    }
    public static void signIn(){

    }

}
