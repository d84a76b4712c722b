package com.ixberel.server;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Notifications: the caller's own (from events aimed at the caller), friends' (events by followed users), system. */
final class Notifications {
    /** Event types shown in the caller's own list (getNotif). */
    static final Set<String> SELF_TYPES = new HashSet<>(Arrays.asList("postLike", "postComment", "commentTag", "follow",
            "follow_request", "newFBFriendJoin", "newContactsFriendJoin"));

    private Notifications() {
    }
}
