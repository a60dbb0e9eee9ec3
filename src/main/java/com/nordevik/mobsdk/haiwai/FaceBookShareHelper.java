/*
 * Shares links and photos to Facebook and shows the outcome as toasts. initFaceBookShareHelper
 * builds a ShareDialog on the given activity and hooks facebookCallback onto
 * FaceBookHelper.callbackManager, so share results arrive only when the host forwards activity
 * results through that manager. sharelink uses this dialog. The photo methods take other routes:
 * the camera helper's callback, the static ShareDialog.show, or ShareApi with its own callback.
 */
package com.nordevik.mobsdk.haiwai;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.camearAndphoto.CameraCallBack;
import com.nordevik.mobsdk.camearAndphoto.CameraPhotoControl;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;

public class FaceBookShareHelper {
    private static FaceBookShareHelper mInstance;
    private Activity mActivity;
    /**
     * Recreated on each initFaceBookShareHelper call. It stays null until a non-null activity has
     * been passed.
     */
    ShareDialog shareDialog;
    /**
     * Receives the picture chosen through CameraPhotoControl and ignores a null bitmap. The static
     * show used here registers no result callback, so no toast follows.
     */
    CameraCallBack.CameraCallBackListener cameraCallBackListener = new CameraCallBack.CameraCallBackListener() {
        @Override
        public void onCCBResult(Uri uri, Bitmap bitmap) {
                if (bitmap != null) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    SharePhotoContent photoContent = new SharePhotoContent.Builder().addPhoto(photo).build();
                    ShareDialog.show(HyComUtil.getInfo().getActivity(),photoContent);
                }

        }
    };
    /**
     * Toasts success, cancel or failure using strings looked up by resource name. It receives
     * results only from the dialog registered in initFaceBookShareHelper.
     */
    private FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            String success = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_share_suc"));
            ToastUtils.toastShow(mActivity, success);
        }

        @Override
        public void onCancel() {
            String cancel = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_share_cancel"));
            ToastUtils.toastShow(mActivity, cancel);
        }

        @Override
        public void onError(FacebookException error) {
            String fail = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_share_fail"));
            ToastUtils.toastShow(mActivity, fail);
        }
    };

    public static FaceBookShareHelper getInstance(){
        if(mInstance == null){
            synchronized (FaceBookShareHelper.class){
                if(mInstance == null){
                    mInstance = new FaceBookShareHelper();
                }
            }
        }
        return mInstance;
    }

    private FaceBookShareHelper(){}

    /**
     * A null activity leaves the previous dialog and activity in place.
     */
    public void initFaceBookShareHelper(Activity activity){
        if(activity != null){
            mActivity = activity;
            shareDialog = new ShareDialog(mActivity);

            // Without the manager from FaceBookHelper, the dialog is still kept but has no
            // callback, and a fixed toast is shown.
            if(FaceBookHelper.callbackManager != null){
                shareDialog.registerCallback(FaceBookHelper.callbackManager,
                        facebookCallback);
            } else {
                ToastUtils.toastShow(activity,"share fail");
            }

        }

    }
    public void sharelink(Activity activity, String url, String message){
		// Control type 12 is set even when nothing is shown afterwards.
		BelmeDex.HY_CODE_CTRL_TYPE = 12;
        initFaceBookShareHelper(activity);
        // Nothing is shown for an empty or null url. Mode.AUTOMATIC lets the SDK choose how the
        // dialog is displayed.
        if(shareDialog != null && !TextUtils.isEmpty(url)){
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote(message)
                    .build();
            shareDialog.show(linkContent , ShareDialog.Mode.AUTOMATIC);
        }
    }

    public void sharePhoto2(Activity activity, String url, String message){
        initFaceBookShareHelper(activity);
        // Builds a 100x100 bitmap filled with a single colour and posts it directly, with no
        // dialog.
        Bitmap bit = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bit.eraseColor(Color.parseColor("#FF0000"));
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bit)
                .build();
        // ShareApi posts using the current access token and reports through this inline callback,
        // not through facebookCallback.
        ShareApi.share(new SharePhotoContent.Builder().addPhoto(photo).build(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                String success = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_share_suc"));
                ToastUtils.toastShow(mActivity, success);
            }

            @Override
            public void onCancel() {
                String cancel = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_share_cancel"));
                ToastUtils.toastShow(mActivity, cancel);
            }

            @Override
            public void onError(FacebookException error) {
                String fail = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_share_fail"));
                ToastUtils.toastShow(mActivity, fail);
            }
        });
    }

    public void sharePhoto3(Activity activity){
        // Starts the storage-permission and picture flow. The chosen picture arrives in
        // cameraCallBackListener.
        CameraPhotoControl.getInstance().autoObtainStoragePermission(activity,cameraCallBackListener);

    }

    /**
     * Looks up the Facebook app package. NameNotFoundException means it is not installed.
     */
    public static boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void sharePhoto4(Activity activity, Bitmap bit){
        // Without the Facebook app only a toast is shown, and the control type is left unchanged.
        if(!isAppInstalled(activity)){
            ToastUtils.toastShow(activity , "please install facebook");
            return;
        }

		BelmeDex.HY_CODE_CTRL_TYPE = 12;

        // The static show used here registers no result callback, so no success or failure toast
        // follows.
        if (bit != null) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bit)
                    .build();
            SharePhotoContent photoContent = new SharePhotoContent.Builder().addPhoto(photo).build();
            ShareDialog.show(activity,photoContent);
        } else {
            ToastUtils.toastShow(activity, "bitmap null");
        }

    }
}
