// Stand-in for Facebook sign-in and graph, which are not rebuilt: one local account, no network.
package com.facebook;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The one account the stand-in signs in; the graph requests answer from it. */
public final class LocalAccount {
    public static String id = "100000000000001";
    public static String name = "Local User";
    public static String email = "local.user@example.com";
    /** The account's friends, each {id, name}. */
    public static final List<String[]> friends = new ArrayList<String[]>();

    private LocalAccount() {
    }

    /** Signs the account in: a new token for it. */
    public static AccessToken signIn() {
        return new AccessToken(UUID.randomUUID().toString(), id);
    }
}
