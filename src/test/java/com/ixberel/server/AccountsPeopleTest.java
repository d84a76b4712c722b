package com.ixberel.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server's transport, accounts and people, over HTTP through the apiGateWay encryption. */
public class AccountsPeopleTest {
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

    @Test
    public void registerThenLoginWithTheSamePassword() throws Exception {
        GatewayClient c = client();
        String id = c.register("ann", "secret1");
        JsonObject r = client().call("loginAction", "openID", "ann", "password", GatewayClient.md5("secret1"))
                .getAsJsonObject();
        assertEquals("ok", r.get("message").getAsString());
        assertEquals(id, r.getAsJsonObject("userInfo").get("userID").getAsString());
        assertEquals("fail", client().call("checkOpenIDAvailable", "openID", "ann").getAsJsonObject()
                .get("result").getAsString());
    }

    @Test
    public void wrongPasswordOrUnknownOpenIdFails() throws Exception {
        client().register("ben", "right");
        assertNotEquals("ok", client().call("loginAction", "openID", "ben", "password", GatewayClient.md5("wrong"))
                .getAsJsonObject().get("message").getAsString());
        assertNotEquals("ok", client().call("loginAction", "openID", "nobody", "password", GatewayClient.md5("right"))
                .getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void followOfAPrivateAccountMakesARequest() throws Exception {
        GatewayClient owner = client();
        String ownerID = owner.register("cat", "pw");
        owner.call("updateUserInfo", "privacyMode", "private");
        GatewayClient fan = client();
        String fanID = fan.register("dan", "pw");
        fan.call("followUserAction", "userID", fanID, "targetUserID", ownerID);
        JsonArray requests = owner.call("getFollowRequests", "beforeTime", Integer.MAX_VALUE, "count", 10).getAsJsonArray();
        assertEquals(fanID, requests.get(0).getAsJsonObject().get("userID").getAsString());
        assertEquals(0, followers(owner, ownerID).size());
        owner.call("acceptFollowRequest", "targetUserID", fanID);
        assertEquals(fanID, followers(owner, ownerID).get(0).getAsJsonObject().get("userID").getAsString());
        assertEquals(0, owner.call("getFollowRequests", "beforeTime", Integer.MAX_VALUE, "count", 10).getAsJsonArray().size());
    }

    @Test
    public void followersPageByFollowTime() throws Exception {
        GatewayClient star = client();
        String starID = star.register("eve", "pw");
        for (String name : new String[] {"f1", "f2", "f3"}) {
            GatewayClient f = client();
            f.call("followUserAction", "userID", f.register(name, "pw"), "targetUserID", starID);
        }
        JsonArray first = star.call("getFollower", "targetUserID", starID, "beforeTime", Integer.MAX_VALUE, "count", 2)
                .getAsJsonArray();
        assertEquals("f3", first.get(0).getAsJsonObject().get("openID").getAsString());
        int cursor = first.get(1).getAsJsonObject().get("followTime").getAsInt();
        JsonArray rest = star.call("getFollower", "targetUserID", starID, "beforeTime", cursor, "count", 2).getAsJsonArray();
        assertEquals(1, rest.size());
        assertEquals("f1", rest.get(0).getAsJsonObject().get("openID").getAsString());
    }

    @Test
    public void uploadedFileIsServedAndIpLookupAnswers() throws Exception {
        byte[] image = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, '\r', '\n', 0};
        String boundary = "b0undary";
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"userID\"\r\n\r\nx\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"myfile\"; filename=\"pic1.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = new byte[head.length + image.length + tail.length];
        System.arraycopy(head, 0, body, 0, head.length);
        System.arraycopy(image, 0, body, head.length, image.length);
        System.arraycopy(tail, 0, body, head.length + image.length, tail.length);
        HttpResponse<String> up = GatewayClient.HTTP.send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:" + server.apiPort() + "/uploadFile"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, up.statusCode());
        String cdn = "http://127.0.0.1:" + server.cdnPort();
        assertArrayEquals(image, GatewayClient.HTTP.send(HttpRequest.newBuilder(URI.create(cdn + "/pic1.jpg")).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body());
        String ip = GatewayClient.HTTP.send(HttpRequest.newBuilder(URI.create(cdn + "/json")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertEquals("127.0.0.1", JsonParser.parseString(ip).getAsJsonObject().get("query").getAsString());
    }

    private static JsonArray followers(GatewayClient c, String id) throws Exception {
        return c.call("getFollower", "targetUserID", id, "beforeTime", Integer.MAX_VALUE, "count", 10).getAsJsonArray();
    }
}
