/*
 * Gets an image either from the camera or from the gallery for a host Activity that forwards its
 * permission and activity results here. autoObtainCameraPermission and autoObtainStoragePermission
 * store the Activity and listener. They then either request permissions (codes 11 and 12) or go
 * straight to capture (21) or gallery pick (22). onRequestPermissionsResult resumes the camera
 * or gallery path after a grant. onActivityResult passes a camera photo to cropping with request
 * 23 and hands the cropped image to the listener. For a gallery pick it decodes the chosen file
 * and hands the Uri and Bitmap to the listener.
 * BelmeDex.HY_CODE_CTRL_TYPE is set to the code of the step in progress.
 */
package com.nordevik.mobsdk.camearAndphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;

import java.io.File;

public class CameraPhotoControl {

    private static CameraPhotoControl mInstance;
    private Activity mActivity;
    /**
     * Content Uri of the capture file. It is written before the camera starts and read in
     * onActivityResult as the crop source, so the same instance must handle both calls.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    private String TAG = "CameraPhotoControl";
    /**
     * Crop output is 480x480 and is requested with a 1:1 aspect ratio.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    //目录
    private final File fileUri = new File(HyComUtil.getInfo().getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/photo.jpg");
    /**
     * Both files are resolved under the Activity's app-specific documents directory when the
     * instance is built, so HyComUtil.getInfo() must already hold an Activity before the first
     * getInstance call.
     */
    private final File fileCropUri = new File(HyComUtil.getInfo().getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/" + "crop_photo.jpg");
    private CameraCallBack.CameraCallBackListener mCameraCallBackListener = null;
    Bitmap cameraBitmap;

    private CameraPhotoControl() {

    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build a single
     * instance.
     */
    public static CameraPhotoControl getInstance() {

        if (mInstance == null) {

            synchronized (CameraPhotoControl.class) {

                if (mInstance == null) {
                    mInstance = new CameraPhotoControl();
                }

            }
        }
        return mInstance;

    }

    /**
     * Overwrites the stored Activity and listener on every call, so only the latest caller gets
     * the result.
     */
    public void autoObtainCameraPermission(Activity mActivity, CameraCallBack.CameraCallBackListener mCameraCallBackListener) {
        this.mActivity = mActivity;
        this.mCameraCallBackListener = mCameraCallBackListener;
        // Both CAMERA and READ_EXTERNAL_STORAGE are required. If either is missing, both are
        // requested together with code 11.
        if ((ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this.mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            //没有授权，编写申请权限代码
            if (ActivityCompat.shouldShowRequestPermissionRationale(this.mActivity, Manifest.permission.CAMERA)) {
                // shouldShowRequestPermissionRationale is true only after the user has denied
                // CAMERA before, so this toast shows on repeat attempts.
                ToastUtils.toastShow(this.mActivity, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this.mActivity, new String[]{ Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            }, 11);

        } else {//有权限，则调用相机执行操作
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                // The file Uri is replaced right away by a FileProvider content Uri. getUriForFile
                // throws if no provider with this authority covers the file's directory.
                imageUri = FileProvider.getUriForFile(this.mActivity, "com.zz.fileprovider", fileUri);//通过FileProvider创建一个content类型的Uri
                BelmeDex.HY_CODE_CTRL_TYPE = 21;
                // Request code 21 must match the case in onActivityResult that starts the crop.
                PhotoUtils.takePicture(this.mActivity, imageUri, 21);
            }else{
                ToastUtils.toastShow(this.mActivity, "设备没有SD卡！");
            }
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

        switch (requestCode) {
            case 11:

                // Only grantResults[0], the CAMERA entry, is checked. The READ_EXTERNAL_STORAGE
                // result in the second slot is not looked at.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //调用相机
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        imageUri = FileProvider.getUriForFile(mActivity, "com.zz.fileprovider", fileUri);//通过FileProvider创建一个content类型的Uri
                        BelmeDex.HY_CODE_CTRL_TYPE = 21;
                        PhotoUtils.takePicture(mActivity, imageUri, 21);
                    }else{
                        ToastUtils.toastShow(mActivity, "设备没有SD卡！");
                    }

                } else {
                    ToastUtils.toastShow(mActivity, "请允许打开相机！！");

                }
                break;
            case 12:

                // On a grant the gallery opens, as autoObtainStoragePermission does when the
                // permission is already held.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //授权成功
                    BelmeDex.HY_CODE_CTRL_TYPE = 22;
                    PhotoUtils.openPic(mActivity, 22);

                } else {
                    //授权失败
                    Activity mAc = mActivity == null ? HyComUtil.getInfo().getActivity() : mActivity;
                    // Falls back to the Activity from HyComUtil when no Activity has been stored
                    // yet.
                    ToastUtils.toastShow(mAc, "请允许打开权限！！");

                }
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored entirely, so the listener is not called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 21:
                    BelmeDex.HY_CODE_CTRL_TYPE = 23;
                    //裁剪路径
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // Crops the captured photo into fileCropUri. The result arrives with request
                    // code 23, which hands the cropped image to the listener.
                    PhotoUtils.cropImageUri(mActivity, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, 23);
                    break;
                case 22:
                    if (hasSdcard()) {
                        //相册的图片路径转换
                        cropImageUri = Uri.parse(PhotoUtils.getPath(mActivity,data.getData()));
                        Log.d("nordevik", "cropImageUri: " + cropImageUri + " data: " + data.getData());
                        // If decoding yields null, the listener is never called.
                        Bitmap pickedBitmap = PhotoUtils.getBitmapFromUri(cropImageUri, mActivity);
                        if (pickedBitmap != null) {
                            //直接返回图片
                            if (mCameraCallBackListener != null) {
                                mCameraCallBackListener.onCCBResult(cropImageUri, pickedBitmap);
                            }
                        }
                    }else{
                        ToastUtils.toastShow(mActivity, "设备没有SD卡！");
                    }

                    break;
                case 23:
                    // If decoding the crop yields null, the listener is never called.
                    Bitmap cropbit = PhotoUtils.getBitmapFromUri(cropImageUri, mActivity);
                    if (cropbit != null && mCameraCallBackListener != null) {
                        mCameraCallBackListener.onCCBResult(cropImageUri, cropbit);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    public void autoObtainStoragePermission(Activity mActivity, CameraCallBack.CameraCallBackListener mCameraCallBackListener) {

        this.mActivity = mActivity;
        this.mCameraCallBackListener = mCameraCallBackListener;
        // Only READ_EXTERNAL_STORAGE is needed for the gallery. A denial or grant comes back
        // through code 12.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权，直接请求授权
            ActivityCompat.requestPermissions(this.mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12);
        } else {
            BelmeDex.HY_CODE_CTRL_TYPE = 22;
            //直接调用相册
            PhotoUtils.openPic(this.mActivity, 22);
        }

    }
    /**
     * Returns true only for MEDIA_MOUNTED, so read-only or removed storage counts as no card.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void showImages(Bitmap bitmap) {

    }
}
