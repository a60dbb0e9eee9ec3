/*
 * Shows the payment channels passed in by the caller as a list, and hands the chosen channel back
 * to HyCallBack for the given order. onCreate reads the channel list and order id from the
 * fragment arguments. initView builds the adapter and fills it, and each row's click listener
 * writes the channel into the shared pay parameters before calling selectPaychannel. The back
 * button marks order fetching as ended in BelmeDex and closes.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.net.model.InitInfo;
import com.nordevik.mobsdk.utils.CommonAdapter;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HyChooseRechargeDialog extends BaseDialogFragment implements View.OnClickListener {

    private ListView mListView;
    private CommonAdapter<InitInfo.DataBean.ChannelDataBean> commonAdapter;
    private TextView back_tv;
    private List<InitInfo.DataBean.ChannelDataBean> payChannelList = new ArrayList<>();
    private Context mContext;
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set before creation: a missing bundle throws here, and the list
        // is cast without a type check.
        List<InitInfo.DataBean.ChannelDataBean> payChannelLists = (List<InitInfo.DataBean.ChannelDataBean>) getArguments().getSerializable("payChannelList");
        orderId = getArguments().getString("orderId");
        // A null list keeps the empty default, so the dialog opens with no rows rather than
        // failing.
        if (payChannelLists != null) {
            payChannelList = payChannelLists;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both branches size from the shorter screen side: 1920x1080 landscape gives width 972 and
        // height 1026, and 1080x1920 portrait gives the same 972x1026.
        if (dm.widthPixels >= dm.heightPixels) {
            int width = (int) (dm.heightPixels * 0.9);
            int height = (int) (dm.heightPixels * 0.95);
            getDialog().getWindow().setLayout(width, height);
        } else {
            int width = (int) (dm.widthPixels * 0.9);
            int height = (int) (dm.widthPixels * 0.95);
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public String getLayoutId() {
        return "hy_choose_recharge";
    }

    @Override
    public void initView(View view) {
        back_tv = view.findViewById(HyComUtil.getIdByName("id", "back_tv"));
        back_tv.setOnClickListener(this);
        mListView = view.findViewById(HyComUtil.getIdByName("id", "hy_pay_list"));
        // initAdapter must run first, because it creates commonAdapter, which setDatas then fills.
        initAdapter();
        commonAdapter.setDatas(payChannelList);
    }

    private void initAdapter() {
        commonAdapter = new CommonAdapter<InitInfo.DataBean.ChannelDataBean>(getActivity(), HyComUtil.getIdByName(getActivity(), "layout", "hy_choose_recharge_item")) {
            @Override
            public void convert(ViewHolder viewHolder, final InitInfo.DataBean.ChannelDataBean iPayTypeBean, int position, View view) {
                ImageView imageView = (ImageView) viewHolder.getView(HyComUtil.getIdByName("id", "hy_item_payimg"));

                // Each row loads its channel icon from the bean through Glide as a bitmap.
                Glide.with(getActivity()).asBitmap().load(iPayTypeBean.getIcon()).into(imageView);
                TextView itemText = (TextView) viewHolder.getView(HyComUtil.getIdByName("id", "hy_item_paytxt"));
                itemText.setText(iPayTypeBean.getG_name());
                TextView tv_percent = (TextView) viewHolder.getView(HyComUtil.getIdByName("id", "tv_percent"));
                tv_percent.setText(iPayTypeBean.getRebate());

                TextView hy_desc = (TextView) viewHolder.getView(HyComUtil.getIdByName("id", "hy_desc"));
                hy_desc.setText(iPayTypeBean.getDesc());

                // With no description the description line is hidden and the title grows to 16sp;
                // otherwise both lines show and the title uses 14sp.
                if (TextUtils.isEmpty(iPayTypeBean.getDesc())) {
                    hy_desc.setVisibility(View.GONE);
                    itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    hy_desc.setVisibility(View.VISIBLE);
                    itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }

                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Channel id and parent classify id are written to the shared pay params
                        // before selectPaychannel is called with this order id and the channel
                        // URL, then the dialog closes.
                        HyCallBack.getInstance().hyPayParams.setChannel(iPayTypeBean.getId());
                        HyCallBack.getInstance().hyPayParams.setChannelParentId(iPayTypeBean.getP_classify_id());
                        HyCallBack.getInstance().selectPaychannel(orderId, iPayTypeBean.getUrl());
                        dismiss();
                    }
                });
            }
        };
        mListView.setAdapter(commonAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == back_tv) {
            // Sets the shared order status to GETORDER_END before closing, so leaving without a
            // choice ends the order flow.
            BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
            dismiss();
        }
    }
}
