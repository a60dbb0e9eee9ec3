/*
 * Shows one message, passed in the arguments as a serialized MsgListData.DataBean under
 * "dataBean", with its title and content. A "go" button opens the message's jump_url in a browser
 * when it looks like a web address. The close button notifies a static MsgDeleteListener, shared
 * by every instance, and then dismisses the dialog.
 */
package com.nordevik.mobsdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.mobsdk.hylistener.MsgDeleteListener;
import com.nordevik.mobsdk.net.model.MsgListData;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;

/**
 * 消息提示弹窗
 */

public class HyMsgDialog extends BaseDialogFragment {
    private TextView hy_tv_content;
    private RelativeLayout hy_iv_closed;
    private TextView hy_tv_usercenter_title;
    private Button hy_msg_go;
    private MsgListData.DataBean dataBean;

    /**
     * Static, so it applies to every instance and stays set until replaced; it should be set
     * before the dialog is shown.
     */
    private static MsgDeleteListener sDeleteListener;

    public static void setDeleteListener(MsgDeleteListener deleteListener) {
        sDeleteListener = deleteListener;
    }

    @Override
    public String getLayoutId() {
        return "hy_dialog_popmsg";
    }

    @Override
    public void initView(View view) {

        hy_tv_content = view.findViewById(getResId("hy_tv_content"));

        hy_iv_closed = view.findViewById(getResId("hy_iv_closed"));
        hy_iv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told only through this close button. Dismissing with back,
                // allowed by setCancelable(true), does not notify it.
                if (sDeleteListener != null) {
                    sDeleteListener.success();
                }
                dismissAllowingStateLoss();
            }
        });

        hy_tv_usercenter_title = view.findViewById(getResId("hy_tv_usercenter_title"));
        hy_msg_go = view.findViewById(getResId("hy_msg_go"));
        hy_msg_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getJump_url().startsWith("http:") || dataBean.getJump_url().startsWith("https:") || dataBean.getJump_url().startsWith("www")) {
                    HyComUtil.openBrowser(dataBean.getJump_url());
                } else {
                    ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), "URL is invalid ");
                }
            }
        });


        // getArguments() must be non-null here. With no "dataBean" entry, the texts are never set
        // and dataBean stays null for the go button's click handler.
        if (getArguments().getSerializable("dataBean") != null) {
            dataBean = (MsgListData.DataBean) getArguments().getSerializable("dataBean");
            if (dataBean != null) {
                hy_tv_content.setText(dataBean.getContent());
                hy_tv_usercenter_title.setText(dataBean.getTitle());
                // The go button is made visible only when jump_url is non-empty, which keeps the
                // prefix checks above from running on an empty URL.
                if (!TextUtils.isEmpty(dataBean.getJump_url())) {
                    hy_msg_go.setVisibility(View.VISIBLE);
                }
            }

        }

        setCancelable(true);
    }
}
