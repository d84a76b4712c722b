/*
 * Runs once, on the header's next global layout after a profile refresh, and copies the header's
 * measured height into the grid's header slot only while needsHeaderLayout is still set.
 */
package com.ixberel.story17;

import android.view.ViewTreeObserver;

import com.ixberel.story17.View.HeaderGridView;

/**
 * One-shot header sizing after a profile refresh. It clears needsHeaderLayout so ProfileFragmentHeaderLayoutListener
 * stops resizing too.
 */
class ProfileFragmentSelfInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final ProfileFragmentSelfInfoListener userCallback;

   ProfileFragmentSelfInfoLayoutListener(ProfileFragmentSelfInfoListener userCallback) {
      this.userCallback = userCallback;
   }

   @Override
   public void onGlobalLayout() {
      // Removed before any work so later layout passes do not run it again.
      userCallback.fragment.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      if (userCallback.fragment.needsHeaderLayout) {
         ((HeaderGridView)userCallback.fragment.feedGrid.getRefreshableView()).setHeaderViewHeight(userCallback.fragment.headerView.getHeight());
         userCallback.fragment.needsHeaderLayout = false;
      }

   }
}
