// Part of the stand-in server (the app's server replaced, in memory): everything it holds.
package com.ixberel.server;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Everything the stand-in server holds, in memory. The gateway runs each action while holding this object's lock. */
public final class Store {
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    /** What happened, oldest first; the notification lists, badges, leaderboards and revenue are read from it. */
    final List<Event> events = new ArrayList<>();
    /** Every like given (type postLike; count = likes in one go), oldest first: leaderboards read it. */
    final List<Event> likes = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Live streams by liveStreamID (numbered from 1). */
    final Map<Integer, Live> lives = new LinkedHashMap<>();
    /** The UDP socket the live events go out on (set by the server while it runs). */
    DatagramSocket udp;
    /** Accounts whose openID is named in -Dserver.admins (comma list) get isAdmin 1 (review, freeze, ban). */
    final Set<String> adminOpenIDs = new HashSet<>(Arrays.asList(System.getProperty("server.admins", "").split(",")));
    private int clock;

    /** Makes the account with this openID an admin (as -Dserver.admins does). */
    public void addAdmin(String openID) {
        synchronized (this) {
            adminOpenIDs.add(openID);
        }
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** While not 0, stamps are the wall clock less these seconds: a test sets it to have things recorded on earlier days. */
    public volatile int lag;

    /** A time in seconds, later than every earlier stamp (lag 0), so that beforeTime paging never skips an item. */
    int stamp() {
        if (lag != 0) {
            return now() - lag;
        }
        clock = Math.max(clock + 1, now());
        return clock;
    }

    User byOpenID(String openID) {
        for (User u : users.values()) {
            if (u.openID.equals(openID)) {
                return u;
            }
        }
        return null;
    }

    User byFacebookID(String facebookID) {
        for (User u : users.values()) {
            if (!facebookID.isEmpty() && u.str("facebookID").equals(facebookID)) {
                return u;
            }
        }
        return null;
    }

    Event event(String type, User actor, User target, Post post, String commentID, int count) {
        Event e = new Event(type, actor.id, target.id, post == null ? "" : post.id, commentID, stamp(), count);
        events.add(e);
        return e;
    }

    /**
     * Sends the live event type | liveStreamID | ints (all little-endian) to every UDP address heard from for the
     * stream in the last Live.PARTICIPANT_SECONDS.
     */
    void tell(Live l, int type, int... ints) {
        ByteBuffer b = ByteBuffer.allocate(5 + 4 * ints.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) type).putInt(l.id);
        for (int i : ints) {
            b.putInt(i);
        }
        long since = System.currentTimeMillis() - Live.PARTICIPANT_SECONDS * 1000L;
        l.participants.values().removeIf(t -> t < since);
        for (SocketAddress a : l.participants.keySet()) {
            try {
                udp.send(new DatagramPacket(b.array(), b.capacity(), a));
            } catch (IOException | RuntimeException e) {
                // A lost event is what UDP gives anyway; the clients also poll.
            }
        }
    }

    static final class User {
        final String id;
        String openID;
        String password;
        final int registered;
        /** Profile, settings and payout keys as the app sent them (updateUserInfo keys, name, picture, ...). */
        final JsonObject profile = new JsonObject();
        final Map<String, Integer> following = new LinkedHashMap<>();
        final Map<String, Integer> followers = new LinkedHashMap<>();
        final Map<String, Integer> requestsIn = new LinkedHashMap<>();
        final Map<String, Integer> requestsOut = new LinkedHashMap<>();
        final Set<String> blocked = new HashSet<>();
        /** Viewers this user blocked from the own live streams (adminBlockUserAction). */
        final Set<String> liveBlocked = new HashSet<>();
        final Set<String> facebookFriends = new HashSet<>();
        final Set<String> phoneContacts = new HashSet<>();
        final List<SystemNotif> system = new ArrayList<>();
        final List<Payment> payments = new ArrayList<>();
        int lastLogin;
        int notifRead;
        int systemRead;
        int requestRead;
        boolean frozen;
        boolean banned;
        String ipCountry = "";

        User(String id, String openID, String password, int registered) {
            this.id = id;
            this.openID = openID;
            this.password = password;
            this.registered = registered;
        }

        String str(String key) {
            return profile.has(key) && !profile.get(key).isJsonNull() ? profile.get(key).getAsString() : "";
        }

        boolean isPrivate() {
            return str("privacyMode").equals("private");
        }
    }

    static final class Post {
        final String id;
        final String userID;
        final int timestamp;
        final JsonObject fields;
        final List<String> hashTags = new ArrayList<>();
        /** userID -> number of likes given (a batch update gives several). */
        final Map<String, Integer> likes = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
        /** Users other than the owner who were shown the post (each counts as one view). */
        final Set<String> viewers = new HashSet<>();
        boolean hidden;

