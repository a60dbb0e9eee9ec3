/*
 * Holds event-name string constants, each value equal to its own constant name.
 */
package com.nordevik.mobsdk.utils;

public class APPsFlyerParams {
    // 激活
    public final static String AF_mobile_activate_app = "AF_mobile_activate_app";
    public final static String AF_mobile_initiated_checkout = "AF_mobile_initiated_checkout";
}
