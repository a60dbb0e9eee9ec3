/*
 * Handles Firebase Cloud Messaging events. Messages with the af-uinstall-tracking data key are
 * ignored. A notification payload with a body is shown as a system notification. A refreshed token
 * is sent as a tracking event, but only when a user is logged in. Notifications with an image URL
 * wait for Glide to load the bitmap before posting, so the image becomes the large icon (a failed
 * load posts them without it); the others post straight away.
 */
package com.nordevik.mobsdk.haiwai;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nordevik.mobsdk.HyControlCenter;
import com.nordevik.mobsdk.log.Log;
import com.nordevik.mobsdk.net.status.HyUserData;
import com.nordevik.mobsdk.utils.HyComUtil;

import java.util.HashMap;

public class HyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "nordevik";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Checked first, so these messages neither log a data payload nor show a notification.
        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            return;
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
           sendNotification(remoteMessage.getNotification());
        }
    }

    /**
     * Called if the FCM registration token is updated. Note that this is called when the FCM registration
     * token is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Reports the FCM registration token for the logged-in user.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // With no logged-in uid the token is dropped, and this method keeps no copy to send later.
        if(TextUtils.isEmpty(HyUserData.getInstance().getUid())){
            return;
        }else {
            HashMap customParams = new HashMap<>();
            customParams.put("fcm_token",token);
            HyControlCenter.getInstance().sdkTrack(HyComUtil.getInfo().getActivity(),"fcm_register_token",customParams);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param notification FCM notification payload received.
     */
    private void sendNotification(RemoteMessage.Notification notification) {
        Log.dDebug("notification"+notification.getIcon() + " ---"+notification.getImageUrl());
        // A URL whose string form is empty counts as no image.
        if (notification.getImageUrl()!=null && !TextUtils.isEmpty(notification.getImageUrl().toString())) {
            loadImage(notification);
        } else {
            sendNotificationAfterLoadImage(notification, null);
        }
    }

    /**
     * The notification is posted once the bitmap has loaded, or without it when the load fails.
     */
    private void loadImage(final RemoteMessage.Notification notification) {
        Glide.with(this)
                .asBitmap()
                .load(notification.getImageUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        sendNotificationAfterLoadImage(notification, bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        sendNotificationAfterLoadImage(notification, null);
                    }
                });
    }

    private void sendNotificationAfterLoadImage(RemoteMessage.Notification notification, Bitmap bitmap) {
        Intent intent = new Intent(HyComUtil.getInfo().getActivity(),HyComUtil.getInfo().getActivity().getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 onward.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 ,
                intent, PendingIntent.FLAG_IMMUTABLE);

        String channelId = "fcm_default_channel";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A null bitmap leaves the notification without a large icon.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(HyComUtil.getIdByName("drawable","hy_notification_small"))
                        .setLargeIcon(bitmap)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    notification.getTitle(),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
