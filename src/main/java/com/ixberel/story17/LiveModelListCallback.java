/*
 * Handles a reply listing LiveModel entries: the decrypted body is parsed as a JSON array, each
 * element is converted with Gson, and the result is stored in LiveApi.liveModels on the main
 * handler before the listener gets (true, "", list). A failed request, a false
 * response.isSuccessful() and any exception while parsing all report (false, "", null), and the
 * message string is always empty.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.LiveModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fills the shared LiveApi.liveModels and hands that same list, not a copy, to the listener; a
 * later response clears it under earlier holders.
 */
final class LiveModelListCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final LiveListListener listener;

    LiveModelListCallback(Context context, LiveListListener listener) {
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
                // An exception anywhere here leaves the previous list intact while the listener
                // gets null.
                final com.google.gson.JsonArray items = parser.parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // Entries collect in a local list, so the shared list is touched only on the
                // handler's thread.
                final ArrayList<LiveModel> parsed = new ArrayList<LiveModel>();

                // An empty array clears the shared list and reports true with zero entries; in
                // [{...}, 7] the second element throws in getAsJsonObject and the whole response
                // reports false.
                for (int index = 0; index < items.size(); ++index) {
                    parsed.add(converter.fromJson(items.get(index).getAsJsonObject(), LiveModel.class));
                }

                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        // Replace the shared list with the parsed entries.
                        LiveApi.liveModels.clear();
                        LiveApi.liveModels.addAll(parsed);
                        listener.onResult(true, "", LiveApi.liveModels);
                    }
                });
            } catch (Exception e) {
                // catch (Exception) also takes the IllegalStateException that getAsJsonArray
                // throws when the body is a single object.
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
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
