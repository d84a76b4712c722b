/*
 * Starts the profile edit screen through an explicit intent built against the fragment's host
 * activity. No extras are attached and no result is awaited.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Edit button: opens ProfileEditActivity.
 */
class ProfileFragmentEditClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentEditClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), ProfileEditActivity.class);
      fragment.startActivity(intent);
   }
}
