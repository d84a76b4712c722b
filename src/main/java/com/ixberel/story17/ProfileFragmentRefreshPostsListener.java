/*
 * Applies a pull-to-refresh result. It always ends the refresh animation. When the fragment is
 * attached and the page has posts, it replaces feedList, empties likedFeedList, resets the paging
 * flags and returns to the grid tab with a new GridAdapter.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.View.HeaderGridView;
import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

class ProfileFragmentRefreshPostsListener implements FeedListFetchListener {
   final ProfileFragmentRefreshListener refreshListener;

   ProfileFragmentRefreshPostsListener(ProfileFragmentRefreshListener listener) {
      this.refreshListener = listener;
   }

   @Override
   public void onResult(boolean success, String message, ArrayList<FeedModel> feeds) {
      // Called before any check, so the pull indicator stops even when the fragment is detached or
      // the request failed.
      refreshListener.fragment.feedGrid.onRefreshComplete();

      if(refreshListener.fragment.isAdded()) {
         if(success && feeds != null && feeds.size() != 0) {
            refreshListener.fragment.noDataView.setVisibility(View.GONE);

            refreshListener.fragment.isLoadingFeeds = false;
            refreshListener.fragment.noMoreFeeds = false;

            refreshListener.fragment.feedList.clear();
            refreshListener.fragment.feedList.addAll(feeds);

            // Emptying likedFeedList makes the next tap on the liked tab fetch afresh instead of
            // reusing the cached posts.
            refreshListener.fragment.likedFeedList.clear();
            refreshListener.fragment.gridButton.setImageResource(R.drawable.profile_grid_active);
            refreshListener.fragment.listButton.setImageResource(R.drawable.profile_list);
            refreshListener.fragment.likeButton.setImageResource(R.drawable.profile_like);

            if(refreshListener.fragment.gridAdapter != null) {
               refreshListener.fragment.gridAdapter = null;
            }

            refreshListener.fragment.gridAdapter = new GridAdapter(refreshListener.fragment);
            refreshListener.fragment.feedGrid.setAdapter(refreshListener.fragment.gridAdapter);

            refreshListener.fragment.viewMode = 0;
            ((HeaderGridView) refreshListener.fragment.feedGrid.getRefreshableView()).setNumColumns(3);

            // A refresh of fewer than 18 posts, for example 7, is the whole feed, so noMoreFeeds
            // is set again right after being cleared.
            if (feeds.size() < 18) {
               refreshListener.fragment.noMoreFeeds = true;
            }
         }
      }

   }
}
