/*
 * Plain holder pairing a type string with a raw HashMap; both getters return exactly what was set,
 * including null.
 */
package com.nordevik.mobsdk.net.model;

import java.util.HashMap;

public class HyAFData {
    private String afType;
    private HashMap afMap;

    public String getAfType() {
        return afType;
    }

    public void setAfType(String afType) {
        this.afType = afType;
    }

    public HashMap getAfMap() {
        return afMap;
    }

    public void setAfMap(HashMap afMap) {
        this.afMap = afMap;
    }
}
