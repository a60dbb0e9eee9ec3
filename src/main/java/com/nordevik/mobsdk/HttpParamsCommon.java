/*
 * Builds the key-value map that HTTP requests send. createCommonParams and createRegisterParams
 * fill it with the app id, a time-based signature, the session token, and device, locale, network
 * and tracking identifiers. Every method works on the one instance field map. Keys added through
 * addParam before a create call stay in it, and a create call on a reused instance overwrites
 * earlier values rather than starting from an empty map. replaceSignParams refreshes only the time
 * and sign pair.
 */
package com.nordevik.mobsdk;

import android.text.TextUtils;

import com.nordevik.mobsdk.base.CommonFunctionUtils;
import com.nordevik.mobsdk.base.PhoneBaseInfoHelper;
import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;
import com.nordevik.mobsdk.haiwai.FirebaseHelper;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.net.utilss.MD5;
import com.nordevik.mobsdk.utils.DeviceUtil;
import com.nordevik.mobsdk.utils.HyComUtil;
import com.nordevik.mobsdk.utils.HyUtilCenter;

import java.util.HashMap;
import java.util.Map;

public class HttpParamsCommon {

    /**
     * This is the live map that getParams and both create methods return as-is, so callers hold
     * and can change the same object.
     */
    Map<String,String> params = new HashMap<String, String>();

    public Map<String,String> createCommonParams(){

        // The value is in seconds, not milliseconds. The signature is the MD5 of the app key
        // followed by this seconds value, and the same number is sent as time so the pair matches;
        // for example, 1700000123456 ms becomes 1700000123.
        long nowTime = System.currentTimeMillis()/1000;

        String sign = MD5.getMD5String(HyBaseData.gAppKey+nowTime);

        params.put("os","android");
        params.put("appid",HyBaseData.gAppId);
        params.put("uuid", HyComUtil.getOnlyDevice());
        params.put("time",nowTime+"");
        params.put("sign",sign);
        params.put("lang",HyComUtil.getSystemLang(HyComUtil.getInfo().getActivity()));
        params.put("local_lang",HyComUtil.getLocalSystemLang(HyComUtil.getInfo().getActivity()));
        // TextUtils.isEmpty covers both null and empty, so phpsessid is always present, as an
        // empty string when there is no token.
        if(TextUtils.isEmpty(HyUserData.getInstance().getToken())){
            params.put("phpsessid","");
        }else{
            params.put("phpsessid",HyUserData.getInstance().getToken());
        }
        // uid and userid carry the same value, and both are left out when the uid is null or
        // empty.
        if(!TextUtils.isEmpty(HyUserData.getInstance().getUid())){
            params.put("uid",HyUserData.getInstance().getUid());
        }
        if(!TextUtils.isEmpty(HyUserData.getInstance().getUid())){
            params.put("userid",HyUserData.getInstance().getUid());
        }
        //增加参数
        String model = DeviceUtil.getPhoneModel();
        params.put("model",model);
        /**
         * 上传的gid数据
         */
        params.put("gid",TextUtils.isEmpty(HyComUtil.getGaid())?"":HyComUtil.getGaid());
        /**
         * 上传的oaid数据
         */
        params.put("oaid",TextUtils.isEmpty(HyComUtil.getOaid())?"":HyComUtil.getOaid());
        params.put("devicebrand", DeviceUtil.getPhoneMANUFACTURER());
        params.put("systemversion", DeviceUtil.getOSVersion());
        // Package name, version name and network type need an activity, so these three keys are
        // skipped when no info or activity is set.
        if(HyComUtil.getInfo()!=null&&HyComUtil.getInfo().getActivity()!=null) {
            params.put("packageName", HyComUtil.getPackageName(HyComUtil.getInfo().getActivity()));
            params.put("app_version_code", HyComUtil.getVersionName(HyComUtil.getInfo().getActivity()));
            params.put("mnos",PhoneBaseInfoHelper.getNetWorkType(HyComUtil.getInfo().getActivity())+"");
        }
        params.put("sdk_version_code",HyBaseData.gsdkVersion);
        String track_appsflyerId = AppsFlyerHelper.getInstance().getTrack_appsflyerId();
        params.put("track_appsflyer",track_appsflyerId);
        // A caller can set removeAppInstanceId to 1 through addParam before this call to leave
        // app_instance_id out, and the flag key is then removed. Any other flag value stays in the
        // map, and app_instance_id is still added.
        if(!"1".equals(params.get("removeAppInstanceId"))){
            String appInstanceId = FirebaseHelper.getInstance().getAppInstanceId();
            params.put("app_instance_id",appInstanceId);

        }else{
            params.remove("removeAppInstanceId");
        }
        params.put("device_data",HyUtilCenter.getInstance().getDeviceComParams());

        // The onestore key is added only when the configured store equals onestore and an activity
        // is available.
        if("onestore".equals(HyBaseData.gAppStore)){
            if(HyComUtil.getInfo()!=null&&HyComUtil.getInfo().getActivity()!=null){
                String data = CommonFunctionUtils.getOnestoreData(HyComUtil.getInfo().getActivity());
                params.put("onestore",data);
            }
        }
        return params;
    }

