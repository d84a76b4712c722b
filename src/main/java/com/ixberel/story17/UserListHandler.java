/*
 * Loads a user list from an OkHttp response. A successful body is decrypted with
 * LiveApi.decryptResponse, parsed as a JSON array, and each entry is mapped to a UserModel by
 * Gson. The parsed list goes to a runnable on LiveApi.mainHandler, which refills the shared
 * LiveApi.userModels there before calling the listener. A non-successful status, any exception and
 * a connection failure each report false with a null list.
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
 * 處理使用者清單的返回
 */
final class UserListHandler implements Callback {
    final Context context;
    final FriendSearchListener callback;

    UserListHandler(Context context, FriendSearchListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.body().close();
            LiveApi.mainHandler.post(new NotOkRunnable(this));
            return;
        }
        try {
            Gson gson = new Gson();
            JsonArray userArr = new JsonParser().parse(LiveApi.decryptResponse(context, response.body().string())).getAsJsonArray();
            // UserListSearchHandler also uses LiveApi.userModels, and each load replaces it. A
            // parse error mid-loop leaves it as it was.
            ArrayList<UserModel> users = new ArrayList<>();
            for (int i = 0; i < userArr.size(); i++) {
                users.add(gson.fromJson(userArr.get(i).getAsJsonObject(), UserModel.class));
            }
            // For example, a body of [] gives size 0 and goes to EmptyUserListRunnable, which
            // still reports true, passing the now-empty shared list.
            if (users.size() != 0) {
                LiveApi.mainHandler.post(new UserListLoadedRunnable(this, users));
            } else {
                LiveApi.mainHandler.post(new EmptyUserListRunnable(this, users));
            }
        } catch (Exception e) {
            LiveApi.mainHandler.post(new ParseFailRunnable(this));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LiveApi.mainHandler.post(new NetworkFailRunnable(this));
    }
}
