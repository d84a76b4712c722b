/*
 * Routes links tapped in feed text. A hashtag opens TagPostActivity with the tag as the "tag"
 * extra. A mention shows the activity's progress bar and looks up the user through
 * LiveApi.getUserInfo, with UserLookupListener receiving the result. A URL is opened with an
 * ACTION_VIEW intent.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixberel.story17.listener.LinkListener;

class FeedAdapter2TagLinkListener implements LinkListener {
    final FeedAdapter2 adapter;

    FeedAdapter2TagLinkListener(FeedAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onHashtag(String tag) {
        final Intent intent = new Intent();
        intent.setClass(adapter.activity.self, TagPostActivity.class);
        intent.putExtra("tag", tag);
        adapter.activity.startActivity(intent);
    }

    @Override
    public void onMention(String username) {
        adapter.activity.progressBar.setVisibility(View.VISIBLE);
        LiveApi.getUserInfo(adapter.activity.self, username, new UserLookupListener(this));
    }

    @Override
    public void onUrl(String url) {
        try {
            final Uri webpage = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            adapter.activity.startActivity(intent);
        } catch(Exception e) {
            Toast.makeText(adapter.activity.self, adapter.activity.getString(R.string.open_uri_error), Toast.LENGTH_SHORT).show();
        }
    }
}
