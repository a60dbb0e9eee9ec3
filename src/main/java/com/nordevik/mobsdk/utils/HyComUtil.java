/*
 * Static helpers shared across the SDK. A cached HyAppInfoData supplies the context and activity
 * that resource lookups, dialogs, browser launches and preference reads rely on, so setInfo must
 * run before those calls. Language codes are read once from the device configuration and kept in
 * static fields, and later calls return the kept value. getOnlyDevice hashes with MD5 an
 * advertising id, the oaid field or a random id that getSysRandomId stores in preferences.
 * zuhecanshu appends common request parameters plus payment and device data to a URL, and
 * openBrowser then opens that URL.
 */
package com.nordevik.mobsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.nordevik.mobsdk.HttpParamsCommon;
import com.nordevik.mobsdk.HyHttpRequestCenter;
import com.nordevik.mobsdk.activity.LoginGPlay;
import com.nordevik.mobsdk.base.HyAppInfoData;
import com.nordevik.mobsdk.haiwai.AppsFlyerHelper;
import com.nordevik.mobsdk.haiwai.GooglePlayHelper;
import com.nordevik.mobsdk.haiwai.HyCallBack;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.status.HyBaseData;
import com.nordevik.mobsdk.net.utilss.MD5;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class HyComUtil {

    /**
     * Codes read by getNetworkClassByType. The public values 0 to 15 use the same numbering as the
     * TelephonyManager network types, and the two private negative codes stand for wifi and no
     * connection.
     */
    public final static int NETWORK_TYPE_UNKNOWN = 0;
    public final static int NETWORK_TYPE_GPRS = 1;
    public final static int NETWORK_TYPE_EDGE = 2;
    public final static int NETWORK_TYPE_UMTS = 3;
    public final static int NETWORK_TYPE_CDMA = 4;
    public final static int NETWORK_TYPE_EVDO_0 = 5;
    public final static int NETWORK_TYPE_EVDO_A = 6;
    public final static int NETWORK_TYPE_1xRTT = 7;
    public final static int NETWORK_TYPE_HSDPA = 8;
    public final static int NETWORK_TYPE_HSUPA = 9;
    public final static int NETWORK_TYPE_HSPA = 10;
    public final static int NETWORK_TYPE_IDEN = 11;
    public final static int NETWORK_TYPE_EVDO_B = 12;
    public final static int NETWORK_TYPE_LTE = 13;
    public final static int NETWORK_TYPE_EHRPD = 14;
    public final static int NETWORK_TYPE_HSPAP = 15;
    private final static int NETWORK_TYPE_WIFI = -101;
    private final static int NETWORK_TYPE_UNAVAILABLE = -1;

    /**
     * Results of getNetworkClassByType. WIFI and UNAVAILABLE reuse the numbers of the matching
     * type codes, so those two inputs map onto the same value.
     */
    private final static int NETWORK_CLASS_WIFI = -101;
    private final static int NETWORK_CLASS_UNAVAILABLE = -1;
    private final static int NETWORK_CLASS_UNKNOWN = 0;
    private final static int NETWORK_CLASS_2_G = 1;
    private final static int NETWORK_CLASS_3_G = 2;
    private final static int NETWORK_CLASS_4_G = 3;

    /**
     * Assigned only through setInfo. Methods that read this field directly, rather than through
     * getInfo, see null until setInfo has run.
     */
    static HyAppInfoData info;
    static boolean isOpenBuglyLog;


    /**
     * Never returns null. Before setInfo it returns a new empty HyAppInfoData on every call, so
     * nothing set on that object is kept between calls.
     */
    public static HyAppInfoData getInfo() {
        return info == null ? new HyAppInfoData() : info;
    }

    public static void setInfo(HyAppInfoData info) {
        HyComUtil.info = info;
    }

    public static boolean isIsOpenBuglyLog() {
        return isOpenBuglyLog;
    }

    public static void setIsOpenBuglyLog(boolean isOpenBuglyLog) {
        HyComUtil.isOpenBuglyLog = isOpenBuglyLog;
    }

    public static Boolean getIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(Boolean isDebug) {
        HyComUtil.isDebug = isDebug;
    }

    /**
     * tptwLog unboxes this Boolean, so it must hold a non-null value whenever tptwLog runs.
     */
    static Boolean isDebug = false;
    static boolean isOpenlogToServer;

    /**
     * Caches for getSystemLang(Context) and getLocalSystemLang. Once a value is filled, the
     * configuration is not read again, so a later locale change is not picked up.
     */
    private static String lang = "", localLang = "";
    /**
     * Filled by getGaid on the first call that finds it empty.
     */
    public static String
            gaid = "";
    /**
     * Read by getOaid and getOnlyDevice. Nothing in this class assigns it, so it stays empty
     * unless code elsewhere sets it.
     */
    public static String oaid = "";


    /**
     * 通过资源名称获得id
     */
    public static int getIdByName(Context context, String className, String name) {
        // Looks the name up in the given context's own package. getIdentifier yields 0 when no
        // resource of that name and type exists.
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, className, packageName);
    }

    /**
     * 通过资源名称获得id
     */
    public static int getIdByName(String type, String resourcename) {

        // Reads the static field instead of getInfo, so before setInfo it returns 0 rather than
        // calling getCtx on an empty HyAppInfoData.
        HyAppInfoData appinfo = info;
        if (null == appinfo) {
            return 0;
        }

        return appinfo.getCtx().getResources().getIdentifier(resourcename, type, appinfo.getCtx().getPackageName());
    }


    /**
     * Any failure here is caught and returns null, including a null info before setInfo, or a
     * label that is not a string resource (labelRes is then 0 and getString throws).
     */
    public synchronized static String getAppName() {
        synchronized (HyComUtil.class) {
            try {
                Context context = info.getCtx();
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                int labelRes = packageInfo.applicationInfo.labelRes;
                return context.getResources().getString(labelRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 返回已缓存的系统语言
     *
     * @return
     */
    public static String getSystemLang() {
        // Returns what getSystemLang(Context) last cached, or an empty string if that method has
        // not run yet.
        return lang;
    }

    /**
     * 获取本地系统语言（cn、tw、kr等），context为空时返回en
     *
     * @return
     */
    public static String getLocalSystemLang(Context activity) {
        if (activity == null) {
            return "en";
        }
        // The cached value is returned even if a different context is passed on a later call.
        if (!TextUtils.isEmpty(localLang)) {
            return localLang;
        }
        Resources appResources = activity.getResources();
        Configuration config = appResources.getConfiguration();
        String language = config.locale.getLanguage().toLowerCase();
        localLang = language;
        if (language != null) {
            // Chinese is split by region. Country CN gives cn, and any other country, or none,
            // gives tw; for example zh with HK yields tw.
            if (language.equals("zh")) {
                String country = config.getLocales().get(0).getCountry();
                if (!TextUtils.isEmpty(country)) {
                    if (country.toLowerCase().equals("cn"))
                        localLang = "cn";
                    else
                        localLang = "tw";
                } else
                    localLang = "tw";
            } else if (localLang.equals("ko")) {
                localLang = "kr";
            } else if (lang.equals("ja")) {
                localLang = "ja";
            } else if (lang.equals("th")) {
                localLang = "th";
            }
            return localLang;
        } else {
            return "en";
        }
    }

    /**
     * Same cn/tw/kr mapping as getLocalSystemLang but cached in lang, and every language other
     * than zh, ko, ja and th becomes en; for example a device set to de returns en. A null context
     * returns en without caching anything.
     */
    public static String getSystemLang(Context activity) {
        if (activity == null) {
            return "en";
        }
        if (!TextUtils.isEmpty(lang)) {
            return lang;
        }
        Resources appResources = activity.getResources();
        Configuration config = appResources.getConfiguration();
        String language = config.locale.getLanguage().toLowerCase();
        lang = language;
        if (language != null) {
            if (language.equals("zh")) {
                String country = config.getLocales().get(0).getCountry();
                if (!TextUtils.isEmpty(country)) {
                    if (country.toLowerCase().equals("cn"))
                        lang = "cn";
                    else
                        lang = "tw";
                } else
                    lang = "tw";
            } else if (lang.equals("ko")) {
                lang = "kr";
            } else if (lang.equals("ja")) {
                lang = "ja";
            } else if (lang.equals("th")) {
                lang = "th";
            } else {
                lang = "en";
            }
            return lang;
        } else {
            return "en";
        }
    }

    public static void tptwLog(String msg) {
        // Messages are dropped unless the debug flag was set through setIsDebug(true).
        if (!getIsDebug()) {
            return;
        }
        Log.d(msg);
    }

    /**
     * 获取版本名
     *
     * @param context
     * @return
     */
    public synchronized static String getVersionName(Context context) {
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public synchronized static int getVersionCode(Context context) {
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取包名
     *
     * @param context
     * @return
     */
    public synchronized static String getPackageName(Context context) {
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转时间戳
     *
     * @param dateStr
     * @return
     */
    public static long getStringToDate(String dateStr, String timeFormat) {

        // SimpleDateFormat uses the device's default locale and time zone, so the same text can
        // give different epoch milliseconds on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        // Starts as the current time. If parsing fails, this value is kept, so a string that does
        // not match timeFormat returns "now" instead of throwing.
        Date date = new Date();
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 得到应用程序图标
     *
     * @param context
     * @return
     */
    public synchronized static Bitmap getBitmap(Context context) {
        ApplicationInfo appInfo = null;
        PackageManager pm = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        Drawable icon = pm.getApplicationIcon(appInfo);
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        // an adaptive icon (Android 8+) is drawn onto a bitmap of its own size
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    /**
     * 根据Build字段长度生成伪设备标识
     *
     * @param context
     * @return
     */
    public static String getUniqueID(Context context) {
        // Builds a 15-digit string: the prefix 35 followed by the last digit of the length of each
        // of 13 Build fields. For example, a MODEL of 12 characters adds 2. Devices whose fields
        // have the same lengths give the same result.
        return "35" + (Build.BOARD.length() % 10) + Build.BRAND.length() % 10 + (Build.CPU_ABI.length() % 10) + Build.DEVICE.length() % 10
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);
    }

    /**
     * 获取手机ANDROID_ID
     *
     * @param ctx
     * @return
     */
    public static String getAndroidID(Context ctx) {
        // Any Throwable, such as one from a null context, is swallowed and leaves the empty
        // string.
        String selfAndroidId = "";
        try {
            selfAndroidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        }
        return selfAndroidId;
    }

    public static String getGaid() {
        // Asks GooglePlayHelper again whenever the cached value is still null or empty.
        if (TextUtils.isEmpty(gaid)) {
            gaid = GooglePlayHelper.getInstance().getGAid();
        }
        return gaid;
    }

    /**
     * Returns the id saved under sys_randomid, or an empty string when info has no activity. If
     * nothing is saved yet, it builds packageName-epochSeconds-trackId from getPackageName, the
     * current time in seconds and the AppsFlyerHelper tracking id, then stores it.
     */
    public static String getSysRandomId() {
        String sysRandomId = "";
        if (getInfo() != null) {
            if (getInfo().getActivity() != null) {
                sysRandomId = ImageUtils.getStringKeyForValue(getInfo().getActivity(), "sys_randomid");
            } else {
                return sysRandomId;
            }

            if (TextUtils.isEmpty(sysRandomId)) {
                long times = System.currentTimeMillis() / 1000;

                String pack = "";

                // getPackageName returns null on failure, and the package part is then left empty.
                if (TextUtils.isEmpty(getPackageName(getInfo().getActivity()))) {
                    pack = "";
                } else {
                    pack = getPackageName(getInfo().getActivity());
                }

                String afJl = "";

                afJl += AppsFlyerHelper.getInstance().getTrack_appsflyerId();

                sysRandomId = pack + "-" + times +
                        "-" + afJl;

                // Saving the id keeps it the same across launches. Without this, getOnlyDevice
                // would hash a new value each time it falls back here.
                ImageUtils.setSharePreferences(getInfo().getActivity(), "sys_randomid", sysRandomId);
            }
        }
        return sysRandomId;
    }


    public static String getOaid() {
        return oaid;
    }


    /**
     * 双标识说明:HMS==>oaid，其他==>（AdvertisingId）如果获取不到，就用SysRandomId
     *
     * @return
     */
    public static String getOnlyDevice() {
        // Returns the MD5 of the chosen id. When HyBaseData.gAppStore matches the store literal
        // below, it uses the advertising id if LoginGPlay.googleserviceFlag is set, and otherwise
        // oaid on Android Q and later. Any other store tries only the advertising id. An empty id,
        // the 123456 marker or the all-zeros literal all fall back to getSysRandomId.
        String onlyDevice = "123456";

        //oaid方案hms 专享
        if ("huawei".equals(HyBaseData.gAppStore)) {

            String giDID = "123456";

            if (LoginGPlay.googleserviceFlag) {
                giDID = GooglePlayHelper.getInstance().getGAid();
                if (isStringNull(giDID)) {
                    giDID = "123456";
                } else if ("00000000-0000-0000-0000-000000000000".equals(giDID)) {
                    giDID = getSysRandomId();
                }
            } else {
                // Below Android Q without the flag, giDID keeps the marker and later becomes
                // getSysRandomId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
                        giDID = getSysRandomId();
                    } else {
                        giDID = oaid;
                    }
                }
            }


            if (TextUtils.isEmpty(giDID)) {
                giDID = getSysRandomId();
            } else {
                if (giDID.equals("123456")) {
                    giDID = getSysRandomId();
                }
            }

            // MD5 hashing gives every source, whether advertising id, oaid or random id, the same
            // fixed-length form.
            onlyDevice = MD5.getMD5String(giDID);
            return onlyDevice;
        }

        // This branch is skipped when the store matched above. Any Throwable here returns
        // onlyDevice as it stood when the Throwable occurred.
        try {
            if (LoginGPlay.googleserviceFlag) {
                onlyDevice = GooglePlayHelper.getInstance().getGAid();
                if (isStringNull(onlyDevice)) {
                    onlyDevice = "123456";
                } else if ("00000000-0000-0000-0000-000000000000".equals(onlyDevice)) {
                    onlyDevice = getSysRandomId();
                } else {
                    onlyDevice = GooglePlayHelper.getInstance().getGAid();
                }
            }

            if (TextUtils.isEmpty(onlyDevice)) {
                onlyDevice = getSysRandomId();
            } else {
                if (onlyDevice.equals("123456")) {
                    onlyDevice = getSysRandomId();
                }
            }
            onlyDevice = MD5.getMD5String(onlyDevice);

        } catch (Throwable e) {

        }

        return onlyDevice;
    }


    /**
     * 获取手机Sdk
     *
     * @return
     */
    public static String getSDKVersion() {
        // The API level as a decimal string, for example "30".
        return Build.VERSION.SDK;
    }

    /**
     * 获取手机系统版本
     *
     * @return
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     *
     * @return
     */
    public static String getPhoneMANUFACTURER() {
        return Build.MANUFACTURER;
    }


    /**
     * 判断字符串是否为空 空返回true
     *
     * @param str
     * @return
     */
    public static boolean isStringNull(String str) {
        // Only null and the empty string count as empty; a string of spaces returns false.
        if (str == null || str.equals("")) {
            return true;
        }
        return false;
    }


    /**
     * 获取当前网络类型
     */
    public static String getCurrentNetworkType(Activity activity) {
        return "WIFI";
    }

    /**
     * 把base64的字符串解密成普通字符串 失败返回空字符串
     *
     * @param srcStr
     * @return
     */
    public static String decodeBase64String(String srcStr) {
        // Base64.DEFAULT decoding accepts embedded line breaks. Malformed input throws
        // IllegalArgumentException, which is caught, so both empty and invalid input give "".
        String s;
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(srcStr, Base64.DEFAULT);
            s = new String(bytes, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return s;
    }

    /**
     * 把普通字符串转为base64编码的字符串 失败返回空字符串
     *
     * @param srcStr
     * @return
     */
    public static String encodeBase64String(String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }
        String s;
        try {
            // Base64.DEFAULT breaks the output into 76-character lines and ends it with a newline,
            // so the result ends in \n unless trimmed. decodeBase64String accepts that form.
            s = Base64.encodeToString(srcStr.getBytes("UTF-8"), Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return s;
    }


    //获取安装来源包名
    public static String getInstallerPackageName(Context mContext) {
        String packageName;
        if (mContext != null) {
            Context context = mContext.getApplicationContext();
            String pName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            // PackageManager returns null when no installer was recorded, for example after an adb
            // install, and that case ends as UNKNOWN_INSTALLER.
            packageName = manager.getInstallerPackageName(pName);
            if (!TextUtils.isEmpty(packageName)) {
                return packageName;
            }
        }
        return "UNKNOWN_INSTALLER";
    }

    /**
     * 获取当前运营商代码，返回形如"46011"
     *
     * @return
     */
    public static String getSimOperator(Context mContext) {
        String simOperator = "UNKNOWN_SIM_OPERATOR";
        if (mContext != null) {
            Context context = mContext.getApplicationContext();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // The SIM is read only when it is in READY state. The operator code is the MCC
                // followed by the MNC, so MCC 460 with MNC 11 gives 46011. Any other state, or a
                // null context, keeps the marker value.
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    simOperator = telephonyManager.getSimOperator();
                }
            }
        }
        return simOperator;
    }


    /**
     * Hashes only the first signing certificate with SHA, which Java resolves to SHA-1, and
     * Base64-encodes the digest with a trailing newline. An unknown package or an empty signature
     * list returns "".
     */
    public static String getKeyHash(Context context, String packageName) {
        try {
            Log.d("packageName=" + packageName);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures.length > 0) {
                Signature signature = packageInfo.signatures[0];
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                Log.d("KeyHash是" + keyHash);
                return keyHash;
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
        return "";
    }

    /**
     * 跳转系统浏览器
     */
    public static void jumpSystemBrowser(String url, Activity activity) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE limits matches to activities that accept browsable links. If no app
        // matches, startActivity throws ActivityNotFoundException, which is not caught here.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);
        activity.startActivity(intent);
    }


    public static void showMessage(String title, String message) {
        // The button label comes from the hy_show_ensure string, looked up through info. This
        // needs setInfo to have run, and the call must be on the main thread of the stored
        // activity.
        String buttonStr = getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_show_ensure"));
        new AlertDialog.Builder(getInfo().getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonStr, null)
                .show();

    }

    public static void showMessage(Context context, String title, String message) {
        // The dialog is built on the given context, but the button label is still read through the
        // stored activity, so setInfo must have run first.
        String buttonStr = getInfo().getActivity().getString(HyComUtil.getIdByName("string", "hy_show_ensure"));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonStr, null)
                .show();
    }


    /**
     * 判断是否是主线程
     *
     * @return
     */
    public static boolean isMainThread() {
        // myLooper is null on threads that have no Looper, so on those threads this returns false.
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * 启动浏览器
     */
    public static void openBrowser(String url) {
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_VIEW);
        // The URL is extended by zuhecanshu before launch. Unlike jumpSystemBrowser, this intent
        // has no browsable category and starts from the stored activity.
        mIntent.setData(Uri.parse(HyComUtil.zuhecanshu(url)));
        getInfo().getActivity().startActivity(mIntent);
    }

    /**
     * url加参
     *
     * @param url
     * @return
     */
    public static String zuhecanshu(String url) {
        // cp_data comes from HyCallBack's pending pay params when they exist, and otherwise from
        // role data saved in preferences through getCpData.
        String cp_data;
        if (HyCallBack.getInstance().hyPayParams != null) {
            cp_data = HyHttpRequestCenter.getInstance().getCp_Data(HyCallBack.getInstance().hyPayParams);
        } else {
            cp_data = HyComUtil.getCpData();
        }
        String device_data = HyHttpRequestCenter.getInstance().getDevice_Data(HyCallBack.getInstance().hyPayParams);

        Map commonParams = new HttpParamsCommon().createCommonParams();


        StringBuffer params = new StringBuffer();
        if (commonParams != null) {
            // Appends &key=value, the value URL-encoded as cp_data and device_data are, for each
            // entry whose key is a String and whose value is a non-empty String. substring(1)
            // then removes the leading & before ? is added. For example, {a=1, b=} on base URL u
            // gives u?a=1&cp_data=...&device_data=....
            for (Object param : commonParams.keySet()) {
                if (param instanceof String) {
                    CharSequence value = (CharSequence) commonParams.get(param);
                    if (!TextUtils.isEmpty(value)) {
                        if (commonParams.get(param) instanceof String) {
                            params.append("&" + param + "=" + Uri.encode((String) commonParams.get(param)));
                        }
                    }
                }
            }
        }

        url += "?" + params.toString().substring(1) + "&cp_data=" + Uri.encode(cp_data) + "&device_data=" + Uri.encode(device_data);

        return url;
    }

    /**
     * 支付
     */
    public static String getCpData() {
        // Builds JSON from the HySPUtils entries serverId, serverName, roleId and roleName, each
        // defaulting to "". serverID is always written as a string, for example
        // {"serverID":"12","serverName":"","roleID":"","roleName":""}. Any failure returns "".
        String datas = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serverID", "" + HySPUtils.get(HyComUtil.getInfo().getActivity(), "serverId", ""));
            jsonObject.put("serverName", HySPUtils.get(HyComUtil.getInfo().getActivity(), "serverName", ""));
            jsonObject.put("roleID", HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleId", ""));
            jsonObject.put("roleName", HySPUtils.get(HyComUtil.getInfo().getActivity(), "roleName", ""));

            datas = jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Groups type codes into generations. For example, 8 (HSDPA) gives 2 (3G), 13 (LTE) gives 3
     * (4G), and any unlisted code, such as 16, gives 0.
     */
    private static int getNetworkClassByType(int networkType) {
        switch (networkType) {
            case NETWORK_TYPE_UNAVAILABLE:
                return NETWORK_CLASS_UNAVAILABLE;
            case NETWORK_TYPE_WIFI:
                return NETWORK_CLASS_WIFI;
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3_G;
            case NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }
}
