// Stand-in for Flurry analytics, which is not rebuilt: nothing is recorded or sent.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }
}
