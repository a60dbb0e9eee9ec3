/*
 * Shows a notice with a saved account name and password, using the hy_dialog_accountsave_notice
 * layout. getInstance keeps one shared dialog, built with double-checked locking from the
 * Activity passed in, and built anew when a call passes another Activity. initView finds the
 * views and wires both buttons to dismiss. Every dismiss sends a tracking event before closing.
 * setContent and setCancelVisible need the views that initView finds, and the other setters let
 * callers swap button handlers and labels.
 */
package com.nordevik.mobsdk.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.utils.HyComUtil;

public class HyAccountSaveNoticeDialog extends BaseDialog {
    /**
     * Shared instance; later getInstance calls return it while they pass the Activity it was
     * built for.
     */
    private static HyAccountSaveNoticeDialog defaultInstance;
    private View.OnClickListener listener;
    private TextView qianhong_tv_dialog_cancel;
    private TextView qianhong_tv_dialog_sure,tv_account,tv_pwd;

    public HyAccountSaveNoticeDialog(Context context) {
        super(context);
    }

    public static HyAccountSaveNoticeDialog getInstance(Activity activity) {
        if (defaultInstance == null || defaultInstance.getOwnerActivity() != activity) {
            synchronized (HyAccountSaveNoticeDialog.class) {
                if (defaultInstance == null || defaultInstance.getOwnerActivity() != activity) {
                    defaultInstance = new HyAccountSaveNoticeDialog(activity);
                    defaultInstance.setOwnerActivity(activity);
                }
            }
        }
        return defaultInstance;
    }

    @Override
    protected int getResID() {
        // The layout id is looked up by name at runtime, not through a generated R constant.
        return HyComUtil.getIdByName("layout", "hy_dialog_accountsave_notice");
    }

    @Override
    protected void initView(Context mContext) {
        super.initView(mContext);
        tv_account = mBaseView.findViewById(HyComUtil.getIdByName("id", "tv_account"));
        tv_pwd = mBaseView.findViewById(HyComUtil.getIdByName("id", "tv_pwd"));
        qianhong_tv_dialog_sure = mBaseView.findViewById(HyComUtil.getIdByName("id","qianhong_tv_dialog_sure"));
        qianhong_tv_dialog_cancel = mBaseView.findViewById(HyComUtil.getIdByName("id","qianhong_tv_dialog_cancel"));
        qianhong_tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        qianhong_tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The page-shown event is reported when the views are set up, alongside the click event
        // sent from dismiss.
        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_show_saveuser_page");
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    /**
     * Every close goes through this override, including the default sure and cancel handlers, so
     * each one sends sdk_click_btn_saveuser before the dialog closes.
     */
    public void dismiss(){
        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_click_btn_saveuser");
        super.dismiss();
    }

    /**
     * Replaces the default dismiss handler on the sure button, so it closes only if the new
     * listener calls dismiss. A null listener, or views not yet found by initView, leaves the old
     * handler in place.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        if (listener != null && qianhong_tv_dialog_sure != null) {
            qianhong_tv_dialog_sure.setOnClickListener(listener);
        }
    }

    /**
     * Same rule as setListener, but for the cancel button.
     */
    public void setCancelListener(View.OnClickListener listener) {
        if (listener != null && qianhong_tv_dialog_cancel != null) {
            qianhong_tv_dialog_cancel.setOnClickListener(listener);
        }
    }
    /**
     * Each line is a localized label, then ": ", then the value. For example, account "abc"
     * becomes the hy_account text followed by ": abc". A null value is shown as "null". There is
     * no null check on the views, so initView must have run first.
     */
    public void setContent(String account,String pwd){
        tv_pwd.setText(HyComUtil.getInfo().getActivity().getResources().getString(HyComUtil.getIdByName("string", "hy_password_tip"))+": "+pwd);
        tv_account.setText(HyComUtil.getInfo().getActivity().getResources().getString(HyComUtil.getIdByName("string", "hy_account"))+": "+account);
    }
    /**
     * Takes a View visibility constant such as View.GONE, and needs the cancel view already found.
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
}
