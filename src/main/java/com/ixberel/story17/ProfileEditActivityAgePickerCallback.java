/*
 * Writes the picked entry of the activity's ages list into birthdayText, reaching the activity
 * through the click listener that created it.
 */
package com.ixberel.story17;

/**
 * Age picker result. Cancel keeps the age shown.
 */
class ProfileEditActivityAgePickerCallback implements ResultCallback2 {
   final ProfileEditActivityAgeClickListener listener;

   ProfileEditActivityAgePickerCallback(ProfileEditActivityAgeClickListener listener) {
      this.listener = listener;
   }

   @Override
   public void onResult(boolean isCancelled, int index) {
      if(!isCancelled) {
         // index is used directly on ages, so it must be a valid position in that list.
         this.listener.activity.birthdayText.setText((CharSequence)this.listener.activity.ages.get(index));
      }
   }
}
