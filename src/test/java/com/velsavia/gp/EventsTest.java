/*
 * Jobs 19 and 20: the game's funnel events (EventReportHy#n) reach the server's log under the
 * enum's name, an unknown number sends nothing; a named event (HyEventReportFire#name) goes to
 * Firebase, AppsFlyer and the SDK's log.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class EventsTest extends GameTest {

    @Test
    public void funnelAndNamedEventsReachTheirLogs() throws Exception {
        run("ExecuteVoid DoInitSDK");
        assertPrinted(run("ExecuteVoid EventReportHy#3"), "EVENT game_check_sunccess event_platform=game");
        String unknown = run("ExecuteVoid EventReportHy#999");
        assertFalse(unknown, unknown.contains("EVENT "));

        String out = run("ExecuteVoid HyEventReportFire#stage_clear");
        assertPrinted(out, "FirebaseAnalytics logEvent stage_clear");
        assertPrinted(out, "AppsFlyer logEvent af_stage_clear");
        assertPrinted(out, "EVENT stage_clear event_platform=firebase");
    }
}
