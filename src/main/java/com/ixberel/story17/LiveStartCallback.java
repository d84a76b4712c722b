/*
 * Decrypts an HTTP reply and reports it to a DetailedResultCallback through LiveApi.mainHandler as
 * six values: success flag, server message, timestamp, colorCode, numberOfChunks and publicIP. A
 * reply whose result is not "success" keeps its message. Every other failure passes false, "", 0,
 * "", 0, "".
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class LiveStartCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final DetailedResultCallback listener;

    LiveStartCallback(Context context, DetailedResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                // result and message are required in every reply. If either is missing, control
                // goes to the JSONException handler.
                String result = jsonObject.getString("result");
                final String message = jsonObject.getString("message");
                if (result.equals("success")) {
                    // On success, timestamp, colorCode and numberOfChunks are all required. A
                    // success reply missing any of them is reported as a failure with an empty
                    // message.
                    final int timestamp = jsonObject.getInt("timestamp");
                    final String colorCode = jsonObject.getString("colorCode");
                    final int numberOfChunks = jsonObject.getInt("numberOfChunks");
                    // Only publicIP is optional. For example,
                    // {"result":"success","message":"ok","timestamp":5,"colorCode":"c","numberOfChunks":3}
                    // gives (true, "ok", 5, "c", 3, "").
                    if (jsonObject.has("publicIP")) {
                        final String publicIP = jsonObject.getString("publicIP");
                        LiveApi.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(true, message, timestamp, colorCode, numberOfChunks, publicIP);
                            }
                        });
                    } else {
                        LiveApi.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(true, message, timestamp, colorCode, numberOfChunks, "");
                            }
                        });
                    }
                } else {
                    // The server's message is kept, but the numeric and string fields fall back to
                    // 0 and "".
                    LiveApi.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(false, message, 0, "", 0, "");
                        }
                    });
                }
            } catch (JSONException ex) {
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(false, "", 0, "", 0, "");
                    }
                });
            }
        } else {
            // This path does not read the body, so it is closed here.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, "", 0, "", 0, "");
                }
            });
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {
        // A network failure gives the same defaults as an unreadable reply.
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, "", 0, "", 0, "");
            }
        });
    }
}
