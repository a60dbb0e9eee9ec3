/*
 * The current session: uid, user name, token and the other login values, held in one shared
 * instance that the login paths fill through setters and logout clears.
 */
package com.nordevik.mobsdk.net.status;

public class HyUserData {
    private static HyUserData instance;

    private String uid;
    private String userName;
    private String token;
    private String thirdUid;
    private String loginType;
    private String upgrade;
    private String createAccount;
    private String callbackType;

    public static synchronized HyUserData getInstance() {
        if (instance == null) {
            instance = new HyUserData();
        }
        return instance;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setThirdUid(String thirdUid) {
        this.thirdUid = thirdUid;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public void setCreateAccount(String createAccount) {
        this.createAccount = createAccount;
    }

    /**
     * "1" for a login, "2" for an account switch.
     */
    public void setCallbackType(String callbackType) {
        this.callbackType = callbackType;
    }
}
