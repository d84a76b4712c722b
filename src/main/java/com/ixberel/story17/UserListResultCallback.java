package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;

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
                final com.google.a.e gson = new com.google.a.e();
                final com.google.a.h array = new com.google.a.o().a(LiveApi.decryptResponse(this.context, response.body().string())).n();
                // Shared with the other user-list callbacks; cleared first so an earlier call's
                // users are dropped.
                LiveApi.userModels.clear();
                for (int i = 0; i < array.a(); i++) {
                    LiveApi.userModels.add(gson.a(array.a(i).m(), UserModel.class));
                }
                LiveApi.mainHandler.post(new UserListResultSuccessRunnable(this));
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
