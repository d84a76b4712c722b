/*
 * Holds the name, message and container views of one comment row on the live broadcast screen.
 */
package com.ixberel.story17;

import android.widget.LinearLayout;
import android.widget.TextView;

class LiveCommentHolder {
    final LiveBroadcastActivity activity;
    TextView nameText;
    TextView messageText;
    LinearLayout layout;

    LiveCommentHolder(LiveBroadcastActivity activity) {
        this.activity = activity;
    }
}
