/*
 * Handles the reply to the system notification request on OkHttp's callback thread. A successful
 * reply is decrypted and parsed as a JSON array into SystemNotifModel objects. Those objects
 * replace the contents of LiveApi.systemNotifModels, and then success is reported. Every other
 * outcome posts one of three failure runnables. Each path posts one runnable to
 * LiveApi.mainHandler, so the listener runs on that handler's thread.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.SystemNotifModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses system notifications into the shared LiveApi.systemNotifModels, and the listener receives
 * that list itself.
 */
final class SystemNotifListCallback implements com.squareup.okhttp.Callback
{
    final Context context;
    final SystemNotifListListener callback;
    
    SystemNotifListCallback(final Context context, final SystemNotifListListener callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // A malformed reply or one that is not a JSON array throws here and is reported as
                // a parse error.
                final com.google.gson.JsonArray items = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // Entries are parsed into a local list first, so a failure midway leaves the shared
                // list as it was while failure is reported.
                final ArrayList<SystemNotifModel> notifs = new ArrayList<SystemNotifModel>();
                for (int i = 0; i < items.size(); ++i) {
                    final SystemNotifModel element = new SystemNotifModel();
                    // Each entry needs message, timestamp and isRead. A missing key makes get()
                    // return null and the call throw, which the catch reports as a parse error.
                    element.setMessage(items.get(i).getAsJsonObject().get("message").getAsString());
                    element.setTimestamp(items.get(i).getAsJsonObject().get("timestamp").getAsInt());
                    element.setIsRead(items.get(i).getAsJsonObject().get("isRead").getAsInt());
                    notifs.add(element);
                }
                // The shared list is replaced here on the callback thread, before the success
                // runnable is posted.
                LiveApi.systemNotifModels.clear();
                LiveApi.systemNotifModels.addAll(notifs);
                LiveApi.mainHandler.post(new SystemNotifListSuccessRunnable(this));
            }
            catch (Exception ex) {
                LiveApi.mainHandler.post(new SystemNotifListParseErrorRunnable(this));
            }
        }
        else {
            // The unread body is closed so that the connection is released.
            response.body().close();
            LiveApi.mainHandler.post(new SystemNotifListFailureRunnable(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        // Covers connection and I/O errors before any reply arrives; the shared list is not
        // touched.
        LiveApi.mainHandler.post(new SystemNotifListNetworkErrorRunnable(this));
    }
}
