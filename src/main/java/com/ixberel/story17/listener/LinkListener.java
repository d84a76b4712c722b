package com.ixberel.story17.listener;

/**
 * Receives taps on the links of a FeedTagTextView: a hashtag or a mention without its # or @, or
 * any other link (e-mail, web) as shown.
 */
public interface LinkListener {
    void onHashtag(String hashtag);

    void onMention(String mention);

    void onUrl(String url);
}
