// Part of the stand-in server (the app's server replaced, in memory): admin review and actions.
package com.ixberel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Admin review and actions (callers named admin only): the review feed, hide a post, freeze or ban a user; and a live
 * streamer's block of a viewer (adminBlockUserAction).
 * getReviewFeeds fields (the client names none): ipCountry (region; "" = all), beforeTime, count, reviewerIndex,
 * reviewerCount: the reviewers split the posts, reviewer i of n gets the posts whose number modulo n is i.
 */
final class Review {
    private Review() {
    }

    static void register(Map<String, Call.Action> a) {
        a.put("getReviewFeeds", c -> {
            JsonArray r = new JsonArray();
            if (!admin(c)) {
                return r;
            }
            int n = Math.max(1, c.num("reviewerCount"));
            List<Store.Post> list = new ArrayList<>();
            int number = 0;
            for (Store.Post p : c.s.posts.values()) {
                Store.User owner = c.s.users.get(p.userID);
                boolean region = c.str("ipCountry").isEmpty() || c.str("ipCountry").equals(owner.ipCountry)
                        || c.str("ipCountry").equals(owner.str("countryCode"));
                if (number++ % n == c.num("reviewerIndex") && region && !p.hidden && !owner.banned) {
                    list.add(0, p);
                }
            }
            for (Store.Post p : Call.before(list, p -> p.timestamp, c.num("beforeTime"), c.num("count"))) {
                r.add(Views.post(c.s, p, c.me));
            }
            return r;
        });
        a.put("hidePostAction", c -> {
            Store.Post p = c.s.posts.get(c.str("postID"));
            if (admin(c) && p != null && !p.hidden) {
                p.hidden = true;
                c.s.users.get(p.userID).system.add(new Store.SystemNotif("A post of yours was hidden by a reviewer.",
                        c.s.stamp()));
            }
            return new JsonObject();
        });
        a.put("freezeUserAction", c -> {
            Store.User u = c.user("freezedUserID");
            if (admin(c) && u != null) {
                u.frozen = true;
                c.s.tokens.values().removeIf(id -> id.equals(u.id));
            }
            return new JsonObject();
        });
        a.put("banUserAction", c -> {
            Store.User u = c.user("bannedUserID");
            if (admin(c) && u != null) {
                u.banned = true;
                c.s.tokens.values().removeIf(id -> id.equals(u.id));
            }
            return new JsonObject();
        });
        a.put("adminBlockUserAction", c -> {
            Store.User publisher = c.user("publisherUserID");
            if (publisher != null && c.me != null && (c.me == publisher || admin(c))) {
                publisher.liveBlocked.add(c.str("blockedUserID"));
            }
            return new JsonObject();
        });
    }

    private static boolean admin(Call c) {
        return c.me != null && c.s.adminOpenIDs.contains(c.me.openID);
    }
}
