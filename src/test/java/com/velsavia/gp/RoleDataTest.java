/*
 * Job 18: the game's role data (submitExtendData) reaches the server's log as the matching event
 * with the role's fields, creating a role asks for the bind gift, entering the game asks for the
 * upgrade tips and reports the push token; a dataType without an event sends nothing.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class RoleDataTest extends GameTest {

    private static String role(int dataType) {
        return "submitExtendData {\"dataType\":" + dataType + ",\"userID\":\"u1\",\"roleID\":\"r1\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"5\",\"serverID\":7,\"serverName\":\"Seven\","
                + "\"monyNum\":100,\"vipLevel\":2}";
    }

    /** The server's log line of that event. */
    private static String eventLine(String out, String name) {
        for (String line : out.split("\n")) {
            if (line.startsWith("EVENT " + name + " ")) {
                return line;
            }
        }
        throw new AssertionError("no EVENT " + name + " in:\n" + out);
    }

    @Test
    public void eachRoleDataTypeReachesTheServerLogWithTheRole() throws Exception {
        run("ExecuteVoid DoInitSDK", "login", "click hy_visitor_btn");
        String[] events = {"game_select_server", "game_create_role", "game_enter", "game_level_up",
                "game_logout", "game_tutorial_completion"};
        int[] types = {1, 2, 3, 4, 5, 8};
        for (int i = 0; i < types.length; i++) {
            String out = run(role(types[i]));
            String line = eventLine(out, events[i]);
            for (String field : new String[] {"roleID=r1", "roleName=Hero", "roleLevel=5", "serverID=7",
                    "moneyNum=100"}) {
                assertPrinted(line, field);
            }
            if (types[i] == 2) {
                assertPrinted(out, "API /gift/index/send");
            }
            if (types[i] == 3) {
                assertPrinted(out, "API /user/info/upgrade-tips");
                assertPrinted(out, "EVENT fcm_register_token");
            }
        }
        String out = run(role(6));
        assertFalse(out, out.contains("EVENT ") || out.contains("API "));
    }
}
