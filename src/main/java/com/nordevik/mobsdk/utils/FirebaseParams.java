/*
 * Holds the event name string used for a completed registration.
 */
package com.nordevik.mobsdk.utils;

public class FirebaseParams {
    //注册完成
    public static final String COMPLETE_REGISTRATION = "complete_registration";
}
