/*
 * One remembered login: account name u and password p. Saved lists are stored as Gson JSON, so
 * the field names are the stored keys.
 */
package com.nordevik.mobsdk.net.model;

public class LoginInfo {
    private String u;
    private String p;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }
}
