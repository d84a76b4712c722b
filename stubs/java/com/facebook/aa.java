// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

import org.json.JSONObject;

/** GraphRequest.GraphJSONObjectCallback under its other name: a(...) = onCompleted. */
public interface aa extends GraphRequest.GraphJSONObjectCallback {
    void a(JSONObject object, ai response);

    @Override
    default void onCompleted(JSONObject object, GraphResponse response) {
        a(object, (ai) response);
    }
}
