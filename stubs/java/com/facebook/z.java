// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

import org.json.JSONArray;

/** GraphRequest.GraphJSONArrayCallback under its other name: a(...) = onCompleted. */
public interface z {
    void a(JSONArray array, ai response);
}
