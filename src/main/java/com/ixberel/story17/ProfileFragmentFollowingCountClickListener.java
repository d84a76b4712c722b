/*
 * ProfileFragmentFollowingLabelClickListener and ProfileFragmentFollowingLayoutClickListener build
 * the same intent, so every tap target opens one identical list.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Opens the following list (follower=false) of the signed-in user, who is both viewer and target.
 */
class ProfileFragmentFollowingCountClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentFollowingCountClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), ProfileFollowActivity.class);
      // false picks the following list, while the follower listeners pass true for the same
      // screen.
      intent.putExtra("follower", false);
      // When USER_ID is not stored, both userid and target become the empty string.
      intent.putExtra("userid", AppUtils.preferences.getString("USER_ID", ""));
      intent.putExtra("target", AppUtils.preferences.getString("USER_ID", ""));
      fragment.startActivity(intent);
   }
}
