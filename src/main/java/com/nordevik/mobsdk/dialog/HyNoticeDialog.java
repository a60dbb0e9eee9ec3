/*
 * Shows a notice with a title and content taken from the fragment arguments, plus a close button.
 * initView fills the views, and onStart sizes the window to a share of the screen width that
 * depends on orientation.
 */
package com.nordevik.mobsdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevik.mobsdk.utils.AppInfoUtils;

public class HyNoticeDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set to the latest instance each time initView runs.
     */
    public static HyNoticeDialog defaultInstance;
    private TextView HY_notice_title;
    private TextView HY_notice_content;
    private ImageView HY_notice_close;
    private String TAG = "HyNoticeDialog";

    /**
     * Resolves an id resource by name through mContext, so mContext must be set before initView
     * looks up views.
     */
    private int getId(String name) {

        return AppInfoUtils.getStaticId(mContext, name, "id");
    }

    public void showDialog(Context context) {

    }

    public void onClick(View view) {
        if (view == HY_notice_close) {
            dismiss();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Landscape uses half the width and portrait 80%; for example a 1920x1080 landscape screen
        // gives a window 960 pixels wide with wrapped height.
        if (dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.5), LayoutParams.WRAP_CONTENT);
        } else {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public String getLayoutId() {
        return "hy_notice";
    }


    @Override
    public void initView(View view) {

        // initView reads this bundle without a null check, so the dialog must be given arguments.
        Bundle bundle = getArguments();

        defaultInstance = this;
        HY_notice_close = view.findViewById(getId("hy_notice_close"));
        HY_notice_close.setOnClickListener(this);

        HY_notice_title = view.findViewById(getId("hy_notice_title"));
        HY_notice_content = view.findViewById(getId("hy_notice_content"));

        // An absent key gives an empty text.
        if (null != HY_notice_title) HY_notice_title.setText(bundle.getString("title", ""));
        if (null != HY_notice_content) HY_notice_content.setText(bundle.getString("content", ""));
    }
}
