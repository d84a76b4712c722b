/*
 * Handles a user-list reply for FollowRequestListener: the decrypted body is parsed as a JSON
 * array, each element is converted to a UserModel, and on LiveApi.mainHandler the entries replace
 * LiveApi.userModels before the listener gets (true, list). Parsing happens on OkHttp's thread,
 * and only the shared list update and the listener call run on the handler.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares LiveApi.userModels with UserListRefreshCallback; whichever finishes last decides its
 * contents, and the listener receives the shared list itself.
 */
final class UserListCallback2 implements com.squareup.okhttp.Callback {
    final Context context;
    final FollowRequestListener listener;

    UserListCallback2(Context context, FollowRequestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            public void run() {
                listener.onResult(false, null);
            }
        });
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                com.google.gson.Gson converter = new com.google.gson.Gson();
                com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
                // getAsJsonArray throws IllegalStateException for a body that is not an array,
                // such as an object; catch (Exception) turns that into (false, null), and
                // LiveApi.userModels keeps its old entries.
                final com.google.gson.JsonArray items = parser.parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // Replace the shared list with the parsed entries.
                final List<UserModel> parsed = new ArrayList<UserModel>();

                // One bad element fails the whole list: for [{...}, "x"] the second
                // getAsJsonObject throws, nothing is stored, and the listener gets false.
                for (int index = 0; index < items.size(); ++index) {
                    parsed.add(converter.fromJson(items.get(index).getAsJsonObject(), UserModel.class));
                }

                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        // An empty array leaves the shared list empty and still reports true.
                        LiveApi.userModels.clear();
                        LiveApi.userModels.addAll(parsed);
                        listener.onResult(true, LiveApi.userModels);
                    }
                });
            } catch (Exception e) {
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        // A conversion failure reports false with null, like the false, null sent
                        // when the request fails or response.isSuccessful() is false.
                        listener.onResult(false, null);
                    }
                });
            }
        } else {
            // The body is closed because it is never read on this branch.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResult(false, null);
                }
            });
        }
    }
}
