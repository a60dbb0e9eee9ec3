/*
 * Told the notch (display cutout) details once the full-screen mode has been applied.
 */
package com.nordevik.mobsdk.liuhai.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
