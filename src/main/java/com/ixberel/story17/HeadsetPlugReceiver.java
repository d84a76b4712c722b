package com.ixberel.story17;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * EchoTestActivity's headset switch: a plugged headset turns the speakerphone off, unplugging
 * turns it back on (as onCreate does from isWiredHeadsetOn).
 */
class HeadsetPlugReceiver extends BroadcastReceiver {

    final EchoTestActivity activity;

    HeadsetPlugReceiver(EchoTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.audioManager.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
    }
}
