/*
 * Reuses the common tip dialog to show the AppsFlyer ID with a single Copy button, which puts the
 * ID on the system clipboard and shows a toast. getInstance keeps one shared instance, created
 * anew when a call gives another Activity than the one it was built for.
 */
package com.nordevik.mobsdk.custom;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;
import com.nordevik.mobsdk.statistics.util.ToastUtils;

public class HyAppsfDialog extends CommonTipDialog {
    private static HyAppsfDialog mInstance;

    public HyAppsfDialog(Context context) {
        super(context);
    }

    public static HyAppsfDialog getInstance(Activity activity) {
        if (mInstance == null || mInstance.getOwnerActivity() != activity) {
            synchronized (HyAppsfDialog.class) {
                if (mInstance == null || mInstance.getOwnerActivity() != activity) {
                    mInstance = new HyAppsfDialog(activity);
                    mInstance.setOwnerActivity(activity);
                }
            }
        }
        return mInstance;
    }

    @Override
    protected void initView(Context mContext) {
        super.initView(mContext);

        // The cancel button is hidden, so Copy is the only button.
        setCancelVisible(View.GONE);
        // The ID is read once during setup; later changes are not shown in the text.
        setContent("appsfID: "+AppsFlyerHelper.getInstance().getTrack_appsflyerId());
        setSureBtnTxt("Copy");
        // This handler never calls dismiss, so the dialog stays open after copying until it is
        // cancelled or touched outside.
        setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 复制
                clipboard.setText(""+AppsFlyerHelper.getInstance().getTrack_appsflyerId());
                ToastUtils.toastShow(getContext(),"复制成功");
            }
        });

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

}
