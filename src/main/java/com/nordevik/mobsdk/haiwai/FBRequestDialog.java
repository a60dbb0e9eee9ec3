/*
 * Holder of the Facebook CallbackManager for the game-request (invite friends) dialog; BelmeDex
 * forwards activity results to it when it is set. Nothing opens that dialog in this build, so it
 * stays null.
 */
package com.nordevik.mobsdk.haiwai;

import com.facebook.CallbackManager;

public class FBRequestDialog {

    private static FBRequestDialog mInstance;

    public CallbackManager callbackManager;

    public static FBRequestDialog getInstance() {
        if (mInstance == null) {
            mInstance = new FBRequestDialog();
        }
        return mInstance;
    }
}
