/*
 * Build and state values shared between the application, the activity and the Unity hooks:
 * the resource and app versions and the review address set at start, the SDK-ready flag and the
 * review flag set later.
 */
package com.mu.update;

public class ConfigInfo {
    public static String ApkResVersion = "";
    public static String AppVersion = "";
    public static String ReviewUrl = "";
    public static boolean isSDKInit = false;
    public static boolean isVer = false;
}
