/*
 * Decrypts a successful reply, reads its result and message fields, and posts a runnable to
 * LiveApi.mainHandler that hands the message to listener. Which runnable is posted depends on
 * whether result equals success. Unsuccessful statuses, unparseable bodies and transport errors
 * each post their own runnable with an empty message.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageResultCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final MessageCallback listener;

    MessageResultCallback(final Context context, final MessageCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final JSONObject jsonObject = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                // Both keys are required; if either is absent, getString throws and the
                // parse-error runnable is posted instead.
                final String string = jsonObject.getString("result");
                final String string2 = jsonObject.getString("message");
                // The comparison is exact and case-sensitive, so Success or an empty string goes
                // to the other branch.
                if (string.equals("success")) {
                    LiveApi.mainHandler.post(new MessageResultSuccessRunnable(this, string2));
                }
                else {
                    LiveApi.mainHandler.post(new MessageResultFailureRunnable(this, string2));
                }
            }
            catch (JSONException ex) {
                LiveApi.mainHandler.post(new MessageResultParseErrorRunnable(this));
            }
        }
        else {
            response.body().close();
            // Response failed the isSuccessful() check; the body is never read, so no message is passed.
            LiveApi.mainHandler.post(new MessageResultFailureNoBodyRunnable(this));
        }
    }

    @Override
    public void onFailure(final com.squareup.okhttp.Request af, final IOException ex) {
        LiveApi.mainHandler.post(new MessageResultNetworkErrorRunnable(this));
    }
}
