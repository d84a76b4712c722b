// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
