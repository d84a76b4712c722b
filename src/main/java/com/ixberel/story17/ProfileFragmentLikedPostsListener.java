/*
 * Receives the first page of liked posts requested by ProfileFragmentLikedClickListener. It
 * replaces likedFeedList with that page and, if the liked tab is still selected, installs a
 * one-column FeedAdapter3. It then resets the paging flags. A failure shows a failed toast
 * instead.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Toast;

import com.ixberel.story17.View.HeaderGridView;
import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

class ProfileFragmentLikedPostsListener implements FeedListRefreshListener {
   final ProfileFragmentLikedClickListener parent;

   ProfileFragmentLikedPostsListener(ProfileFragmentLikedClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onResult(boolean success, String message, ArrayList<FeedModel> feeds) {
      // Hidden before the result is checked, so a failed request does not leave the progress bar
      // showing.
      parent.fragment.loadingProgress.setVisibility(View.GONE);

      if(success && feeds != null) {
         parent.fragment.likedFeedList.clear();
         parent.fragment.likedFeedList.addAll(feeds);

         // An empty result shows the empty image but still installs the adapter; both only while
         // the liked tab is still the one selected.
         if(parent.fragment.viewMode == 2) {
            if(parent.fragment.likedFeedList.size() == 0) {
               parent.fragment.noDataView.setVisibility(View.VISIBLE);
            }

            if(parent.fragment.likeAdapter != null) {
               parent.fragment.likeAdapter = null;
            }

            parent.fragment.likeAdapter = new FeedAdapter3(parent.fragment, parent.fragment.likedFeedList, false);
            parent.fragment.feedGrid.setAdapter(parent.fragment.likeAdapter);
            ((HeaderGridView) parent.fragment.feedGrid.getRefreshableView()).setNumColumns(1);
         }

         // Both flags are reset whatever tab is selected. A page under 18 posts, for example 5,
         // then sets noMoreLikedFeeds, marking the list as complete.
         parent.fragment.isLoadingLikedFeeds = false;
         parent.fragment.noMoreLikedFeeds = false;

         if(feeds.size() < 18) {
            parent.fragment.noMoreLikedFeeds = true;
         }
      } else {
         // On failure likedFeedList keeps its previous contents.
         Toast.makeText(parent.fragment.getActivity(), parent.fragment.getString(R.string.failed), Toast.LENGTH_SHORT).show();
      }
   }
}
