/*
 * Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog. show starts, for result
 * with request code 64207, an Intent (action com.facebook.stub.SHARE) carrying the boolean extra
 * "sdk_stub_deliver" = true; nothing launches it. When whoever plays the player hands it back as
 * the activity result and the app passes that to the CallbackManager, the registered callback
 * gets RESULT_OK -> onSuccess, anything else -> onCancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public enum Mode {
        AUTOMATIC
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static void show(Activity activity, ShareContent content) {
        new ShareDialog(activity).show(content, Mode.AUTOMATIC);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void show(ShareContent content, Mode mode) {
        System.out.println("ShareDialog show " + content);
        Intent intent = new Intent("com.facebook.stub.SHARE");
        intent.putExtra("sdk_stub_deliver", true);
        activity.startActivityForResult(intent, CallbackManagerImpl.SHARE_REQUEST_CODE);
    }
}
