// Part of the stand-in server (the app's server replaced, in memory): the user and post JSON shapes.
package com.ixberel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;

/** The JSON shapes of User and Post, computed for the viewer from the store. */
final class Views {
    /** Revenue a post earns per view by another user, in USD. */
    static final float REVENUE_PER_VIEW = 0.001f;
    /** Revenue a live stream earns per viewer and per like received, in USD. */
    static final float REVENUE_PER_LIVE_VIEWER = 0.1f;
    static final float REVENUE_PER_LIVE_LIKE = 0.01f;

    private static final Object[] USER_DEFAULTS = {
        "name", "", "picture", "", "coverPhoto", "", "bio", "", "website", "", "gender", "", "age", 0, "email", "",
        "phoneNumber", "", "countryCode", "", "privacyMode", "open", "isVerified", 0, "adsOn", 0, "isChoice", 0,
        "pushLike", "everyone", "pushComment", "everyone", "pushTag", "everyone", "pushFollow", 1, "pushFriendJoin", 1,
        "pushSystemNotif", 1, "pushLiveStream", 1, "pushLiveRestream", 1, "pushFriendFirstPost", 1,
        "pushFollowRequest", 1, "messageBadge", 0, "bankName", "", "bankAddress", "", "accountNumber", "",
        "beneficiaryName", "", "swiftCode", "", "rountingNumber", "", "bankCountry", "", "bankCode", "",
        "bankBranchCode", "", "branchName", "", "idCardName", "", "idCardNumber", "", "address", "",
        "idCardFrontPicture", "", "idCardBackPicture", "", "passbookPicture", "", "bankAccountVerified", 0,
        "paypalEmail", "", "alipayPhone", "", "twitterID", "", "facebookID", "", "instagramID", ""
    };

    private Views() {
    }

    /** Whether the user key holds an int (the app reads it as one), e.g. age, push switches, badges. */
    static boolean intKey(String key) {
        for (int i = 0; i < USER_DEFAULTS.length; i += 2) {
            if (USER_DEFAULTS[i].equals(key)) {
                return USER_DEFAULTS[i + 1] instanceof Integer;
            }
        }
        return false;
    }

    /** Whether the viewer may see the owner's posts: not banned, not blocked by the owner, public or followed. */
    static boolean canSee(Store.User viewer, Store.User owner) {
        if (owner.banned || viewer != null && owner.blocked.contains(viewer.id)) {
            return false;
        }
        return !owner.isPrivate() || viewer != null && (viewer == owner || owner.followers.containsKey(viewer.id));
    }

    static JsonObject user(Store s, Store.User u, Store.User viewer) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < USER_DEFAULTS.length; i += 2) {
            Object v = USER_DEFAULTS[i + 1];
            if (v instanceof Integer) {
                o.addProperty((String) USER_DEFAULTS[i], (Integer) v);
            } else {
                o.addProperty((String) USER_DEFAULTS[i], (String) v);
            }
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : u.profile.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("userID", u.id);
        o.addProperty("openID", u.openID);
        o.addProperty("isAdmin", s.adminOpenIDs.contains(u.openID) ? 1 : 0);
        o.addProperty("isFreezed", u.frozen ? 1 : 0);
        o.addProperty("lastLogin", u.lastLogin);
        o.addProperty("followerCount", u.followers.size());
        o.addProperty("followingCount", u.following.size());
        int posts = 0;
        int liked = 0;
        int received = 0;
        for (Store.Post p : s.posts.values()) {
            if (p.userID.equals(u.id)) {
                posts++;
                received += p.likeCount();
            }
            if (p.likes.containsKey(u.id)) {
                liked++;
            }
        }
        o.addProperty("postCount", posts);
        o.addProperty("repostCount", 0);
        o.addProperty("likePostCount", liked);
        o.addProperty("receivedLikeCount", received);
        int views = 0;
        int notif = 0;
        for (Store.Event e : s.events) {
            if (e.targetID.equals(u.id)) {
                if (e.type.equals("view")) {
                    views++;
                } else if (e.time > u.notifRead && Notifications.SELF_TYPES.contains(e.type)) {
                    notif++;
                }
            }
        }
        float live = 0;
        for (Store.Live l : s.lives.values()) {
            live += l.userID.equals(u.id) ? Lives.revenue(l) : 0;
        }
        o.addProperty("totalRevenueEarned", views * REVENUE_PER_VIEW + live);
        o.addProperty("notifBadge", notif);
        int system = 0;
        for (Store.SystemNotif n : u.system) {
            system += n.timestamp > u.systemRead ? 1 : 0;
        }
        o.addProperty("systemNotifBadge", system);
        int requests = 0;
        for (int t : u.requestsIn.values()) {
            requests += t > u.requestRead ? 1 : 0;
        }
        o.addProperty("requestBadge", requests);
        Integer followTime = viewer == null ? null : viewer.following.get(u.id);
        Integer requestTime = viewer == null ? null : viewer.requestsOut.get(u.id);
        o.addProperty("isFollowing", followTime != null ? 1 : 0);
        o.addProperty("followTime", followTime != null ? followTime : 0);
        o.addProperty("followRequestTime", requestTime != null ? requestTime : 0);
        o.addProperty("isBlocked", viewer != null && viewer.blocked.contains(u.id) ? 1 : 0);
        return o;
    }

    static JsonArray users(Store s, Iterable<Store.User> list, Store.User viewer) {
        JsonArray a = new JsonArray();
        for (Store.User u : list) {
            a.add(user(s, u, viewer));
        }
        return a;
    }

    static JsonObject post(Store s, Store.Post p, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.add("userInfo", user(s, s.users.get(p.userID), viewer));
        o.addProperty("postID", p.id);
        o.addProperty("userID", p.userID);
        o.addProperty("caption", str(p.fields, "caption"));
        o.addProperty("timestamp", p.timestamp);
        o.addProperty("picture", str(p.fields, "picture"));
        o.addProperty("type", str(p.fields, "type").isEmpty() ? "image" : str(p.fields, "type"));
        o.addProperty("canComment", p.fields.has("canComment") ? p.fields.get("canComment").getAsInt() : 1);
        o.addProperty("video", str(p.fields, "video"));
        o.addProperty("reachability", str(p.fields, "reachability"));
        o.addProperty("totalRevenue", p.viewers.size() * REVENUE_PER_VIEW);
        o.addProperty("locationName", str(p.fields, "locationName"));
        o.addProperty("locationID", str(p.fields, "locationID"));
        o.addProperty("latitude", p.fields.has("latitude") ? p.fields.get("latitude").getAsDouble() : 0);
        o.addProperty("longitude", p.fields.has("longitude") ? p.fields.get("longitude").getAsDouble() : 0);
        o.addProperty("likeCount", p.likeCount());
        o.addProperty("commentCount", p.comments.size());
        o.addProperty("viewCount", p.viewers.size());
        o.addProperty("liked", viewer != null && p.likes.containsKey(viewer.id) ? 1 : 0);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
