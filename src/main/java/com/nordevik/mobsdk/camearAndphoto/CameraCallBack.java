/*
 * Keeps one lazily created instance that stores an Activity and a listener for image results. The
 * listener is replaced only by a non-null value, so passing null keeps the earlier one. Listeners
 * receive an image Uri and its Bitmap.
 */
package com.nordevik.mobsdk.camearAndphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public class CameraCallBack {

    private Activity mActivity;
    private static CameraCallBack mInstance;
    public CameraCallBackListener mCallBack;

    private CameraCallBack() {

    }

    public static CameraCallBack getInstance() {

        if (mInstance == null) {
            mInstance = new CameraCallBack();
        }
        return mInstance;

    }

    public void setCallback(Activity mActivity, CameraCallBackListener mCallBack) {
        this.mActivity = mActivity;
        if (mCallBack != null) {
            this.mCallBack = mCallBack;
        }

    }

    //回调接口
    public interface CameraCallBackListener {
        void onCCBResult(Uri imgUri, Bitmap bitmap);

    }

}
