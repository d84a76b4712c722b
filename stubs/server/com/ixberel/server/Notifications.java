// Part of the stand-in server (the app's server replaced, in memory): notifications.
package com.ixberel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Notifications: the caller's own (from events aimed at the caller), friends' (events by followed users), system. */
final class Notifications {
    /**
     * Event types shown in the caller's own list (getNotif). Follow requests are listed by getFollowRequests instead:
     * the app puts its own follow_request row on top of this list.
     */
    static final Set<String> SELF_TYPES = new HashSet<>(Arrays.asList("postLike", "postComment", "commentTag", "follow",
            "newFBFriendJoin", "newContactsFriendJoin"));
    /** Event types of followed users shown in getFriendNotif. */
    private static final Set<String> FRIEND_TYPES = new HashSet<>(Arrays.asList("postLike", "postComment", "commentTag",
            "follow", "newFBFriendJoin", "newContactsFriendJoin"));

    private Notifications() {
    }

    static void register(Map<String, Call.Action> a) {
        a.put("getNotif", c -> {
            JsonArray r = new JsonArray();
            if (c.me == null) {
                return r;
            }
            for (Store.Event e : page(c, e -> e.targetID.equals(c.me.id) && SELF_TYPES.contains(e.type))) {
                JsonObject o = row(c, e);
                Store.Post p = c.s.posts.get(e.postID);
                if (p != null && Posts.visible(c, p)) {
                    o.add("postInfo", Views.post(c.s, p, c.me));
                }
                o.addProperty("isRead", e.time <= c.me.notifRead ? 1 : 0);
                o.addProperty("commentID", e.commentID);
                r.add(o);
            }
            return r;
        });
        a.put("getFriendNotif", c -> {
            JsonArray r = new JsonArray();
            if (c.me == null) {
                return r;
            }
            for (Store.Event e : page(c, e -> c.me.following.containsKey(e.actorID) && !e.targetID.equals(c.me.id)
                    && FRIEND_TYPES.contains(e.type) && (e.postID.isEmpty() || c.s.posts.containsKey(e.postID)
                    && Posts.visible(c, c.s.posts.get(e.postID))))) {
                JsonObject o = row(c, e);
                Store.Post p = c.s.posts.get(e.postID);
                o.add("postInfo", p == null ? new JsonObject() : Views.post(c.s, p, c.me));
                o.add("targetUserInfo", e.type.equals("follow") ? Views.user(c.s, c.s.users.get(e.targetID), c.me)
                        : new JsonObject());
                r.add(o);
            }
            return r;
        });
        a.put("getSystemNotif", c -> {
            JsonArray r = new JsonArray();
            if (c.me == null) {
                return r;
            }
            List<Store.SystemNotif> list = new ArrayList<>(c.me.system);
            list.sort((x, y) -> y.timestamp - x.timestamp);
            for (Store.SystemNotif n : Call.before(list, n -> n.timestamp, c.num("beforeTime"), c.num("count"))) {
                JsonObject o = new JsonObject();
                o.addProperty("message", n.message);
                o.addProperty("timestamp", n.timestamp);
                o.addProperty("isRead", n.timestamp <= c.me.systemRead ? 1 : 0);
                r.add(o);
            }
            return r;
        });
    }

    /** Events that match, by actors the caller has not blocked (and still there), newest first, beforeTime paging. */
    private static List<Store.Event> page(Call c, java.util.function.Predicate<Store.Event> match) {
        List<Store.Event> list = new ArrayList<>();
        for (int i = c.s.events.size() - 1; i >= 0; i--) {
            Store.Event e = c.s.events.get(i);
            Store.User actor = c.s.users.get(e.actorID);
            if (match.test(e) && !actor.banned && !c.me.blocked.contains(actor.id)) {
                list.add(e);
            }
        }
        return Call.before(list, e -> e.time, c.num("beforeTime"), c.num("count"));
    }

    private static JsonObject row(Call c, Store.Event e) {
        JsonObject o = new JsonObject();
        o.add("friendUserInfo", Views.user(c.s, c.s.users.get(e.actorID), c.me));
        o.addProperty("postID", e.postID);
        o.addProperty("friendUserID", e.actorID);
        o.addProperty("type", e.type);
        o.addProperty("timestamp", e.time);
        return o;
    }
}
