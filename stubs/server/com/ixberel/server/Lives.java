// Part of the stand-in server (the app's server replaced, in memory): live streams, viewers, comments and likes.
package com.ixberel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Live streams: publish, keep, end; viewers enter, keep, quit; info, viewers, comments, likes, restreams; the live lists
 * (hot, by region, the feed's followed streams, the caller's own) and the admin review list. The media and the UDP
 * events are in LiveWire; actions that change what clients show send UDP 6 (counts), 3 (comments) or 5 (ended).
 * Likes: each viewer's UDP heart is one like; likeLivestreamBatchUpdate adds the caller's likes, except that the
 * streamer's own call reports the hearts its screen showed, which include the relayed ones, so it only raises the total.
 * getHotLiveStreams and getLiveRegions: a stream's region is its streamer's ipCountry, else countryCode.
 */
final class Lives {
    private static final String[] FIELDS = {"caption", "locationName", "coverPhoto", "latitude", "longitude",
        "shareLocation", "followerOnlyChat"};
    /** Heart and comment colours handed out to viewers in turn. */
    private static final String[] COLORS = {"#ff4f6d", "#ffb400", "#3cc8ff", "#8be05a", "#b77bff", "#ff7f27", "#00d2b4"};

    private Lives() {
    }

    static void register(Map<String, Call.Action> a) {
        a.put("publishLiveStream", c -> {
            JsonObject r = new JsonObject();
            if (c.me == null) {
                r.addProperty("liveStreamID", 0);
                return r;
            }
            for (Store.Live old : c.s.lives.values()) {
                if (old.userID.equals(c.me.id) && !old.ended()) {
                    end(c.s, old);
                }
            }
            JsonObject fields = new JsonObject();
            for (String f : FIELDS) {
                if (c.p.has(f)) {
                    fields.add(f, c.p.get(f));
                }
            }
            Store.Live l = new Store.Live(c.s.lives.size() + 1, c.me.id, fields, Store.now());
            c.s.lives.put(l.id, l);
            r.addProperty("liveStreamID", l.id);
            r.addProperty("timestamp", l.beginTime);
            r.addProperty("colorCode", COLORS[0]);
            r.addProperty("publicIP", c.ip);
            return r;
        });
        a.put("keepLiveStream", c -> {
            Store.Live l = own(c);
            if (l == null || l.ended()) {
                return Call.fail("ended");
            }
            l.lastKeep = Store.now();
            return Call.ok();
        });
        a.put("endLiveStream", c -> {
            Store.Live l = own(c);
            if (l != null && !l.ended()) {
                end(c.s, l);
            }
            return new JsonObject();
        });
        a.put("updateLiveStreamInfo", c -> {
            Store.Live l = own(c);
            if (l == null) {
                return Call.fail("no such live stream");
            }
            l.fields.addProperty("audioOnly", c.num("audioOnly"));
            l.fields.addProperty("coverPhoto", c.str("coverPhoto"));
            return Call.ok();
        });
        a.put("enterLiveStream", c -> {
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            if (l == null || c.me == null) {
                return Call.fail("no such live stream");
            }
            if (l.ended()) {
                return Call.fail("ended");
            }
            if (blocked(c, l) || !Views.canSee(c.me, c.s.users.get(l.userID))) {
                return Call.fail("blocked");
            }
            Store.Viewer v = l.viewers.get(c.me.id);
            if (v == null && !c.me.id.equals(l.userID)) {
                v = new Store.Viewer(COLORS[(l.viewers.size() + 1) % COLORS.length]);
                l.viewers.put(c.me.id, v);
            }
            int now = Store.now();
            if (v != null) {
                arrive(c.s, l, v, now);
            }
            JsonObject r = Call.ok();
            r.addProperty("timestamp", now);
            r.addProperty("colorCode", v != null ? v.colorCode : COLORS[0]);
            r.addProperty("numberOfChunks", l.lastChunk);
            r.addProperty("publicIP", c.ip);
            return r;
        });
        a.put("keepViewLiveStream", c -> {
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            if (l == null || l.ended()) {
                return Call.fail("ended");
            }
            Store.Viewer v = c.me == null ? null : l.viewers.get(c.me.id);
            // A visit that ended (quit, or silent too long) is not revived by a late keep-alive: the viewer enters again.
            if (v == null || !v.present) {
                return Call.fail("not watching");
            }
            JsonObject r = Call.ok();
            boolean blocked = blocked(c, l);
            if (!blocked) {
                arrive(c.s, l, v, Store.now());
            }
            r.addProperty("blocked", blocked ? 1 : 0);
            return r;
        });
        a.put("quitViewLiveStream", c -> {
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            Store.Viewer v = l == null || c.me == null ? null : l.viewers.get(c.me.id);
            if (v != null && v.present) {
                leave(v, Store.now());
                c.s.tell(l, 6);
            }
            return new JsonObject();
        });
        a.put("getLiveStreamInfo", c -> {
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            return l == null ? Call.fail("no such live stream") : view(c.s, l, c.me, "");
        });
        a.put("getLiveStreamViewers", c -> {
            JsonArray r = new JsonArray();
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            if (l == null) {
                return r;
            }
            List<Map.Entry<String, Store.Viewer>> list = new ArrayList<>();
            for (Map.Entry<String, Store.Viewer> e : l.viewers.entrySet()) {
                if (e.getValue().present && e.getValue().since > c.num("afterTime")) {
                    list.add(e);
                }
            }
            list.sort((x, y) -> y.getValue().since - x.getValue().since);
            for (Map.Entry<String, Store.Viewer> e : Call.slice(list, 0, c.num("count"))) {
                r.add(Views.user(c.s, c.s.users.get(e.getKey()), c.me));
            }
            return r;
        });
        a.put("likeLivestreamBatchUpdate", c -> {
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            if (l != null && c.me != null && c.num("likeCount") > 0) {
                int before = l.likes;
                l.likes = c.me.id.equals(l.userID) ? Math.max(l.likes, c.num("likeCount")) : l.likes + c.num("likeCount");
                if (l.likes != before && !l.ended()) {
                    c.s.tell(l, 6);
                }
            }
            return new JsonObject();
        });
        a.put("getLiveStreamComments", c -> {
            JsonArray r = new JsonArray();
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            if (l == null) {
                return r;
            }
            for (int i = l.comments.size() - 1; i >= 0 && r.size() < c.num("count"); i--) {
                Store.LiveChat m = l.comments.get(i);
                if (m.timestamp <= c.num("afterTime")) {
                    break;
                }
                JsonObject o = new JsonObject();
                o.addProperty("liveStreamChatID", m.id);
                o.add("userInfo", Views.user(c.s, c.s.users.get(m.userID), c.me));
                o.addProperty("message", m.message);
                o.addProperty("colorCode", m.colorCode);
                o.addProperty("timestamp", m.timestamp);
                r.add(o);
            }
            return r;
        });
        a.put("commentLiveStream", c -> {
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            if (l == null || c.me == null || l.ended()) {
                return Call.fail("ended");
            }
            if (blocked(c, l)) {
                return Call.fail("blocked");
            }
            Store.User owner = c.s.users.get(l.userID);
            if (Views.str(l.fields, "followerOnlyChat").equals("1") && owner != c.me
                    && !owner.followers.containsKey(c.me.id)) {
                return Call.fail("followers only");
            }
            if (c.str("comment").trim().isEmpty()) {
                return Call.fail("empty comment");
            }
            l.comments.add(new Store.LiveChat(UUID.randomUUID().toString(), c.me.id, c.str("comment"), c.str("colorCode"),
                    c.s.stamp()));
            c.s.tell(l, 3);
            return Call.ok();
        });
        a.put("hasRestreamedLiveStream", c -> {
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            JsonObject r = new JsonObject();
            r.addProperty("hasRestreamed", l != null && c.me != null && l.restreamers.contains(c.me.id) ? 1 : 0);
            return r;
        });
        a.put("restreamLiveStream", c -> {
            Store.Live l = c.s.lives.get(c.num("liveStreamID"));
            if (l == null || c.me == null || l.ended() || c.me.id.equals(l.userID)) {
                return Call.fail("cannot restream");
            }
            l.restreamers.add(c.me.id);
            return Call.ok();
        });
        a.put("isUserOnLiveStream", c -> {
            Store.Live l = current(c.s, c.str("targetUserID"));
            JsonObject r = new JsonObject();
            r.addProperty("liveStreamID", l == null ? "0" : String.valueOf(l.id));
            r.addProperty("userIsOnLive", l == null ? "0" : "1");
            return r;
        });
        a.put("getHotLiveStreams", c -> {
            List<Store.Live> list = live(c, l -> c.str("region").isEmpty() || region(c.s, l).equals(c.str("region")));
            list.sort(Comparator.comparingInt((Store.Live l) -> l.liveViewers()).thenComparingInt(l -> l.likes)
                    .thenComparingInt(l -> l.beginTime).thenComparingInt(l -> l.id).reversed());
            return views(c, list, "");
        });
        a.put("getLiveRegions", c -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.Live l : live(c, l -> !region(c.s, l).isEmpty())) {
                counts.merge(region(c.s, l), 1, Integer::sum);
            }
            List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
            list.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
            JsonArray r = new JsonArray();
            for (Map.Entry<String, Integer> e : list) {
                JsonObject o = new JsonObject();
                o.addProperty("region", e.getKey());
                o.addProperty("liveCount", e.getValue());
                r.add(o);
            }
            return r;
        });
        a.put("getUserLiveStreams", c -> {
            List<Store.Live> list = new ArrayList<>();
            for (Store.Live l : c.s.lives.values()) {
                if (c.me != null && l.userID.equals(c.me.id)) {
                    list.add(0, l);
                }
            }
            return views(c, Call.before(list, l -> l.beginTime, c.num("beforeTime"), c.num("count")), "");
        });
        a.put("getReviewLiveStreams", c -> {
            if (c.me == null || !c.s.adminOpenIDs.contains(c.me.openID)) {
                return new JsonArray();
            }
            int n = Math.max(1, c.num("reviewerCount"));
            String region = c.str("ipCountry");
            List<Store.Live> list = live(c, l -> l.id % n == c.num("reviewerIndex")
                    && (region.isEmpty() || region.equals(region(c.s, l))));
            list.sort((x, y) -> y.beginTime - x.beginTime);
            return views(c, Call.before(list, l -> l.beginTime, c.num("beforeTime"), c.num("count")), "");
        });
    }

    /** The feed's liveStreams: followed users live now, then streams they restreamed (with restreamerOpenID). */
    static JsonArray feed(Call c) {
        JsonArray r = new JsonArray();
        if (c.me == null || c.num("fetchLiveStream") != 1) {
            return r;
        }
        for (Store.Live l : live(c, l -> c.me.following.containsKey(l.userID))) {
            r.add(view(c.s, l, c.me, ""));
        }
        for (Store.Live l : live(c, l -> !c.me.following.containsKey(l.userID) && !l.userID.equals(c.me.id))) {
            for (String id : l.restreamers) {
                if (c.me.following.containsKey(id)) {
                    r.add(view(c.s, l, c.me, c.s.users.get(id).openID));
                    break;
                }
            }
        }
        return r;
    }

    /** The stream named by liveStreamID if the caller is its streamer. */
    private static Store.Live own(Call c) {
        Store.Live l = c.s.lives.get(c.num("liveStreamID"));
        return l != null && c.me != null && l.userID.equals(c.me.id) ? l : null;
    }

    /** The user's stream that is live now, if any. */
    static Store.Live current(Store s, String userID) {
        for (Store.Live l : s.lives.values()) {
            if (l.userID.equals(userID) && !l.ended()) {
                return l;
            }
        }
        return null;
    }

    private static boolean blocked(Call c, Store.Live l) {
        Store.User owner = c.s.users.get(l.userID);
        return owner.liveBlocked.contains(c.me.id) || owner.blocked.contains(c.me.id) || c.me.banned;
    }

    private static String region(Store s, Store.Live l) {
        Store.User u = s.users.get(l.userID);
        return u.ipCountry.isEmpty() ? u.str("countryCode") : u.ipCountry;
    }

    /** Streams live now that match and that the caller may see, oldest first. */
    private static List<Store.Live> live(Call c, Predicate<Store.Live> match) {
        List<Store.Live> list = new ArrayList<>();
        for (Store.Live l : c.s.lives.values()) {
            Store.User owner = c.s.users.get(l.userID);
            if (!l.ended() && match.test(l) && Views.canSee(c.me, owner)
                    && (c.me == null || !c.me.blocked.contains(owner.id))) {
                list.add(l);
            }
        }
        return list;
    }

    private static JsonArray views(Call c, List<Store.Live> list, String restreamer) {
        JsonArray r = new JsonArray();
        for (Store.Live l : list) {
            r.add(view(c.s, l, c.me, restreamer));
        }
        return r;
    }

    /** A viewer arrives or is still there: present from now on, and the others hear of a new arrival (UDP 6). */
    private static void arrive(Store s, Store.Live l, Store.Viewer v, int now) {
        v.lastSeen = now;
        if (!v.present) {
            v.present = true;
            v.since = now;
            s.tell(l, 6);
        }
    }

    static void leave(Store.Viewer v, int until) {
        v.watched += Math.max(0, until - v.since);
        v.present = false;
    }

    /** Ends the stream: every visit ends, the participants hear UDP 5. */
    static void end(Store s, Store.Live l) {
        l.endTime = Math.max(Store.now(), l.beginTime);
        for (Store.Viewer v : l.viewers.values()) {
            if (v.present) {
                leave(v, l.endTime);
            }
        }
        s.tell(l, 5);
    }

    /** Ends streams whose streamer went silent and ends the visits of viewers who did (run every few seconds). */
    static void sweep(Store s) {
        int now = Store.now();
        for (Store.Live l : s.lives.values()) {
            if (l.ended()) {
                continue;
            }
            if (now - l.lastKeep > Store.Live.KEEP_SECONDS) {
                end(s, l);
                continue;
            }
            boolean changed = false;
            for (Store.Viewer v : l.viewers.values()) {
                if (v.present && now - v.lastSeen > Store.Live.PARTICIPANT_SECONDS) {
                    leave(v, v.lastSeen);
                    changed = true;
                }
            }
            if (changed) {
                s.tell(l, 6);
            }
        }
    }

    /** Revenue of a stream in whole USD (the app reads a stream's revenue as an int), from its viewers and likes. */
    static float revenue(Store.Live l) {
        return Math.round(l.viewers.size() * Views.REVENUE_PER_LIVE_VIEWER + l.likes * Views.REVENUE_PER_LIVE_LIKE);
    }

    /** The Live shape (plus numberOfChunks, read by getLiveStreamInfo's other handler). */
    static JsonObject view(Store s, Store.Live l, Store.User viewer, String restreamerOpenID) {
        JsonObject o = new JsonObject();
        o.addProperty("liveStreamID", l.id);
        o.addProperty("userID", l.userID);
        o.add("userInfo", Views.user(s, s.users.get(l.userID), viewer));
        o.addProperty("caption", Views.str(l.fields, "caption"));
        o.addProperty("coverPhoto", Views.str(l.fields, "coverPhoto"));
        o.addProperty("locationName", Views.str(l.fields, "locationName"));
        o.addProperty("latitude", num(l.fields, "latitude"));
        o.addProperty("longitude", num(l.fields, "longitude"));
        o.addProperty("shareLocation", num(l.fields, "shareLocation"));
        o.addProperty("followerOnlyChat", (int) num(l.fields, "followerOnlyChat"));
        o.addProperty("chatAvailable", l.ended() ? 0 : 1);
        o.addProperty("audioOnly", (int) num(l.fields, "audioOnly"));
        o.addProperty("beginTime", l.beginTime);
        o.addProperty("endTime", l.endTime);
        o.addProperty("duration", (l.ended() ? l.endTime : Store.now()) - l.beginTime);
        o.addProperty("viewerCount", l.viewers.size());
        o.addProperty("liveViewerCount", l.liveViewers());
        o.addProperty("receivedLikeCount", l.likes);
        o.addProperty("replayCount", 0);
        o.addProperty("replayAvailable", 0);
        o.addProperty("totalViewTime", l.totalViewTime());
        o.addProperty("revenue", (int) revenue(l));
        o.addProperty("restreamerOpenID", restreamerOpenID);
        o.addProperty("numberOfChunks", l.lastChunk);
        return o;
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(Views.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
