/*
 * Base for SDK callbacks that delivers messages to the subclass's handleMessage. If the creating
 * thread has a Looper, delivery goes through a Handler bound to it; otherwise handleMessage is
 * called directly on the sending thread. The choice is fixed at construction, so where a listener
 * is created decides which thread its callbacks run on.
 */
package com.nordevik.mobsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nordevik.mobsdk.log.Log;

public abstract class HyCallBackBaseListener {

    private static final String TAG = "HyCallBackBaseListener";
    // 创建一个新的Handler
    private Handler mHandler ;

    public HyCallBackBaseListener(){
        // The no-argument Handler constructor needs a Looper on the current thread, hence this
        // check.
        if(Looper.myLooper() != null){
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    HyCallBackBaseListener.this.handleMessage(msg);
                }
            };
        }
    }

    /**
     * 给当前窗口发送消息,其实最后还是调用此类的handleMessage方法
     * @param msg
     */
    public void sendMessage(Message msg){
        if(mHandler != null){
            // 直接通过Handler发送
            mHandler.sendMessage(msg);
        } else {
            // 直接就handleMessage
            handleMessage(msg);
        }
    }

    /**
     * 给当前窗口发送消息
     * @param what what值
     */
    public void sendEmptyMessage(int what){
        // This Message is used only in the direct-call branch; the Handler path builds its own
        // message from what.
        Message msg = Message.obtain();
        msg.what = what;
        Log.i(TAG, "sendEmptyMessage");
        if(mHandler != null){
            mHandler.sendEmptyMessage(what);
        } else {
            handleMessage(msg);
        }
    }

    public abstract void handleMessage(Message msg);
}
