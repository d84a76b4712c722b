// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

/** GraphResponse under its other name. */
public class ai extends GraphResponse {
    ai() {
    }
}
