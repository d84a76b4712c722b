// Part of the stand-in server (the app's server replaced, in memory): follows, blocks, reports and friend finding.
package com.ixberel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** People: follow, follow requests (private accounts), followers/following, blocks, reports, suggestions, friend finding. */
final class People {
    private People() {
    }

    static void register(Map<String, Call.Action> a) {
        a.put("followUserAction", c -> {
            Store.User t = c.user("targetUserID");
            if (c.me != null && t != null) {
                follow(c.s, c.me, t);
            }
            return new JsonObject();
        });
        a.put("followAllAction", c -> {
            for (JsonElement id : c.array("followedUserIDs")) {
                Store.User t = c.s.users.get(id.getAsString());
                if (c.me != null && t != null) {
                    follow(c.s, c.me, t);
                }
            }
            return new JsonObject();
        });
        a.put("unfollowUserAction", c -> {
            Store.User t = c.user("targetUserID");
            if (c.me != null && t != null) {
                unfollow(c.me, t);
            }
            return new JsonObject();
        });
        a.put("sendFollowRequest", c -> {
            Store.User t = c.user("targetUserID");
            if (c.me != null && t != null) {
                follow(c.s, c.me, t);
            }
            return new JsonObject();
        });
        a.put("cancelFollowRequests", c -> {
            Store.User t = c.user("targetUserID");
            if (c.me != null && t != null) {
                c.me.requestsOut.remove(t.id);
                t.requestsIn.remove(c.me.id);
            }
            return new JsonObject();
        });
        a.put("acceptFollowRequest", c -> {
            Store.User from = c.user("targetUserID");
            if (c.me != null && from != null && c.me.requestsIn.remove(from.id) != null) {
                from.requestsOut.remove(c.me.id);
                int t = c.s.stamp();
                from.following.put(c.me.id, t);
                c.me.followers.put(from.id, t);
                c.s.event("follow", from, c.me, null, "", 0);
            }
            return new JsonObject();
        });
        a.put("rejectFollowRequest", c -> {
            Store.User from = c.user("targetUserID");
            if (c.me != null && from != null) {
                c.me.requestsIn.remove(from.id);
                from.requestsOut.remove(c.me.id);
            }
            return new JsonObject();
        });
        a.put("getFollowRequests", c -> {
            JsonArray r = new JsonArray();
            if (c.me == null) {
                return r;
            }
            List<Map.Entry<String, Integer>> list = new ArrayList<>(c.me.requestsIn.entrySet());
            list.sort((x, y) -> y.getValue() - x.getValue());
            for (Map.Entry<String, Integer> e : Call.before(list, Map.Entry::getValue, c.num("beforeTime"), c.num("count"))) {
                JsonObject u = Views.user(c.s, c.s.users.get(e.getKey()), c.me);
                u.addProperty("followRequestTime", e.getValue());
                r.add(u);
            }
            return r;
        });
        a.put("getFollower", c -> relations(c, true));
        a.put("getFollowing", c -> relations(c, false));
        a.put("blockUserAction", c -> {
            Store.User t = c.user("blockedUserID");
            if (c.me != null && t != null) {
                c.me.blocked.add(t.id);
                unfollow(c.me, t);
                unfollow(t, c.me);
                c.me.requestsIn.remove(t.id);
                t.requestsOut.remove(c.me.id);
            }
            return new JsonObject();
        });
        a.put("unblockUserAction", c -> {
            if (c.me != null) {
                c.me.blocked.remove(c.str("unblockUserID"));
            }
            return new JsonObject();
        });
        a.put("reportUserAction", c -> {
            c.s.reports.add(new Store.Report(c.me == null ? "" : c.me.id, c.str("reportedUserID"), "",
                    c.str("reason"), c.str("message"), c.s.stamp()));
            return Call.ok();
        });
        a.put("getFriendSuggestion", c -> {
            Store.User friend = c.user("friendUserID");
            List<Store.User> list = new ArrayList<>();
            if (friend != null) {
                for (String id : friend.following.keySet()) {
                    Store.User u = c.s.users.get(id);
                    if (suggestable(c.me, u)) {
                        list.add(u);
                    }
                }
            }
            return Views.users(c.s, Call.slice(list, c.num("offset"), c.num("count")), c.me);
        });
        a.put("getSuggestedUsers", c -> withPictures(c, Call.slice(popular(c, true), c.num("offset"), c.num("count")), false));
        a.put("getHotUsers", c -> Views.users(c.s, Call.slice(popular(c, false), c.num("offset"), c.num("count")), c.me));
        a.put("getExploreSuggestedUsers", c -> {
            List<Store.User> list = new ArrayList<>();
            for (Store.User u : popular(c, true)) {
                if (latestPost(c.s, u) > 0) {
                    list.add(u);
                }
            }
            list.sort(Comparator.comparingInt((Store.User u) -> latestPost(c.s, u)).reversed());
            return withPictures(c, Call.before(list, u -> latestPost(c.s, u), c.num("beforeTime"), c.num("count")), true);
        });
        a.put("getSearchUsers", c -> {
            String q = c.str("query").toLowerCase();
            List<Store.User> list = new ArrayList<>();
            for (Store.User u : c.s.users.values()) {
                if (!u.banned && (u.openID.toLowerCase().contains(q) || u.str("name").toLowerCase().contains(q))
                        && (c.num("followingOnly") == 0 || c.me != null && c.me.following.containsKey(u.id))) {
                    list.add(u);
                }
            }
            return Views.users(c.s, Call.slice(list, c.num("offset"), c.num("count")), c.me);
        });
        a.put("uploadFacebookFriends", c -> {
            if (c.me != null) {
                c.me.profile.addProperty("facebookName", c.str("myFacebookName"));
                for (JsonElement f : c.array("facebookData")) {
                    c.me.facebookFriends.add(Views.str(f.getAsJsonObject(), "id"));
                }
            }
            return new JsonObject();
        });
        a.put("uploadPhoneNumbers", c -> {
            if (c.me != null) {
                for (JsonElement f : c.array("phoneNumberData")) {
                    c.me.phoneContacts.add(digits(Views.str(f.getAsJsonObject(), "phone")));
                }
                if (!c.str("myPhoneNumber").isEmpty()) {
                    c.me.profile.addProperty("phoneNumber", c.str("myPhoneNumber"));
                    c.me.profile.addProperty("countryCode", c.str("countryCode"));
                    contactJoined(c.s, c.me, c.str("myPhoneNumber"));
                }
            }
            return new JsonObject();
        });
        a.put("findFriends", c -> {
            List<Store.User> list = new ArrayList<>();
            boolean facebook = c.str("method").equals("facebook");
            for (JsonElement id : c.array("jsonData")) {
                String key = facebook ? id.getAsString() : digits(id.getAsString());
                for (Store.User u : c.s.users.values()) {
                    boolean match = facebook ? u.str("facebookID").equals(key)
                            : !key.isEmpty() && (digits(u.str("phoneNumber")).equals(key)
                            || digits(u.str("phoneWithCountryCode")).equals(key));
                    if (match && u != c.me && !u.banned && !list.contains(u)) {
                        list.add(u);
                    }
                }
            }
            return Views.users(c.s, list, c.me);
        });
    }

