/*
 * Turns e-mail addresses, @mentions, #hashtags and web URLs in the view's current text into link
 * spans. When a listener is given, it also installs a movement method built from that listener to
 * handle taps on those links. The constructors chain down to the three-argument one, which calls
 * the empty initView hook.
 */
package com.ixberel.story17.View;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.TextView;

import com.ixberel.story17.listener.HashtagLinkMovementMethod;
import com.ixberel.story17.listener.LinkListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedTagTextView extends TextView {
    private static final Pattern mentionPattern = Pattern.compile("@([\\p{InCJKUnifiedIdeographs}A-Za-z0-9_-]+)");
    private static final Pattern hashtagPattern = Pattern.compile("#([\\p{InCJKUnifiedIdeographs}A-Za-z0-9_-]+)");

    public FeedTagTextView(Context paramContext) { this(paramContext, (AttributeSet)null); }
    public FeedTagTextView(Context paramContext, AttributeSet paramAttributeSet) { this(paramContext, paramAttributeSet, 0); }
    public FeedTagTextView(Context paramContext,  AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext, paramAttributeSet, paramInt);
    }
    protected void initView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {}

    public void applyLinks(LinkListener listener) {
        // Link target is the matched text itself
        Linkify.TransformFilter localTransformFilter = new Linkify.TransformFilter(){
            public final String transformUrl(Matcher paramAnonymousMatcher, String paramAnonymousString) { return paramAnonymousMatcher.group(); }
        };
        // Links are built from the text already set, so this must run after setText; each mention
        // and hashtag URL becomes the fixed scheme prefix followed by the full match, @ or #
        // included.
        Linkify.addLinks(this, Patterns.EMAIL_ADDRESS, null, null, localTransformFilter);
        Linkify.addLinks(this, mentionPattern, "http://www.socialui.carrotcreative.com/mention", null, localTransformFilter);
        Linkify.addLinks(this, hashtagPattern, "http://www.socialui.carrotcreative.com/hashtag", null, localTransformFilter);
        Linkify.addLinks(this, Patterns.WEB_URL, null, null, localTransformFilter);
        // Without a listener the movement method is cleared, so the spans stay styled but taps on
        // them are not dispatched.
        if (listener != null) { setMovementMethod(new HashtagLinkMovementMethod(listener));return; }
        setMovementMethod(null);
    }
}
