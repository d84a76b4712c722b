/*
 * On pull-to-refresh, requests the user's posts again with Integer.MAX_VALUE and a page size of
 * 18. ProfileFragmentRefreshPostsListener ends the refresh and replaces the feed.
 */
package com.ixberel.story17;

class ProfileFragmentRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
   final ProfileFragment fragment;

   ProfileFragmentRefreshListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
      LiveApi.getUserPost(fragment.getActivity(), fragment.accountId, Integer.MAX_VALUE, 18, new ProfileFragmentRefreshPostsListener(this));
   }
}
