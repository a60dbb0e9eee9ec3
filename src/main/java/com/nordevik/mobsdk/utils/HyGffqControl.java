/*
 * Sends a created order to one payment flow. showGffqType goes straight to GooglePlay when more
 * than one pay channel is configured. Otherwise it switches on the params' channel parent id: 4
 * opens FqianActivity, 5 starts the HyUtilCenter readiness query, 6 with channel 8 goes to
 * OnestoreApiControl when the appstore setting matches, 9 goes to HySunxApi, and anything else
 * goes to GooglePlay. Most routes first record the chosen flow in BelmeDex.HY_CODE_CTRL_TYPE.
 */
package com.nordevik.mobsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nordevik.mobsdk.BelmeDex;
import com.nordevik.mobsdk.activity.FqianActivity;
import com.nordevik.mobsdk.billing.GooglePlay;
import com.nordevik.mobsdk.hythdsdk.HySunxApi;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.onestore.OnestoreApiControl;
import com.nordevik.mobsdk.statistics.util.Util;

public class HyGffqControl {

    private static HyGffqControl hyGffqControl;

    /**
     * Created on the first call and reused after that, with no locking.
     */
    public static HyGffqControl getInstance() {
        if (hyGffqControl == null) {
            hyGffqControl = new HyGffqControl();
        }
        return hyGffqControl;
    }

    public void showGffqType(Activity context, String orderID, HyPayParams params) {
        if (HyBaseData.payChannelList != null && HyBaseData.payChannelList.size() > 1) {
            BelmeDex.HY_CODE_CTRL_TYPE = 1;
            GooglePlay.getInstance().buyInApp(context, orderID, params);
            return;
        }
        // A null list only logs a message, and routing continues by channel parent id.
        if (HyBaseData.payChannelList == null) {
            Log.d("no config pay channel");
        }
        final String channelParentId = params.getChannelParentId();
        switch (channelParentId) {
            case "4":
                jumpPayActivity(context, orderID);
                break;
            case "5":
                BelmeDex.HY_CODE_CTRL_TYPE = 3;
                HyUtilCenter.getInstance().huaweiInvokeQueryIsReady(context, params.getProductId(), orderID);
                break;
            case "6":
                final String channel = params.getChannel();
                // Under parent id 6, any channel other than 8, or an appstore setting other than
                // onestore, starts no purchase.
                switch (channel) {
                    case "8":
                        if ("onestore".equals(Util.getString(context, "appstore"))) {
                            OnestoreApiControl.getInstance().buyProduct(params.getProductId(), orderID);
                        }
                        break;
                }
                break;
            case "9":
                HySunxApi.getInstance().pay(params.getProductId(), orderID);
                break;
            default:
                BelmeDex.HY_CODE_CTRL_TYPE = 1;
                GooglePlay.getInstance().buyInApp(context, orderID, params);

                break;
        }
    }


    public void jumpPayActivity(Activity context, String orderID) {
        // Sets both status fields before launching. orderID is passed as an extra only when it is
        // not empty. The request code 2003 matches HY_CODE_CTRL_TYPE, and the result comes back to
        // the calling activity's onActivityResult.
        BelmeDex.GETORDER_STATU = BelmeDex.GETORDER_END;
        BelmeDex.HY_CODE_CTRL_TYPE = BelmeDex.HY_CODE_WEB_PAY;
        Intent intent = new Intent(context, FqianActivity.class);
        if (!TextUtils.isEmpty(orderID)) {
            intent.putExtra("orderID", orderID);
        }
        context.startActivityForResult(intent, BelmeDex.HY_CODE_WEB_PAY);
    }


}
