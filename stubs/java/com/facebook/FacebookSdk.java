// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

import android.content.Context;

/** Nothing to set up: the stand-in needs no network or app id. */
public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
