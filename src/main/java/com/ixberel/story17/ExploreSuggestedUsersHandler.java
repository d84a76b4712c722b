package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.google.a.e;
import com.google.a.h;
import com.google.a.o;
import com.ixberel.story17.model.PostModel;
import com.ixberel.story17.model.SuggestedUsersModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds SuggestedUsersModel entries field by field into the shared LiveApi.suggestedUsersModels.
 * Each entry gets its pictures as PostModel entries.
 */
final class ExploreSuggestedUsersHandler implements Callback {
   final Context context;
   final SuggestedUsersListener listener;

   ExploreSuggestedUsersHandler(Context context, SuggestedUsersListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new SuggestedUsersIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      if(response.isSuccessful()) {
         try {
            new e();
            h array = (new o()).a(LiveApi.decryptResponse(this.context, response.body().string())).n();
            // Entries are built into a local list. The shared list is replaced only after every
            // entry has been read.
            ArrayList<SuggestedUsersModel> loadedModels = new ArrayList<>();

            for(int index = 0; index < array.a(); ++index) {
               SuggestedUsersModel model = new SuggestedUsersModel();
               model.setUserID(array.a(index).m().a("userID").c());
               model.setOpenID(array.a(index).m().a("openID").c());
               model.setName(array.a(index).m().a("name").c());
               model.setPicture(array.a(index).m().a("picture").c());
               model.setIsFollowing(array.a(index).m().a("isFollowing").g());
               model.setPostCount(array.a(index).m().a("postCount").g());
               model.setFollowerCount(array.a(index).m().a("followerCount").g());
               model.setFollowingCount(array.a(index).m().a("followingCount").g());
               model.setBio(array.a(index).m().a("bio").c());
               model.setWebsite(array.a(index).m().a("website").c());
               model.setLastLogin(array.a(index).m().a("lastLogin").g());
               model.setIsVerified(array.a(index).m().a("isVerified").g());
               model.setPrivacyMode(array.a(index).m().a("privacyMode").c());
               h pictures = array.a(index).m().b("pictures");
               // An empty pictures array gives the user an empty post list, never null.
               ArrayList<PostModel> posts = new ArrayList<>();

               for(int pictureIndex = 0; pictureIndex < pictures.a(); ++pictureIndex) {
                  PostModel post = new PostModel();
                  post.setPicture(pictures.a(pictureIndex).m().a("picture").c());
                  post.setTimestamp(pictures.a(pictureIndex).m().a("timestamp").g());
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
         response.body().close();
         LiveApi.mainHandler.post(new SuggestedUsersFailure(this));
      }

   }
}
