/*
 * Starts PostLikerActivity with explicit intent extras. The extra keys here are target_id and
 * user_id, unlike the target and userid used for the follow screens.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Opens the likers screen for the signed-in user's posts.
 */
class ProfileFragmentLikeLayoutClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentLikeLayoutClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), PostLikerActivity.class);
      // target_id and user_id both hold the stored USER_ID, so owner and viewer are the same. Each
      // falls back to the empty string when the key is missing.
      intent.putExtra("target_id", AppUtils.preferences.getString("USER_ID", ""));
      intent.putExtra("user_id", AppUtils.preferences.getString("USER_ID", ""));
      fragment.startActivity(intent);
   }
}
