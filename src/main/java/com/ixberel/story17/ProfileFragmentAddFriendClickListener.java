/*
 * Handles a tap by starting AddFriendActivity through an explicit intent built from the fragment's
 * host activity. No extras are passed.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Title bar left button: opens AddFriendActivity.
 */
class ProfileFragmentAddFriendClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentAddFriendClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      // The fragment must be attached here, because getActivity() supplies the package context for
      // the intent.
      intent.setClass(fragment.getActivity(), AddFriendActivity.class);
      fragment.startActivity(intent);
   }
}
