/*
 * Decrypts an HTTP reply and builds a LiveStreamModel from its stream ID, chunk count, caption and
 * a nested userInfo object, then passes the model to a LiveStreamListener through
 * LiveApi.mainHandler. Any failure in reading, decrypting or parsing becomes (false, null).
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.LiveStreamModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

import org.json.JSONObject;

final class LiveStreamFetchCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final LiveStreamListener listener;

    LiveStreamFetchCallback(Context context, LiveStreamListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {

            try {
                // string() reads the whole body, so only the non-success branch has to close it.
                String respJson = LiveApi.decryptResponse(this.context, response.body().string());
                JSONObject jsonObject = new JSONObject(respJson);
                final LiveStreamModel streamModel = new LiveStreamModel();
                // The model fields are assigned directly. Each getInt or getString throws if its
                // key is absent.
                streamModel.liveStreamID = jsonObject.getInt("liveStreamID");
                streamModel.numberOfChunks = jsonObject.getInt("numberOfChunks");
                UserModel userModel = new UserModel();
                // userInfo is looked up once for each field. A reply without userInfo, or without
                // openID or picture inside it, fails the whole parse.
                userModel.setOpenID(jsonObject.getJSONObject("userInfo").getString("openID"));
                userModel.setPicture(jsonObject.getJSONObject("userInfo").getString("picture"));
                streamModel.user = userModel;
                streamModel.caption = jsonObject.getString("caption");
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(true, streamModel);
                    }
                });
            } catch (Exception ex) {
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A parse failure reports false with a null model.
                        listener.onResult(false, null);
                    }
                });
            }

        } else {
            // The body is closed because this path does not read it.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A response where isSuccessful() is false, or a network failure, reports false too.
                    listener.onResult(false, null);
                }
            });
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, null);
            }
        });
    }
}
