/*
 * Shows the user's message list in a dialog where rows can be ticked one by one or all at once,
 * then deleted or marked read. initView wires the views, builds the adapter and then calls
 * initData. initData fetches the list from the server and swaps a new dataList into the adapter.
 * Delete and read send the ticked ids as one comma-separated string, and any server reply triggers
 * initData again to reload. The select-all listener and each row's checkbox listener both write
 * the isCheck flag on the same DataBean objects, so each one detaches the other's listener before
 * it changes a checkbox.
 */
package com.nordevik.mobsdk.dialog;

import android.app.Fragment;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.hylistener.MsgDeleteListener;
import com.nordevik.mobsdk.net.model.MsgListData;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.utilss.json.JsonUtility;
import com.nordevik.mobsdk.net.utilss.reflection.ReflectionUtils;
import com.nordevik.mobsdk.statistics.util.ToastUtils;
import com.nordevik.mobsdk.utils.CommonAdapter;
import com.nordevik.mobsdk.utils.DateUtils;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HyMsgListDialog extends BaseDialogFragment implements View.OnClickListener {
    private RelativeLayout hy_iv_closed,hy_rl_oprate;
    private ListView listView;

    /**
     * Replaced as a whole on every reload rather than edited in place, so tick state is whatever
     * the newly parsed beans carry.
     */
    private List<MsgListData.DataBean> dataList=new ArrayList<>();
    private CommonAdapter<MsgListData.DataBean> commonAdapter;

    private TextView hy_tv_delete,hy_tv_all_read;private CheckBox hy_chx_all;

    /**
     * Kept in a field so the row checkbox handler can detach it and reattach it while syncing the
     * select-all box.
     */
    private CompoundButton.OnCheckedChangeListener allCheckListener;
    
    @Override
    public String getLayoutId() {
        return "hy_dialog_msglist";
    }

    @Override
    public void onClick(View v) {
        // Before dismissing, the fragment tagged hyUserCenterDialog, if attached, has onResume
        // called directly so it can refresh its own state.
        if(v==hy_iv_closed){
            Fragment userCenterFragment=getFragmentManager().findFragmentByTag("hyUserCenterDialog");
            if (userCenterFragment!=null&&userCenterFragment.isAdded()) {
                userCenterFragment.onResume();
            }
            dismiss();
        }else if(v==hy_tv_delete){
            // An empty string means no row is ticked; the hy_select_tips toast is shown and no
            // request is sent.
            String msgids = getMsgIds();
            if (TextUtils.isEmpty(msgids)) {
                String string = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_select_tips"));
                ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), string);
                return;
            }
            HyHttpRequestCenter.getInstance().msgDelete(msgids, new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String result) {
                    // The result string is ignored; any reply leads to a full reload from the
                    // server.
                    initData();
                }
            });
        }else if (v==hy_tv_all_read){
            String msgids = getMsgIds();
            if (TextUtils.isEmpty(msgids)) {
                String string = HyComUtil.getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_select_tips"));
                ToastUtils.toastShow(HyComUtil.getInfo().getActivity(), string);
                return;
            }
            HyHttpRequestCenter.getInstance().msgRead(msgids, new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String result) {
                    // As with delete, the reply body is not inspected; the list is simply fetched
                    // again.
                    initData();
                }
            });
        }
    }

    /**
     * Joins the ids of ticked beans in list order. Example: ids 5, 7 and 9 with 5 and 9 ticked
     * build "5,9," and the trailing comma is cut to give "5,9". Returns "" for a null or empty
     * list or when nothing is ticked.
     */
    private String getMsgIds() {
        if (dataList==null||dataList.isEmpty()){
            return "";
        }
        StringBuffer buffer=new StringBuffer();
        for (MsgListData.DataBean data : dataList) {
            if (data.isCheck()){
                buffer.append(data.getId()+",");
            }
        }
        if (buffer.toString().isEmpty()){
            return "";
        }
        return buffer.substring(0,buffer.toString().length() - 1);
    }

    @Override
    public void initView(View view) {
        hy_iv_closed=view.findViewById(getResId("hy_iv_closed"));
        hy_rl_oprate=view.findViewById(getResId("hy_rl_oprate"));
        hy_iv_closed.setOnClickListener(this);
        listView = view.findViewById(getResId("hy_msg_list"));
        hy_tv_delete=view.findViewById(getResId("hy_tv_delete"));
        hy_tv_delete.setOnClickListener(this);
        hy_tv_all_read=view.findViewById(getResId("hy_tv_all_read"));
        hy_tv_all_read.setOnClickListener(this);
        hy_chx_all=view.findViewById(getResId("hy_chx_all"));
        // Sets every bean's flag, then notifies the adapter so convert rebinds each visible row
        // checkbox from its bean.
        allCheckListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("HyMsgListDialog", "update all data to: " + isChecked);
                for (MsgListData.DataBean dataBean : dataList) {
                    dataBean.setCheck(isChecked);
                }
                commonAdapter.notifyDataSetChanged();
            }
        };
        hy_chx_all.setOnCheckedChangeListener(allCheckListener);
        // The adapter must exist before initData runs, because the request callback calls
        // commonAdapter.setDatas.
        initAdapter();
        initData();
        setCancelable(true);
    }

    private void initAdapter() {
        //通用adapter
        commonAdapter = new CommonAdapter<MsgListData.DataBean>(getActivity(), HyComUtil.getIdByName(getActivity(),"layout","hy_item_msglist")) {
            @Override
            public void convert(final ViewHolder holder, final MsgListData.DataBean dataBean, final int position, View view) {
                TextView textView = (TextView) holder.getView(getResId("hy_tv_content"));
                textView.setText(dataBean.getContent());
                // Rows whose status is "1" get a different background from all other rows.
                if ("1".equals(dataBean.getStatus())){
                    holder.getConvertView().setBackgroundColor(Color.LTGRAY);
                }else{
                    holder.getConvertView().setBackgroundColor(Color.WHITE);
                }
                TextView title = (TextView) holder.getView(getResId("hy_tv_title"));
                // The title is hidden when empty so the row collapses; it is made visible again on
                // rebind because views are reused.
                if(TextUtils.isEmpty(dataBean.getTitle())){
                    title.setVisibility(View.GONE);
                }else{
                    title.setVisibility(View.VISIBLE);
                }
                title.setText(dataBean.getTitle());
                TextView time = (TextView) holder.getView(getResId("hy_tv_time"));
                // The push time is multiplied by the long 1000l, so the product is a long before
                // formatting; for example 60 becomes 60000.
                time.setText(DateUtils.formatTime(dataBean.getPush_time()*1000l));
                // 设置条目的点击事件
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The read request for this single id and the pop-up message start
                        // together; the pop-up does not wait for the server reply.
                        HyHttpRequestCenter.getInstance().msgRead(dataBean.getId(), new HttpRequestCallBack() {
                            @Override
                            public void httpRequestCallBackListener(String result) {
                                // The non-pop counter is reset only when the list holds no rows;
                                // otherwise the adapter is just redrawn.
                                if (dataList!=null&&dataList.size()==0){
                                    HyBaseData.msg_non_pop_num=0;
                                }
                                commonAdapter.notifyDataSetChanged();
                            }
                        });
                        HyControlCenter.getInstance().showPopMsg(getActivity(), dataBean, msgDeleteListener);
                    }
                });

                CheckBox hy_chx_msg = (CheckBox) holder.getView(getResId("hy_item_chx_msg"));
                // Cleared first so that setChecked on a recycled view cannot fire the old
                // listener, which is bound to a different bean, and overwrite that bean's flag.
                hy_chx_msg.setOnCheckedChangeListener(null);
                hy_chx_msg.setChecked(dataBean.isCheck());
                hy_chx_msg.setTag(position);
                hy_chx_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // 更新数据源的选中状态
                        dataBean.setCheck(isChecked);
                        // 检查是否所有条目都被选中，更新"全选"按钮的状态
                        boolean allChecked = true;
                        // Stops at the first unticked bean; an empty list leaves allChecked true.
                        for (MsgListData.DataBean item : dataList) {
                            if (!item.isCheck()) {
                                allChecked = false;
                                break;
                            }
                        }
                        // 先移除监听器，避免在更新"全选"按钮时触发监听器
                        hy_chx_all.setOnCheckedChangeListener(null);
                        hy_chx_all.setChecked(allChecked);
                        // 重新设置监听器
                        hy_chx_all.setOnCheckedChangeListener(allCheckListener);
                    }
                });
            }
        };
        listView.setAdapter(commonAdapter);
    }

    /**
     * Passed to showPopMsg; when that pop-up reports success, the list is reloaded.
     */
    private final MsgDeleteListener msgDeleteListener = new MsgDeleteListener() {
        @Override
        public void success() {
            initData();
        }
    };

    private void initData() {
        // Refreshes user info with the non-pop-message type before fetching the list with the
        // argument "0".
        HyHttpRequestCenter.getInstance().requestUserInfo(HyComUtil.getInfo().getActivity(),"user_info_type_non_popmsg");
        HyHttpRequestCenter.getInstance().getMsgList("0", new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A null data field yields an empty list; otherwise the whole response is
                    // parsed into MsgListData and its data list is taken.
                    if (jsonObject.isNull("data")){
                        dataList=new ArrayList<>();
                    }else{
                        MsgListData msgListData = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(MsgListData.class), result);
                        dataList=msgListData.getData();
                    }
                    commonAdapter.setDatas(dataList);
                    // The new beans come unticked, so the select-all box is cleared with them.
                    hy_chx_all.setChecked(false);
                    commonAdapter.notifyDataSetChanged();
                    // The delete/read bar appears only after a response has been handled without
                    // an exception.
                    hy_rl_oprate.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    com.nordevik.mobsdk.log.Log.d(e.getMessage());
                }
            }
        });
    }
}
