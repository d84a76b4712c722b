/*
 * Decrypts an HTTP reply holding a JSON array of users, converts it with Gson into UserModel
 * objects, and reports the page to a UserListPageListener through LiveApi.mainHandler. Any failure
 * in reading, decrypting, parsing or the network gives (false, "", null).
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

final class UserListResultCallback2 implements com.squareup.okhttp.Callback {
    final Context context;
    final UserListPageListener listener;

    UserListResultCallback2(Context context, UserListPageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // getAsJsonArray throws IllegalStateException when the root is not an array, and
                // the catch below turns that into a failure.
                com.google.gson.JsonArray jsonArray = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // The page is parsed into its own list. The list shared with UserListFetchCallback
                // is refilled on the main thread, and the listener gets the page list.
                final ArrayList<UserModel> pageModels = new ArrayList<UserModel>();
                for (int k = 0; k < jsonArray.size(); ++k) {
                    pageModels.add(gson.fromJson(jsonArray.get(k).getAsJsonObject(), UserModel.class));
                }

                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty array [] still succeeds: the shared list is cleared and the
                        // listener gets an empty page. Three objects leave three users in both
                        // lists.
                        LiveApi.userModels.clear();
                        LiveApi.userModels.addAll(pageModels);
                        // pageModels is a separate list from LiveApi.userModels, so clearing the
                        // shared list later does not empty the list the listener holds.
                        listener.onResult(true, "", pageModels);
                    }
                });
            } catch (Exception ex) {
                // Any exception gives null rather than an empty list. The shared list is left
                // as it was.
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(false, "", null);
                    }
                });
            }
        } else {
            // The body is closed because this path never reads it.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, "", null);
                }
            });
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {
        // A network failure gives the same result as the other failure paths.
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, "", null);
            }
        });
    }
}
