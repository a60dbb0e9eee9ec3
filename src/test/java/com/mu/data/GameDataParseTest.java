/*
 * The game's JSON role and pay data as MainActivity hands them on: fields copied by key, the
 * currency count read under monyNum, and a malformed string.
 */
package com.mu.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GameDataParseTest {

    @Test
    public void roleDataCopiesPresentKeysAndKeepsDefaults() {
        RXGameData data = RXGameData.ParseGameData(
                "{\"dataType\":3,\"roleID\":\"r9\",\"roleLevel\":\"12\",\"serverID\":7,\"monyNum\":50,\"moneyNum\":99}");
        assertEquals(3, data.dataType);
        assertEquals("r9", data.roleID);
        assertEquals(7, data.serverID);
        assertEquals(50, data.moneyNum);
        assertEquals("", data.roleName);
        RXGameData broken = RXGameData.ParseGameData("{\"roleID\":\"r1\",\"serverID\":\"x\"");
        assertEquals("", broken.roleID);
    }

    @Test
    public void payDataCopiesFieldsAndRejectsMalformedJson() {
        RXPayData data = RXPayData.ParsePayData(
                "{\"serverId\":\"s1\",\"game_Role_Id\":\"r1\",\"app_Ext1\":\"gem_60\",\"app_order_Id\":\"cp-1\"}");
        assertEquals("s1", data.serverId);
        assertEquals("gem_60", data.app_Ext1);
        assertEquals("cp-1", data.app_order_Id);
        assertEquals("", data.notify_Uri);
        assertNull(RXPayData.ParsePayData("not json"));
    }
}
