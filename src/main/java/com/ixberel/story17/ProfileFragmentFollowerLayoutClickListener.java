/*
 * Starts ProfileFollowActivity for the follower list of the signed-in user when the follower area
 * is tapped. It passes follower true and uses the USER_ID preference, or an empty string, for both
 * userid and target.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class ProfileFragmentFollowerLayoutClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentFollowerLayoutClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), ProfileFollowActivity.class);
      intent.putExtra("follower", true);
      intent.putExtra("userid", AppUtils.preferences.getString("USER_ID", ""));
      intent.putExtra("target", AppUtils.preferences.getString("USER_ID", ""));
      fragment.startActivity(intent);
   }
}
