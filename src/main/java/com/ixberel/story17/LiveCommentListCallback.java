package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.LiveComment;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Refills the shared LiveApi.liveComments with LiveComment objects and passes that list to the
 * listener.
 */
final class LiveCommentListCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final LiveCommentListListener listener;

    LiveCommentListCallback(Context context, LiveCommentListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) {
        if (response.isSuccessful()) {

            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                com.google.gson.JsonArray rootElement = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // The comments are parsed into a local list. A failure partway leaves the shared
                // list as it was, while the listener gets null.
                final ArrayList<LiveComment> parsed = new ArrayList<LiveComment>();
                for (int index = 0; index < rootElement.size(); ++index) {
                    parsed.add(gson.fromJson(rootElement.get(index).getAsJsonObject(), LiveComment.class));
                }
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The shared list is replaced here, on the main thread, and passed itself,
                        // so a later fetch replaces what the listener holds.
                        LiveApi.liveComments.clear();
                        LiveApi.liveComments.addAll(parsed);
                        listener.onResult(true, "", LiveApi.liveComments);
                    }
                });

            } catch (Exception ex) {
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(false, "", null);
                    }
                });
            }

        } else {
            try {
                response.body().close();
            } catch (Exception ignored) {
            }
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
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, "", null);
            }
        });
    }
}
