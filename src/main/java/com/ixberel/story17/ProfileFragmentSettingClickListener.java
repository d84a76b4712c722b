/*
 * Starts SettingActivity on each tap through an explicit intent with no extras; the fragment is
 * kept only to reach its host activity.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

/**
 * Title bar right button: opens SettingActivity.
 */
class ProfileFragmentSettingClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentSettingClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), SettingActivity.class);
      fragment.startActivity(intent);
   }
}
