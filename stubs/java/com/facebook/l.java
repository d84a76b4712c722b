// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

/** FacebookCallback under its other name: a(R) = onSuccess, a() = onCancel, a(o) = onError. */
public interface l<R> {
    void a(R result);

    void a();

    void a(o error);
}
