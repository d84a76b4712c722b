// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

/** The response of a graph request; the callbacks get the data itself. */
public class GraphResponse {
    GraphResponse() {
    }
}
