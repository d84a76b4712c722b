/*
 * Handles the end of an avatar upload. On success it stores the file name in preferences and on
 * the current user, reloads the header image from the app folder, then sends the new picture to
 * the server. Otherwise it shows a connection error.
 */
package com.ixberel.story17;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileFragmentAvatarUploadCallback implements ProfileFragmentPictureCallback {
   final ProfileFragmentAvatarClickListener parent;

   ProfileFragmentAvatarUploadCallback(ProfileFragmentAvatarClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onResult(boolean success, boolean uploaded, String fileName) {
      // ProfileFragmentPictureUploadListener passes false here when the upload fails, so this flag
      // alone picks the branch.
      if(uploaded) {
         AppUtils.preferencesEditor.putString("PICTURE", fileName);

         ((Story17Application)parent.fragment.getActivity().getApplication()).getCurrentUser().setPicture(fileName);
         parent.fragment.image.setImageBitmap(BitmapUtils.loadBitmap(AppUtils.getAppFolderPath() + fileName, 1));

         // A JSONException only skips the server update; the local preference, user and image are
         // already changed by then.
         try {
            JSONObject info = new JSONObject();
            info.put("picture", fileName);
            LiveApi.updateUserInfo(parent.fragment.getActivity(), info, new ProfileFragmentAvatarUpdateListener(this));
         } catch (JSONException e) {
         }
      } else {
         parent.fragment.showConnectionError();
      }

   }
}
