/*
 * Update prompt that shows the update title and content from init data when they are present, and
 * otherwise keeps the layout's own text. Tapping the button passes an update URL to
 * HyControlCenter.checkUpdate, dismisses the dialog and ends the app process. Sizing and the
 * non-cancelable behaviour come from BaseDialogFragment.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.utils.AppInfoUtils;

public class HYAppUpdateDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView HY_app_update_btn;
    private TextView HY_tv_title;
    private TextView HY_tv_content;

    /**
     * Hides the base class's mContext field; both are assigned in onAttach.
     */
    private Context mContext;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getLayoutId() {
        return "hy_app_update";
    }

    @Override
    public void initView(View view) {

        HY_app_update_btn = view.findViewById(getId("hy_app_update_btn"));
        HY_app_update_btn.setOnClickListener(this);

        HY_tv_title = view.findViewById(getId("hy_tv_title"));
        if (HY_tv_title != null) {
            if (InitInfo.getInstance().data != null) {
                if (!TextUtils.isEmpty(InitInfo.getInstance().data.getUpdate_title())) {
                    HY_tv_title.setText(InitInfo.getInstance().data.getUpdate_title());
                }
            }
        }


        HY_tv_content = view.findViewById(getId("hy_tv_content"));
        if (HY_tv_content != null) {
            if (InitInfo.getInstance().data != null) {
                if (!TextUtils.isEmpty(InitInfo.getInstance().data.getUpdate_content())) {
                    HY_tv_content.setText(InitInfo.getInstance().data.getUpdate_content());
                }
            }
        }


    }

    /**
     * Resolves a view id by name using this class's own mContext.
     */
    private int getId(String name) {
        return AppInfoUtils.getStaticId(mContext, name, "id");
    }

    @Override
    public void onClick(View v) {
        if (v == HY_app_update_btn) {
            if (InitInfo.getInstance().data != null) {
                String url = "";
                // If the channel is non-empty and neither "0" nor "1", the force-update URL is
                // used, falling back to update_url when it is empty; otherwise update_url is used.
                // For example, channel "2" with an empty force URL ends up with update_url.
                if (!TextUtils.isEmpty(InitInfo.getInstance().data.getChannel()) && !"0".equals(InitInfo.getInstance().data.getChannel()) && !"1".equals(InitInfo.getInstance().data.getChannel())) {
                    url = TextUtils.isEmpty(InitInfo.getInstance().data.getForce_update_url()) ? InitInfo.getInstance().data.getUpdate_url() : InitInfo.getInstance().data.getForce_update_url();
                    HyControlCenter.getInstance().checkUpdate(getActivity(), url);
                } else {
                    url = InitInfo.getInstance().data.getUpdate_url();
                    HyControlCenter.getInstance().checkUpdate(getActivity(), url);
                }
                dismiss();
                // The process ends right after the dialog is dismissed, so nothing after this
                // runs. When the init data is null, the tap does nothing at all.
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        }
    }


}
