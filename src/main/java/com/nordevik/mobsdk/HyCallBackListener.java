/*
 * Groups the SDK's callback types with static slots for the current listeners: password change,
 * logout, register, pay, login and platform exit, plus a shared Handler. Each abstract listener
 * extends the message-driven base, so a Message sent to it reaches the matching abstract method
 * with msg.what as the result code. Because the fields are static, each slot holds one listener
 * for the whole process, and a new assignment replaces the previous one.
 */
package com.nordevik.mobsdk;

import android.os.Handler;
import android.os.Message;

public class HyCallBackListener {

    public static OnCallbackListener mChangePasswordListener;
    public static OnCallbackListener mLogoutListener;
    public static OnCallbackListener mRegisterListener;
    public static OnPayProcessListener mOnPayProcessListener;
    public static OnLoginProcessListener mOnLoginProcessListener;
    public static OnExitPlatformListener mExitPlatformListener;
    public static Handler mHandler;
    public HyCallBackListener() {}

    public static abstract class OnCallbackListener extends HyCallBackBaseListener{
        /**
         * 交给子成员变量覆写的方法
         */
        public abstract void callback(int resultCode);

        @Override
        public void handleMessage(Message msg) {
            callback(msg.what);
        }
    }

    public static abstract class OnLoginProcessListener extends HyCallBackBaseListener {

        /**
         * 交给子成员变量覆写的方法
         */
        public abstract void finishLoginProcess(int resultCode);
        public abstract void finishLogoutProcess(int resultCode);

        @Override
        public void handleMessage(Message msg) {
            // Codes -83 and -82 go to the logout callback; every other value goes to
            // finishLoginProcess.
            if(msg.what == -83 || msg.what == -82){
                finishLogoutProcess(msg.what);
            }else{
                finishLoginProcess(msg.what);
            }

        }
    }

    public static abstract class OnPayProcessListener extends HyCallBackBaseListener {

        /**
         * 交给子成员变量覆写的方法
         */
        public abstract void finishPayProcess(int resultCode);

        @Override
        public void handleMessage(Message msg) {
            finishPayProcess(msg.what);
        }
    }


    /**
     * This is a plain interface, not a message-driven listener, so it has no threading behaviour
     * of its own.
     */
    public interface OnExitPlatformListener {
        public void onExitPlatform();
    }

}
