/*
 * Wraps Firebase Analytics for the SDK behind one shared helper, and every public method does
 * nothing unless LoginGPlay.googleserviceFlag is set. initFireBase must run first: it creates the
 * FirebaseAnalytics instance that the other methods check for null, and it starts the asynchronous
 * fetch of the app instance ID into the static firebaseInstanceId. Events go out through
 * setLogEvent. For HyFireBaseData it also adds device, user and package fields, then passes the
 * event map on to HyControlCenter.syncDataToServer. registerEvent and purchaseEvent build fixed
 * events and send them only while firebaseInstanceId is still empty.
 */
package com.nordevik.mobsdk.haiwai;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.activity.LoginGPlay;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.model.HyFireBaseData;
import com.nordevik.mobsdk.net.model.HyUserExtraInfoData;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.utils.HyComUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * desc : firebase帮助
 */
public class FirebaseHelper {
    /**
     * Null until initFireBase runs with the Google service flag set; every sender checks it before
     * logging.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseHelper instance;
    /**
     * Cached app instance ID. It stays "" until the asynchronous fetch succeeds, and registerEvent
     * and purchaseEvent use its emptiness as their send condition.
     */
    private static String firebaseInstanceId = "";

    /**
     * Lazily created on the first call, with no locking.
     */
    public static FirebaseHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseHelper();
        }
        return instance;
    }

    /**
     * 初始化firebase
     */
    public void initFireBase(Context ctx) {
        if (LoginGPlay.googleserviceFlag) {
            FirebaseApp.initializeApp(ctx);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
            Log.dDebug("nordevik", "firebase  init...");
            // Starts the asynchronous ID fetch; the result arrives later in firebaseInstanceId.
            getAppInstanceId();
        }
    }

    /**
     * Limits the empty-ID exception report to at most one per helper instance.
     */
    private boolean isUploadAppinstanceIdEmpty = false;
    /**
     * True while a fetch is in flight, so repeated calls return the cached value instead of adding
     * another listener.
     */
    private boolean isGetting = false;

    /**
     * 获取appinstanceID
     */
    public String getAppInstanceId() {
        // Returns whatever ID is cached now. The fetch is asynchronous, so a call made before it
        // completes returns "".
        if (LoginGPlay.googleserviceFlag) {
            if (mFirebaseAnalytics != null) {
                if (isGetting) {
                    return firebaseInstanceId;
                }
                isGetting = true;
                // The consent map is rebuilt and analytics storage set to granted on every call
                // that passes the in-flight check.
                HashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap = new HashMap<>();
                consentMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
                mFirebaseAnalytics.setConsent(consentMap);
                // Fetches only when nothing is cached yet.
                if (TextUtils.isEmpty(firebaseInstanceId)) {
                    mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // Clears the in-flight flag on both success and failure, so a later
                            // call can fetch again.
                            isGetting = false;
                            if (task.isSuccessful()) {
                                // Task completed successfully
                                firebaseInstanceId = task.getResult();
                            } else {
                                if (!isUploadAppinstanceIdEmpty) {
                                    HyControlCenter.getInstance().updateExceptionToServer("firebase appinstanceid is empty", "exception");
                                    isUploadAppinstanceIdEmpty = true;
                                }
                            }
                        }
                    });
                }
            } else {
                Log.d("nordevik", "firebase is not init");
            }
        }
        // Never returns null; a null cached value comes back as "".
        return firebaseInstanceId == null ? "" : firebaseInstanceId;
    }

    /**
     * 设置用户ID
     *
     * @param userId
     */
    public void setUserId(String userId) {
        if (LoginGPlay.googleserviceFlag) {
            try {
                // Null or empty IDs are ignored, and any Throwable from Firebase is swallowed, so
                // the caller never sees a failure.
                if (mFirebaseAnalytics == null || TextUtils.isEmpty(userId)) {
                    return;
                }
                mFirebaseAnalytics.setUserId(userId);
            } catch (Throwable t) {

            }
        }
    }

    /**
     * 设置用户属性
     *
     * @param key
     * @param value
     */
    public void setUserProperty(String key, String value) {
        if (LoginGPlay.googleserviceFlag) {
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.setUserProperty(key, value);
            }
        }
    }

    /**
     * 触发事件
     *
     * @param type   事件类型 firebase
     * @param params 事件参数
     */
    public void setLogEvent(String type, Bundle params) {
        if (LoginGPlay.googleserviceFlag) {
            // A null Bundle drops the event silently; the type string is passed unchanged as the
            // Firebase event name.
            if (mFirebaseAnalytics != null && params != null) {
                Log.d("nordevik", "firebase type is " + type);
                mFirebaseAnalytics.logEvent(type, params);
            }
        }
    }

    public void setLogEvent(HyFireBaseData hyFireBaseData) {
        if (LoginGPlay.googleserviceFlag) {
            try {
                // Events without a type are dropped before anything is logged or synced.
                if (TextUtils.isEmpty(hyFireBaseData.getType())) {
                    return;
                }
                HashMap map = hyFireBaseData.getMap();
                Bundle p = new Bundle();
                if (map != null) {
                    // Builds the Firebase Bundle. Non-String keys and null values are skipped, the
                    // "value" key becomes a double, and every other entry is stored as its
                    // toString().
                    for (Object key : map.keySet()) {
                        if (key == null) {
                            continue;
                        }
                        if (!(key instanceof String)) {
                            continue;
                        }

                        if (map.get(key) == null) {
                            continue;
                        }
                        // Example: {"value":"9.99","level":5} gives value=9.99 as a double and
                        // level="5" as a string. A non-numeric "value" string makes Double.valueOf
                        // throw; the catch below logs it, and neither the Firebase event nor the
                        // server sync is sent.
                        if (key.equals("value")) {
                            if (map.get(key) != null && !TextUtils.isEmpty(map.get(key).toString())) {
                                if (map.get(key) instanceof Number) {
                                    p.putDouble(key.toString(), ((Number) map.get(key)).doubleValue());
                                } else if (map.get(key) instanceof String) {
                                    p.putDouble(key.toString(), Double.valueOf(map.get(key).toString()));
                                }
                            }
                        } else {
                            p.putString(key.toString(), map.get(key).toString());
                        }
                    }
                }
                // These extra fields go only into the Bundle, not into the map synced to the
                // server.
                p.putString("imei", HyComUtil.getOnlyDevice());
                if (!TextUtils.isEmpty(HyUserData.getInstance().getUid())) {
                    p.putString("uid", HyUserData.getInstance().getUid());
                }
                if (HyComUtil.getInfo() != null) {
                    if (HyComUtil.getInfo().getActivity() != null) {
                        p.putString("packageName", HyComUtil.getPackageName(HyComUtil.getInfo().getActivity()));
                    }
                }
                // If Firebase is not initialised, the event is skipped here but the server sync
                // below still runs.
                if (mFirebaseAnalytics != null) {
                    Log.d("nordevik", "firebase type is " + hyFireBaseData.getType());
                    mFirebaseAnalytics.logEvent(hyFireBaseData.getType(), p);
                }

                // Role fields are put into the event map after the Firebase event is logged, so
                // they reach syncDataToServer but never the Bundle. With no map or no role data,
                // the map is synced unchanged.
                HyUserExtraInfoData roleData = hyFireBaseData.getRoleData();

                HashMap dataMap = hyFireBaseData.getMap();
                if (dataMap != null && roleData != null) {
                    dataMap.put("roleID", roleData.getRoleId());
                    dataMap.put("roleName", roleData.getRoleName());
                    dataMap.put("serverID", roleData.getServerId());
                    dataMap.put("serverName", roleData.getServerName());
                }
                HyControlCenter.getInstance().syncDataToServer(hyFireBaseData.getType(), "firebase", hyFireBaseData.getMap());
            } catch (Exception e) {
                Log.d("nordevik", "格式错误： " + e.getMessage());
            }
        }
    }

    /*******************
     * 发送firebase事件
     **/
    //注册事件
    public void registerEvent(HashMap map) {
        if (LoginGPlay.googleserviceFlag) {
            // Sends only while no app instance ID is cached; once the fetch has succeeded, this
            // method does nothing.
            if (TextUtils.isEmpty(firebaseInstanceId)) {
                Log.d("nordevik", "firebase type is complete_registration");
                HyFireBaseData hyFireBaseData = new HyFireBaseData();
                hyFireBaseData.setType("complete_registration");
                hyFireBaseData.setMap(map);
                FirebaseHelper.getInstance().setLogEvent(hyFireBaseData);
            }
        }
    }

    //内购成功
    public void purchaseEvent(JSONObject obj) {
        if (LoginGPlay.googleserviceFlag) {
            try {
                // Uses the same send condition as registerEvent.
                if (TextUtils.isEmpty(firebaseInstanceId)) {
                    Log.d("nordevik", "firebase type is purchase");
                    String ID = HyComUtil.getOnlyDevice();
                    Bundle p = new Bundle();
                    p.putString("currency", "USD");
                    // A missing "data" object makes getJSONObject throw, and the event is silently
                    // dropped. A missing "money" gives NaN through optDouble for both value and
                    // price. Currency is always "USD".
                    p.putDouble("value", obj.getJSONObject("data").optDouble("money"));
                    p.putDouble("price", obj.getJSONObject("data").optDouble("money"));
                    p.putString("transaction_id", "" + obj.getJSONObject("data").optString("orderid"));
                    p.putString("order_id", "" + obj.getJSONObject("data").optString("orderid"));
                    p.putString("imei", ID);
                    FirebaseHelper.getInstance().setLogEvent("purchase", p);
                }
            } catch (Exception e) {

            }
        }
    }
}
