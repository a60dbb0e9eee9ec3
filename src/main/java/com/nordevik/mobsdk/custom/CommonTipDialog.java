/*
 * Tip dialog with a content line and confirm and cancel buttons, shared through one static
 * instance. getInstance creates it lazily from the Activity given at that moment. Dismissing the
 * shared dialog clears the static reference, so the next getInstance builds a fresh dialog. Views
 * are found by resource name after the base class inflates the layout. Setters guard against
 * unbound views, except setCancelVisible.
 */
package com.nordevik.mobsdk.custom;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordevik.mobsdk.utils.HyComUtil;

public class CommonTipDialog extends BaseDialog {

    protected TextView qianhong_tv_dialog_content;
    protected TextView qianhong_tv_dialog_sure;
    protected TextView qianhong_tv_dialog_cancel;

    /**
     * Cleared when it is dismissed, so it is non-null only while a dialog built by getInstance
     * has not been dismissed.
     */
    private static CommonTipDialog defaultInstance;
    private boolean isNormal = false;

    public CommonTipDialog(Context context) {
        super(context);
    }

    /**
     * The activity is used only when creating the dialog. Later calls return the existing dialog
     * while they pass the Activity it was built for.
     */
    public static CommonTipDialog getInstance(Activity activity) {
        if (null == defaultInstance || defaultInstance.getOwnerActivity() != activity) {
            synchronized (CommonTipDialog.class) {
                if (null == defaultInstance || defaultInstance.getOwnerActivity() != activity) {
                    defaultInstance = new CommonTipDialog(activity);
                    defaultInstance.setOwnerActivity(activity);
                }
            }
        }
        return defaultInstance;
    }

    @Override
    protected int getResID() {
        return HyComUtil.getIdByName("layout", "hy_dialog_common_tips");
    }

    @Override
    protected void initView(Context context) {
        // Must come first, since the base call inflates mBaseView. This method runs from the
        // BaseDialog constructor.
        super.initView(context);
        qianhong_tv_dialog_content = mBaseView.findViewById(HyComUtil.getIdByName("id", "qianhong_tv_dialog_content"));
        qianhong_tv_dialog_sure = mBaseView.findViewById(HyComUtil.getIdByName("id", "qianhong_tv_dialog_sure"));
        qianhong_tv_dialog_cancel = mBaseView.findViewById(HyComUtil.getIdByName("id", "qianhong_tv_dialog_cancel"));

        // The default cancel action dismisses this dialog. setCancelListener replaces this
        // handler.
        qianhong_tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    dismiss();

            }
        });
    }

    @Override
    public void setDisplay() {
        super.setDisplay();
    }

    /**
     * Like setDisplay but with 62% of the shorter edge. For example, 1080x1920 portrait gives
     * 669x669. Call it after construction, because the constructor has already applied the 95%
     * size.
     */
    public void setSmallDisplay(){
        DisplayMetrics metric = new DisplayMetrics();

        HyComUtil.getInfo().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = 1;
        int height = 1;
        if (metric.widthPixels >= metric.heightPixels) {
            width = (int) (metric.heightPixels * 0.62);
            height = (int) (metric.heightPixels * 0.62);
        } else {
            width = (int) (metric.widthPixels * 0.62);
            height = (int) (metric.widthPixels * 0.62);
        }

        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;

        getWindow().setAttributes(params);
    }

    private View.OnClickListener listener;
    /**
     * The listener is attached to the confirm button only when both it and the button exist. A
     * null listener leaves any earlier handler in place.
     */
    public void setListener(View.OnClickListener listener){

            this.listener = listener;

            if(this.listener!=null&&qianhong_tv_dialog_sure!=null)
                qianhong_tv_dialog_sure.setOnClickListener(this.listener);
    }

    public void setCancelListener(View.OnClickListener listener){
        if(listener!=null&&qianhong_tv_dialog_cancel!=null)
            qianhong_tv_dialog_cancel.setOnClickListener(listener);
    }

    public void setContent(String info){
        // The string concatenation turns a null argument into the text "null".
        if(qianhong_tv_dialog_content!=null)
            qianhong_tv_dialog_content.setText(""+info);

    }
    public void setCancelVisible(int visible){
        // Unlike the other setters, this one does not null-check the view.
        qianhong_tv_dialog_cancel.setVisibility(visible);
    }
    public void setSureBtnTxt(String txt){
        if(qianhong_tv_dialog_sure!=null)
            qianhong_tv_dialog_sure.setText(txt);
    }

    public void setCancelBtnTxt(String txt){
        if(qianhong_tv_dialog_cancel!=null)
            qianhong_tv_dialog_cancel.setText(txt);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        if(defaultInstance==this){
            defaultInstance=null;
        }
    }
}
