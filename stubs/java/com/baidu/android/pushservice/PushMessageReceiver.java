// Stand-in for Baidu push, which is not rebuilt: nothing binds to it and no push message arrives.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The push receiver: onBind, onMessage, onUnbind, onListTags, a/b(Context, int, List, List, String) = tags set/deleted,
 * a/b(Context, String, String, String) = notification clicked/arrived. The push service that would call them is absent.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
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
