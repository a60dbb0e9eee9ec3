/*
 * Keeps a per-user queue of unconfirmed purchase orders in shared preferences and retries sending
 * each one to the payment server. getList reloads the queue from storage under a key built from
 * the current uid, and every add or remove writes it back with saveList. startBudan first asks the
 * server which queued orders are already paid and drops those, then startSynOrder walks the queue
 * from curBudanindex, sending one order per OrderTask. Each server reply schedules the next step
 * five seconds later through startTimerTask, and bstart marks a pass in progress so that a type 1
 * start does not overlap a running one.
 */
package com.nordevik.mobsdk.orderSyn;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.billing.GoogleBillingHelper;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.OrderStatusBean;
import com.nordevik.mobsdk.net.service.BaseService;
import com.nordevik.mobsdk.net.service.PayService;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.ImageUtils;
import com.nordevik.mobsdk.utils.JsonUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Budan {

    /**
     * This is the index of the next order to send. After a 200 reply the sent order is removed and
     * the index stays the same, so the following order slides into that slot and is sent next.
     */
    public static int curBudanindex = 0;
    public static String TAG = "nordevik";
    public List<ResultOrder> list;

    private static Budan mInstance;
    /**
     * Holds the order most recently passed to OrderTask; the reply callback removes this object
     * from the queue.
     */
    private ResultOrder tempResultOrder;
    /**
     * Set true when a pass starts and set false only when the queue has no order at curBudanindex,
     * which also sets curBudanindex back to 0 for the next pass.
     */
    private boolean bstart = false;

    public static Budan getInstance() {
        if (mInstance == null) {
            mInstance = new Budan();
            mInstance.getList();
        }
        return mInstance;
    }

    public List<ResultOrder> getList() {
        // The key ends with the uid, so each user has a separate queue. The result may be null
        // when nothing is stored, and it replaces the list field on every call.
        list = ImageUtils.getStringKeyForList(HyComUtil.getInfo().getCtx(), "tanwan_synorder" + HyUserData.getInstance().getUid());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Log.i(TAG, "  order=" + list.get(i).getOrder() + "data=" + list.get(i).getSignedData());
            }
        } else {
            Log.iDebug("  listsize=  null");
        }
        return list;
    }

    public void saveList() {
        ImageUtils.setSharePreferencesList(HyComUtil.getInfo().getCtx(), "tanwan_synorder" + HyUserData.getInstance().getUid(), list);
    }

    public  void removeListOrder(ResultOrder ro) {
        if(list!=null&&list.size()>0){
            list.remove(ro);
            saveList();
        }
    }


    /**
     * The list is reloaded first so that the write keeps any orders saved since the last load. If
     * storage returns null, ro is dropped and nothing is saved.
     */
    public void addListOrder(ResultOrder ro) {
        getList();
        if (list != null) {
            list.add(ro);
            saveList();
        }
    }

    /**
     * Duplicates are judged by order id only, and the list is saved even when nothing is added.
     * For example, adding B to a queue holding A and B leaves its size at 2.
     */
    public void addListOrderDeduplication(ResultOrder ro) {
        getList();
        if (list != null) {
            boolean isDuplicate = false;
            for (ResultOrder order : list) {
                // 去重订单过滤
                if (order.getOrder().equals(ro.getOrder())) {
                    Log.d(TAG, "addListOrderDeduplication haveorder: " + order.getOrder());
                    isDuplicate = true;
                    break;
                }
            }
            // 最后才添加到列表
            if (!isDuplicate) {
                list.add(ro);
            }
            Log.d("addListOrderDeduplication order " + ro.getOrder() + " size:" + list.size());
            saveList();
        }
    }

    /**
     * Only the first match is removed. Breaking right after the removal also keeps the for-each
     * loop from touching the modified list. An empty orderid removes nothing, but the list is
     * still saved.
     */
    public void removeListOrderForOrderid(String orderid) {
        if(list!=null&&list.size()>0){
            for (ResultOrder order: list) {
                if (!TextUtils.isEmpty(order.getOrder()) && !TextUtils.isEmpty(orderid) && order.getOrder().equals(orderid)){
                    list.remove(order);
                    break;
                }
            }
            saveList();
        }
    }

    /**
     * Type 1 is skipped while a pass is running; any other type, such as the 2 sent from the
     * timer, continues the chain. For example, with 3 orders queued and curBudanindex 3, the pass
     * ends, bstart is reset and the next pass starts again from index 0.
     */
    public void startSynOrder(int type) {
        HyComUtil.tptwLog("  startSynOrder=  type=" + type + " bstart=" + bstart);
        if (type == 1) {
            // 如果在补单中，不管他。
            if (bstart) {
                return;
            }
        }
        HyComUtil.tptwLog("  startSynOrder=  进来了  curBudanindex=" + curBudanindex);
        bstart = true;

        // Each getList call reloads from storage, and list then refers to the second load.
        if (getList() == null || getList().size() <= curBudanindex) {
            bstart = false;
            curBudanindex = 0;
            return;
        }
        tempResultOrder = list.get(curBudanindex);
        Log.i(TAG, tempResultOrder.getOrder() + "  size=" + list.size());
        new OrderTask(HyComUtil.getInfo().getActivity(), tempResultOrder.getOrder(), tempResultOrder.getSignedData(), tempResultOrder.getSignature(), tempResultOrder.getPurchaseToken()).execute();

    }

    /**
     * Schedules a one-shot task after 5000 ms on a new Timer thread. A result other than "200",
     * "400" or "500" advances the index past the kept order: "300" moves it from 0 to 1, while
     * "200", "400" and "500" leave it at 0 because that order was already removed.
     */
    public static void startTimerTask(final String result) {
        TimerTask task = new TimerTask() {
            public void run() {
                if(!"200".equals(result) && !"400".equals(result) && !"500".equals(result)){
                    curBudanindex++;
                }
                getInstance().startSynOrder(2);
            }
        };
        Timer timer = new Timer();
        timer.schedule(task,  5000);
    }

    // 已支付状态补单
    public void startBudan(){
        // Collects every queued order id and asks the server which are already paid, removes those
        // from the queue, and then starts a type 1 sync. An empty queue returns at once.
        try {
            if (getList().isEmpty()) {
                return;
            }
            StringBuilder orderIds = new StringBuilder();
            for (ResultOrder ro : list) {
                orderIds.append(ro.getOrder()).append(",");
            }
            // Strips the trailing comma, so orders A and B give "A,B," and then "A,B".
            orderIds = new StringBuilder(orderIds.substring(0, orderIds.length() - 1));
            HyHttpRequestCenter.getInstance().queryOrderStatus(orderIds.toString(), new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String response) {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    OrderStatusBean orderStatusBean = (OrderStatusBean) JsonUtils.fromJson(response, OrderStatusBean.class);
                    // An order whose pay_status is not 0 is logged as paid and removed. A sync
                    // starts only after a code-200 reply; an empty or failed response leaves the
                    // queue untouched.
                    if (orderStatusBean != null && orderStatusBean.getCode() == 200) {
                        for (OrderStatusBean.DataBean data : orderStatusBean.getData()) {
                            if (data.getPay_status() != 0) {
                                Log.d("已支付  google order: " + data.getOrderid());
                                removeListOrderForOrderid(data.getOrderid());
                            }
                        }
                        startSynOrder(1);
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * The class is static, so it holds no Budan reference and reaches the queue through
     * getInstance.
     */
    static class OrderTask extends AsyncTask<String, Void, String> {
        private String order;
        private String signedData;
        private String signature;
        private Activity context;
        private String purchaseToken;
        private String url = BaseService.GOOGLE_PAY_URL;

        public OrderTask(Activity activity, String order, String signedData, String signature, String purchaseToken) {
            this.order = order;
            this.signedData = signedData;
            this.signature = signature;
            this.context = activity;
            this.purchaseToken = purchaseToken;
        }

        /**
         * Returns "-1" at once; the real outcome arrives later in the callback, and onPostExecute
         * only calls super.
         */
        protected String doInBackground(String... params) {
            android.util.Log.i(TAG, "budan start");
            String workKeyResult = "-1";
            try {
                PayService.getInstance().getGoogleResult(HyBaseData.gAppId, HyBaseData.gAppKey, order, signedData,
                        signature, url, new HttpRequestCallBack() {
                            public void httpRequestCallBackListener(String myresult) {
                                Log.i(TAG, "budangoogleresult="+myresult);
                                if (TextUtils.isEmpty(myresult)) {
                                    // Keeps the order and goes on to the next one.
                                    startTimerTask("");
                                    return;
                                }

                                try {
                                    org.json.JSONObject json = new org.json.JSONObject(myresult);
                                    // Codes 200, 400 and 500 drop the current order. Any other
                                    // code keeps it, and startTimerTask then moves the index past
                                    // it; a code of 300, for example, keeps the order and raises
                                    // the index by 1.
                                    if (json.getInt("code") == 200 || json.getInt("code") == 400 || json.getInt("code") == 500) {
                                        //不管是否成功，清楚掉订单
                                        getInstance().removeListOrder(getInstance().tempResultOrder);
                                    }
                                    startTimerTask(json.getInt("code")+"");
                                    Log.d(TAG, "----补单 success----");
                                    HyControlCenter.getInstance().uploadLog("补单：ret=" + json.getInt("code") + " order=" + order + " signedData=" + signedData + "  signature=" + signature);
                                    // The purchase token is consumed after any reply that parsed,
                                    // whatever its code.
                                    if (!TextUtils.isEmpty(purchaseToken)) {
                                        GoogleBillingHelper.getInstance().consumeAsync(context, purchaseToken, null);
                                    }
                                } catch (Throwable e) {
                                    // A reply that cannot be parsed keeps the order, unconfirmed,
                                    // and goes on to the next one.
                                    startTimerTask("");
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return workKeyResult;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