        Post(String id, String userID, int timestamp, JsonObject fields) {
            this.id = id;
            this.userID = userID;
            this.timestamp = timestamp;
            this.fields = fields;
        }

        int likeCount() {
            int n = 0;
            for (int c : likes.values()) {
                n += c;
            }
            return n;
        }
    }

    static final class Comment {
        final String id;
        final String userID;
        final String text;
        final int timestamp;

        Comment(String id, String userID, String text, int timestamp) {
            this.id = id;
            this.userID = userID;
            this.text = text;
            this.timestamp = timestamp;
        }
    }

    /** One thing that happened: actor did type to target (a post like, comment, mention, follow, request, join, view). */
    static final class Event {
        final String type;
        final String actorID;
        final String targetID;
        final String postID;
        final String commentID;
        final int time;
        final int count;

        Event(String type, String actorID, String targetID, String postID, String commentID, int time, int count) {
            this.type = type;
            this.actorID = actorID;
            this.targetID = targetID;
            this.postID = postID;
            this.commentID = commentID;
            this.time = time;
            this.count = count;
        }
    }

    static final class SystemNotif {
        final String message;
        final int timestamp;

        SystemNotif(String message, int timestamp) {
            this.message = message;
            this.timestamp = timestamp;
        }
    }

    static final class Payment {
        final int year;
        final int month;
        final float amount;
        final String bankName;
        final String accountNumber;

        Payment(int year, int month, float amount, String bankName, String accountNumber) {
            this.year = year;
            this.month = month;
            this.amount = amount;
            this.bankName = bankName;
            this.accountNumber = accountNumber;
        }
    }

    static final class Report {
        final String reporterID;
        final String reportedUserID;
        final String postID;
        final String reason;
        final String message;
        final int time;

        Report(String reporterID, String reportedUserID, String postID, String reason, String message, int time) {
            this.reporterID = reporterID;
            this.reportedUserID = reportedUserID;
            this.postID = postID;
            this.reason = reason;
            this.message = message;
            this.time = time;
        }
    }

    /** A live stream: what publishLiveStream sent, its viewers, likes, comments, restreams and media chunks. */
    static final class Live {
        /** A viewer or UDP address silent this long is no longer counted as present. */
        static final int PARTICIPANT_SECONDS = 30;
        /** A stream with no keepLiveStream or media this long counts as ended. */
        static final int KEEP_SECONDS = 60;
        /** Chunks kept per stream (the newest); viewers only fetch the last few. */
        static final int CHUNKS_KEPT = 100;

        final int id;
        final String userID;
        final JsonObject fields;
        final int beginTime;
        int endTime;
        int lastKeep;
        final Map<String, Viewer> viewers = new LinkedHashMap<>();
        /** Likes from viewers' UDP hearts and batch updates. */
        int likes;
        final List<LiveChat> comments = new ArrayList<>();
        final Set<String> restreamers = new HashSet<>();
        /** Finished chunks by number (the broadcaster's start packet numbers them). */
        final Map<Integer, byte[]> chunks = new ConcurrentHashMap<>();
        int lastChunk;
        /** UDP address -> last time heard (ms). */
        final Map<SocketAddress, Long> participants = new ConcurrentHashMap<>();

        Live(int id, String userID, JsonObject fields, int beginTime) {
            this.id = id;
            this.userID = userID;
            this.fields = fields;
            this.beginTime = beginTime;
            this.lastKeep = beginTime;
        }

        boolean ended() {
            return endTime != 0;
        }

        int liveViewers() {
            int n = 0;
            for (Viewer v : viewers.values()) {
                n += v.present ? 1 : 0;
            }
            return n;
        }

        /** Seconds watched by all viewers, the running visits up to now. */
        int totalViewTime() {
            int n = 0;
            for (Viewer v : viewers.values()) {
                n += v.watched + (v.present ? v.lastSeen - v.since : 0);
            }
            return n;
        }
    }

    static final class Viewer {
        final String colorCode;
        boolean present;
        int since;
        int lastSeen;
        /** Seconds of the visits that are over. */
        int watched;

        Viewer(String colorCode) {
            this.colorCode = colorCode;
        }
    }

    static final class LiveChat {
        final String id;
        final String userID;
        final String message;
        final String colorCode;
        final int timestamp;

        LiveChat(String id, String userID, String message, String colorCode, int timestamp) {
            this.id = id;
            this.userID = userID;
            this.message = message;
            this.colorCode = colorCode;
            this.timestamp = timestamp;
        }
    }
}
