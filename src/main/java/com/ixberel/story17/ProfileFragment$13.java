package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Title bar left button: opens AddFriendActivity.
 */
class ProfileFragment$13 implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragment$13(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), AddFriendActivity.class);
      fragment.startActivity(intent);
   }
}
