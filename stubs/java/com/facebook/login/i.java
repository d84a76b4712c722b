// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook.login;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.h;
import com.facebook.l;
import com.facebook.o;

import java.util.Collection;

/** LoginManager under its other name: a() = getInstance(), a(Activity, ...) = logInWithReadPermissions, a(h, l) = registerCallback. */
public class i extends LoginManager {
    private static final i INSTANCE = new i();

    public static i a() {
        return INSTANCE;
    }

    public void a(Activity activity, Collection<String> permissions) {
        logInWithReadPermissions(activity, permissions);
    }

    public void a(h callbackManager, final l<m> callback) {
        registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                callback.a((m) result);
            }

            @Override
            public void onCancel() {
                callback.a();
            }

            @Override
            public void onError(FacebookException error) {
                callback.a(new o(error.getMessage()));
            }
        });
    }
}
