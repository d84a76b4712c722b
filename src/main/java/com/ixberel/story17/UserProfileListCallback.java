/*
 * Turns a successful response into users. The body is decrypted and parsed as a JSON array, and
 * each element becomes a UserModel filled through its setters from named keys. A runnable is then
 * posted to LiveApi.mainHandler, chosen by whether the status was successful, whether parsing and
 * every field read worked, or whether the request failed in transport.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds each UserModel field by field from a decrypted array body and reports through
 * mainHandler, where UserProfileListSuccessRunnable refills the shared LiveApi.userModels.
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
                final com.google.gson.Gson gson = new com.google.gson.Gson();
                // A body that is not JSON, or that is a JSON object rather than an array, throws
                // here and ends in the parse-error branch.
                final com.google.gson.JsonArray array = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // LiveApi.userModels is shared with the other user-list callbacks; replacing it on
                // the main thread drops whatever an earlier call stored there.
                final ArrayList<UserModel> users = new ArrayList<UserModel>();
                for (int i = 0; i < array.size(); i++) {
                    // Every key below is read for every element; an exception on any one sends the
                    // parse-error runnable, and the shared list stays as it was.
                    final UserModel user = new UserModel();
                    // get returns null for an absent key, so getAsString then throws; a JSON null
                    // value also throws.
                    user.setUserID(array.get(i).getAsJsonObject().get("userID").getAsString());
                    user.setOpenID(array.get(i).getAsJsonObject().get("openID").getAsString());
                    user.setPrivacyMode(array.get(i).getAsJsonObject().get("privacyMode").getAsString());
                    user.setPhoneNumber(array.get(i).getAsJsonObject().get("phoneNumber").getAsString());
                    user.setName(array.get(i).getAsJsonObject().get("name").getAsString());
                    user.setBio(array.get(i).getAsJsonObject().get("bio").getAsString());
                    user.setPicture(array.get(i).getAsJsonObject().get("picture").getAsString());
                    user.setCoverPhoto(array.get(i).getAsJsonObject().get("coverPhoto").getAsString());
                    user.setWebsite(array.get(i).getAsJsonObject().get("website").getAsString());
                    // getAsInt also accepts a numeric string such as "25", while a fractional
                    // number such as 25.9 is cut to 25.
                    user.setAge(array.get(i).getAsJsonObject().get("age").getAsInt());
                    user.setGender(array.get(i).getAsJsonObject().get("gender").getAsString());
                    // These fields are stored as the ints given; nothing limits them to 0 or 1.
                    user.setIsVerified(array.get(i).getAsJsonObject().get("isVerified").getAsInt());
                    user.setFollowerCount(array.get(i).getAsJsonObject().get("followerCount").getAsInt());
                    user.setFollowingCount(array.get(i).getAsJsonObject().get("followingCount").getAsInt());
                    user.setPostCount(array.get(i).getAsJsonObject().get("postCount").getAsInt());
                    user.setRepostCount(array.get(i).getAsJsonObject().get("repostCount").getAsInt());
                    user.setLikePostCount(array.get(i).getAsJsonObject().get("likePostCount").getAsInt());
                    user.setIsChoice(array.get(i).getAsJsonObject().get("isChoice").getAsInt());
                    user.setLastLogin(array.get(i).getAsJsonObject().get("lastLogin").getAsInt());
                    user.setIsBlocked(array.get(i).getAsJsonObject().get("isBlocked").getAsInt());
                    user.setIsFollowing(array.get(i).getAsJsonObject().get("isFollowing").getAsInt());
                    // The user is added only after all keys have been read, so a partly filled
                    // user never reaches the list.
                    users.add(user);
                }
                // The list is built here but copied into LiveApi.userModels only when the success
                // runnable runs on the handler.
                LiveApi.mainHandler.post(new UserProfileListSuccessRunnable(this, users));
            } catch (Exception e) {
                // Catching Exception covers reading the body, decryption, the array cast and every
                // missing or mistyped field.
                LiveApi.mainHandler.post(new UserProfileListParseErrorRunnable(this));
            }
        } else {
            // Closing the unread body releases the connection before the failure runnable is
            // posted.
            response.body().close();
            LiveApi.mainHandler.post(new UserProfileListFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        // Transport failures arrive here instead of onResponse, with no status or body.
        LiveApi.mainHandler.post(new UserProfileListNetworkErrorRunnable(this));
    }
}
