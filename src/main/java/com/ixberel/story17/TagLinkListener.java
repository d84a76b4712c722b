/*
 * Handles taps on links inside a row's caption text. Hashtags open TagPostActivity, mentions look
 * up the user and continue in TagUserLoadCallback, and URLs open with the system's ACTION_VIEW
 * handler.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixberel.story17.listener.LinkListener;

class TagLinkListener implements LinkListener {
    final HomeFeedAdapter adapter;

    TagLinkListener(HomeFeedAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onHashtag(String hashtag) {

        Intent intent = new Intent();
        intent.setClass(adapter.homeFragment.getActivity(), TagPostActivity.class);
        // The tag is passed through as received from the caption.
        intent.putExtra("tag", hashtag);
        adapter.homeFragment.startActivity(intent);

    }

    @Override
    public void onMention(String mention) {

        // The loading bar is shown here and hidden by TagUserLoadCallback whatever the result.
        adapter.homeFragment.loadingBar.setVisibility(View.VISIBLE);
        LiveApi.getUserInfo(adapter.homeFragment.getActivity(), mention, new TagUserLoadCallback(this));

    }

    @Override
    public void onUrl(String url) {

        // If the URI cannot be opened, startActivity throws, for example when no activity handles
        // it, and the catch shows open_uri_error instead.
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            adapter.homeFragment.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(adapter.homeFragment.getActivity(), adapter.homeFragment.getString(R.string.open_uri_error), Toast.LENGTH_SHORT).show();
        }

    }
}
