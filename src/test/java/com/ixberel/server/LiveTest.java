package com.ixberel.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server's live streams: media over TCP, chunks over HTTP, UDP events, and the live actions' rules. */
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

    private static ByteBuffer packet(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void udp(DatagramSocket socket, ByteBuffer b) throws Exception {
        socket.send(new DatagramPacket(b.array(), b.position(), new InetSocketAddress("127.0.0.1", server.liveUdpPort())));
    }

    /** The next event for the stream: type, then its ints. */
    private static int[] event(DatagramSocket socket, int id) throws Exception {
        while (true) {
            DatagramPacket p = new DatagramPacket(new byte[512], 512);
            socket.receive(p);
            ByteBuffer b = ByteBuffer.wrap(p.getData(), 0, p.getLength()).order(ByteOrder.LITTLE_ENDIAN);
            if (b.get(0) != 6 && b.getInt(1) == id) {
                int[] e = new int[1 + (p.getLength() - 5) / 4];
                e[0] = b.get(0);
                for (int i = 1; i < e.length; i++) {
                    e[i] = b.getInt(1 + 4 * i);
                }
                return e;
            }
        }
    }

    @Test
    public void broadcastPacketsReachAViewerAsAChunkAfterTheChunkReadyEvent() throws Exception {
        GatewayClient star = client();
        star.register("caster", "pw");
        JsonObject live = star.call("publishLiveStream", "caption", "hi", "followerOnlyChat", 0).getAsJsonObject();
        assertEquals("127.0.0.1", live.get("publicIP").getAsString());
        int id = live.get("liveStreamID").getAsInt();
        GatewayClient fan = client();
        fan.register("watcher", "pw");
        String color = fan.call("enterLiveStream", "liveStreamID", id).getAsJsonObject().get("colorCode").getAsString();
        try (DatagramSocket viewer = new DatagramSocket(0); Socket tcp = new Socket("127.0.0.1", server.liveTcpPort())) {
            viewer.setSoTimeout(5000);
            udp(viewer, packet(5).put((byte) 7).putInt(id));
            int r = Integer.parseInt(color.substring(1, 3), 16);
            udp(viewer, packet(17).put((byte) 2).putInt(id).putInt(r).putInt(1).putInt(2));
            assertArrayEquals(new int[] {2, r, 1, 2}, event(viewer, id));

            byte[] audio = {9, 8, 7};
            byte[] video = {1, 2, 3, 4, 5};
            ByteArrayOutputStream chunk = new ByteArrayOutputStream();
            OutputStream out = tcp.getOutputStream();
            out.write(packet(9).put((byte) 1).putInt(id).putInt(1).array());
            for (byte[] frame : new byte[][] {audio, video}) {
                ByteBuffer data = packet(11 + frame.length).put((byte) 2).putInt(frame.length).putInt(40)
                        .put((byte) 10).put((byte) (frame == video ? 1 : 0)).put(frame);
                out.write(data.array());
                chunk.write(data.array(), 1, data.capacity() - 1);
            }
            out.write(3);
            out.flush();
            assertArrayEquals(new int[] {11, 1}, event(viewer, id));
            HttpResponse<byte[]> got = GatewayClient.HTTP.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:"
                    + server.apiPort() + "/getLiveStreamChunk/" + id + "/1")).build(), HttpResponse.BodyHandlers.ofByteArray());
            assertArrayEquals(chunk.toByteArray(), got.body());
            assertEquals(String.valueOf(chunk.size()), got.headers().firstValue("Content-Length").get());
            assertEquals(1, info(fan, id).get("numberOfChunks").getAsInt());

            star.call("likeLivestreamBatchUpdate", "liveStreamID", id, "likeCount", 5);
            assertEquals(5, info(fan, id).get("receivedLikeCount").getAsInt());
            star.call("endLiveStream", "liveStreamID", id, "duration", 3);
            assertArrayEquals(new int[] {5}, event(viewer, id));
        }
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
    public void followersOnlyChatAndCommentsAfterTheCursorNewestFirst() throws Exception {
        GatewayClient star = client();
        String starID = star.register("chatty", "pw");
        JsonObject live = star.call("publishLiveStream", "caption", "talk", "followerOnlyChat", 1).getAsJsonObject();
        int id = live.get("liveStreamID").getAsInt();
        GatewayClient stranger = client();
        stranger.register("outsider", "pw");
        assertEquals("fail", stranger.call("commentLiveStream", "liveStreamID", id, "comment", "hey", "colorCode", "#ffffff",
                "absTimestamp", 0).getAsJsonObject().get("result").getAsString());
        GatewayClient fan = client();
        fan.call("followUserAction", "userID", fan.register("insider", "pw"), "targetUserID", starID);
        for (String text : new String[] {"first", "second"}) {
            fan.call("commentLiveStream", "liveStreamID", id, "comment", text, "colorCode", "#ff0000", "absTimestamp", 0);
        }
        JsonArray all = star.call("getLiveStreamComments", "liveStreamID", id, "afterTime", live.get("timestamp").getAsInt(),
                "count", 100).getAsJsonArray();
        assertEquals(2, all.size());
        assertEquals("second", all.get(0).getAsJsonObject().get("message").getAsString());
        assertEquals(0, star.call("getLiveStreamComments", "liveStreamID", id, "afterTime",
                all.get(0).getAsJsonObject().get("timestamp").getAsInt(), "count", 100).getAsJsonArray().size());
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
