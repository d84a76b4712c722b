package com.ixberel.story17;

/**
 * The profile update result is ignored.
 */
class ProfileFragment$23$1$1 implements BlockResultListener {
   final ProfileFragment$23$1 parent;

   ProfileFragment$23$1$1(ProfileFragment$23$1 parent) {
      this.parent = parent;
   }

   @Override
   public void onResult(boolean success, String message) {
   }
}
