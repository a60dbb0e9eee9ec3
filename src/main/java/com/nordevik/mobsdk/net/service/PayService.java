/*
 * Sends store purchase results to the server for verification. Google Play, ONE store and
 * pre-registration reward requests each build a parameter set with a seconds timestamp and an MD5
 * sign, then pass it with the caller's URL and callback to HyHttpRequestCenter. getCpData and
 * getDevice_Data turn saved role info and device or tracking ids into JSON strings for those
 * requests. One lazily created instance serves all callers, and a static timestamp lets callers
 * throttle repeated requests.
 */
package com.nordevik.mobsdk.net.service;

import android.text.TextUtils;

import com.nordevik.mobsdk.HttpParamsCommon;
import com.nordevik.mobsdk.HttpRequestCallBack;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;
import com.nordevik.mobsdk.haiwai.GooglePlayHelper;
import com.nordevik.mobsdk.net.model.HyPayParams;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.net.utilss.MD5;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HySPUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class PayService extends BaseService {

    private static PayService mInstance = null;

    private static long lastClickTime = 0;

    private PayService() {
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static PayService getInstance() {
        if (null == mInstance) {
            mInstance = new PayService();
        }
        return mInstance;
    }

    /**
     * lastClickTime is static, so all callers share one timer. Example with delay 1000: a first
     * call finds the stored time at 0 and returns false; calls 500 ms and then 1200 ms after it
     * both return true.
     */
    public static boolean isFastRequest(long delay) {
        boolean is_fast_click = false;
        long time = System.currentTimeMillis();
        if (time - lastClickTime < delay) {
            is_fast_click = true;
        }
        // The time is recorded even when the call counts as fast, so steady calls spaced under
        // delay keep returning true.
        lastClickTime = time;

        return is_fast_click;
    }

    public void getGoogleResult(final String app_id, final String app_key, String orderid, String inapp_purchase_data, String inapp_data_signature, String urlRq, HttpRequestCallBack callBack) throws Exception {
        HttpParamsCommon httpParams = new HttpParamsCommon();
        // Only the Google request adds the common parameters; the other two requests send just the
        // fields listed.
        httpParams.createCommonParams();
        long time = System.currentTimeMillis() / 1000;
        // the sign is computed over the raw signature, the request carries the encoded one
        String encodedSignature = URLEncoder.encode(inapp_data_signature, "utf-8");
        // The time is in seconds, and the pieces are joined with no separator. Example: time 100,
        // orderid A1 and key k give a string starting 100A1k, followed by the purchase data and
        // signature. app_key enters only the sign and is never sent as a parameter.
        String sign = MD5.getMD5String(time + orderid + app_key + inapp_purchase_data + inapp_data_signature);
        httpParams.addParam("appid", app_id);
        httpParams.addParam("orderid", "" + orderid);
        httpParams.addParam("inapp_purchase_data", inapp_purchase_data);
        httpParams.addParam("inapp_data_signature", encodedSignature);
        httpParams.addParam("time", "" + time);
        httpParams.addParam("sign", sign);
        httpParams.addParam("lang", HyComUtil.getSystemLang());
        HyHttpRequestCenter.getInstance().doRequestCommon(httpParams, urlRq, callBack);
    }

    public void getOnestoreResult(final String app_id, final String app_key, String orderid, String purchaseId, String purchaseToken, String urlRq, HttpRequestCallBack callBack) throws Exception {
        long time = System.currentTimeMillis() / 1000;
        // Unlike the Google case, the token is encoded before signing, so both the sign and the
        // purchaseToken parameter use the encoded form.
        purchaseToken = URLEncoder.encode(purchaseToken, "utf-8");
        String sign = MD5.getMD5String(time + orderid + app_key + purchaseId + purchaseToken);
        HttpParamsCommon httpParams = new HttpParamsCommon();
        httpParams.addParam("appid", app_id);
        httpParams.addParam("orderid", "" + orderid);
        httpParams.addParam("purchaseToken", purchaseToken);
        httpParams.addParam("purchaseId", purchaseId);
        httpParams.addParam("time", "" + time);
        httpParams.addParam("sign", sign);
        httpParams.addParam("lang", HyComUtil.getSystemLang());
        HyHttpRequestCenter.getInstance().doRequestCommon(httpParams, urlRq, callBack);
    }

    public void getPreRegisterResult(String inapp_purchase_data, String inapp_data_signature, String urlRq, HttpRequestCallBack callBack) throws Exception {
        long time = System.currentTimeMillis() / 1000;
        // the sign is computed over the raw signature, the request carries the encoded one
        String encodedSignature = URLEncoder.encode(inapp_data_signature, "utf-8");
        // The app key and app id come from HyBaseData globals rather than arguments, and no order
        // id is part of this sign.
        String sign = MD5.getMD5String(time + HyBaseData.gAppKey + inapp_purchase_data + inapp_data_signature);
        HttpParamsCommon httpParams = new HttpParamsCommon();
        httpParams.addParam("appid", HyBaseData.gAppId);
        httpParams.addParam("uid", HyUserData.getInstance().getUid());
        httpParams.addParam("os", "3");
        httpParams.addParam("inapp_purchase_data", inapp_purchase_data);
        httpParams.addParam("inapp_data_signature", encodedSignature);
        httpParams.addParam("time", "" + time);
        httpParams.addParam("sign", sign);
        // The empty-string prefix turns a null user name into the text null rather than failing.
        httpParams.addParam("username", "" + HyUserData.getInstance().getUserName());
        httpParams.addParam("cp_data", "" + getCpData());
        // Passing null is accepted, since getDevice_Data builds its JSON without the params
        // argument.
        httpParams.addParam("device_data", "" + getDevice_Data(null));
        HyHttpRequestCenter.getInstance().doRequestCommon(httpParams, urlRq, callBack);
    }

    /**
     * Builds a JSON string of the saved server and role values. It returns an empty string when no
     * activity is available or when building the JSON throws.
     */
    public String getCpData() {
        String cpData = "";

        if(HyComUtil.getInfo() ==null || HyComUtil.getInfo().getActivity() ==null) return cpData;
        try {
            JSONObject jsonObject = new JSONObject();
            // The stored key is serverId, but it is sent as serverID. Each value falls back to an
            // empty string when nothing is saved.
            jsonObject.put("serverID", "" + HySPUtils.get(HyComUtil.getInfo().getActivity(), "serverId", ""));
            jsonObject.put("serverName", HySPUtils.get(HyComUtil.getInfo().getActivity(), "serverName", ""));
            jsonObject.put("roleID", HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleId", ""));
            jsonObject.put("roleName", HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleName", ""));
            cpData = jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return cpData;
    }

    /**
     * Collects tracking and device ids into one JSON string. Any failure is printed and yields an
     * empty string.
     */
    public String getDevice_Data(HyPayParams params) {
        String device_data = "";
        try {
            String gps_adid = GooglePlayHelper.getInstance().getGAid();
            JSONObject jsonObject = new JSONObject();
            // adjust_id is always sent empty.
            jsonObject.put("adjust_id", "");
            jsonObject.put("appsflyer_id", AppsFlyerHelper.getInstance().getTrack_appsflyerId());
            // TextUtils.isEmpty also covers null, so gid and oaid fall back to an empty string.
            jsonObject.put("gid", TextUtils.isEmpty(HyComUtil.getGaid()) ? "" : HyComUtil.getGaid());
            jsonObject.put("oaid", TextUtils.isEmpty(HyComUtil.getOaid()) ? "" : HyComUtil.getOaid());
            jsonObject.put("uuid", "" + HyComUtil.getOnlyDevice());
            // With org.json, putting a null value removes the key, so a null gps_adid or AppsFlyer
            // id is left out of the JSON instead of being sent as null.
            jsonObject.put("gps_adid", gps_adid);
            device_data = jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return device_data;
    }
}
