package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Converts each element of a decrypted array body to UserModel into the shared LiveApi.userModels
 * and reports it through mainHandler.
 */
final class UserCollectionCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final UserListWithMessageCallback listener;

    UserCollectionCallback(Context context, UserListWithMessageCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final com.google.gson.Gson gson = new com.google.gson.Gson();
                final com.google.gson.JsonArray array = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // Replacing the list after every element has mapped also changes the list any other
                // user-list callback handed out earlier.
                final ArrayList<UserModel> users = new ArrayList<UserModel>();
                for (int i = 0; i < array.size(); i++) {
                    users.add(gson.fromJson(array.get(i).getAsJsonObject(), UserModel.class));
                }
                LiveApi.mainHandler.post(new UserCollectionSuccessRunnable(this, users));
            } catch (Exception e) {
                LiveApi.mainHandler.post(new UserCollectionParseErrorRunnable(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new UserCollectionFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new UserCollectionNetworkErrorRunnable(this));
    }
}
