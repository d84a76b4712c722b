package com.ixberel.story17;

/**
 * Pull-to-refresh listener. It always fetches the newest page of the user's posts.
 */
class ProfileFragment$1 implements com.handmark.pulltorefresh.library.j {
   final ProfileFragment fragment;

   ProfileFragment$1(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void a(com.handmark.pulltorefresh.library.e view) {
      LiveApi.getUserPost(fragment.getActivity(), fragment.accountId, Integer.MAX_VALUE, 18, new ProfileFragment$1$1(this));
   }
}
