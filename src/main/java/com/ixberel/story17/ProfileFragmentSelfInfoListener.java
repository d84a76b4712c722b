/*
 * Applies the signed-in user's profile from the server to the profile header and stores it
 * locally. Counts, name, website, bio and the verified icon go on screen, a badge goes on
 * MenuActivity, and many fields are saved as settings and preferences. It also registers a global
 * layout listener on the header. For a frozen account it creates marker directories on external
 * storage and shows a notice that cannot be cancelled. A failed call or a null user changes
 * nothing.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixberel.story17.model.UserModel;

import java.io.File;

class ProfileFragmentSelfInfoListener implements UserActionListener {
   final ProfileFragment fragment;

   ProfileFragmentSelfInfoListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(boolean success, String message, UserModel user) {
      // Any exception stops the remaining updates, including the preference writes, and is
      // logged.
      try {
         if(success && user != null) {
            fragment.followerCountView.setText(String.valueOf(user.getFollowerCount()));
            fragment.followingCountView.setText(String.valueOf(user.getFollowingCount()));
            fragment.likesCountView.setText(String.valueOf(user.getReceivedLikeCount()));
            fragment.nameView.setText(String.valueOf(user.getName()));
            if(String.valueOf(user.getWebsite()).length() != 0) {
               fragment.websiteView.setText(String.valueOf(user.getWebsite()));
               fragment.websiteView.setVisibility(View.VISIBLE);
            } else {
               fragment.websiteView.setVisibility(View.GONE);
            }

            if(String.valueOf(user.getBio()).length() != 0) {
               fragment.bioView.setText(String.valueOf(user.getBio()));
               fragment.bioView.setVisibility(View.VISIBLE);
            } else {
               fragment.bioView.setVisibility(View.GONE);
            }

            // The same flag drives app.isOnline: 1 sets it true, and any other value, for example
            // 0 or 2, sets it false.
            if(user.getIsVerified() == 1) {
               fragment.verifiedIcon.setVisibility(View.VISIBLE);
               fragment.app.isOnline = true;
            } else {
               fragment.verifiedIcon.setVisibility(View.GONE);
               fragment.app.isOnline = false;
            }

            // needsHeaderLayout gates ProfileFragmentHeaderLayoutListener, which copies the header
            // height into the grid while the flag is true.
            fragment.needsHeaderLayout = true;

            // re-measure the header once it is laid out
            fragment.headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileFragmentSelfInfoLayoutListener(this));

            // getView is null once the fragment's view is gone, and then the title update is
            // skipped. The title shows the stored OPEN_ID, not the fetched name.
            if(fragment.getView() != null) {
               ((TextView)fragment.getView().findViewById(R.id.title_name)).setText(AppUtils.preferences.getString("OPEN_ID", ""));
            }

            // check notification
            if(fragment.getActivity() != null && (user.getNotifBadge() != 0 || user.getSystemNotifBadge() != 0 || user.getMessageBadge() != 0)) {
               ((MenuActivity)fragment.getActivity()).badgeImage.setVisibility(View.VISIBLE);
            }

            // A null privacy mode is treated as public.
            if("private".equals(user.getPrivacyMode())) {
               // Stored as the string "1" or "0" through saveSetting, like the other profile
               // settings.
               fragment.saveSetting("setting_private_mode", "1");
            } else {
               fragment.saveSetting("setting_private_mode", "0");
            }

            // These three values go straight to the shared preferences editor with a commit each,
            // separate from saveSetting; show_ad takes the adsOn flag.
            AppUtils.preferencesEditor.putInt("IS_ADMIN_V2", user.getIsAdmin()).commit();
            AppUtils.preferencesEditor.putInt("FOLLOWING_COUNT_V2", user.getFollowingCount()).commit();
            AppUtils.preferencesEditor.putInt("show_ad", user.getAdsOn()).commit();
            // The payout values are passed exactly as returned, without String.valueOf, unlike the
            // fields below.
            fragment.saveSetting("revenue_paypal", user.getPaypalEmail());
            fragment.saveSetting("revenue_alipay", user.getAlipayPhone());
            // The remaining fields pass through String.valueOf, so numbers are stored as text; for
            // example, 42 followers becomes "42".
            fragment.saveSetting("profile_post_count", String.valueOf(user.getPostCount()));
            fragment.saveSetting("profile_follower_count", String.valueOf(user.getFollowerCount()));
            fragment.saveSetting("profile_following_count", String.valueOf(user.getFollowingCount()));
            fragment.saveSetting("profile_like_count", String.valueOf(user.getReceivedLikeCount()));
            fragment.saveSetting("profile_name", String.valueOf(user.getName()));
            fragment.saveSetting("profile_web", String.valueOf(user.getWebsite()));
            fragment.saveSetting("profile_bio", String.valueOf(user.getBio()));
            fragment.saveSetting("profile_sex", String.valueOf(user.getGender()));
            fragment.saveSetting("profile_age", String.valueOf(user.getAge()));
            fragment.saveSetting("profile_email", String.valueOf(user.getEmail()));
            fragment.saveSetting("profile_country_code", String.valueOf(user.getCountryCode()));
            fragment.saveSetting("profile_phone", String.valueOf(user.getPhoneNumber()));
            // A frozen flag of 1 builds the marker path one level at a time, because mkdir creates
            // only the last directory of a path whose parents exist. The final entry, 17.login, is
            // also created as a directory.
            if(user.getIsFreezed() == 1) {
               new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.setting/").mkdir();
               new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.setting/user/").mkdir();
               new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.setting/user/.freezed/").mkdir();
               new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.setting/user/.freezed/is/").mkdir();
               new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.setting/user/.freezed/is/17.login").mkdir();
               AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
               builder.setMessage(fragment.getString(R.string.your_account_freezed));
               builder.setTitle(fragment.getString(R.string.system_notif));
               // With setCancelable(false), the dialog can only be left through OK, which
               // ProfileFragmentFrozenAccountOkListener handles.
               builder.setPositiveButton("OK", new ProfileFragmentFrozenAccountOkListener(this)).setCancelable(false);
               builder.create().show();
            }
         }
      } catch (Exception e) {
         Log.e("ProfileFragment", "Failed to apply profile", e);
      }

   }
}
