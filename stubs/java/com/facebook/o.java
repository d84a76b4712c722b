// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

/** FacebookException under its other name. */
public class o extends FacebookException {
    public o(String message) {
        super(message);
    }
}
