package com.ixberel.story17.listener;

/**
 * Receives taps on the links of a SocialTextView: a mention or a hashtag without its @ or #.
 */
public interface HashtagMentionListener {
    void onMention(String mention);

    void onHashtag(String hashtag);
}
