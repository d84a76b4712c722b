/*
 * Switches the feed to the liked tab. It marks the like button active, enables pull-to-refresh,
 * clears bearContainer and sets viewMode 2. It then either fetches liked posts or shows the cached
 * likedFeedList in a one-column FeedAdapter3.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.View.HeaderGridView;

class ProfileFragmentLikedClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentLikedClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.noDataView.setVisibility(View.GONE);
      fragment.gridButton.setImageResource(R.drawable.profile_grid);
      fragment.listButton.setImageResource(R.drawable.profile_list);
      fragment.likeButton.setImageResource(R.drawable.profile_like_active);
      fragment.feedGrid.setPullToRefreshEnabled(true);
      if(fragment.bearContainer != null) {
         fragment.bearContainer.removeAllViews();
      }

      fragment.viewMode = 2;

      // Fetches only when nothing is cached. ProfileFragmentRefreshPostsListener empties the list on refresh to
      // force this.
      if(fragment.likedFeedList.size() == 0) {
         // ProfileFragmentLikedPostsListener hides this progress bar again whether the request
         // succeeds or fails.
         fragment.loadingProgress.setVisibility(View.VISIBLE);
         // 18 matches the short-page check used below and in the listeners. The adapter is
         // installed by ProfileFragmentLikedPostsListener when the result arrives.
         LiveApi.getLikedPost(fragment.getActivity(), fragment.accountId, Integer.MAX_VALUE, 18, new ProfileFragmentLikedPostsListener(this));
      } else {
         if(fragment.likeAdapter != null) {
            fragment.likeAdapter = null;
         }

         fragment.likeAdapter = new FeedAdapter3(fragment, fragment.likedFeedList, false);
         fragment.feedGrid.setAdapter(fragment.likeAdapter);
         ((HeaderGridView) fragment.feedGrid.getRefreshableView()).setNumColumns(1);
         // A cached list shorter than one page means nothing more exists; for example, 12 cached
         // posts sets noMoreLikedFeeds.
         if(fragment.likedFeedList.size() < 18) {
            fragment.noMoreLikedFeeds = true;
         }
      }
   }
}
