package com.ixberel.story17.listener;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixberel.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RsaUtil against the stand-in server's side of the encryption contract, through its apiGateWay. */
@RunWith(RobolectricTestRunner.class)
public class RsaUtilTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(0, 0).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // Encrypts a request, lets the server decrypt and answer it, and decrypts the answer.
    private static JSONObject gateway(Context context, JSONObject request) throws Exception {
        String[] payload = RsaUtil.encryptPayload(context, request.toString());
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.apiPort() + "/apiGateWay").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(("data=" + URLEncoder.encode(payload[0], "UTF-8") + "&key=" + URLEncoder.encode(payload[1], "UTF-8")).getBytes("UTF-8"));
        out.close();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        JSONObject reply = new JSONObject(body.toString("UTF-8"));
        return new JSONObject(RsaUtil.decryptPayload(context, reply.getString("data"), reply.getString("key")));
    }

    @Test
    public void requestAndReplyRoundTripThroughTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject request = new JSONObject();
        request.put("action", "registerAction");
        request.put("openID", "zo\u00eb");
        request.put("password", "5f4dcc3b5aa765d61d8327deb882cf99");
        request.put("name", "Zo\u00eb \u00dcnal \u4e2d");
        JSONObject reply = gateway(context, request);
        assertEquals("ok", reply.getString("message"));
        assertEquals("zo\u00eb", reply.getJSONObject("userInfo").getString("openID"));
        assertEquals("Zo\u00eb \u00dcnal \u4e2d", reply.getJSONObject("userInfo").getString("name"));
    }

    // LiveApi.decryptResponse turns a JSONException into "", which each handler reports as a failed reply.
    @Test(expected = JSONException.class)
    public void replyWhoseKeyIsNotFromTheServerIsAJsonError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] request = RsaUtil.encryptPayload(context, "{}");
        RsaUtil.decryptPayload(context, request[0], request[1]);
    }
}
