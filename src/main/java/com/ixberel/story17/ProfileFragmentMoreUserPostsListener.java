/*
 * Appends a further page of the user's posts to feedList and refreshes the adapter that matches
 * viewMode. A page shorter than 18 sets noMoreFeeds, and a failure shows a failed toast.
 */
package com.ixberel.story17;

import android.widget.Toast;

import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

class ProfileFragmentMoreUserPostsListener implements FeedListFetchListener {
   final ProfileFragment fragment;

   ProfileFragmentMoreUserPostsListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(boolean success, String message, ArrayList<FeedModel> feeds) {
      // Cleared first, so a failed or empty page still allows the next load.
      fragment.isLoadingFeeds = false;

      if(success && feeds != null) {
         if(feeds.size() != 0) {
            fragment.feedList.addAll(feeds);

            if(feeds.size() < 18) {
               fragment.noMoreFeeds = true;
            }

            // viewMode 0 notifies only the grid adapter. Any other mode, including the liked tab
            // 2, refreshes listAdapter with feedList.
            if(fragment.viewMode == 0) {
               if(fragment.gridAdapter != null) {
                  fragment.gridAdapter.notifyDataSetChanged();
               }
            } else if(fragment.listAdapter != null) {
               fragment.listAdapter.setFeeds(fragment.feedList);
               fragment.listAdapter.notifyDataSetChanged();
            }
         }
      } else {
         Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed), Toast.LENGTH_SHORT).show();
      }
   }
}
