/*
 * Base for dialogs that inflate a layout chosen by the subclass, can be closed with Back but not
 * by an outside tap, and size themselves to a centered square. The constructor runs initView, so a
 * subclass override runs before that subclass's own field initializers. showDialog and
 * dismissDialog post the work to the UI thread, so callers may use them from any thread.
 */
package com.nordevik.mobsdk.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.nordevik.mobsdk.liuhai.helper.ThreadUtils;
import com.nordevik.mobsdk.utils.HyComUtil;

public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    protected View mBaseView;
    public BaseDialog(Context context) {
        // The default theme is looked up by resource name at runtime.
        super(context, HyComUtil.getIdByName("style", "mycustom_dialog"));
        initView(context);
    }
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected void initView(Context context) {
        // Inflated with no parent, so layout params on the XML root are not applied.
        mBaseView = LayoutInflater.from(context).inflate(getResID(), null);
        setContentView(mBaseView);
        setCanClose();
        setDisplay();
    }

    /**
     * 动态设置dialog大小
     */
    public void setDisplay() {

        DisplayMetrics metric = new DisplayMetrics();

        // Screen size is read from HyComUtil's Activity, not from the context passed to the
        // dialog.
        HyComUtil.getInfo().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = 1;
        int height = 1;
        // The side is 95% of the shorter screen edge. For example, 1920x1080 landscape gives a
        // 1026x1026 window.
        if (metric.widthPixels >= metric.heightPixels) {
            width = (int) (metric.heightPixels * 0.95);
            height = (int) (metric.heightPixels * 0.95);
        } else {
            width = (int) (metric.widthPixels * 0.95);
            height = (int) (metric.widthPixels * 0.95);
        }

        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;

        getWindow().setAttributes(params);

    }

    /**
     * dialog 可按返回键关闭，点击外部不关闭
     */
    private void setCanClose(){
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    protected abstract int getResID();

    public void showDialog() {
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    public void dismissDialog() {
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

}
