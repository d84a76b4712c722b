/*
 * Drives LiveBroadcastActivity under Robolectric against one StandInServer that every test shares,
 * covering the flow from camera preview to the end summary. Each test signs in a fresh Account
 * through open(), which stores the session in the app's preferences before show() builds the
 * activity and fires its preview surface callbacks. goLive then clicks start and waits for the
 * stream and its heartbeats. The server answers on its own threads, so tests poll with waitFor,
 * which also runs the main looper, and use drain to let the activity's send and receive handler
 * threads catch up. Media is checked by feeding camera frames and a paced microphone tone, then
 * parsing the chunks fetched back over HTTP.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixberel.media.VP8Codec;
import com.ixberel.server.GatewayClient;
import com.ixberel.server.StandInServer;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Going live: camera preview and switch, publishing with a caption, Opus and VP8 over TCP into chunks a viewer fetches,
 * viewers, comments and hearts from UDP events, the report/block/follow dialog, and the end summary.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastActivityTest {
    private static StandInServer server;
    /**
     * Counts accounts made across all tests so each openID is unique on the shared server. For
     * example, the first Account("streamer") becomes "streamer1" and the next Account("viewer")
     * becomes "viewer2".
     */
    private static int accounts;
    private Account me;
    private LiveBroadcastActivity activity;

    @BeforeClass
    public static void start() throws Exception {
        // Started once for the class, so every test adds its own accounts and streams to the same
        // server instead of resetting it.
        server = new StandInServer(8080, 0, 20000, 10000).start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void startAppUtils() {
        // AppUtils keeps the first context it is given; start it on this test's application.
        AppUtils.appContext = null;
        AppUtils.getInstance(RuntimeEnvironment.getApplication());
        // The app folder, as StartActivity makes it.
        new File(AppUtils.getAppFolderPath()).mkdirs();
        // The microphone gives sound at its real pace.
        ShadowAudioRecord.setSource(new Tone());
    }

    @After
    public void release() throws InterruptedException {
        // The recorder is stopped while the paced source still feeds it: an unpaced microphone would flood its thread.
        if (activity != null && !activity.isFinishing()) {
            // Only an activity that has not begun finishing is released, so releaseResources is
            // skipped when a test already closed the screen itself.
            activity.releaseResources();
        }
        // The pause gives the recorder and network threads time to stop before the source is
        // cleared and the looper runs what they posted.
        Thread.sleep(300);
        ShadowAudioRecord.clearSource();
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, 10 ms at a time, until the condition holds (the server answers on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows at most 500 rounds of a 10 ms sleep plus 10 ms of looper time, about 5 s of wall
        // time. A condition that never holds then fails the assertion below instead of hanging.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A signed-up account on the server, used through the app's request format. */
    private static final class Account {
        final GatewayClient client;
        final String openID;
        final String userID;

        Account(String name) throws Exception {
            client = new GatewayClient(server.apiPort());
            openID = name + (++accounts);
            // register returns the userID the server assigns, while the client keeps the token
            // that open() copies into preferences.
            userID = client.register(openID, "pw");
        }

        JsonObject call(String action, Object... fields) throws Exception {
            // Each action here is expected to answer with a JSON object; getAsJsonObject throws
            // for any other kind of element.
            return client.call(action, fields).getAsJsonObject();
        }
    }

    /** Signs the app in as a new account, opens the screen and lets its preview surface appear. */
    private void open() throws Exception {
        me = new Account("streamer");
        // commit writes synchronously, so the activity built next already reads this session.
        AppUtils.preferences.edit().putString("USER_ID", me.userID).putString("ACCESS_TOKEN", me.client.token).commit();
        show();
    }

    private void show() {
        // setup takes the activity through create, start and resume and makes it visible.
        activity = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        SurfaceView preview = activity.findViewById(R.id.preview);
        // The surface is never created by itself here, so each callback the activity registered on
        // the preview's holder is told it was created, letting the activity's surface code run.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        idle();
    }

    private void goLive(String caption) throws Exception {
        // The caption is typed into the same input that later holds comments.
        activity.commentInput.setText(caption);
        activity.findViewById(R.id.start).performClick();
        waitFor(() -> activity.isLive && activity.isStreaming() && activity.heartbeatCount > 1);
        // A heartbeat waits on the send thread behind the sockets' set-up; once it is out, the server relays to the screen.
        drain(activity.networkSendHandler);
    }

    /** Waits until what the handler's thread was given before has run. */
    private static void drain(Handler handler) throws InterruptedException {
        // The countdown is queued behind earlier messages and the handler's looper takes its queue
        // in order, so it runs only after them. The 5 s bound fails the test if the thread is
        // stuck.
        CountDownLatch done = new CountDownLatch(1);
        handler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** A 1280x720 NV21 frame: luma rising from left to right, flat chroma. */
    private static byte[] frame() {
        // NV21 is a full 1280x720 luma plane followed by interleaved chroma at half size both
        // ways, 1,382,400 bytes in all.
        byte[] nv21 = new byte[1280 * 720 * 3 / 2];
        for (int i = 0; i < 1280 * 720; i++) {
            // Luma depends only on the column: column 0 gives 0/8 + 40 = 40 and column 1279 gives
            // 159 + 40 = 199, so no byte wraps.
            nv21[i] = (byte) (i % 1280 / 8 + 40);
        }
        for (int i = 1280 * 720; i < nv21.length; i += 2) {
            // NV21 stores V before U, so each pair sets V to 200 and U to 90.
            nv21[i] = (byte) 200;
            nv21[i + 1] = (byte) 90;
        }
        return nv21;
    }

    /** Microphone input: a 440 Hz tone at 48 kHz, read at the pace it is recorded. */
    private static final class Tone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Running sample index, kept across reads so the sine continues without a jump between
         * buffers.
         */
        long sample;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            try {
                // At 48 kHz with two bytes per sample, 96 bytes are one millisecond, so a
                // 3,840-byte read sleeps 40 ms, as long as those samples take to record.
                Thread.sleep(size / 96);
            } catch (InterruptedException e) {
                return 0;
            }
            // Little-endian, the byte order of 16-bit PCM in AudioRecord byte arrays.
            ByteBuffer b = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < size / 2; i++, sample++) {
                b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 48000)));
            }
            // Only whole samples count: an odd size such as 3,841 fills and reports 3,840 bytes.
            return size / 2 * 2;
        }
    }

    private static byte[] fetchChunk(int liveID, int chunk) throws Exception {
        HttpResponse<byte[]> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://api.example:8080/getLiveStreamChunk/" + liveID + "/" + chunk)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        // Any status other than 200 gives null, which the media test reads as that chunk not being
        // ready yet.
        return r.statusCode() == 200 ? r.body() : null;
    }

    /** A viewer's UDP socket, known to the server as a participant of the stream. */
    private static DatagramSocket viewerSocket(int liveID) throws Exception {
        DatagramSocket socket = new DatagramSocket(0);
        // A five-byte little-endian message, the byte 7 followed by the stream ID, is sent from
        // the socket before it is returned, so the server knows its address.
        send(socket, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) 7).putInt(liveID));
        return socket;
    }

    private static void send(DatagramSocket socket, ByteBuffer b) throws Exception {
        // Only the bytes written so far, up to the buffer's position, are sent, to UDP port 10000
        // on the local host.
        socket.send(new DatagramPacket(b.array(), b.position(), new InetSocketAddress("127.0.0.1", 10000)));
    }

    @Test
    public void previewShowsTheBackCameraAndSwitchOpensTheFront() throws Exception {
        open();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera back = activity.camera;
        assertTrue(shadowOf(back).isPreviewing());
        assertEquals(1280, back.getParameters().getPreviewSize().width);
        assertEquals(90, shadowOf(back).getDisplayOrientation());

        activity.findViewById(R.id.cam_change).performClick();
        idle();
        // The switch must release the old camera, so the kept reference `back` reports released
        // before ID 1 is opened.
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void goingLivePublishesTheCaptionAndShowsTheLiveLayout() throws Exception {
        open();
        goLive("sunset at the pier");
        assertEquals(View.GONE, activity.startLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.showLayout.getVisibility());
        JsonObject info = new Account("viewer").call("getLiveStreamInfo", "liveStreamID", activity.liveId);
        assertEquals("sunset at the pier", info.get("caption").getAsString());
        assertEquals(me.userID, info.get("userID").getAsString());
        // Keep-alives that the server refuses (the stream has ended there) count as failed ones.
        assertEquals(0, activity.popupCount);
        me.call("endLiveStream", "liveStreamID", activity.liveId, "duration", 1);
        // Once the stream has ended on the server, the next keep-alives fail. The test waits until
        // at least two have been counted, up from the 0 asserted above.
        waitFor(() -> activity.popupCount >= 2);
    }

    @Test
    public void soundAndPictureReachTheServerAsChunksAViewerFetches() throws Exception {
        open();
        goLive("media");
        byte[] nv21 = frame();
        List<byte[]> chunks = new ArrayList<>();
        byte[] keyFrame = null;
        // Feeds up to 1000 frames, each followed by a 10 ms sleep and a looper run, until a
        // fetched chunk holds a key frame.
        for (int i = 0; i < 1000 && keyFrame == null; i++) {
            shadowOf(activity.camera).invokePreviewCallback(nv21);
            Thread.sleep(10);
            idle();
            // Chunks are numbered from 1 and fetched in turn, so the next one asked for is one
            // past those received. A chunk that is not ready yet is asked for again after the next
            // frame.
            byte[] chunk = fetchChunk(activity.liveId, chunks.size() + 1);
            if (chunk != null) {
                chunks.add(chunk);
                keyFrame = keyFrame(chunk);
            }
        }
        // Lets the activity finish the frame in hand before the test sets up
        // VP8Codec.getInstance() for decoding.
        waitFor(() -> !activity.frameBusy);
        // Each chunk holds 25 Opus frames of 40 ms, with the video frames sent meanwhile.
        for (byte[] chunk : chunks) {
            // 25 frames of 40 ms make each chunk one second of sound.
            assertEquals(25, frames(chunk, 0).size());
        }
        VP8Codec codec = VP8Codec.getInstance();
        codec.setup(0);
        // The codec gets direct buffers: the packet, then Y at 640x360 = 230,400 bytes, and U and
        // V at 320x180 = 57,600 bytes each.
        ByteBuffer packet = ByteBuffer.allocateDirect(keyFrame.length).put(keyFrame);
        ByteBuffer y = ByteBuffer.allocateDirect(640 * 360);
        assertEquals(1, codec.decodeFrame(packet, keyFrame.length, 0, y, ByteBuffer.allocateDirect(57600),
                ByteBuffer.allocateDirect(57600)));
        codec.release();
        // Every second source pixel: the left edge keeps the frame's 40, the right edge its 40 + 1278 / 8.
        assertEquals(40, y.get(180 * 640) & 0xff, 8);
        // Row 180 is the middle of the 360 rows. Output column 639 comes from source column 1278,
        // so 1278 / 8 = 159 gives 199, and the tolerance of 8 allows for lossy coding.
        assertEquals(40 + 1278 / 8, y.get(180 * 640 + 639) & 0xff, 8);

        // The first frame became the stream's cover photo, a JPEG on the CDN.
        Account viewer = new Account("viewer");
        // A one-element array lets the lambda store the last cover name it read.
        String[] cover = {""};
        waitFor(() -> {
            try {
                cover[0] = viewer.call("getLiveStreamInfo", "liveStreamID", activity.liveId).get("coverPhoto").getAsString();
            } catch (Exception e) {
                // Wraps the checked exception so the BooleanSupplier can throw it and fail the
                // test.
                throw new AssertionError(e);
            }
            return !cover[0].isEmpty();
        });
        byte[] jpeg = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.cdnPort()
                + "/" + cover[0])).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        // Bytes FF D8 are the JPEG start-of-image marker.
        assertEquals(0xff, jpeg[0] & 0xff);
        assertEquals(0xd8, jpeg[1] & 0xff);
    }

    /** The payloads of one kind (0 Opus, 1 VP8) in a chunk: repeated len | ts | 10 | kind | payload. */
    private static List<byte[]> frames(byte[] chunk, int kind) {
        ByteBuffer b = ByteBuffer.wrap(chunk).order(ByteOrder.LITTLE_ENDIAN);
        List<byte[]> found = new ArrayList<>();
        while (b.hasRemaining()) {
            // Each record is a 4-byte length, a 4-byte timestamp, a byte that must be 10 and the
            // kind byte, followed by that many payload bytes. Records are read back to back until
            // the chunk ends.
            byte[] payload = new byte[b.getInt()];
            b.getInt();
            // Any other value means the parser has lost its place in the chunk, so the test fails
            // at once.
            assertEquals(10, b.get());
            byte k = b.get();
            b.get(payload);
            if (k == kind) {
                found.add(payload);
            }
        }
        return found;
    }

    /** The first VP8 key frame of a chunk (the frame tag's lowest bit is 0), or null. */
    private static byte[] keyFrame(byte[] chunk) {
        for (byte[] vp8 : frames(chunk, 1)) {
            // In the VP8 frame tag, the lowest bit of the first byte is 0 for a key frame and 1
            // for an interframe.
            if ((vp8[0] & 1) == 0) {
                return vp8;
            }
        }
        return null;
    }

    @Test
    public void viewersCommentsAndHeartsShowAsTheyArrive() throws Exception {
        open();
        goLive("crowd");
        Account viewer = new Account("fan");
        DatagramSocket socket = viewerSocket(activity.liveId);
        viewer.call("enterLiveStream", "liveStreamID", activity.liveId);
        // Waits for both the list entry and the count text, which starts with the number of
        // viewers.
        waitFor(() -> activity.userList.size() == 1 && activity.nowView.getText().toString().startsWith("1"));
        assertEquals(viewer.userID, activity.userList.get(0).getUserID());

        waitFor(() -> System.currentTimeMillis() / 1000 > activity.retryCount); // comments are fetched after that second
        viewer.call("commentLiveStream", "liveStreamID", activity.liveId, "comment", "hello there", "colorCode", "#ff4f6d");
        waitFor(() -> activity.comments.size() == 1);
        // Builds row 0 through the list's adapter directly instead of laying out the ListView.
        View row = activity.listTask.getView(0, null, activity.commentList);
        assertEquals("hello there", ((TextView) row.findViewById(R.id.message)).getText().toString());

        heart(socket, 0xff0000);
        // heart returns only after the main thread has taken the heart, so exactly one bubble must
        // already show.
        assertEquals(1, activity.bubbleCount);
        socket.close();
    }

    @Test
    public void commentsAreListedOldestFirst() throws Exception {
        open();
        goLive("chat");
        Account viewer = new Account("chatter");
        viewer.call("enterLiveStream", "liveStreamID", activity.liveId);
        // comments are fetched after that second; no fetch is under way, so both arrive in one batch
        waitFor(() -> System.currentTimeMillis() / 1000 > activity.retryCount && !activity.isPaused);
        viewer.call("commentLiveStream", "liveStreamID", activity.liveId, "comment", "first", "colorCode", "#ff4f6d");
        viewer.call("commentLiveStream", "liveStreamID", activity.liveId, "comment", "second", "colorCode", "#ff4f6d");
        waitFor(() -> activity.comments.size() == 2);
        for (int i = 0; i < 2; i++) {
            View row = activity.listTask.getView(i, null, activity.commentList);
            assertEquals(i == 0 ? "first" : "second", ((TextView) row.findViewById(R.id.message)).getText().toString());
        }
    }

    @Test
    public void tappingAViewerFollowsAndACommenterReportsAndBlocks() throws Exception {
        open();
        goLive("talk");
        Account viewer = new Account("talker");
        viewer.call("enterLiveStream", "liveStreamID", activity.liveId);
        waitFor(() -> activity.userList.size() == 1);
        // Clicks position 0 of the gallery with no view, which opens the user dialog for that
        // single viewer.
        activity.peopleGallery.performItemClick(null, 0, 0);
        assertTrue(activity.userDialog.isShowing());
        activity.userDialog.findViewById(R.id.follow).performClick();
        waitFor(() -> {
            try {
                return me.call("getUserInfo", "targetOpenID", viewer.openID).get("isFollowing").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        waitFor(() -> System.currentTimeMillis() / 1000 > activity.retryCount); // comments are fetched after that second
        viewer.call("commentLiveStream", "liveStreamID", activity.liveId, "comment", "hi", "colorCode", "#ff4f6d");
        waitFor(() -> activity.comments.size() == 1);
        // The name view of the first comment's row; it is clicked again further down to reopen the
        // dialog for the block.
        View name = activity.listTask.getView(0, null, activity.commentList).findViewById(R.id.name);
        name.performClick();
        activity.userDialog.findViewById(R.id.report).performClick();
        waitFor(() -> !activity.userDialog.isShowing());
        // The report counts as done when the dialog closes and the toast shows the complete
        // string.
        assertEquals(activity.getString(R.string.complete), ShadowToast.getTextOfLatestToast());

        name.performClick();
        activity.userDialog.findViewById(R.id.block).performClick();
        waitFor(() -> !activity.userDialog.isShowing());
        // After the block, the server refuses the viewer's next comment with the message
        // "blocked".
        assertEquals("blocked", viewer.call("commentLiveStream", "liveStreamID", activity.liveId, "comment", "let me in",
                "colorCode", "#ff4f6d").get("message").getAsString());
    }

    @Test
    public void endingShowsTheSummaryAndDoneCloses() throws Exception {
        open();
        goLive("short one");
        // One viewer enters before the end, and the summary must count that viewer.
        new Account("watcher").call("enterLiveStream", "liveStreamID", activity.liveId);
        activity.closeButton.performClick();
        // Close opens the end dialog, whose end button ends the stream.
        activity.endDialog.findViewById(R.id.end).performClick();
        View summary = activity.findViewById(R.id.end_layout);
        waitFor(() -> summary.getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) activity.findViewById(R.id.viewer_count)).getText().toString());
        // The server records an end time above 0 once the stream has ended.
        assertTrue(new Account("late").call("getLiveStreamInfo", "liveStreamID", activity.liveId).get("endTime").getAsInt() > 0);

        // The summary's own button uses the same end ID as the dialog's and closes the screen.
        activity.findViewById(R.id.end).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(((Story17Application) activity.getApplication()).isLiveEnded());
    }

    @Test
    public void closingBeforeGoingLiveReleasesTheCameraAndFinishes() throws Exception {
        open();
        Camera camera = activity.camera;
        activity.closeButton.performClick();
        // Closing before going live releases the camera at once, with no looper run needed.
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedStartShowsTheErrorAndItsButtonCloses() throws Exception {
        // No session: the server refuses to start a stream.
        AppUtils.preferences.edit().putString("USER_ID", "").putString("ACCESS_TOKEN", "").commit();
        show();
        activity.findViewById(R.id.start).performClick();
        // Waits for a showing dialog that has a title view, so a dialog without one is not taken
        // for the error.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        assertFalse(activity.isLive);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(activity.getString(R.string.live_broadcast_error), title.getText().toString());
        // The error dialog's end button finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.end).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventsOfAnotherStreamAreIgnored() throws Exception {
        open();
        goLive("mine");
        DatagramSocket socket = new DatagramSocket(0);
        // 17 bytes: kind 2, a stream ID one past the activity's, then red 1, green 2 and blue 3.
        ByteBuffer heart = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN).put((byte) 2).putInt(activity.liveId + 1)
                .putInt(1).putInt(2).putInt(3);
        // Sent straight to the activity's own UDP socket rather than through the server.
        socket.send(new DatagramPacket(heart.array(), 17, new InetSocketAddress("127.0.0.1", activity.udpSocket.getLocalPort())));
        // The absolute put at offset 1 swaps in the activity's stream ID and leaves the rest, so
        // the second packet is the same heart for this stream.
        heart.putInt(1, activity.liveId);
        socket.send(new DatagramPacket(heart.array(), 17, new InetSocketAddress("127.0.0.1", activity.udpSocket.getLocalPort())));
        waitFor(() -> activity.bubbleCount == 1);
        // Colour 0x010203 is 66,051, and 66,051 % 28 = 27.
        assertEquals(0x010203 % 28, activity.heartIndex);
        socket.close();
    }

    @Test
    public void theLockHidesTheOverlayAndTheHeartsWhileOn() throws Exception {
        open();
        goLive("quiet");
        DatagramSocket socket = viewerSocket(activity.liveId);
        // The lock button hides the comment list.
        activity.allViewButton.performClick();
        assertEquals(View.GONE, activity.commentList.getVisibility());
        // heart still waits for heartIndex 27, so this packet reached the activity even though no
        // bubble is expected while locked.
        heart(socket, 0x010203);
        activity.allViewButton.performClick();
        assertEquals(View.VISIBLE, activity.commentList.getVisibility());
        // 0x040506 % 28 = 6, which differs from 27, so heart's wait shows that this second packet
        // arrived before the count is checked.
        heart(socket, 0x040506);
        // Only the heart sent after unlocking made a bubble.
        assertEquals(1, activity.bubbleCount);
        socket.close();
    }

    /** A viewer's heart of the given colour, relayed by the server, until the screen's main thread has taken it. */
    private void heart(DatagramSocket socket, int rgb) throws Exception {
        // The colour is split into three ints: 0xff0000 gives 255, 0 and 0.
        send(socket, ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN).put((byte) 2).putInt(activity.liveId)
                .putInt(rgb >> 16).putInt(rgb >> 8 & 0xff).putInt(rgb & 0xff));
        // The receiving thread records the index first, so this wait proves the packet was taken
        // before draining its handler.
        waitFor(() -> activity.heartIndex == rgb % 28);
        // The receiving thread takes the colour, then queues the heart for the main thread.
        drain(activity.networkReceiveHandler);
        idle();
    }
}
