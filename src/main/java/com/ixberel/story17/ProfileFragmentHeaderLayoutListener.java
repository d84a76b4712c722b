/*
 * On each global layout pass, while needsHeaderLayout is true, copies headerView's current height
 * into the HeaderGridView header height. This keeps the two in step when the header changes size.
 */
package com.ixberel.story17;

import android.view.ViewTreeObserver;

import com.ixberel.story17.View.HeaderGridView;

class ProfileFragmentHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final ProfileFragment fragment;

   ProfileFragmentHeaderLayoutListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onGlobalLayout() {
      if (fragment.needsHeaderLayout) {
         ((HeaderGridView)fragment.feedGrid.getRefreshableView()).setHeaderViewHeight(fragment.headerView.getHeight());
      }
   }
}
