/*
 * Decrypts an HTTP reply holding a JSON array of user objects, converts each one with Gson into a
 * UserModel, and passes the outcome to LiveApi.mainHandler as one of four runnable classes. Each
 * runnable is constructed with this callback.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fills the shared LiveApi.userModels from the response. Each outcome posts a different runnable to
 * LiveApi.mainHandler.
 */
final class UserListFetchCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final UserListFetchListener listener;

    UserListFetchCallback(Context context, UserListFetchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {

            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // getAsJsonArray throws if the root is not an array. That case lands in the catch
                // below, as do an IOException from string() and a bad element.
                com.google.gson.JsonArray rootElement = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // The users are parsed into a local list first, so an exception partway leaves the
                // shared list as it was.
                final ArrayList<UserModel> users = new ArrayList<UserModel>();
                for (int index = 0; index < rootElement.size(); ++index) {
                    // Each element must be a JSON object. Gson fills the UserModel fields whose
                    // names match its keys.
                    users.add(gson.fromJson(rootElement.get(index).getAsJsonObject(), UserModel.class));
                }
                LiveApi.mainHandler.post(new UserFetchSuccessRunnable(this, users));
            } catch (Exception ex) {
                LiveApi.mainHandler.post(new UserFetchEmptySuccessRunnable(this));
            }

        } else {
            // The unread body is closed before the failure runnable is posted.
            response.body().close();
            LiveApi.mainHandler.post(new UserFetchFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {
        LiveApi.mainHandler.post(new UserFetchNetworkErrorRunnable(this));
    }
}
