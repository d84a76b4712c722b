/*
 * Routes touches on a TextView's links: HashtagLinkMovementMethod.tappedUrl finds the link under
 * the touch, and a mention or hashtag link has its prefix cut off by bareName and is passed to the
 * listener. When tappedUrl returns null, the event goes to LinkMovementMethod's own handling.
 */
package com.ixberel.story17.listener;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Sends a tapped mention or hashtag of a SocialTextView to its HashtagMentionListener instead of
 * opening it.
 */
public class HashtagMentionMovementMethod extends LinkMovementMethod {
    private final HashtagMentionListener listener;

    public HashtagMentionMovementMethod(HashtagMentionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        String url = HashtagLinkMovementMethod.tappedUrl(widget, buffer, event);
        if (url == null)
            return super.onTouchEvent(widget, buffer, event);
        if (url.startsWith(HashtagLinkMovementMethod.MENTION_PREFIX))
            listener.onMention(HashtagLinkMovementMethod.bareName(url, HashtagLinkMovementMethod.MENTION_PREFIX));
        else if (url.startsWith(HashtagLinkMovementMethod.HASHTAG_PREFIX))
            listener.onHashtag(HashtagLinkMovementMethod.bareName(url, HashtagLinkMovementMethod.HASHTAG_PREFIX));
        // Returning true consumes the event for every link that was found, so a link with neither
        // prefix is neither opened nor reported.
        return true;
    }
}
