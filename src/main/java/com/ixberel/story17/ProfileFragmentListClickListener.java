/*
 * Switches the feed to the one-column list. It marks the list button active, enables
 * pull-to-refresh, clears bearContainer and shows the empty image when feedList is empty. It then
 * installs a new FeedAdapter4 over feedList and sets viewMode 1.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.View.HeaderGridView;

class ProfileFragmentListClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentListClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // Hidden first, so the image stays visible only when the check below finds feedList empty.
      fragment.noDataView.setVisibility(View.GONE);
      fragment.gridButton.setImageResource(R.drawable.profile_grid);
      fragment.listButton.setImageResource(R.drawable.profile_list_active);
      fragment.likeButton.setImageResource(R.drawable.profile_like);
      fragment.feedGrid.setPullToRefreshEnabled(true);

      if(fragment.bearContainer != null) {
         fragment.bearContainer.removeAllViews();
      }

      if(fragment.feedList.size() == 0) {
         fragment.noDataView.setVisibility(View.VISIBLE);
      }

      // The old adapter is dropped on every click, so switching back always rebuilds the list from
      // the current feedList.
      if(fragment.listAdapter != null) {
         fragment.listAdapter = null;
      }

      // The adapter is built over feedList itself. Mode 1 makes ProfileFragmentMoreUserPostsListener update it on
      // paging.
      fragment.listAdapter = new FeedAdapter4(fragment, fragment.feedList, true);
      fragment.feedGrid.setAdapter(fragment.listAdapter);
      ((HeaderGridView) fragment.feedGrid.getRefreshableView()).setNumColumns(1);
      fragment.viewMode = 1;
   }
}
