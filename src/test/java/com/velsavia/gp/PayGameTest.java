/*
 * Base of the pay job tests: logs in as a guest through the login dialog and prints every pay
 * status that reaches NordeVikManager's pay listener as "PAY RESULT <status> <msg>" (MainActivity
 * hands NordeVikManager a null pay callback, so the listener is where the result shows).
 */
package com.velsavia.gp;

import com.android.billingclient.api.BillingTestHook;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.net.status.HyUserData;

import org.junit.After;

public abstract class PayGameTest extends GameTest {
    protected static final String GEM_60 = "{\"serverId\":\"7\",\"serverName\":\"S7\",\"game_Role_Id\":\"r42\","
            + "\"app_user_Name\":\"Hero\",\"roleLevel\":\"12\",\"app_Ext1\":\"gem_60\",\"app_order_Id\":\"cp-1\","
            + "\"product_Id\":\"p60\",\"extToken\":\"ext\",\"notify_Uri\":\"https://game.test/notify\"}";

    @After
    public void unpaid() {
        BillingTestHook.answerPaid(false);
        BillingTestHook.clearOwned();
    }

    /** Inits the SDK, logs in as a new guest and watches NordeVikManager's pay listener. */
    protected String initAndLogin() throws Exception {
        String out = run("ExecuteVoid DoInitSDK", "login", "click hy_visitor_btn");
        assertPrinted(out, "UnitySendMessage FirstScene OnLoginCallback");
        watchPayResults();
        return out;
    }

    protected void watchPayResults() {
        final HyCallBack.HyCallBackListener manager = NordeVikManager.GetInst().mCallBackListener;
        HyCallBack.getInstance().setTanwanCallback(activity, new HyCallBack.HyCallBackListener() {
            @Override
            public void onInitResult(boolean isSuccess) {
                manager.onInitResult(isSuccess);
            }

            @Override
            public void onLoginResult(HyUserData accountData) {
                manager.onLoginResult(accountData);
            }

            @Override
            public void onPayResult(int status, String msg) {
                System.out.println("PAY RESULT " + status + " " + msg);
                manager.onPayResult(status, msg);
            }

            @Override
            public void onBindResult(String result) {
                manager.onBindResult(result);
            }

            @Override
            public void onLogoutResult() {
                manager.onLogoutResult();
            }

            @Override
            public void onAccountUpgrade(HyUserData userData) {
                manager.onAccountUpgrade(userData);
            }

            @Override
            public void onSwitchAccount() {
                manager.onSwitchAccount();
            }
        });
    }

    protected static String uid() {
        return HyUserData.getInstance().getUid();
    }
}
