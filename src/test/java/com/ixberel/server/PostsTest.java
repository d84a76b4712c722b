package com.ixberel.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server's posts, feed, likes, comments, tags, notifications, leaderboard, revenue and review. */
public class PostsTest {
    private static final int TOP = Integer.MAX_VALUE;
    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new StandInServer(0, 0, 0, 0).start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static GatewayClient client() throws Exception {
        return new GatewayClient(server.apiPort());
    }

    private static String publish(GatewayClient c, String caption, String hashTags) throws Exception {
        return c.call("publishPost", "caption", caption, "userTags", "[]", "hashTags", hashTags, "picture", "p.jpg",
                "video", "", "type", "image", "canComment", 1).getAsJsonObject().get("postID").getAsString();
    }

    private static String first(JsonArray a, String key) {
        return a.get(0).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void feedHasOwnAndFollowedPostsNewestFirstByPages() throws Exception {
        GatewayClient me = client();
        String myID = me.register("feeder", "pw");
        GatewayClient friend = client();
        String friendID = friend.register("friend", "pw");
        GatewayClient stranger = client();
        stranger.register("stranger", "pw");
        me.call("followUserAction", "userID", myID, "targetUserID", friendID);
        publish(me, "one", "[]");
        publish(stranger, "not mine", "[]");
        publish(friend, "two", "[]");
        publish(me, "three", "[]");
        JsonArray page = me.call("getPostFeed", "beforeTime", TOP, "count", 2, "apiVersion", "v2", "fetchLiveStream", 1)
                .getAsJsonObject().getAsJsonArray("posts");
        assertEquals("three", first(page, "caption"));
        assertEquals("two", page.get(1).getAsJsonObject().get("caption").getAsString());
        int cursor = page.get(1).getAsJsonObject().get("timestamp").getAsInt();
        JsonArray next = me.call("getPostFeed", "beforeTime", cursor, "count", 2, "apiVersion", "v2", "fetchLiveStream", 0)
                .getAsJsonObject().getAsJsonArray("posts");
        assertEquals(1, next.size());
        assertEquals("one", first(next, "caption"));
    }

    @Test
    public void privateAccountPostsOnlyForFollowers() throws Exception {
        GatewayClient owner = client();
        String ownerID = owner.register("shy", "pw");
        owner.call("updateUserInfo", "privacyMode", "private");
        publish(owner, "hidden", "[]");
        GatewayClient other = client();
        other.register("curious", "pw");
        assertEquals(0, other.call("getUserPost", "targetUserID", ownerID, "beforeTime", TOP, "count", 10)
                .getAsJsonArray().size());
        assertEquals(1, owner.call("getUserPost", "targetUserID", ownerID, "beforeTime", TOP, "count", 10)
                .getAsJsonArray().size());
    }

    @Test
    public void likesAndCommentsNotifyTheOwnerAndTheLikersFollowers() throws Exception {
        GatewayClient owner = client();
        String ownerID = owner.register("author", "pw");
        String postID = publish(owner, "look", "[]");
        GatewayClient fan = client();
        String fanID = fan.register("fan", "pw");
        GatewayClient watcher = client();
        watcher.call("followUserAction", "userID", watcher.register("watcher", "pw"), "targetUserID", fanID);
        fan.call("likePost", "postID", postID);
        fan.call("commentPost", "postID", postID, "comment", "nice", "userTags", "[\"watcher\"]");
        JsonArray mine = owner.call("getNotif", "beforeTime", TOP, "count", 10).getAsJsonArray();
        assertEquals("postComment", first(mine, "type"));
        assertEquals("postLike", mine.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals(postID, mine.get(1).getAsJsonObject().getAsJsonObject("postInfo").get("postID").getAsString());
        assertEquals(2, owner.call("getSelfInfo", "userID", ownerID).getAsJsonObject().get("notifBadge").getAsInt());
        assertEquals("commentTag", first(watcher.call("getNotif", "beforeTime", TOP, "count", 10).getAsJsonArray(), "type"));
        JsonArray friends = watcher.call("getFriendNotif", "beforeTime", TOP, "count", 10).getAsJsonArray();
        assertEquals(2, friends.size());
        assertEquals("postLike", friends.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals("nice", first(owner.call("getComments", "postID", postID, "beforeTime", TOP, "count", 10)
                .getAsJsonArray(), "comment"));
    }

    @Test
    public void hashTagsAreCountedAndSearched() throws Exception {
        GatewayClient c = client();
        c.register("tagger", "pw");
        publish(c, "a #sunset", "[\"#sunset\"]");
        publish(c, "b", "[\"sunset\",\"sun\"]");
        JsonArray tags = c.call("searchHashTag", "query", "sun", "offset", 0, "count", 10).getAsJsonArray();
        assertEquals("sunset", first(tags, "hashTag"));
        assertEquals(2, tags.get(0).getAsJsonObject().get("postCount").getAsInt());
        assertEquals(2, c.call("getPostByHashTag", "hashTag", "sunset", "beforeTime", TOP, "count", 10)
                .getAsJsonArray().size());
    }

    @Test
    public void leaderboardAndRevenueComeFromLikesAndViews() throws Exception {
        GatewayClient star = client();
        String starID = star.register("star", "pw");
        String postID = publish(star, "hit", "[]");
        GatewayClient fan = client();
        String fanID = fan.register("viewer", "pw");
        fan.call("followUserAction", "userID", fanID, "targetUserID", starID);
        fan.call("getPostFeed", "beforeTime", TOP, "count", 10, "fetchLiveStream", 0);
        fan.call("likePostBatchUpdate", "postID", postID, "likeCount", 500);
        assertEquals(starID, first(fan.call("getLikeLeaderboard", "offset", 0, "count", 10, "mode", "hourly")
                .getAsJsonArray(), "userID"));
        JsonObject day = star.call("getRevenueReport", "minTimestamp", 0, "maxTimestamp", TOP).getAsJsonArray()
                .get(0).getAsJsonObject();
        assertEquals(1, day.get("totalViews").getAsInt());
        assertEquals(Views.REVENUE_PER_VIEW, day.get("revenue").getAsFloat(), 1e-6);
    }

    @Test
    public void onlyAnAdminHidesAPost() throws Exception {
        server.store.addAdmin("boss");
        GatewayClient admin = client();
        admin.register("boss", "pw");
        GatewayClient author = client();
        String authorID = author.register("poster", "pw");
        String postID = publish(author, "bad", "[]");
        author.call("hidePostAction", "postID", postID);
        assertEquals(1, admin.call("getUserPost", "targetUserID", authorID, "beforeTime", TOP, "count", 10)
                .getAsJsonArray().size());
        admin.call("hidePostAction", "postID", postID);
        assertEquals(0, admin.call("getUserPost", "targetUserID", authorID, "beforeTime", TOP, "count", 10)
                .getAsJsonArray().size());
    }
}
