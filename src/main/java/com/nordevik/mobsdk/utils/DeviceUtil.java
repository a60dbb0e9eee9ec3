/*
 * Gathers device and environment facts for the SDK, including emulator signals, SIM state, memory
 * and storage sizes, the app's signing SHA-1, and VPN and proxy use. Most values are lazily cached
 * in static fields. Each field uses its own "not computed" marker: -1, "-1", empty or null. Many
 * methods take the current Activity from HyComUtil.getInfo() and use it without a null check, so
 * it has to be available before they are called. Memory and storage results are shared as
 * "total|available" byte strings, written by getMemoryInfo and getStorageInfo and split by four
 * getters.
 */
package com.nordevik.mobsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceUtil {
    //真机或模拟器
    private static boolean isSimulator;
    //SIM卡
    private static String state = "-1";
    //双开
    private static int isMultOpen = -1;
    //运行内存
    private static String runMemInfo;
    //储存空间
    private static String saveMemInfo;
    //分辨率
    private static String display = "";
    //MAC地址
    private static String mac = "";
    //电池电量
    private static int batteryPct = -1;
    //生成的SHA1值
    private static String sha1Str;
    //是否使用VPN
    private static String isUseVpn = "";
    //是否使用代理
    private static String isProxyUsed = "";

    /**
     * Takes the parent of the files dir (the app's data directory) and tests whether the directory
     * above it is writable. A result is cached as 1 or 0; an exception returns 0 without caching.
     */
    public static int isMultOpen(Context ctx) {
        try {
            if (isMultOpen == -1) {
                String parent = ctx.getFilesDir().getParent();//在根目录的上一层
                isMultOpen = new File(parent + File.separator + "..").canWrite() ? 1 : 0;
            }
            return isMultOpen;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * 真机或模拟器
     * 1 : 模拟器
     *
     * @return
     */
    public static int isSimulator() {
        // Only a positive result is cached; a 0 result reruns every check on the next call.
        if (isSimulator) {
            return 1;
        }

        // The checks short-circuit in this order: ABI, Build fields, /proc/cpuinfo, then sensor
        // count, so the sensor lookup (which needs the Activity) runs only when the first three
        // find nothing.
        isSimulator = isEmulatorFromAbi() ||
                isEmulatorFromBuild() ||
                isEmulatorFromCpu() ||
                isEmulatorFromSensorNumber();
        return isSimulator ? 1 : 0;
    }

    /**
     * 屏幕分辨率
     *
     * @return
     */
    public static String getDisplay() {
        // Returns the cached string when set, otherwise builds width "x" height from the Activity
        // without storing it, e.g. 1080 and 2340 give "1080x2340".
        if (!TextUtils.isEmpty(display)) {
            return display;
        }
        Activity act = HyComUtil.getInfo().getActivity();
        int screenWidth = DisplayUtil.getScreenWidth(act);
        int screenHeight = DisplayUtil.getScreenHeight(act);
        return screenWidth + "x" + screenHeight;
    }

    /**
     * MAC地址
     *
     * @return
     */
    public static String getMacAddress() {
        // Returns the Android ID from HyComUtil, or HyComUtil.getOnlyDevice() when that ID is
        // empty; the result is not stored in mac.
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        Activity act = HyComUtil.getInfo().getActivity();
        String androidID = HyComUtil.getAndroidID(act);
        if (TextUtils.isEmpty(androidID)) {
            return HyComUtil.getOnlyDevice();
        }
        return HyComUtil.getAndroidID(act);
    }

    /**
     * 电池电量
     *
     * @return
     */
    public static int getBatteryLevel() {
        if (batteryPct != -1) {
            return batteryPct;
        }
        Activity act = HyComUtil.getInfo().getActivity();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast only returns its
        // last Intent, so nothing stays registered.
        Intent batteryStatus = act.registerReceiver(null, ifilter);
        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        // Example: level 45 of scale 100 gives 0.45 and then 45; the int cast truncates, so 2 of 3
        // gives 66.
        float v = level / (float) scale;
        return (int) (v * 100);
    }

    /**
     * SIM卡
     *
     * @param ctx
     * @return
     */
    public static String getSim(Context ctx) {
        try {
            // Computed once; after that any value other than "-1" is returned as is. Results: "0"
            // for no SIM, "1" for unknown state or an empty operator code, otherwise the code from
            // getSimOperator(). On an exception the current state is returned, still "-1" if
            // nothing was stored.
            if (state.equals("-1")) {
                //1. 获取电话管理器
                TelephonyManager mTelephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                //2. 通过电话管理器获取到SIM卡的状态
                int simState = mTelephonyManager.getSimState();
                //3. 根据simState判断SIM卡的状态。
                switch (simState) {
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        //状态未知
                        state = "1";
                        break;
                    case TelephonyManager.SIM_STATE_ABSENT:
                        //没有SIM卡
                        state = "0";
                        break;
                    default:
                        //其他状态取运营商代码
                        String operator = mTelephonyManager.getSimOperator();

                        state = TextUtils.isEmpty(operator) ? "1" : mTelephonyManager.getSimOperator();
                        break;
                }
            }
        } catch (Exception e) {
            //Ignore
            return state;
        }
        return state;
    }


    /**
     * 机器支持的cpu架构，如armeabi，arm64-v8a,x86
     *
     * @return
     */
    public static String[] getCpu() {
        return Build.SUPPORTED_ABIS; //支持的cpu架构
    }

    /**
     * 1、模拟器cup架构
     * 模拟器都是cpu都是intel的x86架构，而市面上的手机、平板分普通分都有arm、mips cpu架构。还有一小部分是x86架构。
     *
     * @return
     */
    private static boolean isEmulatorFromAbi() {
        String[] abis = getCpu();
        for (String abi : abis) {
            // Any listed ABI containing "x86", including x86_64, counts as an emulator sign.
            if (abi != null && abi.contains("x86")) {
                return true;
            }
        }
        return false;
    }


    /**
     * 2、手机硬件信息build信息判断是否是模拟器
     *
     * @return
     */
    private static boolean isEmulatorFromBuild() {
        try {
            // && binds tighter than ||, so only the BRAND and DEVICE tests are paired; any one
            // other match returns true, and an exception leaves the result false.
            return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknow")
                    || Build.HARDWARE.contains("goldfish")
                    || Build.HARDWARE.contains("ranchu")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")

                    || Build.PRODUCT.contains("sdk_google")
                    || Build.PRODUCT.contains("google_sdk")
                    || Build.PRODUCT.contains("sdk")
                    || Build.PRODUCT.contains("sdk_x86")
                    || Build.PRODUCT.contains("vbox86p")
                    || Build.PRODUCT.contains("emulator")
                    || Build.PRODUCT.contains("simulator");
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * 3、通过cpu型号判断是否是模拟器
     * 因为模拟器运行环境是在虚拟机上面，所以cpu信息为虚拟机的，手机为真实机器的，所以通过cpu型号来判断是否是模拟器
     *
     * @return 当前应用是否运行在模拟器上
     */
    private static boolean isEmulatorFromCpu() {
        String cpuInfo = getCpuInfo();
        if (TextUtils.isEmpty(cpuInfo)) {
            return false;
        }
        // contains is case-sensitive, so only lowercase "intel" or "amd" anywhere in /proc/cpuinfo
        // counts.
        if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {
            return true;
        }

        return false;
    }


    /**
     * 获取CPU型号信息
     *
     * @return
     */
    public static String getCpuInfo() {
        String path = "/proc/cpuinfo";
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            // Reads the whole file line by line and rejoins it with the platform line separator.
            // An IOException yields "", which isEmulatorFromCpu treats as not an emulator.
            FileReader fr = new FileReader(path);
            BufferedReader localBufferedReader = new BufferedReader(
                    fr, 2048);
            while ((line = localBufferedReader.readLine()) != null) {
                builder.append(line).append(System.getProperty("line.separator"));
            }
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return builder.toString();
    }


    /**
     * 4、通过传感器数量来判断是否是模拟器
     *
     * @return
     */
    public static boolean isEmulatorFromSensorNumber() {
        Activity act = HyComUtil.getInfo().getActivity();
        SensorManager sensorManager = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
        int size = sensorManager.getSensorList(Sensor.TYPE_ALL).size();
        // Fewer than 17 sensors of any type is treated as an emulator.
        return size < 17;
    }


    /**
     * 获取系统运行内存总大小，单位为byte
     * 首次调用时只加载缓存并返回空字符串
     *
     * @return
     */
    public static String getTotalRunMem() {
        Activity act = HyComUtil.getInfo().getActivity();
        // The "|" test doubles as the ready check; infos[0] is total RAM in bytes as a decimal
        // string.
        if (runMemInfo != null && runMemInfo.contains("|")) {
            String[] infos = runMemInfo.split("\\|");
            if (infos.length > 0) {
                return infos[0];
            }
        } else {
            runMemInfo = getMemoryInfo(act);
        }
        return "";
    }


    public static String getAvaRunMem() {
        Activity act = HyComUtil.getInfo().getActivity();
        // Shares runMemInfo with getTotalRunMem. A call that finds the cache empty fills it and
        // returns "". Later calls return the available-bytes half, e.g. "8000000000|3000000000"
        // yields "3000000000".
        if (runMemInfo != null && runMemInfo.contains("|")) {
            String[] infos = runMemInfo.split("\\|");
            if (infos.length > 1) {
                return infos[1];
            }
        } else {
            runMemInfo = getMemoryInfo(act);
        }
        return "";
    }


    public static String getTotalSaveMem() {
        // Reads the saveMemInfo cache written by getStorageInfo; as with the memory getters, the
        // call that fills the cache returns "".
        if (saveMemInfo != null && saveMemInfo.contains("|")) {
            String[] infos = saveMemInfo.split("\\|");
            if (infos.length > 0) {
                return infos[0];
            }
        } else {
            saveMemInfo = getStorageInfo();
        }
        return "";
    }

    public static String getAvaSaveMem() {
        // Returns the available-bytes half of saveMemInfo once it is cached.
        if (saveMemInfo != null && saveMemInfo.contains("|")) {
            String[] infos = saveMemInfo.split("\\|");
            if (infos.length > 1) {
                return infos[1];
            }
        } else {
            saveMemInfo = getStorageInfo();
        }
        return "";
    }


    /**
     * 检测运行内存总大小和可用大小
     * 获取内存信息
     *
     * @return
     */
    public static String getMemoryInfo(Context context) {

        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // getMemoryInfo fills the passed MemoryInfo in place; totalMem and availMem are in
            // bytes.
            am.getMemoryInfo(info);
            long totalMem = info.totalMem;
            long availMem = info.availMem;
            // Writing the shared field here also changes what getTotalRunMem and getAvaRunMem
            // return. On an exception the previous value, possibly null, is returned.
            runMemInfo = totalMem + "|" + availMem;
        } catch (Exception e) {
            //Ignore
        }
        return runMemInfo;
    }



    private static long getTotalMemoryOld() {

        long totalMem = 0;
        String meminfo = "/proc/meminfo";

        try {
            FileReader localFileReader = new FileReader(meminfo);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8);
            String memTotal = "";

            // Only the first line is read. For "MemTotal: 7460316 kB" the second token is 7460316,
            // and times 1024 that gives 7639363584 bytes. An IOException leaves 0.
            if ((memTotal = localBufferedReader.readLine()) != null) {
                //MemTotal:        7460316 kB
                memTotal = memTotal.split("\\s+")[1];
                totalMem = Long.parseLong(memTotal) * 1024;
            }

            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return totalMem;
    }

    /**
     * B->KB,KB->MB,MB->GB
     *
     * @param size
     * @return
     */
    public static String formatSize(long size) {

        String suffix = null;
        float fSize = size;
        // Each step divides by 1024 only while the value is still at least 1024, stopping at GB.
        // For example, 1536 gives "1.50KB", 3221225472 gives "3.00GB", and 512 keeps suffix null
        // and gives "512.00B".
        if (fSize >= 1024) {
            suffix = "KB";
            fSize /= 1024;

            if (fSize >= 1024) {
                suffix = "MB";
                fSize /= 1024;
            }
            if (fSize >= 1024) {
                suffix = "GB";
                fSize /= 1024;
            }
        }

        // %.2f follows the default locale, so the decimal mark may be a comma.
        StringBuilder resultBuffer = new StringBuilder(String.format("%.2f", fSize));

        if (suffix != null) {
            resultBuffer.append(suffix);
        } else {
            resultBuffer.append("B");
        }
        return resultBuffer.toString();
    }


    /**
     * 检测总磁盘大小和可用大小
     * 获取磁盘的totlal 和 available大小，单位为byte
     *
     * @return
     */

    public static String getStorageInfo() {
        try {
            //获得数据分区空间
            String path = Environment.getDataDirectory().getPath();
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSizeLong();//块大小
            //转换
            long totalMem = stat.getBlockCountLong() * blockSize;
            long availMem = stat.getAvailableBlocksLong() * blockSize;

            saveMemInfo = totalMem + "|" + availMem;
        } catch (Exception e) {

        }
        return saveMemInfo;
    }


    /**
     * 老方式Sha1值，具备兼容行
     *
     * @return
     */
    public static String getSha1() {
        if (!TextUtils.isEmpty(sha1Str)) {
            return sha1Str;
        }
        Activity act = HyComUtil.getInfo().getActivity();
        try {
            //android API 28 (Android 9.0)及以上使用签名证书，以下使用旧签名
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), flags);
            //签名
            Signature[] signs;
            //android API 28 (Android 9.0)及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signs = packageInfo.signingInfo.getApkContentsSigners();
            } else {
                signs = packageInfo.signatures;
            }
            //SHA1
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // Only the first signer is formatted, because the loop returns once one digest string
            // is built; digest() also resets md for the next update.
            int sign_length = signs.length;
            for (int i = 0; i < sign_length; i++) {
                md.update(signs[i].toByteArray());
                byte[] digest = md.digest();
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Each byte is masked to 0..255 and written as two uppercase hex digits
                    // followed by a colon, e.g. 10 and 171 give "0A:AB:"; the trailing colon is
                    // cut before caching.
                    String s = Integer.toHexString(b & 0xff).toUpperCase(Locale.US);
                    if (s.length() == 1) {
                        sb.append("0");
                    }
                    sb.append(s).append(":");
                }
                String s = sb.toString();
                if (s.endsWith(":")) {
                    return sha1Str = s.substring(0, s.length() - 1);
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // An empty signer array or a caught exception returns "" and leaves sha1Str unset, so the
        // lookup runs again on the next call.
        return "";
    }



    /**
     * 是否使用VPN
     *
     * @return
     */
    public static String isUseVpn() {
        if (!TextUtils.isEmpty(isUseVpn)) {
            return isUseVpn;
        }
        Activity act = HyComUtil.getInfo().getActivity();
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "0";
        }
        Network[] networks = cm.getAllNetworks();
        // Any current network whose capabilities include TRANSPORT_VPN gives "1". The result is
        // not stored, so every call scans all networks again.
        for (Network network : networks) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return "1";
            }
        }
        return "0";
    }



    /**
     * 是否使用代理
     * @return
     */
    public static String isProxyUsed(){
        if (!TextUtils.isEmpty(isProxyUsed)){
            return isProxyUsed;
        }
        Activity act = HyComUtil.getInfo().getActivity();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
            ProxyInfo proxyInfo = connectivityManager.getDefaultProxy();
            // Only a non-empty host on one of the listed ports counts as proxy use. Any other
            // port, no proxy or an exception falls through and caches "0".
            if (proxyInfo != null) {
                String host = proxyInfo.getHost();
                int port = proxyInfo.getPort();
                if (host != null && !host.isEmpty()) {
                    switch (port) {
                        case 8888:
                        case 3128:
                        case 8080:
                        case 8889:
                            isProxyUsed = "1";
                            return "1";
                    }
                }
            }

        } catch (Exception e) {
            //Ignore
        }
        isProxyUsed = "0";
        return "0";
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }


    public static String getPhoneMANUFACTURER(){
        return Build.MANUFACTURER;
    }

    /**
     * RELEASE is the user-visible version string, not the numeric API level.
     */
    public static String getOSVersion(){
        return Build.VERSION.RELEASE;
    }
}
