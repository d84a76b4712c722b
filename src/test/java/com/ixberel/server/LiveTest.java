package com.ixberel.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-in server's live actions that only these tests cover: the live-now check and an ended stream turning viewers
 * away (HomeUserActivity's live button, LiveStreamActivity's join), a blocked viewer (LiveStreamActivity's
 * keepViewLiveStream), and the feed's live rows with their restreams (HomeFeedAdapter).
 */
public class LiveTest {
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

    private static int publish(GatewayClient c, String caption, int followerOnlyChat) throws Exception {
        return c.call("publishLiveStream", "caption", caption, "locationName", "Taiwan", "coverPhoto", "", "latitude", 25,
                "longitude", 125, "shareLocation", 0, "followerOnlyChat", followerOnlyChat).getAsJsonObject()
                .get("liveStreamID").getAsInt();
    }

    private static JsonObject info(GatewayClient c, int id) throws Exception {
        return c.call("getLiveStreamInfo", "liveStreamID", id).getAsJsonObject();
    }

    @Test
    public void viewersAreCountedUntilTheyQuitAndAnEndedStreamTurnsViewersAway() throws Exception {
        GatewayClient star = client();
        String starID = star.register("host", "pw");
        int id = publish(star, "live now", 0);
        GatewayClient fan = client();
        String fanID = fan.register("guest", "pw");
        fan.call("enterLiveStream", "liveStreamID", id);
        assertEquals(fanID, fan.call("getLiveStreamViewers", "liveStreamID", id, "afterTime", 0, "count", 100)
                .getAsJsonArray().get(0).getAsJsonObject().get("userID").getAsString());
        assertEquals(1, info(fan, id).get("liveViewerCount").getAsInt());
        fan.call("quitViewLiveStream", "liveStreamID", id, "duration", 1);
        assertEquals(0, info(fan, id).get("liveViewerCount").getAsInt());
        assertEquals(1, info(fan, id).get("viewerCount").getAsInt());
        assertEquals("1", fan.call("isUserOnLiveStream", "targetUserID", starID).getAsJsonObject()
                .get("userIsOnLive").getAsString());
        fan.call("endLiveStream", "liveStreamID", id, "duration", 1);
        assertEquals(0, info(fan, id).get("endTime").getAsInt());
        star.call("endLiveStream", "liveStreamID", id, "duration", 1);
        assertEquals("ended", fan.call("enterLiveStream", "liveStreamID", id).getAsJsonObject().get("message").getAsString());
        assertEquals("0", fan.call("isUserOnLiveStream", "targetUserID", starID).getAsJsonObject()
                .get("userIsOnLive").getAsString());
    }

    @Test
    public void aViewerTheStreamerBlocksIsKickedAndCannotComeBack() throws Exception {
        GatewayClient star = client();
        String starID = star.register("strict", "pw");
        int id = publish(star, "rules", 0);
        GatewayClient fan = client();
        String fanID = fan.register("rude", "pw");
        fan.call("enterLiveStream", "liveStreamID", id);
        assertEquals(0, fan.call("keepViewLiveStream", "liveStreamID", id, "isPreview", 0).getAsJsonObject()
                .get("blocked").getAsInt());
        star.call("adminBlockUserAction", "publisherUserID", starID, "blockedUserID", fanID);
        assertEquals(1, fan.call("keepViewLiveStream", "liveStreamID", id, "isPreview", 0).getAsJsonObject()
                .get("blocked").getAsInt());
        assertEquals("blocked", fan.call("enterLiveStream", "liveStreamID", id).getAsJsonObject()
                .get("message").getAsString());
    }

    @Test
    public void theFeedListsFollowedStreamsAndTheirRestreams() throws Exception {
        GatewayClient star = client();
        String starID = star.register("famous", "pw");
        int id = publish(star, "show", 0);
        GatewayClient friend = client();
        String friendID = friend.register("sharer", "pw");
        friend.call("restreamLiveStream", "liveStreamID", id, "myOpenID", "sharer", "liveStreamerOpenID", "famous");
        assertEquals(1, friend.call("hasRestreamedLiveStream", "liveStreamID", id).getAsJsonObject()
                .get("hasRestreamed").getAsInt());
        GatewayClient me = client();
        String myID = me.register("reader", "pw");
        me.call("followUserAction", "userID", myID, "targetUserID", friendID);
        JsonArray lives = feedLives(me);
        assertEquals(id, lives.get(0).getAsJsonObject().get("liveStreamID").getAsInt());
        assertEquals("sharer", lives.get(0).getAsJsonObject().get("restreamerOpenID").getAsString());
        me.call("followUserAction", "userID", myID, "targetUserID", starID);
        assertEquals("", feedLives(me).get(0).getAsJsonObject().get("restreamerOpenID").getAsString());
        assertEquals(1, feedLives(me).size());
    }

    private static JsonArray feedLives(GatewayClient c) throws Exception {
        return c.call("getPostFeed", "beforeTime", Integer.MAX_VALUE, "count", 10, "apiVersion", "v2", "fetchLiveStream", 1)
                .getAsJsonObject().getAsJsonArray("liveStreams");
    }
}
