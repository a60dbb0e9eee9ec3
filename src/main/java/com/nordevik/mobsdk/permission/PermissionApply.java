/*
 * Runtime permissions for the SDK. checkAll asks for every dangerous permission the manifest
 * declares and the app does not yet hold. onRequestPermissionsResult is where the host Activity
 * forwards every permission result: the camera/gallery codes (11, 12) go to CameraPhotoControl,
 * and every result goes to the optional third-party SDK.
 */
package com.nordevik.mobsdk.permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nordevik.mobsdk.camearAndphoto.CameraPhotoControl;
import com.nordevik.mobsdk.hythdsdk.ThirdSdkApi;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.utils.HyComUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionApply {

    /** Request code of checkAll; CameraPhotoControl uses 11 and 12, notifications 15. */
    private static final int REQUEST_CODE_ALL = 10;

    /**
     * Created on the first getInstance call and then reused; the class keeps no other state.
     */
    private static PermissionApply mInstance;

    public static PermissionApply getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionApply();
        }
        return mInstance;
    }

    public void checkAll(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            PackageManager pm = activity.getPackageManager();
            // GET_PERMISSIONS fills requestedPermissions, which is null when the manifest declares
            // no permissions, so the null check below is required.
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> missing = new ArrayList<String>();
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Only permissions whose base protection level is dangerous need a runtime
                    // prompt; normal and signature permissions are granted at install and are
                    // skipped.
                    if (isDangerous(pm, permission)
                            && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
            // No dialog appears when nothing is missing, and the answers return with code 10 to
            // onRequestPermissionsResult.
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_ALL);
            }
        } catch (Throwable e) {
            // Any failure, such as the package lookup, is only logged, so callers never see an
            // exception from checkAll.
            Log.d("checkAll " + e.getMessage());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only the camera and gallery codes reach CameraPhotoControl; code 10 from checkAll
            // goes only to the third-party forward below.
            if (requestCode == 11 || requestCode == 12) {
                CameraPhotoControl.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            Activity activity = HyComUtil.getInfo().getActivity();
            // With no current Activity held by HyComUtil, the third-party SDK does not get this
            // result.
            if (activity != null) {
                ThirdSdkApi.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        } catch (Throwable e) {
            Log.d("onRequestPermissionsResult " + e.getMessage());
        }
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo pi = pm.getPermissionInfo(permission, 0);
            // The mask removes flag bits from protectionLevel, so a dangerous permission that also
            // carries extra flags still matches.
            return (pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // A permission the system does not know counts as not dangerous and is never
            // requested.
            return false;
        }
    }
}
