/*
 * Turns the response to a live region request into a list of LiveRegionModel for a
 * LiveRegionCallback. OkHttp calls onFailure or onResponse off the main thread, so each outcome is
 * posted to LiveApi.mainHandler and the listener runs there. Success gives true with the list; a
 * network failure, a non-success status or any decrypt or parse error gives false with null.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.LiveRegionModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the decoded JSON array of {region, liveCount} and reports through LiveApi.mainHandler.
 */
final class LiveRegionListCallback implements com.squareup.okhttp.Callback {
    /**
     * Used only to decrypt the response body.
     */
    final Context context;
    final LiveRegionCallback listener;

    LiveRegionListCallback(Context context, LiveRegionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            public void run() {
                listener.onComplete(false, null);
            }
        });
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body and closes it; the decrypted text must be a JSON
                // array, or the catch reports failure.
                JSONArray array = new JSONArray(LiveApi.decryptResponse(context, response.body().string()));
                final ArrayList<LiveRegionModel> regions = new ArrayList<LiveRegionModel>();
                // An empty array gives success with an empty list; an entry lacking region or
                // liveCount throws and drops the whole list, so [{"region":"A"}] reports false.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    LiveRegionModel model = new LiveRegionModel();
                    model.setRegion(json.getString("region"));
                    model.setLiveCount(json.getInt("liveCount"));
                    regions.add(model);
                }
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onComplete(true, regions);
                    }
                });
            } catch (Exception e) {
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onComplete(false, null);
                    }
                });
            }
        } else {
            // The body is closed here because nothing on this path reads it.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onComplete(false, null);
                }
            });
        }
    }
}
