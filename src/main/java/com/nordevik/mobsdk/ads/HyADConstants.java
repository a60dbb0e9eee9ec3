/*
 * Holds the source tag that HyAdmobControl passes to AdListener.success when a reward is earned.
 */
package com.nordevik.mobsdk.ads;

public class HyADConstants {

    public static final String HYADMOB = "HYADMOB";

}
