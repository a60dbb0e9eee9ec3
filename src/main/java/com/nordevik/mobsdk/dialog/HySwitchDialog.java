/*
 * Shows a dialog that is not cancellable and offers ways to switch the signed-in account:
 * Facebook, Google, guest, and a platform account when a stored flag turns it on. initView finds
 * every view by resource name at runtime. It shows the Facebook and Google rows only for login
 * modes listed in the init data, then reports a show event. onClick sends each row to HyUtilCenter
 * or HyControlCenter, using the activity held by HyComUtil.getInfo(); the third-party and guest
 * rows first remove the fragment tagged "hyUserCenterDialog". getInstance keeps one dialog for each
 * activity it is given.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.custom.BaseDialog;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.statistics.util.Util;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HyUtilCenter;

/**
 * 切换账号
 */
public class HySwitchDialog extends BaseDialog implements View.OnClickListener{
    private LinearLayout ll_switch_fb;
    private LinearLayout ll_switch_gg;
    private LinearLayout ll_switch_guest;
    private LinearLayout ll_switch_twaccount;
    private ImageView iv_closed;
    /**
     * getInstance creates this with the Activity passed in. Later calls with that Activity return
     * the same dialog; a different Activity gets a new one.
     */
    private static HySwitchDialog defaultInstance;
    public HySwitchDialog(Context context) {
        super(context);
    }

    public HySwitchDialog(Context context, int theme) {
        super(context, theme);
    }
    public static HySwitchDialog getInstance(Activity act){
        // Double-checked creation: the outer test skips the lock once the dialog exists for this
        // Activity, and the inner test stops two threads that both saw the need from building two
        // dialogs.
        if (defaultInstance == null || defaultInstance.getOwnerActivity() != act) {
            synchronized (HySwitchDialog.class) {
                if (defaultInstance == null || defaultInstance.getOwnerActivity() != act) {
                    defaultInstance = new HySwitchDialog(act);
                    defaultInstance.setOwnerActivity(act);
                }
            }
        }
        return defaultInstance;
    }
    @Override
    public void onClick(View view) {
        // The Facebook and Google rows close the user center but never call dismiss here, so this
        // dialog stays up unless the switch flow closes it.
        if (view == ll_switch_fb) {
            HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(), "hyUserCenterDialog");
            HyUtilCenter.getInstance().switchFacebookAccount(HyComUtil.getInfo().getActivity());
        }
        else if (view == ll_switch_gg) {
            HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(), "hyUserCenterDialog");
            HyUtilCenter.getInstance().switchGoogleAccount(HyComUtil.getInfo().getActivity());
        } else if (view == ll_switch_guest) {
            // runOnUiThread runs the dismiss at once when called from a click on the UI thread, so
            // the dialog is gone before the fragment removal and the guest switch below.
            HyComUtil.getInfo().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });

            HyControlCenter.getInstance().removeFragment(HyComUtil.getInfo().getActivity(),"hyUserCenterDialog");
            HyUtilCenter.getInstance().switchTouristsAccount(HyComUtil.getInfo().getActivity());
        } else if (view == ll_switch_twaccount) {
            //平台账号切换
            HyControlCenter.getInstance().showPlatformLogin(HyComUtil.getInfo().getActivity(),"","");
            // Opens platform login with empty strings for both arguments, then closes this dialog.
            dismiss();
        }else if (view == iv_closed) {
            //切换账号页面关闭
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_close_switchPage");
            // Records the close event before dismissing. initView hides the close icon, so this
            // branch needs that icon made visible again before it can fire.
            dismiss();
        }
    }

    @Override
    protected int getResID() {
        // Resolves the layout by name at runtime, so a layout with exactly this name must be
        // packaged.
        return HyComUtil.getIdByName("layout", "hy_dialog_switch");
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        ll_switch_fb = mBaseView.findViewById(HyComUtil.getIdByName("id", "ll_switch_fb"));
        ll_switch_fb.setOnClickListener(this);
        ll_switch_gg = mBaseView.findViewById(HyComUtil.getIdByName("id", "ll_switch_gg"));
        ll_switch_gg.setOnClickListener(this);
        ll_switch_guest = mBaseView.findViewById(HyComUtil.getIdByName("id", "ll_switch_guest"));
        ll_switch_guest.setOnClickListener(this);

        iv_closed = mBaseView.findViewById(HyComUtil.getIdByName("id", "iv_closed"));
        iv_closed.setOnClickListener(this);
        // The icon gets a listener but starts hidden. Together with setCancelable(false) below,
        // the user leaves this page by choosing one of the rows.
        iv_closed.setVisibility(View.GONE);

        ll_switch_twaccount = mBaseView.findViewById(HyComUtil.getIdByName("id", "ll_switch_twaccount"));
        // Only the platform row is null-checked, so a layout may leave it out. The other rows must
        // exist, or the calls on them above throw.
        if (ll_switch_twaccount != null) {
            // 判断配置是否展示平台账号入口
            if ("1".equals(Util.getString(HyComUtil.getInfo().getActivity(), "show_tanwan_account"))) {
                ll_switch_twaccount.setVisibility(View.VISIBLE);
                ll_switch_twaccount.setOnClickListener(this);
            } else {
                ll_switch_twaccount.setVisibility(View.GONE);
            }
        }
        //根据接入看展示第三方登录功能
        ll_switch_gg.setVisibility(View.GONE);
        ll_switch_fb.setVisibility(View.GONE);
        InitInfo.DataBean data = InitInfo.getInstance().data;
        if (data != null && data.getLogin_mode() != null) {
            if (data.getLogin_mode().size() > 0) {
                for (String str : data.getLogin_mode()) {
                    switch (str) {
                        case "facebook":
                            ll_switch_fb.setVisibility(View.VISIBLE);
                            break;
                        case "google":
                            ll_switch_gg.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else {
                ll_switch_gg.setVisibility(View.GONE);
                ll_switch_fb.setVisibility(View.GONE);
            }
        }
        // This event is sent every time initView runs, not only the first time the shared dialog
        // appears.
        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"sdk_show_switchPage");
        //不能取消
        setCancelable(false);
    }
}
