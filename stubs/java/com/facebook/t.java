// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

import android.content.Context;

/** FacebookSdk under its other name: a(Context) = sdkInitialize. */
public class t {
    public static void a(Context context) {
        FacebookSdk.sdkInitialize(context);
    }
}
