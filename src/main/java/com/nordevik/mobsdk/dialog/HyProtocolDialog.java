/*
 * Shows a terms-and-privacy dialog whose body text is built in code from three string resources: a
 * plain lead-in, then a tappable service-agreement link, then a tappable privacy-policy link, both
 * tinted with one color resource. Views are looked up in mBaseView by resource name through
 * HyComUtil. Each link reads its URL from InitInfo at tap time. It then opens HyWebActivity with
 * that URL under the "webUrl" extra, or shows a toast when no URL is configured. The close icon
 * and the back text both just dismiss.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevik.mobsdk.activity.HyWebActivity;
import com.nordevik.mobsdk.custom.BaseDialog;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.HyClickableSpan;
import com.nordevik.mobsdk.utils.HyComUtil;

public class HyProtocolDialog extends BaseDialog implements View.OnClickListener {
    /**
     * 单例
     */
    private static HyProtocolDialog defaultInstance;

    private TextView HY_tv_back;
    private TextView HY_tv_protocol;
    private ImageView iv_closed;


    /**
     * The dialog is built on the first call with the given Activity, and again when another
     * Activity is given. The second check inside the lock stops two threads that both saw the need
     * from each creating one.
     */
    public static HyProtocolDialog getInstance(Activity context) {
        if (defaultInstance == null || defaultInstance.getOwnerActivity() != context) {
            synchronized (HyProtocolDialog.class) {
                if (defaultInstance == null || defaultInstance.getOwnerActivity() != context) {
                    defaultInstance = new HyProtocolDialog(context);
                    defaultInstance.setOwnerActivity(context);
                }
            }
        }
        return defaultInstance;
    }

    @Override
    protected int getResID() {
        // The layout id is looked up at run time by type "layout" and name through HyComUtil, not
        // through a generated field.
        return HyComUtil.getIdByName("layout", "hy_dialog_protocol");
    }

    public HyProtocolDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        iv_closed= mBaseView.findViewById(HyComUtil.getIdByName("id","iv_closed"));
        iv_closed.setOnClickListener(this);
        HY_tv_protocol= mBaseView.findViewById(HyComUtil.getIdByName("id","hy_tv_protocol"));
        HY_tv_back= mBaseView.findViewById(HyComUtil.getIdByName("id","hy_tv_back"));
        HY_tv_back.setOnClickListener(this);
        // Runs last, after HY_tv_protocol has been found, because dealRichText writes into that
        // view.
        dealRichText();
    }

    @Override
    public void onClick(View v) {
        if (v == iv_closed || v==HY_tv_back) {
            dismiss();
        }
    }

    private void dealRichText() {
        // Overwrites mContext with the activity held by HyComUtil's info, so the strings, color
        // and toasts below use that activity instead of the context given to the constructor.
        mContext = HyComUtil.getInfo().getActivity();
        String transContent= mContext.getString(HyComUtil
                .getIdByName("string", "hy_service_protocol_content"));
        // The trailing space keeps the lead-in from running straight into the first link's text.
        transContent=transContent+" ";
        SpannableString transString = new SpannableString(transContent);
        // Setting the lead-in first means the two appends below come after it, giving the order
        // lead-in, agreement, privacy.
        HY_tv_protocol.setText(transString);
        //服务协议点击事件
        String protocolContent = mContext.getString(HyComUtil.getIdByName("string",
                "hy_service_protocol_content1"));
        SpannableString protocolString = new SpannableString(protocolContent);

        HyClickableSpan protocolSpan = new HyClickableSpan(){
            @Override
            public void onClick(View widget) {
                // The URL is read when the link is tapped, not when the dialog is built, so a
                // value InitInfo receives later is still used. A null data object or an empty
                // terms URL shows the toast instead.
                if(InitInfo.getInstance().data != null &&!TextUtils.isEmpty(InitInfo.getInstance().data.getTerms_url())){
                    Intent intent = new Intent(HyComUtil.getInfo().getActivity(), HyWebActivity.class);
                    intent.putExtra("webUrl",InitInfo.getInstance().data.getTerms_url());
                    HyComUtil.getInfo().getActivity().startActivity(intent);
                }else{
                    ToastUtils.toastShow(mContext,"please config url");
                }
            }
        };

        // The click span covers the whole agreement string. Exclusive bounds keep text appended
        // next to it from joining the link.
        protocolString.setSpan(protocolSpan, 0, protocolString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = mContext.getResources().getColor(HyComUtil.getIdByName("color","hy_color_5eaafc"));
        ForegroundColorSpan fSpan = new ForegroundColorSpan(color);
        // The color span covers the same full range as the click span, so the whole link text is
        // tinted and tappable alike.
        protocolString.setSpan(fSpan, 0, protocolString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        HY_tv_protocol.append(protocolString);
        //隐私政策点击事件
        String termsString = mContext.getString(HyComUtil.getIdByName("string",
                "hy_service_protocol_content2"));
        SpannableString privacyAts=new SpannableString(termsString);
        HyClickableSpan policySpan = new HyClickableSpan(){
            @Override
            public void onClick(View widget) {
                // Same check as the agreement link, but against the privacy URL.
                if(InitInfo.getInstance().data != null &&!TextUtils.isEmpty(InitInfo.getInstance().data.getPrivacy_url())){
                    Intent intent = new Intent(HyComUtil.getInfo().getActivity(), HyWebActivity.class);
                    intent.putExtra("webUrl",InitInfo.getInstance().data.getPrivacy_url());
                    HyComUtil.getInfo().getActivity().startActivity(intent);
                }else{
                    ToastUtils.toastShow(mContext,"please config url");
                }
            }
        };

        privacyAts.setSpan(policySpan, 0, privacyAts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same color resource as the agreement link, so both links look alike.
        color = mContext.getResources().getColor(HyComUtil.getIdByName("color","hy_color_5eaafc"));
        fSpan = new ForegroundColorSpan(color);
        privacyAts.setSpan(fSpan, 0, privacyAts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        HY_tv_protocol.append(privacyAts);
        // Without LinkMovementMethod the TextView would not pass taps to the HyClickableSpan
        // handlers, and neither link would respond.
        HY_tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
