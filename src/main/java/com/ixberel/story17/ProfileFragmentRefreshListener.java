package com.ixberel.story17;

/**
 * Pull-to-refresh listener. It always fetches the newest page of the user's posts.
 */
class ProfileFragmentRefreshListener implements com.handmark.pulltorefresh.library.j {
   final ProfileFragment fragment;

   ProfileFragmentRefreshListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void a(com.handmark.pulltorefresh.library.e view) {
      LiveApi.getUserPost(fragment.getActivity(), fragment.accountId, Integer.MAX_VALUE, 18, new ProfileFragmentRefreshPostsListener(this));
   }
}
