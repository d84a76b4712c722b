// Part of the stand-in server (the app's server replaced, in memory): posts, feeds, likes, comments and tags.
package com.ixberel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Posts: publish, delete, feeds (own and followed, user, hot, liked, hashtag), likes, likers, comments, tags, reports. */
final class Posts {
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");
    private static final String[] FIELDS = {"caption", "picture", "video", "type", "canComment", "reachability",
        "locationID", "locationName", "latitude", "longitude"};

    private Posts() {
    }

    static void register(Map<String, Call.Action> a) {
        a.put("publishPost", Posts::publish);
        a.put("deletePost", c -> {
            Store.Post p = c.s.posts.get(c.str("postID"));
            if (p != null && c.me != null && (p.userID.equals(c.me.id) || c.s.adminOpenIDs.contains(c.me.openID))) {
                c.s.posts.remove(p.id);
                c.s.events.removeIf(e -> e.postID.equals(p.id) && !e.type.equals("view"));
            }
            return new JsonObject();
        });
        a.put("getPostFeed", c -> {
            JsonObject r = new JsonObject();
            r.add("liveStreams", Lives.feed(c));
            r.add("posts", page(c, p -> c.me != null && (p.userID.equals(c.me.id) || c.me.following.containsKey(p.userID))));
            return r;
        });
        a.put("getUserPost", c -> page(c, p -> p.userID.equals(c.str("targetUserID"))));
        a.put("getHotPost", c -> page(c, p -> p.likeCount() > 0 && !c.s.users.get(p.userID).isPrivate()));
        a.put("getLikedPost", c -> page(c, p -> p.likes.containsKey(c.str("targetUserID"))));
        a.put("getPostByHashTag", c -> page(c, p -> p.hashTags.contains(tag(c.str("hashTag")))));
        a.put("likePost", c -> like(c, 1));
        a.put("likePostBatchUpdate", c -> like(c, c.num("likeCount")));
        a.put("unlikePost", c -> {
            Store.Post p = c.s.posts.get(c.str("postID"));
            if (p != null && c.me != null) {
                p.likes.remove(c.me.id);
                Predicate<Store.Event> mine = e -> e.actorID.equals(c.me.id) && e.postID.equals(p.id)
                        && e.type.equals("postLike");
                c.s.events.removeIf(mine);
                c.s.likes.removeIf(mine);
            }
            return new JsonObject();
        });
        a.put("getPostLikers", c -> {
            Store.Post p = c.s.posts.get(c.str("postID"));
            return likers(c, p == null ? new LinkedHashMap<>() : p.likes);
        });
        a.put("getUserLikers", c -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.Post p : c.s.posts.values()) {
                if (p.userID.equals(c.str("targetUserID"))) {
                    p.likes.forEach((id, n) -> counts.merge(id, n, Integer::sum));
                }
            }
            return likers(c, counts);
        });
        a.put("commentPost", c -> {
            Store.Post p = c.s.posts.get(c.str("postID"));
            if (p == null || c.me == null || !visible(c, p)) {
                return Call.fail("no such post");
            }
            if (p.fields.has("canComment") && p.fields.get("canComment").getAsInt() == 0) {
                return Call.fail("comments are off");
            }
            Store.Comment m = new Store.Comment(UUID.randomUUID().toString(), c.me.id, c.str("comment"), c.s.stamp());
            p.comments.add(m);
            Store.User owner = c.s.users.get(p.userID);
            if (owner != c.me) {
                c.s.event("postComment", c.me, owner, p, m.id, 0);
            }
            mention(c, c.array("userTags"), p, m.id);
            JsonObject r = Call.ok();
            r.addProperty("commentID", m.id);
            return r;
        });
        a.put("getComments", c -> {
            JsonArray r = new JsonArray();
            Store.Post p = c.s.posts.get(c.str("postID"));
            if (p == null || !visible(c, p)) {
                return r;
            }
            List<Store.Comment> list = new ArrayList<>(p.comments);
            list.sort((x, y) -> y.timestamp - x.timestamp);
            for (Store.Comment m : Call.before(list, m -> m.timestamp, c.num("beforeTime"), c.num("count"))) {
                JsonObject o = new JsonObject();
                o.add("userInfo", Views.user(c.s, c.s.users.get(m.userID), c.me));
                o.addProperty("commentID", m.id);
                o.addProperty("comment", m.text);
                o.addProperty("userID", m.userID);
                o.addProperty("timestamp", m.timestamp);
                r.add(o);
            }
            return r;
        });
        a.put("deleteComment", c -> {
            Store.Post p = c.s.posts.get(c.str("postID"));
            if (p != null && c.me != null) {
                String id = c.str("commentID");
                if (p.comments.removeIf(m -> m.id.equals(id) && (m.userID.equals(c.me.id) || p.userID.equals(c.me.id)))) {
                    c.s.events.removeIf(e -> e.commentID.equals(id));
                }
            }
            return new JsonObject();
        });
        a.put("reportPostAction", c -> {
            c.s.reports.add(new Store.Report(c.me == null ? "" : c.me.id, c.str("reportedUserID"), c.str("postID"),
                    c.str("reason"), c.str("message"), c.s.stamp()));
            return Call.ok();
        });
        a.put("searchHashTag", c -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            String q = tag(c.str("query"));
            for (Store.Post p : c.s.posts.values()) {
                if (visible(c, p)) {
                    for (String t : p.hashTags) {
                        if (t.contains(q)) {
                            counts.merge(t, 1, Integer::sum);
                        }
                    }
                }
            }
            List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
            list.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
            JsonArray r = new JsonArray();
            for (Map.Entry<String, Integer> e : Call.slice(list, c.num("offset"), c.num("count"))) {
                JsonObject o = new JsonObject();
                o.addProperty("hashTag", e.getKey());
                o.addProperty("postCount", e.getValue());
                r.add(o);
            }
            return r;
        });
    }

    static List<Store.Post> newestFirst(Store s) {
        List<Store.Post> list = new ArrayList<>(s.posts.values());
        list.sort((x, y) -> y.timestamp - x.timestamp);
        return list;
    }

    /** A post the caller may see: not hidden, its owner visible to the caller and not blocked by the caller. */
    static boolean visible(Call c, Store.Post p) {
        Store.User owner = c.s.users.get(p.userID);
        return !p.hidden && Views.canSee(c.me, owner) && (c.me == null || !c.me.blocked.contains(owner.id));
    }

    /** beforeTime/count page of the visible posts that match, newest first; each is a view for the caller. */
    private static JsonArray page(Call c, Predicate<Store.Post> match) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : newestFirst(c.s)) {
            if (match.test(p) && visible(c, p)) {
                list.add(p);
            }
        }
        JsonArray r = new JsonArray();
        for (Store.Post p : Call.before(list, p -> p.timestamp, c.num("beforeTime"), c.num("count"))) {
            if (c.me != null && !p.userID.equals(c.me.id) && p.viewers.add(c.me.id)) {
                c.s.event("view", c.me, c.s.users.get(p.userID), p, "", 1);
            }
            r.add(Views.post(c.s, p, c.me));
        }
        return r;
    }

    private static JsonElement publish(Call c) {
        if (c.me == null) {
            return Call.fail("not signed in");
        }
        JsonObject fields = new JsonObject();
        for (String f : FIELDS) {
            if (c.p.has(f)) {
                fields.add(f, c.p.get(f));
            }
        }
        Store.Post p = new Store.Post(UUID.randomUUID().toString(), c.me.id, c.s.stamp(), fields);
        for (JsonElement t : c.array("hashTags")) {
            addTag(p, t.getAsString());
        }
        Matcher m = HASHTAG.matcher(c.str("caption"));
        while (m.find()) {
            addTag(p, m.group(1));
        }
        c.s.posts.put(p.id, p);
        mention(c, c.array("userTags"), p, "");
        JsonObject r = Call.ok();
        r.addProperty("postID", p.id);
        return r;
    }

    private static void addTag(Store.Post p, String raw) {
        String t = tag(raw);
        if (!t.isEmpty() && !p.hashTags.contains(t)) {
            p.hashTags.add(t);
        }
    }

    private static String tag(String raw) {
        return raw.trim().replaceFirst("^#", "").toLowerCase();
    }

    /** Tagged openIDs (a JSON array) hear of it as commentTag. */
    private static void mention(Call c, JsonArray openIDs, Store.Post p, String commentID) {
        for (JsonElement id : openIDs) {
            Store.User u = c.s.byOpenID(id.getAsString());
            if (u != null && u != c.me) {
                c.s.event("commentTag", c.me, u, p, commentID, 0);
            }
        }
    }

    private static JsonElement like(Call c, int count) {
        Store.Post p = c.s.posts.get(c.str("postID"));
        if (p == null || c.me == null || count <= 0 || !visible(c, p)) {
            return new JsonObject();
        }
        Store.User owner = c.s.users.get(p.userID);
        if (p.likes.merge(c.me.id, count, Integer::sum) == count && owner != c.me) {
            c.s.event("postLike", c.me, owner, p, "", count);
        }
        c.s.likes.add(new Store.Event("postLike", c.me.id, owner.id, p.id, "", c.s.stamp(), count));
        return new JsonObject();
    }

    /** Users by the number of likes they gave (most first), each with likeCount; offset/count paging. */
    private static JsonArray likers(Call c, Map<String, Integer> counts) {
        List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
        list.sort(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()));
        JsonArray r = new JsonArray();
        for (Map.Entry<String, Integer> e : Call.slice(list, c.num("offset"), c.num("count"))) {
            JsonObject u = Views.user(c.s, c.s.users.get(e.getKey()), c.me);
            u.addProperty("likeCount", e.getValue());
            r.add(u);
        }
        return r;
    }
}
