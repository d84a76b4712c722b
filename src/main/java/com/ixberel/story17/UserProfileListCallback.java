package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;

/**
 * Builds each UserModel field by field from a decrypted array body into the shared
 * LiveApi.userModels, then reports it through mainHandler.
 */
final class UserProfileListCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final UserListListener listener;

    UserProfileListCallback(Context context, UserListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final com.google.a.e gson = new com.google.a.e();
                final com.google.a.h array = new com.google.a.o().a(LiveApi.decryptResponse(this.context, response.body().string())).n();
                // LiveApi.userModels is shared with the other user-list callbacks; clearing here
                // drops whatever an earlier call stored there.
                LiveApi.userModels.clear();
                for (int i = 0; i < array.a(); i++) {
                    // Every key below is read for every element; an exception on any one sends the
                    // parse-error runnable, and users added before it stay.
                    final UserModel user = new UserModel();
                    user.setUserID(array.a(i).m().a("userID").c());
                    user.setOpenID(array.a(i).m().a("openID").c());
                    user.setPrivacyMode(array.a(i).m().a("privacyMode").c());
                    user.setPhoneNumber(array.a(i).m().a("phoneNumber").c());
                    user.setName(array.a(i).m().a("name").c());
                    user.setBio(array.a(i).m().a("bio").c());
                    user.setPicture(array.a(i).m().a("picture").c());
                    user.setCoverPhoto(array.a(i).m().a("coverPhoto").c());
                    user.setWebsite(array.a(i).m().a("website").c());
                    user.setAge(array.a(i).m().a("age").g());
                    user.setGender(array.a(i).m().a("gender").c());
                    user.setIsVerified(array.a(i).m().a("isVerified").g());
                    user.setFollowerCount(array.a(i).m().a("followerCount").g());
                    user.setFollowingCount(array.a(i).m().a("followingCount").g());
                    user.setPostCount(array.a(i).m().a("postCount").g());
                    user.setRepostCount(array.a(i).m().a("repostCount").g());
                    user.setLikePostCount(array.a(i).m().a("likePostCount").g());
                    user.setIsChoice(array.a(i).m().a("isChoice").g());
                    user.setLastLogin(array.a(i).m().a("lastLogin").g());
                    user.setIsBlocked(array.a(i).m().a("isBlocked").g());
                    user.setIsFollowing(array.a(i).m().a("isFollowing").g());
                    // Added only after all fields are set, so a failing element never enters the
                    // list.
                    LiveApi.userModels.add(user);
                }
                LiveApi.mainHandler.post(new UserProfileListSuccessRunnable(this));
            } catch (Exception e) {
                LiveApi.mainHandler.post(new UserProfileListParseErrorRunnable(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new UserProfileListFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new UserProfileListNetworkErrorRunnable(this));
    }
}
