package com.ixberel.story17;

/**
 * Age picker result. isCancelled is ignored, so Cancel also applies the index.
 */
class ProfileEditActivity$10$1 implements ResultCallback2 {
   final ProfileEditActivity$10 listener;

   ProfileEditActivity$10$1(ProfileEditActivity$10 listener) {
      this.listener = listener;
   }

   @Override
   public void onResult(boolean isCancelled, int index) {
      // index comes from the picker's selection set, within the 12 to 80 list.
      this.listener.activity.birthdayText.setText((CharSequence)this.listener.activity.ages.get(index));
   }
}
