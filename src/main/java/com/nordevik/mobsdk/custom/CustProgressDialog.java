/*
 * Modal "please wait" dialog: a ProgressDialogView (spinning image and the message) on a
 * transparent, untitled window. The drawables hy_progress_bg and hy_progress_loading are looked
 * up by name; when absent the view leaves them out. cancelable lets Back close the dialog.
 */
package com.nordevik.mobsdk.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.nordevik.mobsdk.utils.HyComUtil;

public class CustProgressDialog extends Dialog {

    public CustProgressDialog(Context context, int themeResId, String message) {
        this(context, themeResId, message, false);
    }

    public CustProgressDialog(Context context, int themeResId, String message, boolean cancelable) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressDialogView(context,
                HyComUtil.getIdByName(context, "drawable", "hy_progress_bg"),
                HyComUtil.getIdByName(context, "drawable", "hy_progress_loading"),
                message));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
