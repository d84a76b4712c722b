/*
 * Robolectric tests of the video flow from camera to server and feed. A test server with two
 * accounts is started once for the class. Before each test, a sine-tone microphone and a recording
 * media-store provider are installed. record() opens the camera, feeds synthetic NV21 preview
 * frames, waits for enough audio and stops, returning the intent for CameraVideoPostActivity. That
 * screen's caption suggestions and post button are then driven, and the results are checked
 * through a second client, the media store, the app folder and the app's upload progress. Other
 * tests cover posting before the upload ends, pausing mid-recording, the back key and looping
 * playback in the home feed.
 */
package com.ixberel.story17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixberel.server.GatewayClient;
import com.warnyul.android.widget.FastVideoView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Recording and posting a video: camera frames and microphone samples made here go through VideoActivity and
 * VideoEncodeTask into an MP4 that the stand-in server holds with the post; a video post plays in the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {
    /**
     * Upper bound passed as beforeTime to every paged server query in this class, always with
     * count 10.
     */
    private static final String TOP = "99999999999";
    /**
     * Set up again in signIn before each test, so videos holds only the inserts of the current
     * test and index 0 is its first recording.
     */
    private MediaStoreProvider mediaStore;

    @BeforeClass
    public static void startServer() throws Exception {
        // Registering rider first yields the id that followUserAction needs below.
        AppTestSupport.startServer();
        // The #kitefest image post gives secondSuggestionPickCompletesItsOwnWord exactly one tag
        // to suggest for "#kit".
        String rider = AppTestSupport.register("rider", "secret2");
        // The @-mention suggestions list the people one follows.
        GatewayClient maker = AppTestSupport.device();
        // The same account that signIn uses before each test, so every recording and post here
        // belongs to clipmaker.
        maker.register("clipmaker", "secret1");
        maker.call("followUserAction", "targetUserID", rider);
        maker.call("publishPost", "caption", "#kitefest", "picture", "k.jpg", "type", "image");
    }

    @AfterClass
    public static void stopServer() {
        AppTestSupport.stopServer();
        // Removes the tone source installed in signIn so it does not outlive this class.
        ShadowAudioRecord.clearSource();
    }

    @Before
    public void signIn() throws Exception {
        AppTestSupport.signIn("clipmaker", "secret1");
        // Registers the provider under MediaStore.AUTHORITY, so the app's media-store insert lands
        // in mediaStore.videos instead of failing.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The microphone: a 440 Hz tone, delivered as fast as a real one would.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Running sample counter kept across reads, so the sine continues with no phase jump
            // from one buffer to the next.
            long sample;

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // 16-bit PCM: each sample is one short of two bytes, hence size / 2 samples per
                // call.
                ByteBuffer out = buffer.order(ByteOrder.nativeOrder());
                for (int i = 0; i < size / 2; i++, sample++) {
                    // Amplitude 8000 out of 32767 at a 44100 Hz rate; at sample 25 the angle is
                    // 2π·440·25/44100 ≈ 1.567 ≈ π/2, so the value is about 8000.
                    out.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 44100)));
                }
                try {
                    // Sleeps for the audio's real duration: 2048 bytes → 1024 samples →
                    // 1024·1000/44100 = 23 ms after integer division.
                    Thread.sleep(size / 2 * 1000L / 44100);
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes instead of throwing, so a recorder
                    // thread stopped mid-read just gets no data.
                    return 0;
                }
                return size;
            }
        });
    }

    /** Opens the camera as Android does once the preview surface exists; returns the camera's shadow. */
    private static ShadowCamera openCamera(VideoActivity activity) throws Exception {
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.video_preview);
        // The fake surface holder does not call its callbacks by itself, so each registered one
        // gets surfaceCreated here, which is what makes the activity open the camera.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        // 0 is View.VISIBLE; the wait ends once the camera is open and the loading view has been
        // hidden.
        AppTestSupport.idleUntil(() -> activity.cameraStatus == 1 && activity.loadingView.getVisibility() != 0);
        // activity.camera is only usable after the wait above, so its shadow is taken last.
        return shadowOf(activity.camera);
    }

    /** An NV21 frame of the camera's current preview size: a grey ramp across, blue-ish colour. */
    private static byte[] frame(VideoActivity activity, int n) {
        android.hardware.Camera.Size size = activity.camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // NV21 size is w·h luma bytes plus w·h/2 interleaved chroma bytes; for 640×480 that is
        // 307200 + 153600 = 460800.
        byte[] f = new byte[w * h * 3 / 2];
        for (int i = 0; i < w * h; i++) {
            // Luma rises across each row and shifts 4 columns per frame number, so consecutive
            // frames differ. For w = 640 and n = 0, column 0 gives 16 and column 639 gives
            // 639·200/880 + 16 = 161. The +240 keeps values under 216 while n·4 ≤ 240.
            f[i] = (byte) ((i % w + n * 4) * 200 / (w + 240) + 16);
        }
        for (int i = w * h; i < f.length; i += 2) {
            // In NV21 each chroma pair is V then U; V 110 with U 170 gives the bluish tint.
            f[i] = (byte) 110;
            f[i + 1] = (byte) 170;
        }
        return f;
    }

    /** Records frames frames with sound; returns the post screen's intent. */
    private static Intent record(VideoActivity activity, int frames) throws Exception {
        ShadowCamera camera = openCamera(activity);
        // One frame before recording starts, so the preview has content when the record button is
        // clicked.
        camera.invokePreviewCallback(frame(activity, 0));
        activity.findViewById(R.id.video_record).performClick();
        // Frames are fed only after switchingPreview clears, so each of them is taken into the
        // recording.
        AppTestSupport.idleUntil(() -> !activity.switchingPreview);
        for (int n = 1; n <= frames; n++) {
            camera.invokePreviewCallback(frame(activity, n));
        }
        // Waits for as much audio as the frames last at 30 fps, counting 1024 samples per entry.
        // For 30 frames that is 44100 samples, i.e. 44 entries, with a 10-second limit.
        AppTestSupport.idleUntil(() -> activity.audioFrames.size() * 1024 >= 44100 * frames / 30, 10000);
        // The second click stops recording and starts the post screen, whose intent is returned.
        activity.findViewById(R.id.video_record).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recordedVideoIsEncodedUploadedAndPosted() throws Exception {
        VideoActivity recorder = Robolectric.buildActivity(VideoActivity.class).setup().get();
        Intent post = record(recorder, 30);
        assertEquals(CameraVideoPostActivity.class.getName(), post.getComponent().getClassName());
        String video = post.getStringExtra("video");
        String picture = post.getStringExtra("name");
        // The cover picture shares the video's base name, with .mp4 swapped for .jpg.
        assertEquals(video.replace(".mp4", ".jpg"), picture);
        assertEquals("THUMBNAIL_" + picture, post.getStringExtra("name2"));
        // file2 is the local thumbnail written during recording; it must be non-empty.
        assertTrue(new File(post.getStringExtra("file2")).length() > 0);

        Story17Application app = (Story17Application) recorder.getApplication();
        // The upload is finished when the application is no longer enabled and reports 100
        // percent; the wait is up to 30 seconds.
        AppTestSupport.idleUntil(() -> !app.isEnabled() && app.getProgressPercent() == 100, 30000);
        byte[] mp4 = Files.readAllBytes(new File(AppUtils.getAppFolderPath() + video).toPath());
        // An MP4 starts with a box whose type sits at bytes 4–7; "ftyp" there shows the encoder
        // wrote a proper file.
        assertEquals("ftyp", new String(mp4, 4, 4));
        assertEquals(AppUtils.getAppFolderPath() + video, mediaStore.videos.get(0).getAsString(MediaStore.Video.Media.DATA));
        assertEquals("video/mp4", mediaStore.videos.get(0).getAsString(MediaStore.Video.Media.MIME_TYPE));
        // The temporary frame files are removed once encoding is done.
        assertTrue(!new File(AppUtils.getAppFolderPath() + "frames/frame_1").exists());

        CameraVideoPostActivity screen = Robolectric.buildActivity(CameraVideoPostActivity.class, post).setup().get();
        EditText caption = (EditText) screen.findViewById(R.id.edit);
        // Characters are appended one at a time, so the caption's watcher sees each keystroke as
        // typing would produce it.
        for (char c : "Sunset ride #sunset @".toCharArray()) {
            caption.append(String.valueOf(c));
        }
        // One change after the @, so one people search: the search handlers share one list (LiveApi.userModels).
        caption.append("ri");
        // The @-mention suggestions: picking one completes the name in the caption.
        AppTestSupport.idleUntil(() -> screen.userList.getVisibility() == 0 && screen.userList.getAdapter() != null
                && screen.userResults.size() == 1);
        // Builds the first suggestion row from the adapter and clicks its user_layout, as a tap on
        // that row would.
        View row = screen.userList.getAdapter().getView(0, null, screen.userList);
        row.findViewById(R.id.user_layout).performClick();
        // The completion also appends a space, so the next word starts fresh.
        assertEquals("Sunset ride #sunset @rider ", caption.getText().toString());
        screen.findViewById(R.id.btn_right).performClick();
        // The screen finishing is the sign that the post was sent.
        AppTestSupport.idleUntil(screen::isFinishing);

        GatewayClient rider = AppTestSupport.device();
        // A separate client signs in as rider with the md5 of the password, to check the post from
        // a follower's side.
        rider.token = rider.call("loginAction", "openID", "rider", "password", GatewayClient.md5("secret2"))
                .getAsJsonObject().get("accessToken").getAsString();
        JsonArray tagged = rider.call("getPostByHashTag", "hashTag", "sunset", "beforeTime", TOP, "count", 10).getAsJsonArray();
        assertEquals(1, tagged.size());
        JsonObject p = tagged.get(0).getAsJsonObject();
        assertEquals("video", p.get("type").getAsString());
        assertEquals(video, p.get("video").getAsString());
        assertEquals(picture, p.get("picture").getAsString());
        // The @rider in the caption must have left rider a notification whose newest entry is of
        // type commentTag.
        assertEquals("commentTag", rider.call("getNotif", "beforeTime", TOP, "count", 10).getAsJsonArray()
                .get(0).getAsJsonObject().get("type").getAsString());
        // The file served on the server's CDN port must equal the local encoding byte for byte.
        try (InputStream in = new URL("http://cdn.streamapp.example:" + AppTestSupport.server.cdnPort() + "/" + video).openStream()) {
            assertTrue(Arrays.equals(mp4, in.readAllBytes()));
        }
    }

    // After a first pick, "#k" then "it" and a pick of #kitefest replaces the word after its #.
    @Test
    public void secondSuggestionPickCompletesItsOwnWord() throws Exception {
        // Built with no intent, so only the caption's suggestion logic is exercised.
        CameraVideoPostActivity screen = Robolectric.buildActivity(CameraVideoPostActivity.class).setup().get();
        EditText caption = (EditText) screen.findViewById(R.id.edit);
        caption.append("Ride ");
        caption.append("@");
        caption.append("ri");
        AppTestSupport.idleUntil(() -> screen.userList.getAdapter() != null && screen.userResults.size() == 1);
        screen.userList.getAdapter().getView(0, null, screen.userList).findViewById(R.id.user_layout).performClick();
        caption.append("#k");
        caption.append("it");
        // "#kit" matches only #kitefest, the tag posted in startServer.
        AppTestSupport.idleUntil(() -> screen.tagList.getAdapter() != null && screen.tagResults.size() == 1);
        screen.tagList.getAdapter().getView(0, null, screen.tagList).findViewById(R.id.user_layout).performClick();
        assertEquals("Ride @rider #kitefest ", caption.getText().toString());
    }

    // Deleting a last "#b" back past its # leaves "@a " in the caption; the screen goes on.
    @Test
    public void deletingTheLastTagKeepsTheScreen() throws Exception {
        CameraVideoPostActivity screen = Robolectric.buildActivity(CameraVideoPostActivity.class).setup().get();
        EditText caption = (EditText) screen.findViewById(R.id.edit);
        for (char c : "@a #b".toCharArray()) {
            caption.append(String.valueOf(c));
        }
        // Indexes in "@a #b": @0 a1 space2 #3 b4; deleting 4 then 3 removes "b" and then "#".
        caption.getText().delete(4, 5);
        caption.getText().delete(3, 4);
        assertEquals("@a ", caption.getText().toString());
    }

    @Test
    public void postTappedBeforeTheUploadEndsIsKeptForLater() throws Exception {
        VideoActivity recorder = Robolectric.buildActivity(VideoActivity.class).setup().get();
        Story17Application app = (Story17Application) recorder.getApplication();
        // Set to 100 beforehand, so the check after record shows that recording resets the
        // percent.
        app.setProgressPercent(100);
        Intent post = record(recorder, 10);
        // A percent left from an earlier upload does not count for this one.
        assertEquals(0, app.getProgressPercent());

        // Only created, not resumed, and posted while the 10-frame upload is still running.
        CameraVideoPostActivity screen = Robolectric.buildActivity(CameraVideoPostActivity.class, post).create().get();
        ((EditText) screen.findViewById(R.id.edit)).setText("later #dusk");
        screen.findViewById(R.id.btn_right).performClick();
        assertTrue(screen.isFinishing());
        // The pending post is saved in the "settings" preferences under upload_video, upload_photo
        // and upload_type, with the application marked as retrying.
        SharedPreferences settings = screen.getSharedPreferences("settings", 0);
        assertEquals(post.getStringExtra("video"), settings.getString("upload_video", ""));
        assertEquals(post.getStringExtra("name"), settings.getString("upload_photo", ""));
        assertEquals("video", settings.getString("upload_type", ""));
        assertTrue(app.isRetrying());

        AppTestSupport.idleUntil(() -> !app.isEnabled() && app.getProgressPercent() == 100, 30000);
        // Even after the upload ends, no #dusk post is on the server, so the early tap did not
        // publish during this run.
        assertEquals(0, AppTestSupport.device().call("getPostByHashTag", "hashTag", "dusk", "beforeTime", TOP, "count", 10)
                .getAsJsonArray().size());
    }

    @Test
    public void leavingWhileRecordingDropsTheRecording() throws Exception {
        // The controller is kept so the test can pause the activity later.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity recorder = controller.get();
        ShadowCamera camera = openCamera(recorder);
        camera.invokePreviewCallback(frame(recorder, 0));
        recorder.findViewById(R.id.video_record).performClick();
        AppTestSupport.idleUntil(() -> !recorder.switchingPreview);
        for (int n = 1; n <= 5; n++) {
            camera.invokePreviewCallback(frame(recorder, n));
        }
        String video = AppUtils.getAppFolderPath() + recorder.videoName;
        // During recording each preview frame is written to its own file; frame_5 comes from the
        // fifth.
        assertTrue(new File(AppUtils.getAppFolderPath() + "frames/frame_5").exists());

        // Pausing must stop recording, delete the frame files and the partial video, and start no
        // post screen.
        controller.pause();
        assertTrue(!recorder.recording);
        assertTrue(!new File(AppUtils.getAppFolderPath() + "frames/frame_1").exists());
        assertTrue(!new File(video).exists());
        assertEquals(null, shadowOf(recorder).getNextStartedActivity());
    }

    @Test
    public void backFromThePostScreenReturnsToTheRecorder() {
        CameraVideoPostActivity screen = Robolectric.buildActivity(CameraVideoPostActivity.class).setup().get();
        // The back event is handed straight to onKeyDown; the screen must start VideoActivity and
        // finish.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(VideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoPostPlaysInTheFeedAndLoops() throws Exception {
        GatewayClient rider = AppTestSupport.device();
        rider.token = rider.call("loginAction", "openID", "rider", "password", GatewayClient.md5("secret2"))
                .getAsJsonObject().get("accessToken").getAsString();
        // A video post published directly by rider, with canComment 1, so it appears in
        // clipmaker's home feed.
        rider.call("publishPost", "caption", "on the road", "userTags", "[]", "hashTags", "[]", "picture", "road.jpg",
                "video", "road.mp4", "type", "video", "canComment", 1);
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup();
        AppTestSupport.idleUntil(() -> {
            // The home tab is the fragment tagged "tab0"; the wait ends once its feed has items.
            HomeFragment home = (HomeFragment) menu.get().getSupportFragmentManager().findFragmentByTag("tab0");
            return home != null && home.feedItems.size() > 0;
        });
        ListView list = ((HomeFragment) menu.get().getSupportFragmentManager().findFragmentByTag("tab0")).listView
                .getRefreshableView();
        View row = null;
        // Scans adapter positions after the headers, building each row, until one whose dio text
        // contains the caption.
        for (int i = list.getHeaderViewsCount(); row == null; i++) {
            View r = list.getAdapter().getView(i, null, list);
            row = ((TextView) r.findViewById(R.id.dio)).getText().toString().contains("on the road") ? r : null;
        }
        FastVideoView video = (FastVideoView) row.findViewById(R.id.video);
        ShadowVideoView player = shadowOf(video);
        // The player is given the CDN URL of the post's video name and is started right away.
        assertEquals(AppUtils.getCdnUrl("road.mp4"), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The cover picture shows until the player is ready, and the video starts again when it ends.
        assertEquals(View.VISIBLE, row.findViewById(R.id.photo).getVisibility());
        // A null player is enough for the prepared callback, which hides the cover photo.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, row.findViewById(R.id.photo).getVisibility());
        video.pause();
        // After a pause, the completion callback must put the player back in the START state,
        // which is the loop.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    /** The device's media store as it was before Android 10, when it took the file's path (_data) from the app. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * insert appends the values and returns the URI with the new 1-based count appended, e.g.
         * first insert → …/1. The other operations return null or 0.
         */
        final List<ContentValues> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            videos.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(videos.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
