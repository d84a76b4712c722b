// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

public interface FacebookCallback<R> {
    void onSuccess(R result);

    void onCancel();

    void onError(FacebookException error);
}
