/*
 * Callback that receives one gAID string through getGaid.
 */
package com.nordevik.mobsdk.haiwai;

public interface HyGaidListener {
    void getGaid(String gAID);
}
