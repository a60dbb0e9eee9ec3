/*
 * Holder bundling a type string, a key-value map and an HyUserExtraInfoData object, set and read
 * through plain accessors.
 */
package com.nordevik.mobsdk.net.model;

import java.util.HashMap;

public class HyFireBaseData {
    private String type;
    private HashMap<String, Object> map;
    private HyUserExtraInfoData roleData;

    public HyUserExtraInfoData getRoleData() {
        return roleData;
    }

    public void setRoleData(HyUserExtraInfoData roleData) {
        this.roleData = roleData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns a fresh empty map when none was set, so entries put into that result are not kept.
     */
    public HashMap getMap() {
        return map == null ? new HashMap() : map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }
}
