/*
 * Handles Baidu push events. On a successful bind it uploads the channel id as the user's
 * pushToken. On a message it parses the text as JSON and may post a system notification. onMessage
 * maps the message type to text built from string resources and the sender's open ID, but only
 * after getSettingInt checks a per-category value in the settings SharedPreferences.
 * showNotification posts every notification under id 1, and the remaining push callbacks have
 * empty bodies.
 */
package com.ixberel.story17;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBaiduReceiver extends PushMessageReceiver {

    /**
     * Fetched again on every showNotification call; nothing else reads it.
     */
    private NotificationManager notificationManager;

    /**
     * 绑定成功后会回调此方法
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                                     String userId, String channelId, String requestId) {

        // errorCode = 0绑定成功
        if (errorCode == 0) {

            // Any nonzero error code skips the upload, and a JSONException from building the body
            // is swallowed, so that failure also skips it silently.
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("pushToken", channelId);
                LiveApi.updateUserInfo(context, jsonObj, new PushBaiduReceiverTokenUploadListener(this));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 接收推送消息
     */
    @Override
    public void onMessage(Context context, String message,
                                     String customContentString) {

        // Null messages, empty messages, malformed JSON and any type not matched below produce no
        // notification, since JSONException is caught and ignored.
        if (message != null) {
            int mlength = message.length();
            try {
                if (mlength != 0) {
                    JSONObject json = new JSONObject(message);
                    // Both fields default to empty, so a message lacking message matches no type,
                    // and a missing sender leaves the text without a name.
                    String notifi = "";
                    String openId = "";

                    if (json.has("message"))
                        notifi = json.getString("message");

                    if (json.has("senderOpenID"))
                        openId = json.getString("senderOpenID");

                    if (notifi.compareTo("NEW_SYSTEM_NOTIF") == 0) {
                        // Two gating styles are used: categories read with default 1 show only
                        // when the stored value is exactly 1, while those read with default 2 are
                        // hidden only when it is 0. For example, a stored 2 hides friend-join
                        // notices but still shows comment notices.
                        if (getSettingInt(context,
                                "setting_notifi_system_v2", 1) == 1) {
                            // System
                            showNotification(context,
                                    context.getString(R.string.gcm_system), 1);
                        }
                    } else if (notifi
                            .compareTo("NEW_FRIEND_JOIN_FROM_FB") == 0) {
                        // Both friend-join types read setting_notifi_friend_v2, so one value
                        // controls Facebook joins and contact joins.
                        if (getSettingInt(context,
                                "setting_notifi_friend_v2", 1) == 1) {
                            // facebook friend
                            showNotification(context,
                                    context.getString(R.string.notifi_facebook_me) + openId
                                            + context.getString(R.string.notifi_17), 2);
                        }
                    } else if (notifi.compareTo("NEW_FRIEND_JOIN_FROM_CONTACTS") == 0) {
                        if (getSettingInt(context,
                                "setting_notifi_friend_v2", 1) == 1) {
                            // phone friend
					        showNotification(context,
                                    context.getString(R.string.notifi_contast_me) + openId
                                    + context.getString(R.string.notifi_17), 3);
                        }
                    } else if (notifi.compareTo("NEW_COMMENT_TAG") == 0) {
                        // Comment tags and post tags share setting_notifi_tag_v2; only a stored 0
                        // suppresses them.
                        if (getSettingInt(context,
                                "setting_notifi_tag_v2", 2) == 0) {

                        } else {
                            // tag comment
                            showNotification(context,
                                    openId + context.getString(R.string.notifi_tag_me), 4);
                        }
                    } else if (notifi.compareTo("NEW_POST_TAG") == 0) {
                        if (getSettingInt(context,
                                "setting_notifi_tag_v2", 2) == 0) {

                        } else {
                            // mention
                            showNotification(context,
                                    openId + context.getString(R.string.gcm_photo_tag), 5);
                        }
                    } else if (notifi.compareTo("NEW_COMMENT") == 0) {
                        if (getSettingInt(context,
                                "setting_notifi_comment_v2", 2) == 0) {

                        } else {
                            // comment
                            showNotification(context,
                                    openId + context.getString(R.string.notifi_comment_me), 6);
                        }
                    } else if (notifi.compareTo("NEW_FOLLOW") == 0) {
                        if (getSettingInt(context,
                                "setting_notifi_fans_v2", 1) == 1) {
                            // follow
                            showNotification(context,
                                    openId + context.getString(R.string.notifi_start_me), 7);
                        }
                    } else if (notifi.compareTo("NEW_LIKE") == 0) {
                        if (getSettingInt(context,
                                "setting_notifi_like_v2", 2) == 0) {

                        } else {
                            // photo like
                            showNotification(context,
                                    openId + context.getString(R.string.notifi_photo_like_me), 8);
                        }
                    } else if (notifi.compareTo("NEW_LIVE_STREAM") == 0) {
                        if (getSettingInt(context,
                                "setting_notifi_live_v2", 1) == 1) {
                            // live stream
                            showNotification(context,
                                    openId+context.getString(R.string.live_new), 9);
                        }
                    } else if (notifi.compareTo("NEW_LIVE_RESTREAM") == 0) {
                        if (getSettingInt(context,
                                "setting_notifi_relive_v2", 1) == 1) {
                            // Restream text needs the streamer's open ID as well as the sender's;
                            // it stays empty if liveStreamerOpenID is absent.
                            String liverId = "";
                            if (json.has("liveStreamerOpenID"))
                                liverId = json.getString("liveStreamerOpenID");
                            showNotification(context,
                                    openId + context.getString(R.string.live_relive) + liverId
                                    + context.getString(R.string.live_relive2), 10);
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * The openId parameter carries the complete message text, used both as the collapsed content
     * text and as the expanded big-text body.
     */
    private void showNotification(final Context context, String openId, int type) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The vibration pattern alternates wait and vibrate times in milliseconds: wait 0, vibrate
        // 500, wait 0, vibrate 500, which comes to about one second of buzzing.
        long[] defaultVibrate = new long[]{0, 500, 0, 500};

        Intent notifyIntent = null;
        notifyIntent = new Intent(context, StartActivity.class);

        // Request code 0 and flags 0 with the same StartActivity intent each time, so tapping any
        // of these notifications opens the start screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
        NotificationCompat.Builder notification  = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("17").setStyle(new NotificationCompat.BigTextStyle().bigText(openId)).setAutoCancel(true)
                .setVibrate(defaultVibrate).setContentText(openId);
        notification.setContentIntent(pendingIntent);
        // With the fixed id 1, only one notification from this receiver is visible at a time, and
        // each new message replaces the last.
        notificationManager.notify(1, notification.build());
    } // end of showNofication

    @Override
    public void a(Context context, int i, List<String> strings, List<String> strings1, String s) {

    }

    @Override
    public void b(Context context, int i, List<String> strings, List<String> strings1, String s) {

    }

    /**
     * Results of tag listing and unbinding are not acted on, and no token upload happens for them.
     */
    @Override
    public void onListTags(Context context, int i, List<String> strings, String s) {

    }

    @Override
    public void onUnbind(Context context, int i, String s) {

    }

    @Override
    public void a(Context context, String s, String s1, String s2) {

    }

    @Override
    public void b(Context context, String s, String s1, String s2) {

    }

    /***
     * getSettingInt
     *
     * 获取SharedPreference分享变量
     *
     * @param context
     *            the current context
     * @param key
     *            the key to search for get it's value
     * @param defaultValue
     *            return value if the key is not set
     * @return Value in the form of int
     */
    public int getSettingInt(Context context, String key, int defaultValue) {
        // Starts at 0 rather than defaultValue, so if opening or reading the preferences throws,
        // the method returns 0, which hides every category gated in onMessage.
        int value = 0;
        try {
            // All settings live in the private settings file; a key stored with a non-int type
            // makes getInt throw ClassCastException, which lands in the catch and yields 0.
            SharedPreferences preferences = context.getSharedPreferences("settings",
                    Context.MODE_PRIVATE);
            value = preferences.getInt(key, defaultValue);

        } catch (Exception e) {
        }
        return value;
    }
    //getSettingInt





}
