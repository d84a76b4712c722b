/*
 * Switches the profile feed to the three-column grid. It marks the grid button active, installs a
 * new GridAdapter, clears bearContainer and sets viewMode 0. ProfileFragmentMoreUserPostsListener
 * reads viewMode 0 to notify this grid adapter when it pages.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.View.HeaderGridView;

class ProfileFragmentGridClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentGridClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // The empty image is hidden first and only shown again below if feedList is still empty.
      fragment.noDataView.setVisibility(View.GONE);
      fragment.gridButton.setImageResource(R.drawable.profile_grid_active);
      fragment.listButton.setImageResource(R.drawable.profile_list);
      fragment.likeButton.setImageResource(R.drawable.profile_like);

      if (fragment.gridAdapter != null) {
         fragment.gridAdapter = null;
      }

      fragment.gridAdapter = new GridAdapter(fragment);
      fragment.feedGrid.setAdapter(fragment.gridAdapter);
      ((HeaderGridView) fragment.feedGrid.getRefreshableView()).setNumColumns(3);

      if (fragment.feedList.size() == 0) {
         fragment.noDataView.setVisibility(View.VISIBLE);
      }

      if(fragment.bearContainer != null) {
         fragment.bearContainer.removeAllViews();
      }

      fragment.viewMode = 0;
   }
}
