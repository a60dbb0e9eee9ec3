/*
 * Jobs 21, 39 and 40: a reward ad is loaded and shown and the watched reward reported to the
 * server's log (Unity hears nothing, as the code has it); a Facebook link share reaches the share
 * dialog with no login, and is skipped when a field is missing; the Google review flow is launched
 * and the review click reaches the server with the role, server and level.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AdShareReviewTest extends GameTest {

    @Test
    public void rewardAdShareAndReview() throws Exception {
        run("ExecuteVoid DoInitSDK", "login", "click hy_visitor_btn");

        String ad = run("ExecuteVoid HyShowRewardAd#reward-unit-1");
        assertPrinted(ad, "RewardedAd load reward-unit-1");
        assertPrinted(ad, "RewardedAd show reward-unit-1");
        assertPrinted(ad, "EVENT sdk_ad_watch_complete");
        assertFalse(ad, ad.contains("UnitySendMessage"));

        String share = run("ExecuteVoid HyFBShareLink#https://velsavia.example/event#Join me");
        assertPrinted(share, "ShareDialog show ShareLinkContent{url=https://velsavia.example/event, quote=Join me}");
        assertFalse(share, share.contains("LoginManager logIn"));
        String skipped = run("ExecuteVoid HyFBShareLink#https://velsavia.example/event");
        assertFalse(skipped, skipped.contains("ShareDialog show"));

        String review = run("ExecuteVoid HyLaunchGoogleReview#r9#12#30");
        assertPrinted(review, "ReviewManager launchReviewFlow");
        assertPrinted(review, "REVIEW uid 100001 role r9 server 12 level 30");
    }
}
