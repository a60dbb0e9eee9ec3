/*
 * Keeps one lazily created instance that stores an Activity and a listener for image results. The
 * listener is replaced only by a non-null value, so passing null keeps the earlier one. Listeners
 * receive an image Uri and its Bitmap.
 */
package com.nordevik.mobsdk.camearAndphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public class CamearCallBack {

    private Activity mActivity;
    private static CamearCallBack mInstance;
    public CamearCallBackListener mCallBack;

    private CamearCallBack() {

    }

    public static CamearCallBack getInstance() {

        if (mInstance == null) {
            mInstance = new CamearCallBack();
        }
        return mInstance;

    }

    public void setCallback(Activity mActivity, CamearCallBackListener mCallBack) {
        this.mActivity = mActivity;
        if (mCallBack != null) {
            this.mCallBack = mCallBack;
        }

    }

    //回调接口
    public interface CamearCallBackListener {
        void onCCBResult(Uri imgUri, Bitmap bitmap);

    }

}
