// Stand-in for Google Cloud Messaging, which is not rebuilt: nothing registers, so only intents sent on this device arrive.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The intent's "message_type" extra; a plain message ("gcm") has none. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? "gcm" : type;
    }
}
