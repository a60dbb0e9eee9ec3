/*
 * Shows a permission-request notice sized from the screen's shorter side. Its OK button asks
 * PermissionApply to check all permissions and then closes the dialog. The latest instance to set
 * up its views is kept in the static defaultInstance.
 */
package com.nordevik.mobsdk.dialog;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordevik.mobsdk.permission.PermissionApply;
import com.nordevik.mobsdk.utils.HyComUtil;

public class HyShouquanDialog extends BaseDialogFragment implements View.OnClickListener{
    public static HyShouquanDialog defaultInstance;
    private Button HY_ok;
    private String TAG = "HyShouquanDialog";
    private TextView HY_shouquan_content;
    @Override
    public String getLayoutId() {
        return "hy_shouquan_tip";
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both sizes come from the shorter screen side. A 1920x1080 landscape screen gives a 1026
        // by 756 window, and a 1080x1920 portrait screen gives the same.
        if (dm.widthPixels >= dm.heightPixels) {
            int dialogWidth = (int) (dm.heightPixels*0.95);
            int dialogHeight = (int) (dm.heightPixels*0.7);
            getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        }else{
            int dialogWidth = (int) (dm.widthPixels*0.95);
            int dialogHeight = (int) (dm.widthPixels*0.7);
            getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    @Override
    public void initView(View mBaseView) {
        // Each initView overwrites the static reference, so it always points at the most recently
        // set-up instance.
        defaultInstance = this;
        this.getArguments();

        HY_ok=mBaseView.findViewById(HyComUtil.getIdByName(mContext,"id","hy_ok"));
        HY_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG,"******onClick");
                // The permission check runs before dismiss, using the mContext from the base
                // class.
                PermissionApply.getInstance().checkAll(mContext);
                dismiss();
            }
        });

        HY_shouquan_content = mBaseView.findViewById(HyComUtil.getIdByName("id","hy_shouquan_content"));
    }


    @Override
    public void onClick(View v) {

    }
}
