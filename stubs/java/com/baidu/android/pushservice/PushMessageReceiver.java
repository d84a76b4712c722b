// Stand-in for Baidu push, which is not rebuilt: no push service binds; an Intent sent on this device is handed on.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The push receiver: onBind, onMessage, onUnbind, onListTags, a/b(Context, int, List, List, String) = tags set/deleted,
 * a/b(Context, String, String, String) = notification clicked/arrived. A delivered Intent with action MESSAGE (extras
 * message_string, custom_content) goes to onMessage; with action BIND (extras error_code, app_id, user_id, channel_id,
 * request_id) to onBind.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String BIND = "com.baidu.android.pushservice.action.BIND";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content"));
        } else if (BIND.equals(intent.getAction())) {
            onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
                    intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                    intent.getStringExtra("request_id"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId,
            String requestId);

    public abstract void onMessage(Context context, String message, String customContent);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void a(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void b(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId);

    public abstract void a(Context context, String title, String description, String customContent);

    public abstract void b(Context context, String title, String description, String customContent);
}
