package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;

/**
 * Converts each element of a decrypted array body to UserModel into the shared LiveApi.userModels,
 * reported through mainHandler.
 */
final class UserListCallback implements com.e.a.i {
    final Context context;
    final UserListFollowListener listener;

    UserListCallback(Context context, UserListFollowListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void a(com.e.a.ai response) throws IOException {
        if (response.d()) {
            try {
                final com.google.a.e gson = new com.google.a.e();
                final com.google.a.h array = new com.google.a.o().a(LiveApi.decryptResponse(this.context, response.g().f())).n();
                // Shared with the other user-list callbacks; cleared first so an earlier call's
                // users are dropped.
                LiveApi.userModels.clear();
                for (int i = 0; i < array.a(); i++) {
                    LiveApi.userModels.add(gson.a(array.a(i).m(), UserModel.class));
                }
                LiveApi.mainHandler.post(new UserListSuccessRunnable(this));
            } catch (Exception e) {
                LiveApi.mainHandler.post(new UserListParseErrorRunnable(this));
            }
        } else {
            response.g().close();
            LiveApi.mainHandler.post(new UserListFailureRunnable(this));
        }
    }

    @Override
    public void a(com.e.a.af request, IOException e) {
        LiveApi.mainHandler.post(new UserListNetworkErrorRunnable(this));
    }
}
