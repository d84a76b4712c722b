package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Revenue button: opens RevenueActivity.
 */
class ProfileFragment$3 implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragment$3(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), RevenueActivity.class);
      fragment.startActivity(intent);
   }
}
