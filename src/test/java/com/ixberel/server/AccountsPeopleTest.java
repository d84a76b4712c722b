package com.ixberel.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-in server's follower pages, the only test of the paging that ProfileFollowActivity's loadMore rests on (it
 * asks for the page before the last row's followTime).
 */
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
}
