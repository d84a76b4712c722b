/*
 * Handles the first page of the user's posts and always hides the progress bar. A page with posts
 * replaces feedList and installs a new GridAdapter, and an empty page shows the empty image. A
 * failure shows the empty image and a failed toast.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Toast;

import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

class ProfileFragmentUserPostsListener implements FeedListFetchListener {
   final ProfileFragment fragment;

   ProfileFragmentUserPostsListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(boolean success, String message, ArrayList<FeedModel> feeds) {
      fragment.loadingProgress.setVisibility(View.GONE);
      if(success && feeds != null) {
         if(feeds.size() != 0) {
            fragment.feedList.clear();
            fragment.feedList.addAll(feeds);

            fragment.gridAdapter = new GridAdapter(fragment);
            fragment.feedGrid.setAdapter(fragment.gridAdapter);

            if(feeds.size() < 18) {
               fragment.noMoreFeeds = true;
            }
         } else {
            fragment.noDataView.setVisibility(View.VISIBLE);
         }
      } else {
         try {
            // getActivity is null once the fragment is detached, and getString needs an attached
            // fragment, so the failure display is skipped then. Any exception it throws is
            // swallowed.
            if(fragment.getActivity() != null) {
               fragment.noDataView.setVisibility(View.VISIBLE);
               Toast.makeText(fragment.getActivity(), fragment.getString(R.string.failed), Toast.LENGTH_SHORT).show();
            }
         } catch (Exception e) {
         }
      }
   }
}