    /** Follows at once a public account; asks a private one (a follow request it may accept). */
    static void follow(Store s, Store.User me, Store.User t) {
        if (me == t || me.following.containsKey(t.id) || t.blocked.contains(me.id)) {
            return;
        }
        if (t.isPrivate()) {
            if (!me.requestsOut.containsKey(t.id)) {
                int time = s.stamp();
                me.requestsOut.put(t.id, time);
                t.requestsIn.put(me.id, time);
                s.event("follow_request", me, t, null, "", 0);
            }
            return;
        }
        int time = s.stamp();
        me.following.put(t.id, time);
        t.followers.put(me.id, time);
        s.event("follow", me, t, null, "", 0);
    }

    static void unfollow(Store.User me, Store.User t) {
        me.following.remove(t.id);
        t.followers.remove(me.id);
    }

    /** A phone number was set: everyone who uploaded it among their contacts hears that this contact joined. */
    static void contactJoined(Store s, Store.User u, String phone) {
        String d = digits(phone);
        for (Store.User other : s.users.values()) {
            if (other != u && !d.isEmpty() && other.phoneContacts.contains(d)) {
                s.event("newContactsFriendJoin", u, other, null, "", 0);
            }
        }
    }

    private static String digits(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }

    private static JsonArray relations(Call c, boolean followers) {
        Store.User t = c.user("targetUserID");
        JsonArray r = new JsonArray();
        if (t == null || !Views.canSee(c.me, t)) {
            return r;
        }
        List<Map.Entry<String, Integer>> list = new ArrayList<>((followers ? t.followers : t.following).entrySet());
        list.sort((x, y) -> y.getValue() - x.getValue());
        for (Map.Entry<String, Integer> e : Call.before(list, Map.Entry::getValue, c.num("beforeTime"), c.num("count"))) {
            JsonObject u = Views.user(c.s, c.s.users.get(e.getKey()), c.me);
            u.addProperty("followTime", e.getValue());
            r.add(u);
        }
        return r;
    }

    private static boolean suggestable(Store.User me, Store.User u) {
        return u != null && u != me && !u.banned && (me == null || !me.following.containsKey(u.id)
                && !me.blocked.contains(u.id) && !u.blocked.contains(me.id));
    }

    /** Users by follower count (then newest first); only those the caller could still follow when notFollowed. */
    private static List<Store.User> popular(Call c, boolean notFollowed) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : c.s.users.values()) {
            if (notFollowed ? suggestable(c.me, u) : !u.banned) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt((Store.User u) -> u.followers.size()).thenComparingInt(u -> u.registered)
                .reversed());
        return list;
    }

    private static int latestPost(Store s, Store.User u) {
        int t = 0;
        for (Store.Post p : s.posts.values()) {
            if (p.userID.equals(u.id) && !p.hidden) {
                t = Math.max(t, p.timestamp);
            }
        }
        return t;
    }

    /** Users with up to three of their latest visible pictures: pictures:[{picture[, timestamp]}]. */
    private static JsonArray withPictures(Call c, List<Store.User> list, boolean timestamps) {
        JsonArray r = new JsonArray();
        for (Store.User u : list) {
            JsonObject o = Views.user(c.s, u, c.me);
            JsonArray pictures = new JsonArray();
            if (Views.canSee(c.me, u)) {
                for (Store.Post p : Posts.newestFirst(c.s)) {
                    if (p.userID.equals(u.id) && !p.hidden && pictures.size() < 3) {
                        JsonObject pic = new JsonObject();
                        pic.addProperty("picture", Views.str(p.fields, "picture"));
                        if (timestamps) {
                            pic.addProperty("timestamp", p.timestamp);
                        }
                        pictures.add(pic);
                    }
                }
            }
            o.add("pictures", pictures);
            r.add(o);
        }
        return r;
    }
}
