/*
 * Appends a further page of liked posts to likedFeedList and refreshes the liked adapter in place.
 * A page shorter than 18 marks the list complete, and a failure shows a failed toast.
 */
package com.ixberel.story17;

import android.widget.Toast;

import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

class ProfileFragmentMoreLikedPostsListener implements FeedListRefreshListener {
   final ProfileFragment fragment;

   ProfileFragmentMoreLikedPostsListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(boolean success, String message, ArrayList<FeedModel> feeds) {
      // Cleared before the result is checked, so a failed page still allows another load.
      fragment.isLoadingLikedFeeds = false;

      if(success && feeds != null) {
         // An empty successful page changes nothing, not even noMoreLikedFeeds.
         if(feeds.size() != 0) {
            fragment.likedFeedList.addAll(feeds);

            if(feeds.size() < 18) {
               fragment.noMoreLikedFeeds = true;
            }

            if(fragment.likeAdapter != null) {
               fragment.likeAdapter.setFeeds(fragment.likedFeedList);
               fragment.likeAdapter.notifyDataSetChanged();
            }
         }
      } else {
         Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed), Toast.LENGTH_SHORT).show();
      }
   }
}
