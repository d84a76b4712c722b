/*
 * Handles Google Cloud Messaging intents passed on by the wakeful receiver. onHandleIntent keeps
 * only 'gcm' messages that carry extras and pauses before acting. It then maps the 'message' value
 * to text built around senderOpenID, checks the matching user setting through getIntSetting, and
 * posts the text through showNotification. Every path that returns normally ends in
 * completeWakefulIntent, which releases the wake lock held for this intent.
 */
package com.ixberel.story17;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
    /**
     * Looked up again on every showNotification call.
     */
    private NotificationManager notificationManager;

    public GcmIntentService() {

        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // A type equal to 'gcm' can't also be send_error or deleted_messages, so entry depends
        // only on non-empty extras and the 'gcm' type.
        if (!extras.isEmpty() && !"send_error".equals(messageType) && !"deleted_messages".equals(messageType) && "gcm".equals(messageType)) {

            // Waits 25 seconds in total before showing the notification
            for (int i = 0; i < 5; ++i) {
                try {
                    // An interrupt only cuts the current 5-second step short, and the loop still
                    // runs all five steps.
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                }
            }

            // With no 'message' key nothing is shown. Inside, the repeated key check always holds,
            // and senderOpenID stays an empty string when its extra is missing.
            if (extras.containsKey("message")) {
                String notificationType = "";
                String senderOpenID = "";
                if (extras.containsKey("message")) {
                    notificationType = extras.getString("message");
                }

                if (extras.containsKey("senderOpenID")) {
                    senderOpenID = extras.getString("senderOpenID");
                }

                // Settings are tested in two ways. Some must equal 1, with a default of 1. Others
                // pass on any non-zero value, with a default of 2. For example, a tag setting of 1
                // or 2 shows the notice, and only 0 hides it.
                if (notificationType.compareTo("NEW_SYSTEM_NOTIF") == 0) {
                    if(getIntSetting("setting_notifi_system_v2", 1) == 1) {
                        this.showNotification(this.getString(R.string.gcm_system), 1);
                    }
                } else if (notificationType.compareTo("NEW_FRIEND_JOIN_FROM_FB") == 0) {
                    if(getIntSetting("setting_notifi_friend_v2", 1) == 1) {
                        this.showNotification(this.getString(R.string.notifi_facebook_me) + senderOpenID + this.getString(R.string.notifi_17), 2);
                    }
                } else if (notificationType.compareTo("NEW_FRIEND_JOIN_FROM_CONTACTS") == 0) {
                    if(getIntSetting("setting_notifi_friend_v2", 1) == 1) {
                        this.showNotification(this.getString(R.string.notifi_contast_me) + senderOpenID + this.getString(R.string.notifi_17), 3);
                    }
                } else if (notificationType.compareTo("NEW_COMMENT_TAG") == 0) {
                    if(getIntSetting("setting_notifi_tag_v2", 2) != 0) {
                        this.showNotification(senderOpenID + this.getString(R.string.notifi_tag_me), 4);
                    }
                } else if (notificationType.compareTo("NEW_POST_TAG") == 0) {
                    if(getIntSetting("setting_notifi_tag_v2", 2) != 0) {
                        this.showNotification(senderOpenID + this.getString(R.string.gcm_photo_tag), 5);
                    }
                } else if (notificationType.compareTo("NEW_COMMENT") == 0) {
                    if(getIntSetting("setting_notifi_comment_v2", 2) != 0) {
                        this.showNotification(senderOpenID + this.getString(R.string.notifi_comment_me), 6);
                    }
                } else if (notificationType.compareTo("NEW_FOLLOW") == 0) {
                    if(getIntSetting("setting_notifi_fans_v2", 1) == 1) {
                        this.showNotification(senderOpenID + this.getString(R.string.notifi_start_me), 7);
                    }
                } else if (notificationType.compareTo("NEW_LIKE") == 0) {
                    if(getIntSetting("setting_notifi_like_v2", 2) != 0) {
                        this.showNotification(senderOpenID + this.getString(R.string.notifi_photo_like_me), 8);
                    }
                } else if (notificationType.compareTo("NEW_LIVE_STREAM") == 0) {
                    if(getIntSetting("setting_notifi_live_v2", 1) == 1) {
                        this.showNotification(senderOpenID + this.getString(R.string.live_new), 9);
                    }
                } else if (notificationType.compareTo("NEW_LIVE_RESTREAM") == 0 && getIntSetting("setting_notifi_relive_v2", 1) == 1) {
                    String liveStreamerOpenID = "";
                    if (extras.containsKey("liveStreamerOpenID")) {
                        liveStreamerOpenID = extras.getString("liveStreamerOpenID");
                    }
                    // The text is sender, then live_relive, then the streamer, then live_relive2.
                    // When the liveStreamerOpenID extra is missing, the streamer part is empty.
                    this.showNotification(senderOpenID + this.getString(R.string.live_relive) + liveStreamerOpenID + this.getString(R.string.live_relive2), 10);
                }
            }
        }

        // Runs after the pause and the notification, so the device stays awake until the work is
        // done.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(String message, int type) {
        this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, StartActivity.class);
        // Request code 0 and flags 0, so tapping any of these notifications opens StartActivity.
        PendingIntent p = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).
                setSmallIcon(R.mipmap.ic_launcher).
                setContentTitle("17").
                setStyle(new NotificationCompat.BigTextStyle().
                        bigText(message)
                ).
                setAutoCancel(true).
                setVibrate(new long[]{
                        0L, 500L, 0L, 500L
                }).
                setContentText(message);
        builder.setContentIntent(p);
        Notification notification = builder.build();
        // The id is fixed at 1, so each new notification replaces the one still showing instead of
        // stacking beside it.
        this.notificationManager.notify(1, notification);
    }

    /**
     * Returns defaultValue when the key is absent. If reading the preferences throws, it returns
     * 0, which every caller's test treats as disabled, so the notification is suppressed.
     */
    public int getIntSetting(String name, int defaultValue) {
        int ret = 0;

        try {
            ret = this.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt(name, defaultValue);
        } catch (Exception e) {
            ;
        }

        return ret;
    }
}
