/*
 * The "login succeeded" tip. Nothing shows it in this build (HyControlCenter.showLoginSuccessTip
 * is empty), so removing it has nothing to do.
 */
package com.nordevik.mobsdk.dialog;

public class HyLoginSucTip {

    public void removeTip() {
    }
}
