/*
 * Account-binding dialog that shows a bind row for each login mode listed in the server's init
 * data (facebook, google, naver), and starts the matching bind flow when a row is tapped. Views
 * are looked up and listeners attached every time the dialog starts. Also on start, it registers a
 * HyCallBack bind listener; any result other than "0" stores the tips in HyBaseData, closes the
 * dialog and shows a toast. HyBaseData.createAccount is set to "0" while the dialog shows and back
 * to "1" on every dismiss. getInstance keeps one shared dialog per activity.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.mobsdk.BindListener;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.custom.BaseDialog;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.haiwai.NaverLoginHelper;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HyUtilCenter;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.NidOAuthLoginState;
import com.navercorp.nid.oauth.OAuthLoginCallback;

public class BindDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Built from the activity passed to getInstance and reused while that activity is passed.
     */
    private static BindDialog defaultInstance;

    /**
     * A different activity (a new or recreated one) gets a new dialog on its own window.
     */
    public static BindDialog getInstance(Activity act) {
        if (defaultInstance == null || defaultInstance.getOwnerActivity() != act) {
            synchronized (BindDialog.class) {
                if (defaultInstance == null || defaultInstance.getOwnerActivity() != act) {
                    defaultInstance = new BindDialog(act);
                    defaultInstance.setOwnerActivity(act);
                }
            }
        }
        return defaultInstance;
    }

    private ImageView iv_closed;
    private RelativeLayout rl_bind_fb;
    private RelativeLayout rl_bind_gg;
    private RelativeLayout rl_bind_naver;
    private TextView tv_bind_gg;
    private TextView tv_bind_fb;
    private TextView tv_switch_account;
    private String upgradetips;
    public void setUpgradetips(String s){
        upgradetips = s;
    }
    public BindDialog(Context context) {
        super(context);
    }

    @Override
    protected int getResID() {
        return HyComUtil.getIdByName("layout", "hy_dialog_bind");
    }


    /**
     * All three rows start hidden and only modes named in login_mode are shown; unknown names are
     * ignored and duplicates do no harm. For example, ["google","naver"] shows the google and
     * naver rows while facebook stays hidden. If the data or the list is null, nothing is shown.
     */
    protected void initUIView(Context context) {
        tv_bind_fb = mBaseView.findViewById(HyComUtil.getIdByName("id", "tv_bind_fb"));
        rl_bind_fb = mBaseView.findViewById(HyComUtil.getIdByName("id", "rl_bind_fb"));
        rl_bind_fb.setOnClickListener(this);
        tv_bind_gg = mBaseView.findViewById(HyComUtil.getIdByName("id", "tv_bind_gg"));
        rl_bind_gg = mBaseView.findViewById(HyComUtil.getIdByName("id", "rl_bind_gg"));
        rl_bind_naver = mBaseView.findViewById(HyComUtil.getIdByName("id", "rl_bind_naver"));
        rl_bind_gg.setOnClickListener(this);
        rl_bind_naver.setOnClickListener(this);
        rl_bind_gg.setVisibility(View.GONE);
        rl_bind_fb.setVisibility(View.GONE);
        rl_bind_naver.setVisibility(View.GONE);
        InitInfo.DataBean data = InitInfo.initInfo.data;
        if(data != null) {
            if(data.getLogin_mode() != null) {
                if (data.getLogin_mode().size() > 0) {
                    for (String mode : data.getLogin_mode()) {
                        switch (mode) {
                            case "facebook":
                                rl_bind_fb.setVisibility(View.VISIBLE);
                                break;
                            case "google":
                                rl_bind_gg.setVisibility(View.VISIBLE);
                                break;
                            case "naver":
                                rl_bind_naver.setVisibility(View.VISIBLE);
                                break;

                        }
                    }
                } else {
                    rl_bind_gg.setVisibility(View.GONE);
                    rl_bind_fb.setVisibility(View.GONE);
                    rl_bind_naver.setVisibility(View.GONE);
                }
            }
        }
        // The switch-account link is optional in the layout; the null check lets a layout leave it
        // out.
        tv_switch_account = mBaseView.findViewById(HyComUtil.getIdByName("id", "tv_switch_account"));
        if (tv_switch_account != null) {
            tv_switch_account.setOnClickListener(this);
            //设置下划线
            tv_switch_account.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        iv_closed = mBaseView.findViewById(HyComUtil.getIdByName("id", "iv_closed"));
        iv_closed.setOnClickListener(this);
        // Each start replaces the previously registered bind listener. A result of "0" leaves the
        // dialog open.
        HyCallBack.getInstance().setBindListener(new BindListener() {
            @Override
            public void bindResult(final String bindTips) {
                if(!"0".equals(bindTips)){
                    HyBaseData.bindTips = bindTips;
                    dismiss();
                    ToastUtils.toastShow(getContext(),"success");
                }
            }
        });
        HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_show_accountBindPage");
        // Back presses and outside taps close the dialog through dismiss, which also resets
        // createAccount.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because initUIView runs on every start, the views are looked up again, listeners are
        // registered again and the show event is tracked each time.
        initUIView(getContext());
        // Set to "0" for as long as the dialog is showing; dismiss sets it back to "1".
        HyBaseData.createAccount = "0";
    }

    @Override
    public void onClick(View v) {
        // Only the close icon tracks a close event; the other ways of closing do not.
        if (v == iv_closed) {
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(), "sdk_close_accountBindPage");
            dismiss();

        } else if (v == rl_bind_fb) {
            HyUtilCenter.getInstance().bindFaceBook(HyComUtil.getInfo().getActivity());

        } else if (v == rl_bind_gg) {
            HyUtilCenter.getInstance().bindGoogle(HyComUtil.getInfo().getActivity());

        } else if (v == tv_switch_account) {
            // 切换账号不做处理
        }else if(v == rl_bind_naver){
            // Asks the user to agree to Naver authentication again. On success, the new access
            // token goes to NaverLoginHelper. On failure or error nothing happens, so the dialog
            // stays open.
            NaverIdLoginSDK.INSTANCE.reagreeAuthenticate(HyComUtil.getInfo().getActivity(), new OAuthLoginCallback() {
                @Override
                public void onSuccess() {
                    String accessToken = NaverIdLoginSDK.INSTANCE.getAccessToken();
                    Long expiresAt = NaverIdLoginSDK.INSTANCE.getExpiresAt();
                    String tokenType = NaverIdLoginSDK.INSTANCE.getTokenType();
                    NidOAuthLoginState state = NaverIdLoginSDK.INSTANCE.getState();

                    Log.d("expiresAt: "+expiresAt+" type: "+
                            tokenType+" state: "+state.name());
                    NaverLoginHelper.getInstance().naverLogin(accessToken,"0");
                }

                @Override
                public void onFailure(int i, String s) {
                }

                @Override
                public void onError(int i, String s) {
                }
            });

        }
    }

    /**
     * Every way of closing comes through here, including the success path of the bind listener, so
     * the flag is always restored.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        HyBaseData.createAccount = "1";
    }
}
