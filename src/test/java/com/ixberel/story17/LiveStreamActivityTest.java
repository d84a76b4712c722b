/*
 * Drives the live viewer screen against a local server. Before each test, a second client
 * registers a new streamer and publishes a stream, and the app registers and signs in a new
 * watcher. open builds the viewer with the Intent a live row sends and waits until it has joined.
 * The tests then click its controls and check both the screen and the server's state, which they
 * read through the streamer's client (stream info, comments, followers). For playback, a
 * Broadcaster thread pushes audio and video chunks over TCP to the server's live port, while the
 * test listens on Robolectric's audio track shadow and reads the renderer's YUV buffer. After each
 * test, leave halts the broadcaster and runs the activity down, unless the screen has already been
 * destroyed.
 */
package com.ixberel.story17;

import static com.ixberel.story17.AppTestSupport.device;
import static com.ixberel.story17.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixberel.media.OpusCodec;
import com.ixberel.media.VP8Codec;
import com.ixberel.server.GatewayClient;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Watching a live stream against the stand-in server: a stream published by another device, its media sent over TCP
 * in the broadcaster's packet format (Opus and VP8 made by the app's own codecs), the viewer screen opened with its
 * real Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamActivityTest {
    /**
     * Luma value the test picture is filled with. The playback test expects the decoded frame to
     * come back within 8 of it.
     */
    private static final int Y_LEVEL = 200;
    /**
     * Encoded media, made once per class run by encodeMedia and shared by every broadcaster. audio
     * holds one Opus packet per frame.
     */
    private static byte[][] audio;
    private static byte[] video;
    /**
     * Grows with each test, so each test gets new streamer and watcher names.
     */
    private static int accounts;

    private GatewayClient star;
    private String starName;
    private int liveId;
    private Broadcaster broadcaster;
    private ActivityController<LiveStreamActivity> controller;
    private LiveStreamActivity screen;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
    }

    @Before
    public void goLiveAndSignIn() throws Exception {
        // Incremented first, so the streamer, the watcher and any fans made later in the test all
        // share this number.
        accounts++;
        starName = "caster" + accounts;
        star = device();
        star.register(starName, "pw");
        // The stream ID comes back in the publish reply. open and every server query below use it.
        liveId = star.call("publishLiveStream", "caption", "evening show", "followerOnlyChat", 0).getAsJsonObject()
                .get("liveStreamID").getAsInt();
        AppTestSupport.register("watcher" + accounts, "pw");
        AppTestSupport.signIn("watcher" + accounts, "pw");
    }

    @After
    public void leave() throws Exception {
        // JUnit makes a new instance per test, so this is null unless this test started a
        // broadcaster.
        if (broadcaster != null) {
            broadcaster.halt();
        }
        // Tests that close the screen may already have destroyed it. Otherwise pause, stop and
        // destroy run the lifecycle down in order.
        if (controller != null && !screen.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the viewer as a live row does and waits until it has joined (UDP socket up). */
    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStreamActivity.class)
                .putExtra("liveStreamID", liveId);
        controller = Robolectric.buildActivity(LiveStreamActivity.class, intent).setup();
        screen = controller.get();
        // Joining is marked by both conditions together: the UDP socket exists and the top layout
        // is shown.
        idleUntil(() -> screen.udpSocket != null && screen.findViewById(R.id.top_layout).getVisibility() == View.VISIBLE);
    }

    private JsonObject info() throws Exception {
        // Read with the streamer's client, so the checks see the server's state rather than the
        // app's.
        return star.call("getLiveStreamInfo", "liveStreamID", liveId).getAsJsonObject();
    }

    private JsonArray comments() {
        // afterTime 0 and count 100 cover every comment a test posts. Exceptions are turned into
        // AssertionError so the call fits inside idleUntil lambdas.
        try {
            return star.call("getLiveStreamComments", "liveStreamID", liveId, "afterTime", 0, "count", 100).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog dialog() {
        // Robolectric keeps the most recently created dialog, so each test reads it right after
        // the click that shows it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void enteringShowsTheStreamerCaptionAndCountsAndTheStreamerCard() throws Exception {
        open();
        assertEquals(starName, ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("evening show", ((TextView) screen.findViewById(R.id.caption)).getText().toString());
        // The watcher is the only viewer, both on screen and in the server's count.
        assertEquals("1 viewers", ((TextView) screen.findViewById(R.id.count)).getText().toString());
        assertEquals(1, info().get("liveViewerCount").getAsInt());

        // Clicking the player shows the streamer card, so the test waits until the card exists.
        idleUntil(() -> screen.userDialog != null);
        screen.findViewById(R.id.player).performClick();
        assertTrue(dialog().isShowing());
        assertEquals(starName, ((TextView) dialog().findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void chunksAreFetchedDecodedPlayedAndTheFrameReachesTheRenderer() throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects every PCM buffer the app writes to an AudioTrack. The writes here and the read
        // below both lock on played.
        ShadowAudioTrack.OnAudioDataWrittenListener sound = (track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        // The listener is registered statically on the shadow. The finally block removes it so it
        // stops collecting in later tests.
        ShadowAudioTrack.addAudioDataListener(sound);
        try {
            open();
            // Started only after the viewer has joined, so the chunks arrive at a screen already
            // in the stream.
            broadcaster = new Broadcaster(liveId);
            broadcaster.start();
            // Allows up to 15 s, since each chunk goes through the server and is fetched and
            // decoded before a frame is drawn.
            idleUntil(() -> screen.videoRenderer.hasFrame, 15000);
            // The frame the renderer draws is the one the broadcaster sent: its Y plane at the level it was made with.
            int y = screen.videoRenderer.yuvBuffer.get(640 * 180 + 320) & 0xff;
            assertTrue("Y " + y, Math.abs(y - Y_LEVEL) < 8);
            synchronized (played) {
                // The tone was encoded at amplitude 8000, whose RMS is about 5657. A value above
                // 1000 shows the decoded sound was played and not silence.
                assertTrue(rms(played.toByteArray()) > 1000);
            }
            // The loading view is hidden once playback is under way.
            idleUntil(() -> screen.findViewById(R.id.loadding).getVisibility() == View.GONE);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(sound);
        }
    }

    @Test
    public void aLikeGoesToTheServerAndComesBackAsAHeart() throws Exception {
        open();
        // A one-element array, so the anonymous listener can change the count.
        int[] hearts = {0};
        ((ViewGroup) screen.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    public void onChildViewAdded(View parent, View child) {
                        // Each view added under the content root counts as a heart.
                        hearts[0]++;
                    }

                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        screen.findViewById(R.id.love).performClick();
        // One like gives exactly one heart, and the server's like count confirms that the like was
        // sent.
        idleUntil(() -> hearts[0] == 1);
        assertEquals(1, info().get("receivedLikeCount").getAsInt());
    }

    @Test
    public void aCommentIsSentAndListed() throws Exception {
        open();
        screen.findViewById(R.id.comment).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_layout).getVisibility());
        ((TextView) screen.findViewById(R.id.edit)).setText("hello there");
        screen.findViewById(R.id.send).performClick();
        // Waits for both the server to hold the comment and the screen's list to show it, since
        // the two arrive separately.
        idleUntil(() -> comments().size() == 1 && screen.commentList.getCount() == 1);
        assertEquals("hello there", comments().get(0).getAsJsonObject().get("message").getAsString());
        View row = screen.commentList.getAdapter().getView(0, null, screen.commentList);
        assertEquals("hello there", ((TextView) row.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        open();
        screen.findViewById(R.id.comment).performClick();
        // With the field left empty, send keeps the edit bar open.
        screen.findViewById(R.id.send).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_layout).getVisibility());
    }

    @Test
    public void aSecondCommentWithinEightSecondsWaits() throws Exception {
        open();
        screen.findViewById(R.id.comment).performClick();
        ((TextView) screen.findViewById(R.id.edit)).setText("first");
        screen.findViewById(R.id.send).performClick();
        // The send hides the edit bar. Tapping comment again within eight seconds shows a dialog
        // whose title starts with "Wait " and keeps the bar INVISIBLE.
        screen.findViewById(R.id.comment).performClick();
        assertTrue(dialog().isShowing());
        assertTrue(((TextView) dialog().findViewById(R.id.title)).getText().toString().startsWith("Wait "));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.edit_layout).getVisibility());
    }

    @Test
    public void aTappedViewerCanBeFollowedAndReported() throws Exception {
        GatewayClient fan = device();
        String fanId = fan.register("fan" + accounts, "pw");
        // The fan joins from its own client before the watcher opens, so it is among the viewers
        // the screen loads.
        fan.call("enterLiveStream", "liveStreamID", liveId);
        open();
        // The viewer list may fill after joining, so the test waits until the fan's ID is in it.
        idleUntil(() -> screen.viewerList.stream().anyMatch(u -> fanId.equals(u.getUserID())));
        int at = -1;
        // The loop keeps the last matching position; -1 is left if the fan is absent, which the
        // assertion below catches.
        for (int i = 0; i < screen.viewerList.size(); i++) {
            if (screen.viewerList.get(i).getUserID().equals(fanId)) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        // Clicking the fan's gallery position opens that user's card.
        screen.peopleGallery.performItemClick(null, at, 0);
        Dialog card = dialog();
        assertEquals("fan" + accounts, ((TextView) card.findViewById(R.id.name)).getText().toString());
        card.findViewById(R.id.user_foll).performClick();
        // The follow is checked from the fan's side: its follower list must hold exactly one user,
        // the watcher.
        idleUntil(() -> {
            try {
                // beforeTime Integer.MAX_VALUE takes followers from any time, up to 10 of them.
                return fan.call("getFollower", "targetUserID", fanId, "beforeTime", Integer.MAX_VALUE, "count", 10)
                        .getAsJsonArray().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        card.findViewById(R.id.report).performClick();
        // Report closes the card, and the latest toast then reads the complete string.
        idleUntil(() -> !card.isShowing());
        assertEquals(screen.getString(R.string.complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedCommenterCanBeMentioned() throws Exception {
        GatewayClient fan = device();
        fan.register("talker" + accounts, "pw");
        fan.call("enterLiveStream", "liveStreamID", liveId);
        open();
        // The screen fetches comments newer than its start second. A comment posted in that same
        // second would fall outside the fetch, so the fan waits until the second has passed.
        idleUntil(() -> System.currentTimeMillis() / 1000 > screen.startTimestamp); // comments are fetched after that second
        fan.call("commentLiveStream", "liveStreamID", liveId, "comment", "hi all", "colorCode", "#ff0000", "absTimestamp", 0);
        idleUntil(() -> screen.commentList.getCount() == 1);
        View row = screen.commentList.getAdapter().getView(0, null, screen.commentList);
        // Tapping the commenter's name opens their card. Its mention button opens the edit bar
        // with "@", the open ID and a space already typed.
        row.findViewById(R.id.name).performClick();
        dialog().findViewById(R.id.user_com).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_layout).getVisibility());
        assertEquals("@talker" + accounts + " ", ((TextView) screen.findViewById(R.id.edit)).getText().toString());
    }

    @Test
    public void commentsAreListedOldestFirst() throws Exception {
        GatewayClient fan = device();
        fan.register("chatter" + accounts, "pw");
        fan.call("enterLiveStream", "liveStreamID", liveId);
        open();
        // comments are fetched after that second; no fetch is under way, so both arrive in one batch
        idleUntil(() -> System.currentTimeMillis() / 1000 > screen.startTimestamp && !screen.isPaused);
        fan.call("commentLiveStream", "liveStreamID", liveId, "comment", "first", "colorCode", "#ff0000", "absTimestamp", 0);
        fan.call("commentLiveStream", "liveStreamID", liveId, "comment", "second", "colorCode", "#ff0000", "absTimestamp", 0);
        // Both comments come in one batch, so the row order checked below is the order the screen
        // gives the batch.
        idleUntil(() -> screen.commentList.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = screen.commentList.getAdapter().getView(i, null, screen.commentList);
            assertEquals(i == 0 ? "first" : "second", ((TextView) row.findViewById(R.id.message)).getText().toString());
        }
    }

    @Test
    public void restreamingSharesTheStreamAndPostsTheSharedComment() throws Exception {
        open();
        View restream = screen.findViewById(R.id.restream);
        // The test waits until the restream button is shown before clicking it.
        idleUntil(() -> restream.getVisibility() == View.VISIBLE);
        restream.performClick();
        // After a restream the button hides, and the server holds exactly one comment: the shared
        // notice.
        idleUntil(() -> restream.getVisibility() == View.GONE && comments().size() == 1);
        assertEquals("* Shared This Livestream *", comments().get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void closingQuitsViewing() throws Exception {
        open();
        screen.findViewById(R.id.close).performClick();
        idleUntil(() -> screen.isFinishing());
        // Closing leaves the stream, so the server's viewer count drops back to 0.
        assertEquals(0, info().get("liveViewerCount").getAsInt());
    }

    @Test
    public void theBackKeyQuitsViewingAndLeavesTheStreamRunning() throws Exception {
        open();
        // onKeyDown is called directly with a back-key press.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleUntil(() -> screen.isFinishing());
        assertEquals(0, info().get("liveViewerCount").getAsInt());
        // endTime 0 shows the stream was not ended by the viewer's leaving.
        assertEquals(0, info().get("endTime").getAsInt());
    }

    @Test
    public void whenTheStreamEndsTheViewerIsToldAndLeaves() throws Exception {
        open();
        // The streamer ends the stream from its own client. The viewer has up to 8 s to show the
        // end dialog.
        star.call("endLiveStream", "liveStreamID", liveId, "duration", 5);
        idleUntil(() -> screen.endDialog != null && screen.endDialog.isShowing(), 8000);
        // The server's end event and a keep-alive already on its way may each show it once; the heartbeats after
        // that (one a second) neither quit again nor bring the dialog back.
        idleFor(1200);
        // More than two of the one-second heartbeats pass after the dismiss, and the dialog must
        // stay hidden through them.
        screen.endDialog.dismiss();
        idleFor(2500);
        assertFalse(screen.endDialog.isShowing());
        // The dismissed dialog's end button still finishes the screen.
        screen.endDialog.findViewById(R.id.end).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Runs the main looper for a fixed wall-clock time in 20 ms steps, so that posted work and
     * timers fire while real time passes.
     */
    private static void idleFor(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Root mean square of 16-bit little-endian PCM. An odd trailing byte is ignored, and an empty
     * buffer gives 0 rather than NaN.
     */
    private static double rms(byte[] pcm) {
        ByteBuffer b = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        double sum = 0;
        int n = pcm.length / 2;
        for (int i = 0; i < n; i++) {
            double s = b.getShort(i * 2);
            sum += s * s;
        }
        return n == 0 ? 0 : Math.sqrt(sum / n);
    }

    /** Five 40 ms Opus frames of a tone and one VP8 key frame of a flat picture, made once with the app's codecs. */
    private static synchronized void encodeMedia() {
        // Media are made once, and later broadcasters reuse them. synchronized keeps two callers
        // from encoding at the same time.
        if (audio != null) {
            return;
        }
        OpusCodec opus = OpusCodec.getInstance();
        // At 48 kHz, 1920 samples make one 40 ms frame, and 3840 bytes hold them as 16-bit
        // samples.
        opus.setup(48000);
        ByteBuffer pcm = ByteBuffer.allocate(3840).order(ByteOrder.LITTLE_ENDIAN);
        audio = new byte[5][];
        for (int f = 0; f < 5; f++) {
            pcm.clear();
            for (int i = 0; i < 1920; i++) {
                // A 440 Hz sine at amplitude 8000. The sample index runs on across frames
                // (f*1920+i), so the tone has no jump at frame edges.
                pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * (f * 1920 + i) / 48000)));
            }
            pcm.flip();
            ByteBuffer out = ByteBuffer.allocate(1024);
            // encodeAudio returns the packet length, and the copy keeps only those bytes of the
            // 1024-byte buffer.
            audio[f] = Arrays.copyOf(out.array(), opus.encodeAudio(pcm, out));
        }
        opus.release();
        VP8Codec vp8 = VP8Codec.getInstance();
        vp8.setup(800);
        // 640x360 in I420 layout: a 230400-byte Y plane, then U and V planes of 57600 bytes each,
        // 345600 bytes in all.
        ByteBuffer raw = ByteBuffer.allocate(640 * 360 * 3 / 2);
        for (int i = 0; i < raw.capacity(); i++) {
            // Y bytes take Y_LEVEL and chroma bytes take 128, the neutral value, so the picture is
            // a flat grey.
            raw.put(i, (byte) (i < 640 * 360 ? Y_LEVEL : 128));
        }
        ByteBuffer out = ByteBuffer.allocate(256 * 1024);
        // As with audio, only the encoded bytes of the frame are kept.
        video = Arrays.copyOf(out.array(), vp8.encodeFrame(raw, out));
        vp8.release();
    }

    /** A broadcaster: over TCP, a chunk every 200 ms (START, five audio frames and one video frame, CLEAR). */
    private static final class Broadcaster extends Thread {
        private final int id;
        /**
         * volatile, so the send loop sees the test thread's halt.
         */
        private volatile boolean on = true;

        Broadcaster(int id) {
            encodeMedia();
            this.id = id;
        }

        void halt() throws InterruptedException {
            on = false;
            // Waits up to 2 s. The loop stops after its current 200 ms sleep.
            join(2000);
        }

        @Override
        public void run() {
            // try-with-resources closes the socket when the loop ends or a write fails.
            try (Socket tcp = new Socket("127.0.0.1", AppTestSupport.server.liveTcpPort())) {
                OutputStream out = tcp.getOutputStream();
                for (int k = 1; on; k++) {
                    // Chunk k carries media timestamps starting at 1000 + (k-1)*200 ms: chunk 1 at
                    // 1000, chunk 2 at 1200.
                    int ts = 1000 + (k - 1) * 200;
                    // START packet, 9 bytes little-endian: type byte 1, then the stream ID and the
                    // chunk number.
                    out.write(le(9).put((byte) 1).putInt(id).putInt(k).array());
                    // The same key frame goes in every chunk with kind 1. The audio frames follow
                    // with kind 0, 40 ms apart.
                    out.write(data(video, ts, 1));
                    for (int i = 0; i < audio.length; i++) {
                        out.write(data(audio[i], ts + i * 40, 0));
                    }
                    // A single byte 3 closes the chunk.
                    out.write(3);
                    out.flush();
                    // One chunk per 200 ms, which matches the five 40 ms audio frames it holds.
                    Thread.sleep(200);
                }
            } catch (Exception e) {
                // the test is over
            }
        }

        private static byte[] data(byte[] payload, int ts, int kind) {
            // Data packet: type byte 2, payload length, timestamp, a byte 10, the kind, then the
            // payload. The header is 11 bytes (1+4+4+1+1).
            return le(11 + payload.length).put((byte) 2).putInt(payload.length).putInt(ts).put((byte) 10)
                    .put((byte) kind).put(payload).array();
        }

        private static ByteBuffer le(int size) {
            return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        }
    }
}
