/*
 * Loads user search results from an OkHttp response. A successful body is decrypted with
 * LiveApi.decryptResponse and parsed as a JSON array, and each entry is mapped to a UserModel with
 * Gson. The list goes to UserSearchLoadedRunnable on LiveApi.mainHandler, which refills the shared
 * LiveApi.userModels and reports success. A non-successful status, any exception and a connection
 * failure each post their own runnable, and all three report false with an empty message and a
 * null list.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 使用者清單的 OKHttp 回應處理
 */
final class UserListSearchHandler implements Callback {
    final Context context;
    final UserListSearchListener callback;

    UserListSearchHandler(Context context, UserListSearchListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                Gson gson = new Gson();
                JsonArray userArr = new JsonParser().parse(LiveApi.decryptResponse(context, response.body().string())).getAsJsonArray();
                // This replaces the same LiveApi.userModels that UserListHandler fills, so the two
                // loads overwrite each other.
                final ArrayList<UserModel> users = new ArrayList<UserModel>();
                // An empty array is not handled separately here: it still reports true, with the
                // shared list emptied.
                for (int i = 0; i < userArr.size(); i++) {
                    users.add(gson.fromJson(userArr.get(i).getAsJsonObject(), UserModel.class));
                }
                LiveApi.mainHandler.post(new UserSearchLoadedRunnable(this, users));
            } catch (Exception e) {
                // A parse failure reports false with a null list, like UserSearchFailRunnable.
                LiveApi.mainHandler.post(new UserSearchNullRunnable(this));
            }
        } else {
            // The unread body is closed before the failure runnable is posted.
            response.body().close();
            LiveApi.mainHandler.post(new UserSearchFailRunnable(this));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LiveApi.mainHandler.post(new UserSearchNetworkErrorRunnable(this));
    }
}
