/*
 * Asks a user to bind their account, showing their current user name, using the
 * hy_dialog_bind_notice layout. Confirming opens BindDialog and closes this notice; cancelling
 * only closes it. getInstance keeps one shared dialog for the Activity given until it is
 * dismissed. Each time the dialog starts, onStart stores the current time under
 * last_show_bind_notice_date in shared preferences.
 */
package com.nordevik.mobsdk.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordevik.mobsdk.dialog.BindDialog;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.utils.DateUtils;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.ImageUtils;

public class HyBindNoticeDialog extends BaseDialog {
    /**
     * Shared instance; later getInstance calls return it while they pass the Activity it was
     * built for.
     */
    private static HyBindNoticeDialog defaultInstance;
    private View.OnClickListener listener;
    private TextView qianhong_tv_dialog_cancel;
    private TextView qianhong_tv_dialog_content1;
    private TextView qianhong_tv_dialog_sure;

    public HyBindNoticeDialog(Context context) {
        super(context);
    }

    public static HyBindNoticeDialog getInstance(Activity activity) {
        if (defaultInstance == null || defaultInstance.getOwnerActivity() != activity) {
            synchronized (HyBindNoticeDialog.class) {
                if (defaultInstance == null || defaultInstance.getOwnerActivity() != activity) {
                    defaultInstance = new HyBindNoticeDialog(activity);
                    defaultInstance.setOwnerActivity(activity);
                }
            }
        }
        return defaultInstance;
    }

    @Override
    protected int getResID() {
        return HyComUtil.getIdByName("layout", "hy_dialog_bind_notice");
    }

    @Override
    protected void initView(Context mContext) {
        super.initView(mContext);
        qianhong_tv_dialog_content1 = mBaseView.findViewById(HyComUtil.getIdByName("id","qianhong_tv_dialog_content1"));
        qianhong_tv_dialog_sure = mBaseView.findViewById(HyComUtil.getIdByName("id","qianhong_tv_dialog_sure"));
        qianhong_tv_dialog_cancel = mBaseView.findViewById(HyComUtil.getIdByName("id","qianhong_tv_dialog_cancel"));
        qianhong_tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The localized hy_bind_notice_text2 text is followed directly by the user name, with no
        // separator. The name is read when the views are set up; dismiss drops the shared
        // instance, so the next one reads the name anew.
        qianhong_tv_dialog_content1.setText(HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string","hy_bind_notice_text2"))+HyUserData.getInstance().getUserName());
        qianhong_tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BindDialog is shown before this dialog closes, and both use the Activity held in
                // HyComUtil info rather than the one passed to getInstance.
                BindDialog.getInstance(HyComUtil.getInfo().getActivity()).show();
                dismiss();
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Replaces the default handler that opens BindDialog. A null listener, or views not yet found,
     * keeps the default.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        if (listener != null && qianhong_tv_dialog_sure != null) {
            qianhong_tv_dialog_sure.setOnClickListener(listener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (listener != null && qianhong_tv_dialog_cancel != null) {
            qianhong_tv_dialog_cancel.setOnClickListener(listener);
        }
    }

    /**
     * Safe to call before initView because of the null check. The empty-string prefix makes a null
     * content show as "null".
     */
    public void setContent(String content){
        if (qianhong_tv_dialog_content1 != null)
            qianhong_tv_dialog_content1.setText(""+content);

    }

    /**
     * Has no null check, so the cancel view must already be found. It takes a View visibility
     * constant.
     */
    public void setCancelVisible(int visible){
        qianhong_tv_dialog_cancel.setVisibility(visible);
    }

    public void setSureBtnTxt(String txt) {
        if (qianhong_tv_dialog_sure != null) {
            qianhong_tv_dialog_sure.setText(txt);
        }
    }
    public void setCancelBtnTxt(String txt) {
        if (qianhong_tv_dialog_cancel != null) {
            qianhong_tv_dialog_cancel.setText(txt);
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        if (defaultInstance == this) {
            defaultInstance = null;
        }
    }

    /**
     * Runs every time the dialog starts, so the stored value always reflects the most recent
     * showing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ImageUtils.setSharePreferences(HyComUtil.getInfo().getActivity(),"last_show_bind_notice_date",DateUtils.getTodayCurrentTime());
    }
}
