/*
 * DialogFragment that is created through newInstance, which sets whether it can be cancelled and
 * an optional cancel listener. Each time the fragment starts, onStart restyles its dialog window
 * with a named animation, 0.6 dim and a transparent background. It then sizes the window to a
 * square. The Activity saved in onAttach supplies the window manager used for that sizing.
 * Cancellation by Back or an outside tap is forwarded to the listener. onCreateDialog builds the
 * dialog with the factory given to newInstance.
 */
package com.nordevik.mobsdk.custom;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nordevik.mobsdk.utils.HyComUtil;

public class BaseFragmentDialog extends DialogFragment {

    private OnCallDialog mOnCallDialog;
    private OnDialogCancelListener mCancelListener;
    public View rootView;
    public Activity mContext;


    public interface OnCallDialog{
        public Dialog getDialog(Context context);
    }

    public interface OnDialogCancelListener{
        public void onCancel();
    }

    /**
     * Same as the three-argument form with no cancel listener.
     */
    public static BaseFragmentDialog newInstance(OnCallDialog onCallDialog, boolean cancelEnable){
        return newInstance(onCallDialog, cancelEnable, null);
    }

    public static BaseFragmentDialog newInstance(OnCallDialog onCallDialog, boolean cancelEnable, OnDialogCancelListener listener){

        BaseFragmentDialog mBaseFragmentDialog = new BaseFragmentDialog();
        // Cancelability is set before the fragment is shown, so it also applies to the dialog the
        // fragment creates.
        mBaseFragmentDialog.setCancelable(cancelEnable);
        mBaseFragmentDialog.mCancelListener = listener;
        mBaseFragmentDialog.mOnCallDialog = onCallDialog;
        return mBaseFragmentDialog;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Kept for onStart, which needs the host's window manager. Attachment always happens
        // before start.
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The factory given to newInstance builds the dialog; a fragment the framework restores
        // has none and gets the default one.
        if (mOnCallDialog != null) {
            return mOnCallDialog.getDialog(mContext);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then no styling is
        // done.
        if(dialog != null){
            Window mWindow = dialog.getWindow();

            WindowManager.LayoutParams attrs = mWindow.getAttributes();
            attrs.windowAnimations = HyComUtil.getIdByName("style", "hy_centre_dialog_ani");

            attrs.dimAmount = 0.6f;
            mWindow.setAttributes(attrs);

            // A transparent window background lets the layout's own background and corners show.
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Configuration mConfiguration = getResources().getConfiguration();
            int ori = mConfiguration.orientation; //获取屏幕方向
            WindowManager wm = mContext.getWindowManager();

            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // The side is 90% of the shorter display edge. For example, 2340x1080 gives a 972x972
            // window.
            if (width>height) {
                mWindow.setLayout((int) (height * 0.9), (int) (height * 0.9));
            } else {
                mWindow.setLayout((int) (width * 0.9), (int) (width * 0.9));
            }

        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // onCancel runs only for cancellation, not for explicit dismiss calls, so the listener
        // does not fire then.
        super.onCancel(dialog);

        if(mCancelListener != null){
            mCancelListener.onCancel();
        }

    }
}
