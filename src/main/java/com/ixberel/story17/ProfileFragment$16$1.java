package com.ixberel.story17;

import android.view.ViewTreeObserver;

import com.ixberel.story17.View.HeaderGridView;

/**
 * One-shot header sizing after a profile refresh. It clears needsHeaderLayout so ProfileFragment$8
 * stops resizing too.
 */
class ProfileFragment$16$1 implements ViewTreeObserver.OnGlobalLayoutListener {
   final ProfileFragment$16 userCallback;

   ProfileFragment$16$1(ProfileFragment$16 userCallback) {
      this.userCallback = userCallback;
   }

   @Override
   public void onGlobalLayout() {
      userCallback.fragment.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      if (userCallback.fragment.needsHeaderLayout) {
         ((HeaderGridView)userCallback.fragment.feedGrid.getRefreshableView()).setHeaderViewHeight(userCallback.fragment.headerView.getHeight());
         userCallback.fragment.needsHeaderLayout = false;
      }

   }
}
