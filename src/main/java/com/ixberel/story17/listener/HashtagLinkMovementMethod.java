package com.ixberel.story17.listener;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Sends a tapped link of a FeedTagTextView to its LinkListener instead of opening it. Mentions and
 * hashtags are recognised by the link prefixes the text views give them.
 */
public class HashtagLinkMovementMethod extends LinkMovementMethod {
    static final String MENTION_PREFIX = "http://www.socialui.carrotcreative.com/mention";
    static final String HASHTAG_PREFIX = "http://www.socialui.carrotcreative.com/hashtag";

    private final LinkListener listener;

    public HashtagLinkMovementMethod(LinkListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        String url = tappedUrl(widget, buffer, event);
        if (url == null)
            return super.onTouchEvent(widget, buffer, event);
        if (url.startsWith(MENTION_PREFIX))
            listener.onMention(bareName(url, MENTION_PREFIX));
        else if (url.startsWith(HASHTAG_PREFIX))
            listener.onHashtag(bareName(url, HASHTAG_PREFIX));
        else
            listener.onUrl(url);
        return true;
    }

    /**
     * The link under a finger lifted from the text, or null for any other event or a place
     * without a link.
     */
    static String tappedUrl(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (event.getAction() != MotionEvent.ACTION_UP || layout == null)
            return null;
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        URLSpan[] spans = buffer.getSpans(offset, offset, URLSpan.class);
        return spans.length == 0 ? null : spans[0].getURL();
    }

    /** The link after its prefix, without the leading @ or #. */
    static String bareName(String url, String prefix) {
        String name = url.substring(prefix.length());
        return name.startsWith("@") || name.startsWith("#") ? name.substring(1) : name;
    }
}
