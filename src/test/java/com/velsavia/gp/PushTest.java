/*
 * Job 42: a push message delivered to the SDK's messaging service posts a notification that opens
 * the game, with the message's image loaded as its large icon (without it when the image fails to
 * load); entering the game reports the push token to the server's log.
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

    @Test
    public void pushPostsANotificationAndTheTokenReachesTheServer() throws Exception {
        run("ExecuteVoid DoInitSDK", "login", "click hy_visitor_btn");

        assertPrinted(run("push Guild war#Starts in 10 minutes", "screen"),
                "notification \"Guild war\" \"Starts in 10 minutes\" opens " + MainActivity.class.getName());
        ShadowNotificationManager notifications = Shadows.shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        assertNull(notifications.getNotification(0).getLargeIcon());

        File image = File.createTempFile("push", ".png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        run("push Sale#Gems half price#" + image.toURI());
        Notification withImage = notifications.getNotification(0);
        assertEquals("Sale", withImage.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(withImage.getLargeIcon());
        assertPrinted(run("push Raid#Boss is up#" + new File(image.getPath() + ".gone").toURI(), "screen"),
                "notification \"Raid\" \"Boss is up\" opens");

        assertPrinted(run("submitExtendData {\"dataType\":3,\"roleID\":\"r1\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"5\",\"serverID\":7,\"serverName\":\"Seven\"}"), "EVENT fcm_register_token uid=100001");
    }
}
