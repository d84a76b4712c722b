/*
 * Turns the suggested-users reply into SuggestedUsersModel objects and publishes them to the
 * shared LiveApi.suggestedUsersModels list. onResponse reads the body, passes it through
 * LiveApi.decryptResponse and parses it as a JSON array. It builds each user from that array and
 * attaches the user's pictures as PostModel posts. Each outcome posts its own runnable to
 * LiveApi.mainHandler: success, parse failure, an unsuccessful HTTP status, or a network
 * IOException. Only the success path changes the shared list, and it does so before the success
 * runnable is posted.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixberel.story17.model.PostModel;
import com.ixberel.story17.model.SuggestedUsersModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds SuggestedUsersModel entries field by field into the shared LiveApi.suggestedUsersModels.
 * Each entry gets its pictures as PostModel entries.
 */
final class ExploreSuggestedUsersHandler implements Callback {
   /**
    * Passed to LiveApi.decryptResponse for the reply body.
    */
   final Context context;
   final SuggestedUsersListener listener;

   ExploreSuggestedUsersHandler(Context context, SuggestedUsersListener listener) {
      this.context = context;
      this.listener = listener;
   }

   /**
    * On a network failure the shared list is left as it was, and only the error runnable is
    * posted.
    */
   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new SuggestedUsersIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      if(response.isSuccessful()) {
         try {
            // string() reads the whole body and closes it. A reply that is not a JSON array makes
            // getAsJsonArray throw, which lands in the catch below.
            JsonArray array = (new JsonParser()).parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
            // Entries are built into a local list. The shared list is replaced only after every
            // entry has been read.
            ArrayList<SuggestedUsersModel> loadedModels = new ArrayList<>();

            for(int index = 0; index < array.size(); ++index) {
               SuggestedUsersModel model = new SuggestedUsersModel();
               // A missing key makes get return null, so the getAs call throws. One incomplete
               // user therefore fails the whole reply through the catch.
               model.setUserID(array.get(index).getAsJsonObject().get("userID").getAsString());
               model.setOpenID(array.get(index).getAsJsonObject().get("openID").getAsString());
               model.setName(array.get(index).getAsJsonObject().get("name").getAsString());
               model.setPicture(array.get(index).getAsJsonObject().get("picture").getAsString());
               model.setIsFollowing(array.get(index).getAsJsonObject().get("isFollowing").getAsInt());
               model.setPostCount(array.get(index).getAsJsonObject().get("postCount").getAsInt());
               model.setFollowerCount(array.get(index).getAsJsonObject().get("followerCount").getAsInt());
               model.setFollowingCount(array.get(index).getAsJsonObject().get("followingCount").getAsInt());
               model.setBio(array.get(index).getAsJsonObject().get("bio").getAsString());
               model.setWebsite(array.get(index).getAsJsonObject().get("website").getAsString());
               model.setLastLogin(array.get(index).getAsJsonObject().get("lastLogin").getAsInt());
               model.setIsVerified(array.get(index).getAsJsonObject().get("isVerified").getAsInt());
               model.setPrivacyMode(array.get(index).getAsJsonObject().get("privacyMode").getAsString());
               // A missing pictures key yields null here, and pictures.size() then throws, failing
               // the whole reply.
               JsonArray pictures = array.get(index).getAsJsonObject().getAsJsonArray("pictures");
               // An empty pictures array gives the user an empty post list, never null.
               ArrayList<PostModel> posts = new ArrayList<>();

               for(int pictureIndex = 0; pictureIndex < pictures.size(); ++pictureIndex) {
                  PostModel post = new PostModel();
                  post.setPicture(pictures.get(pictureIndex).getAsJsonObject().get("picture").getAsString());
                  post.setTimestamp(pictures.get(pictureIndex).getAsJsonObject().get("timestamp").getAsInt());
                  posts.add(post);
               }

               model.setPostInfo(posts);
               loadedModels.add(model);
            }

            LiveApi.suggestedUsersModels.clear();
            LiveApi.suggestedUsersModels.addAll(loadedModels);

            LiveApi.mainHandler.post(new SuggestedUsersSuccess(this));
         } catch (Exception exception) {
            LiveApi.mainHandler.post(new SuggestedUsersParseFallback(this));
         }
      } else {
         // The body is closed here because it was never read. On the success path, string() has
         // already closed it.
         response.body().close();
         LiveApi.mainHandler.post(new SuggestedUsersFailure(this));
      }

   }
}
