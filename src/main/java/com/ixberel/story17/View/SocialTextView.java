/*
 * Turns @mentions and #hashtags in the view's current text into link spans. When a
 * HashtagMentionListener is given, it also installs a HashtagMentionMovementMethod to handle taps
 * on them. Unlike FeedTagTextView, it matches ASCII names only and leaves e-mail addresses and web
 * URLs unlinked. The one- and two-argument constructors chain to the three-argument one with a
 * null attribute set and style 0.
 */
package com.ixberel.story17.View;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixberel.story17.listener.HashtagMentionListener;
import com.ixberel.story17.listener.HashtagMentionMovementMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialTextView extends TextView {

    private static final Pattern mentionPattern = Pattern.compile("@([A-Za-z0-9_-]+)");
    private static final Pattern hashtagPattern = Pattern.compile("#([A-Za-z0-9_-]+)");

    public SocialTextView(Context paramContext) {
        this(paramContext, (AttributeSet)null);
    }

    public SocialTextView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public SocialTextView(Context paramContext,  AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        initView(paramContext, paramAttributeSet, paramInt);
    }


    /**
     * This empty hook runs once at the end of construction; applyLinks does all the linking.
     */
    protected void initView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {

    }

    public void applyLinks(HashtagMentionListener listener) {

        // Link target is the matched text itself
        Linkify.TransformFilter localTransformFilter = new Linkify.TransformFilter()
        {
            public final String transformUrl(Matcher paramAnonymousMatcher, String paramAnonymousString) {
                return paramAnonymousMatcher.group();
            }
        };

        // Each link URL is the fixed scheme prefix followed by the full match, @ or # included;
        // links are built from the text already set, so call this after setText.
        Linkify.addLinks(this, mentionPattern, "http://www.socialui.carrotcreative.com/mention", null, localTransformFilter);
        Linkify.addLinks(this, hashtagPattern, "http://www.socialui.carrotcreative.com/hashtag", null,
                localTransformFilter);

        // Without a listener the movement method is cleared, so the spans stay styled but taps on
        // them are not dispatched.
        if (listener != null) {
            setMovementMethod(new HashtagMentionMovementMethod(listener));
        } else {
            setMovementMethod(null);
        }
    }

}
