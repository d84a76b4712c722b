// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A graph request of the signed-in local account: "me" (the fields asked for in the "fields" parameter, id and name
 * when none are asked) or "my friends" (each friend's id and name). It answers on the main thread, with null data when
 * the token is not the local account's.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback meCallback;
    private final GraphJSONArrayCallback friendsCallback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback meCallback, GraphJSONArrayCallback friendsCallback) {
        this.accessToken = accessToken;
        this.meCallback = meCallback;
        this.friendsCallback = friendsCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean own = accessToken != null && LocalAccount.id.equals(accessToken.userId);
                GraphResponse response = new GraphResponse();
                if (meCallback != null) {
                    meCallback.onCompleted(own ? me() : null, response);
                } else {
                    friendsCallback.onCompleted(own ? friends() : null, response);
                }
            }
        });
    }

    private JSONObject me() {
        String fields = parameters.getString("fields");
        if (fields == null) {
            fields = "id,name";
        }
        JSONObject me = new JSONObject();
        try {
            me.put("id", LocalAccount.id);
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.equals("name")) {
                    me.put("name", LocalAccount.name);
                } else if (field.equals("email")) {
                    me.put("email", LocalAccount.email);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }

    private JSONArray friends() {
        JSONArray friends = new JSONArray();
        try {
            for (String[] friend : LocalAccount.friends) {
                friends.put(new JSONObject().put("id", friend[0]).put("name", friend[1]));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return friends;
    }
}
