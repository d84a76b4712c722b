// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook.login;

import com.facebook.AccessToken;

/** LoginResult under its other name: a() = getAccessToken(). */
public class m extends LoginResult {
    m(AccessToken accessToken) {
        super(accessToken);
    }

    public AccessToken a() {
        return getAccessToken();
    }
}
