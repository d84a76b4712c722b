/*
 * Starts RevenueActivity on each tap through an explicit intent with no extras.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Revenue button: opens RevenueActivity.
 */
class ProfileFragmentRevenueClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentRevenueClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      // The fragment must still be attached, since getActivity() supplies the context for the
      // intent.
      intent.setClass(fragment.getActivity(), RevenueActivity.class);
      fragment.startActivity(intent);
   }
}
