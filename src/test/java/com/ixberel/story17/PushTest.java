/*
 * Tests how push messages become system notifications. Broadcasts shaped like those of the GCM and
 * Baidu push services are sent to the app, the main looper is idled so receivers run, and the
 * notification posted under id 1 is read back from the NotificationManager shadow. A new
 * notification under id 1 replaces the earlier one, so after each send the tests read the latest.
 * Only the last test needs the server, because a successful Baidu bind uploads the channel id as
 * the signed-in user's push token.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.idleUntilServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.ixberel.server.GatewayClient;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages (GCM and Baidu push, delivered as Intents as their services would) shown as system notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    Notification shown() {
        // Every push here is read under notification id 1, and this returns null when nothing was
        // posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    static String text(Notification n) {
        // EXTRA_TEXT holds the body that the tests compare against.
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    void baidu(String message, String sender) throws Exception {
        // liveStreamerOpenID is fixed to "star", and only the restream text uses it.
        JSONObject json = new JSONObject().put("message", message).put("senderOpenID", sender)
                .put("liveStreamerOpenID", "star");
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(PushMessageReceiver.MESSAGE).setPackage(app.getPackageName())
                .putExtra("message_string", json.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GCM receiver hands the message to the service, which shows it after its wait; a tap opens StartActivity. */
    @Test
    public void gcmMessageShownAsNotificationOpeningStart() throws Exception {
        // GCM broadcasts carry the package name as a category, which the receiver's filter
        // matches.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "NEW_COMMENT").putExtra("senderOpenID", "bob"));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver passes the message on to a service instead of showing it, so the started
        // service is checked first.
        Intent delivered = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), delivered.getComponent().getClassName());

        GcmIntentService service = Robolectric.buildIntentService(GcmIntentService.class, delivered).create().get();
        // onHandleIntent blocks during its wait, so it runs on its own thread while this thread
        // interrupts it.
        Thread worker = new Thread(() -> service.onHandleIntent(delivered));
        worker.start();
        // Each interrupt ends one slice of the service's 25 s wait early.
        while (worker.isAlive()) {
            worker.interrupt();
            // Joins for 20 ms between interrupts, so the loop ends soon after the service returns.
            worker.join(20);
        }
        Notification n = shown();
        assertEquals("bob" + app.getString(R.string.notifi_comment_me), text(n));
        // The saved intent is what a tap on the notification would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void baiduMessageOfEachTypeShown() throws Exception {
        // Each pair holds a message type and its expected text, and NEW_SYSTEM_NOTIF is the only
        // one that does not use the sender.
        String[][] cases = {
            {"NEW_SYSTEM_NOTIF", app.getString(R.string.gcm_system)},
            {"NEW_FRIEND_JOIN_FROM_FB", app.getString(R.string.notifi_facebook_me) + "bob" + app.getString(R.string.notifi_17)},
            {"NEW_FRIEND_JOIN_FROM_CONTACTS", app.getString(R.string.notifi_contast_me) + "bob" + app.getString(R.string.notifi_17)},
            {"NEW_COMMENT_TAG", "bob" + app.getString(R.string.notifi_tag_me)},
            {"NEW_POST_TAG", "bob" + app.getString(R.string.gcm_photo_tag)},
            {"NEW_COMMENT", "bob" + app.getString(R.string.notifi_comment_me)},
            {"NEW_FOLLOW", "bob" + app.getString(R.string.notifi_start_me)},
            {"NEW_LIKE", "bob" + app.getString(R.string.notifi_photo_like_me)},
            {"NEW_LIVE_STREAM", "bob" + app.getString(R.string.live_new)},
            {"NEW_LIVE_RESTREAM", "bob" + app.getString(R.string.live_relive) + "star" + app.getString(R.string.live_relive2)},
        };
        for (String[] c : cases) {
            baidu(c[0], "bob");
            assertEquals(c[1], text(shown()));
        }
        // After the loop, this checks the tap target of the last notification, the restream.
        assertEquals(StartActivity.class.getName(),
                shadowOf(shown().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Like, comment and tag pushes show unless their setting is 0; the others only when it is 1. */
    @Test
    public void typeTurnedOffInSettingsShowsNothing() throws Exception {
        // Like set to 0 is hidden, live set to 2 is hidden because it is not 1, and comment is
        // left unset, which still shows.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("setting_notifi_like_v2", 0)
                .putInt("setting_notifi_live_v2", 2).commit();
        baidu("NEW_LIKE", "bob");
        baidu("NEW_LIVE_STREAM", "bob");
        // Both sends were suppressed, so nothing was posted under id 1.
        assertNull(shown());
        baidu("NEW_COMMENT", "bob");
        assertEquals("bob" + app.getString(R.string.notifi_comment_me), text(shown()));
    }

    /** A successful bind to the push service sends its channel id to the server as the push token. */
    @Test
    public void baiduBindUploadsPushToken() throws Exception {
        GatewayClient me = AppTestSupport.device();
        me.register("pusher", "pw");
        AppTestSupport.signIn("pusher", "pw");
        // An error_code of 0 marks the bind as successful, which is the case that uploads the
        // token.
        app.sendBroadcast(new Intent(PushMessageReceiver.BIND).setPackage(app.getPackageName())
                .putExtra("error_code", 0).putExtra("channel_id", "channel-7"));
        // The upload is asynchronous, so the server is polled until pushToken is present.
        idleUntilServer(() -> me.call("getSelfInfo").getAsJsonObject().has("pushToken"));
        assertEquals("channel-7", me.call("getSelfInfo").getAsJsonObject().get("pushToken").getAsString());
    }
}
