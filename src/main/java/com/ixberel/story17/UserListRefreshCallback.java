package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Same flow as UserListCallback2 with an always-empty message string; both write into the same
 * LiveApi.userModels.
 */
final class UserListRefreshCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final UserListMessageHandler listener;

    UserListRefreshCallback(Context context, UserListMessageHandler listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            public void run() {
                listener.onResult(false, "", null);
            }
        });
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                com.google.gson.Gson converter = new com.google.gson.Gson();
                com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
                // A failure while parsing keeps the old entries while the listener gets null.
                final com.google.gson.JsonArray items = parser.parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // Parse into a local list; the shared list is replaced on the main thread.
                final ArrayList<UserModel> parsed = new ArrayList<UserModel>();

                for (int index = 0; index < items.size(); ++index) {
                    parsed.add(converter.fromJson(items.get(index).getAsJsonObject(), UserModel.class));
                }

                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        LiveApi.userModels.clear();
                        LiveApi.userModels.addAll(parsed);
                        listener.onResult(true, "", LiveApi.userModels);
                    }
                });
            } catch (Exception e) {
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        // Conversion failures, request failures and a false response.isSuccessful() all
                        // report false.
                        listener.onResult(false, "", null);
                    }
                });
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResult(false, "", null);
                }
            });
        }
    }
}
