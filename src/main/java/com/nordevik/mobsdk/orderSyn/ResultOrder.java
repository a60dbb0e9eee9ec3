/*
 * A serializable record of one purchase that is waiting for server confirmation. It holds the
 * order id, the signed purchase data, its signature, the user id, the purchase token and a
 * creation time. The five-argument constructor stamps payTime with the current wall-clock
 * milliseconds, while the empty constructor leaves every field null or 0.
 */
package com.nordevik.mobsdk.orderSyn;

import java.io.Serializable;

public class ResultOrder implements Serializable{
    String order;
    String signedData;
    String signature;
    /**
     * These fields are package-private, so other code in orderSyn can read them without the
     * getters.
     */
    String uid;
    long payTime;
    String purchaseToken;

    public ResultOrder(){

    }
    public ResultOrder(String uid,String order,String signedData, String signature,String purchaseToken){
        setUid(uid);
        setOrder(order);
        setSignedData(signedData);
        setSignature(signature);
        setPayTime(System.currentTimeMillis());
        setPurchaseToken(purchaseToken);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSignedData() {
        return signedData;
    }

    public void setSignedData(String signedData) {
        this.signedData = signedData;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
