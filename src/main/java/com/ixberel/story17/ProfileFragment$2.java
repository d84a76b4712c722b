package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Edit button: opens ProfileEditActivity.
 */
class ProfileFragment$2 implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragment$2(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), ProfileEditActivity.class);
      fragment.startActivity(intent);
   }
}
