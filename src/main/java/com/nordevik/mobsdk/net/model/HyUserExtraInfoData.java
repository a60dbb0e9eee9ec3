/*
 * Role data the game reports (event name, server, role, level, currency). isUserExtraData tells
 * whether an event name is one of the role events already sent through the role-data upload, so
 * the generic event report skips it.
 */
package com.nordevik.mobsdk.net.model;

/**
 * Carries one role event as plain mutable fields, and checks event names against the fixed
 * ROLE_EVENTS list by exact, case-sensitive string match.
 */
public class HyUserExtraInfoData {
    /**
     * Adding a name here makes isUserExtraData return true for it as well.
     */
    private static final String[] ROLE_EVENTS = {
            "game_select_server",
            "game_create_role",
            "game_enter",
            "game_level_up",
            "game_logout",
            "game_tutorial_completion"
    };

    /**
     * Null until setEvent_name runs; passing that null to isUserExtraData gives false.
     */
    private String event_name;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * An int starting at 0, so an event whose amount was never set reports 0 rather than null.
     */
    private int moneyNum;

    /**
     * Calls equals on each listed name with type as the argument, so a null type returns false
     * without throwing; "game_enter" returns true, "Game_Enter" returns false.
     */
    public static boolean isUserExtraData(String type) {
        for (String name : ROLE_EVENTS) {
            if (name.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }
}
