/*
 * Notch (display cutout) details of a window: whether there is one and its height in pixels.
 */
package com.nordevik.mobsdk.liuhai.core;

public class NotchProperty {

    private final boolean isNotch;
    private final int notchHeight;

    public NotchProperty(boolean isNotch, int notchHeight) {
        this.isNotch = isNotch;
        this.notchHeight = notchHeight;
    }

    public boolean isNotch() {
        return isNotch;
    }

    public int getNotchHeight() {
        return notchHeight;
    }
}
