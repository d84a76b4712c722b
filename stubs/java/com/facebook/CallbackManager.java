// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

import android.content.Intent;

/** Hands activity results to sign-in; the stand-in starts no sign-in activity, so it takes none. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
