/*
 * Holds the name, message and row views of one comment row so LiveCommentAdapter2 can reuse them.
 */
package com.ixberel.story17;

import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder2{
    TextView nameText;
    TextView messageText;
    LinearLayout rowLayout;
    final LiveStreamActivity activity;

    CommentViewHolder2(LiveStreamActivity activity) {
        this.activity = activity;
    }
}
