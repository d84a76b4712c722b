// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

/** The token of one sign-in of the local account; getToken() is the token string. */
public class AccessToken {
    final String token;
    final String userId;

    AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }
}