    /**
     * Fills the same keys as createCommonParams, with these differences: uid is always written, no
     * userid is added, and app_instance_id is added unconditionally. Neither the
     * removeAppInstanceId flag nor the onestore data is handled here.
     */
    public Map<String,String> createRegisterParams(){

        long nowTime = System.currentTimeMillis()/1000;
        String sign = MD5.getMD5String(HyBaseData.gAppKey+nowTime);
        params.put("os","android");
        params.put("appid",HyBaseData.gAppId);
        params.put("uuid", HyComUtil.getOnlyDevice());
        params.put("time",nowTime+"");
        params.put("sign",sign);
        params.put("lang",HyComUtil.getSystemLang(HyComUtil.getInfo().getActivity()));
        params.put("local_lang",HyComUtil.getLocalSystemLang(HyComUtil.getInfo().getActivity()));
        if(TextUtils.isEmpty(HyUserData.getInstance().getToken())){
            params.put("phpsessid","");
        }else{
            params.put("phpsessid",HyUserData.getInstance().getToken());
        }
        // Appending an empty string turns a null uid into the text null instead of leaving the key
        // out.
        params.put("uid",HyUserData.getInstance().getUid()+"");
        //增加参数
        String model = DeviceUtil.getPhoneModel();
        params.put("model",model);
        /**
         * 上传的gid数据
         */
        params.put("gid",TextUtils.isEmpty(HyComUtil.getGaid())?"":HyComUtil.getGaid());
        /**
         * 上传的oaid数据
         */
        params.put("oaid",TextUtils.isEmpty(HyComUtil.getOaid())?"":HyComUtil.getOaid());
        params.put("devicebrand", DeviceUtil.getPhoneMANUFACTURER());
        params.put("systemversion", DeviceUtil.getOSVersion());
        //sdk版本号
        params.put("sdk_version_code",HyBaseData.gsdkVersion);
        if(HyComUtil.getInfo()!=null&&HyComUtil.getInfo().getActivity()!=null) {
            params.put("app_version_code",HyComUtil.getVersionName(HyComUtil.getInfo().getActivity()));
            params.put("packageName",HyComUtil.getPackageName(HyComUtil.getInfo().getActivity()));
            params.put("mnos", "" + PhoneBaseInfoHelper.getNetWorkType(HyComUtil.getInfo().getActivity()));
        }
        String track_appsflyerId = AppsFlyerHelper.getInstance().getTrack_appsflyerId();
        params.put("track_appsflyer",track_appsflyerId);
        String appInstanceId = FirebaseHelper.getInstance().getAppInstanceId();
        params.put("app_instance_id",appInstanceId);
        params.put("device_data",HyUtilCenter.getInstance().getDeviceComParams());
        return params;
    }


    /**
     * Expects milliseconds and divides by 1000 itself, so 5000 becomes 5. Only time and sign are
     * replaced; every other key set earlier stays.
     */
    public Map<String,String> replaceSignParams(long nowTime) {
        nowTime = nowTime/1000;

        String sign = MD5.getMD5String(HyBaseData.gAppKey+nowTime);

        params.put("time",nowTime+"");
        params.put("sign",sign);
        return params;
    }

    /**
     * 增加参数
     * @param key
     * @param value
     */
    public void addParam(String key,String value) {
        if(params!=null) {
            params.put(key, value);
        }
    }

    public Map<String,String> getParams(){
        return params;
    }
}
