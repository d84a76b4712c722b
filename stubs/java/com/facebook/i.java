// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

/** CallbackManager.Factory under its other name: a() = create(). */
public class i {
    public static h a() {
        return new h();
    }
}
