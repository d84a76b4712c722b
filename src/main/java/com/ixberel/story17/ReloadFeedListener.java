/*
 * Handles the reload of the user's posts after a delete. It reaches the adapter and its activity
 * through the chain of owners. On a non-empty success it replaces gridFeeds, switches the screen
 * to one-column list mode with a new self-mode FeedAdapter2, and resets the paging flags. The
 * progress bar is hidden on every result.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.View.HeaderGridView;
import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

class ReloadFeedListener implements FeedListFetchListener {
    final MoreDialogDeleteResultListener owner;

    ReloadFeedListener(MoreDialogDeleteResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String errcode, ArrayList<FeedModel> list) {
        owner.owner.owner.adapter.activity.progressBar.setVisibility(View.GONE);
        // A failure, a null list or an empty page hides only the progress bar; the current posts
        // and adapter stay as they are.
        if (success && list != null && list.size() != 0) {
            owner.owner.owner.adapter.activity.noDataImage.setVisibility(View.GONE);

            owner.owner.owner.adapter.activity.loadingFeeds = false;
            owner.owner.owner.adapter.activity.feedsExhausted = false;
            // gridFeeds is refilled before the adapter is built because the FeedAdapter2
            // constructor copies the list at that moment.
            owner.owner.owner.adapter.activity.gridFeeds.clear();
            owner.owner.owner.adapter.activity.gridFeeds.addAll(list);
            owner.owner.owner.adapter.activity.gridButton.setImageResource(R.drawable.profile_grid);
            owner.owner.owner.adapter.activity.listButton.setImageResource(R.drawable.profile_list_active);
            owner.owner.owner.adapter.activity.likeButton.setImageResource(R.drawable.profile_like2);

            if (owner.owner.owner.adapter.activity.listAdapter != null) {
                owner.owner.owner.adapter.activity.listAdapter = null;
            }
            owner.owner.owner.adapter.activity.listAdapter = new FeedAdapter2(
                    owner.owner.owner.adapter.activity, owner.owner.owner.adapter.activity.gridFeeds, true);
            owner.owner.owner.adapter.activity.pullRefreshGrid.setAdapter(owner.owner.owner.adapter.activity.listAdapter);

            // viewMode 1 goes with the single column and the list button shown as active.
            owner.owner.owner.adapter.activity.viewMode = 1;
            ((HeaderGridView) owner.owner.owner.adapter.activity.pullRefreshGrid.getRefreshableView()).setNumColumns(1);

            // Fifteen is the page size requested in MoreDialogDeleteResultListener. A shorter page means the
            // end was reached; for example, 9 posts marks the feeds exhausted.
            if (list.size() < 15) {
                owner.owner.owner.adapter.activity.feedsExhausted = true;
            }
        }
    }
}
