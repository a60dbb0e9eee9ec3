/*
 * Job 42: a push message delivered to the SDK's messaging service posts a notification that opens
 * the game, with the message's image loaded as its large icon; entering the game reports the push token to the
 * server's log.
 */
package com.velsavia.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends GameTest {

    private ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushPostsANotificationAndTheTokenReachesTheServer() throws Exception {
        run("ExecuteVoid DoInitSDK", "login", "click hy_visitor_btn");

        run("push Guild war#Starts in 10 minutes");
        Notification plain = notifications().getNotification(0);
        assertNotNull(plain);
        assertEquals("Guild war", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Starts in 10 minutes", plain.extras.getString(Notification.EXTRA_TEXT));
        assertNull(plain.getLargeIcon());
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());

        File image = File.createTempFile("push", ".png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        run("push Sale#Gems half price#" + image.toURI());
        Notification withImage = notifications().getNotification(0);
        assertEquals("Sale", withImage.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(withImage.getLargeIcon());

        assertPrinted(run("submitExtendData {\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"5\",\"serverID\":7,\"serverName\":\"Seven\"}"), "EVENT fcm_register_token uid=100001");
    }
}
