/*
 * Decrypts an HTTP reply holding one flat JSON object, copies its stream fields into a new
 * LiveModel, and posts the result to a LiveModelResultListener through LiveApi.mainHandler. The
 * model is filled completely on the calling thread before it is posted, so the listener gets
 * either a fully set model or null. Every key is required. One missing or non-numeric value turns
 * the whole reply into (false, null).
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.LiveModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class LiveInfoCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final LiveModelResultListener listener;

    LiveInfoCallback(Context context, LiveModelResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // decryptResponse uses the context. string() reads and closes the body, so only
                // the non-success branch closes it itself.
                JSONObject rootElement = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                final LiveModel liveModel = new LiveModel();
                // getString, getInt and getDouble each throw JSONException when the key is absent.
                // The setters run in order up to the first bad field, and the partly filled model
                // is then dropped.
                liveModel.setUserID(rootElement.getString("userID"));
                liveModel.setCoverPhoto(rootElement.getString("coverPhoto"));
                liveModel.setLiveStreamID(rootElement.getInt("liveStreamID"));
                liveModel.setCaption(rootElement.getString("caption"));
                liveModel.setLocationName(rootElement.getString("locationName"));
                liveModel.setLatitude(rootElement.getDouble("latitude"));
                liveModel.setLongitude(rootElement.getDouble("longitude"));
                liveModel.setShareLocation(rootElement.getDouble("shareLocation"));
                liveModel.setFollowerOnlyChat(rootElement.getInt("followerOnlyChat"));
                liveModel.setChatAvailable(rootElement.getInt("chatAvailable"));
                liveModel.setBeginTime(rootElement.getInt("beginTime"));
                liveModel.setEndTime(rootElement.getInt("endTime"));
                liveModel.setDuration(rootElement.getInt("duration"));
                liveModel.setViewerCount(rootElement.getInt("viewerCount"));
                liveModel.setLiveViewerCount(rootElement.getInt("liveViewerCount"));
                liveModel.setReceivedLikeCount(rootElement.getInt("receivedLikeCount"));
                liveModel.setReplayCount(rootElement.getInt("replayCount"));
                liveModel.setReplayAvailable(rootElement.getInt("replayAvailable"));
                liveModel.setTotalViewTime(rootElement.getInt("totalViewTime"));
                liveModel.setRevenue(rootElement.getInt("revenue"));
                liveModel.setAudioOnly(rootElement.getInt("audioOnly"));

                // liveModel is final so that the anonymous runnable can capture it.
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(true, liveModel);
                    }
                });
            } catch (JSONException ex) {
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(false, null);
                    }
                });
            }
        } else {
            // The unread body is closed before failure is reported.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, null);
                }
            });
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {
        // A network failure reports the same (false, null) as a bad reply.
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, null);
            }
        });
    }
}
