/*
 * Pauses image loading while the list flings and resumes it when scrolling stops, recording the
 * idle state in scrollIdle. onScroll does nothing.
 */
package com.ixberel.story17;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

class ProfileFragmentScrollListener implements AbsListView.OnScrollListener {
   final ProfileFragment fragment;

   ProfileFragmentScrollListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // State 2 is SCROLL_STATE_FLING. State 1, touch scrolling, leaves loading running.
      if(scrollState == 2) {
         ImageLoader.getInstance().pause();
         fragment.scrollIdle = Boolean.valueOf(false);
      }

      // State 0 is SCROLL_STATE_IDLE.
      if(scrollState == 0) {
         ImageLoader.getInstance().resume();
         fragment.scrollIdle = Boolean.valueOf(true);
         if(fragment.viewMode != 1 && fragment.viewMode == 2) {
         }
      }
   }
}
