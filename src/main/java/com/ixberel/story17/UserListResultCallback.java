package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Converts each element of a decrypted array body to UserModel into the shared LiveApi.userModels
 * and reports it through mainHandler.
 */
final class UserListResultCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final UserListWithMessageCallback listener;

    UserListResultCallback(Context context, UserListWithMessageCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final com.google.gson.Gson gson = new com.google.gson.Gson();
                final com.google.gson.JsonArray array = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // Shared with the other user-list callbacks; replaced only after every element has
                // mapped, so an earlier call's users are dropped.
                final ArrayList<UserModel> users = new ArrayList<UserModel>();
                for (int i = 0; i < array.size(); i++) {
                    users.add(gson.fromJson(array.get(i).getAsJsonObject(), UserModel.class));
                }
                LiveApi.mainHandler.post(new UserListResultSuccessRunnable(this, users));
            } catch (Exception e) {
                LiveApi.mainHandler.post(new UserListResultParseErrorRunnable(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new UserListResultFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new UserListResultNetworkErrorRunnable(this));
    }
}
