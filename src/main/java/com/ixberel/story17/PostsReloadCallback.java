/*
 * Receives the feed reloaded after a post is deleted. It hides the loading bar in every case. On
 * success with a list, it replaces the fragment's feedItems, installs a fresh HomeFeedAdapter on
 * the list view and resets the paging flags; otherwise it shows a failed toast.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Toast;

import com.ixberel.story17.model.LiveFeedModel;

import java.util.ArrayList;

class PostsReloadCallback implements LiveFeedListListener {
    final DeletePostCallback deleteCallback;

    PostsReloadCallback(DeletePostCallback deleteCallback) {
        super();
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void onResult(boolean success, String error, ArrayList<LiveFeedModel> items) {

        // The bar is hidden before the result is checked, so it never stays visible after a failed
        // reload.
        deleteCallback.dialogListener.owner.adapter.homeFragment.loadingBar.setVisibility(View.GONE);

        // A successful call with a null list is treated as a failure.
        if (success && items != null) {
            // clear and addAll keep the same list object, which the adapter and every row listener
            // read by index.
            deleteCallback.dialogListener.owner.adapter.homeFragment.feedItems.clear();
            deleteCallback.dialogListener.owner.adapter.homeFragment.feedItems.addAll(items);

            if (deleteCallback.dialogListener.owner.adapter.homeFragment.feedAdapter != null)
                deleteCallback.dialogListener.owner.adapter.homeFragment.feedAdapter = null;

            // A new adapter is installed rather than a data-change notice, so the list rebinds
            // every row against the replaced items.
            deleteCallback.dialogListener.owner.adapter.homeFragment.feedAdapter = new HomeFeedAdapter(deleteCallback.dialogListener.owner.adapter.homeFragment);
            deleteCallback.dialogListener.owner.adapter.homeFragment.listView.setAdapter(deleteCallback.dialogListener.owner.adapter.homeFragment.feedAdapter);

            // Paging restarts: loadingMore is cleared, and noMoreItems is set only when the page
            // came back short.
            deleteCallback.dialogListener.owner.adapter.homeFragment.loadingMore = false;
            deleteCallback.dialogListener.owner.adapter.homeFragment.noMoreItems = false;
            // 18 matches the page size requested by DeletePostCallback: 12 items means the feed
            // ended, while 18 leaves loading open.
            if (deleteCallback.dialogListener.owner.adapter.homeFragment.feedItems.size() < 18)
                deleteCallback.dialogListener.owner.adapter.homeFragment.noMoreItems = true;
        } else
            Toast.makeText(deleteCallback.dialogListener.owner.adapter.homeFragment.getActivity(), deleteCallback.dialogListener.owner.adapter.homeFragment.getString(R.string.failed), Toast.LENGTH_SHORT).show();

    }
}
