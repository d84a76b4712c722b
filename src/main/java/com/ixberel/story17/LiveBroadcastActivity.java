/*
 * Runs the broadcaster's session on the main thread plus five HandlerThread loopers. Preview
 * frames arrive in onPreviewFrame and PCM arrives in onPcmData, and each is posted to its encode
 * looper. Socket connect, heartbeat send and close go through networkSendHandler, and
 * startStreamThread runs a receive runnable on a separate plain Thread. Teardown relies on each
 * looper running its tasks in order.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.media.PcmListener;
import com.ixberel.media.PcmRecorder;
import com.ixberel.story17.model.LiveComment;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Timer;

/**
 * The broadcaster's screen: camera preview, going live with a caption, sending Opus audio and VP8
 * video over TCP, and showing viewers, comments and hearts announced over UDP.
 */
public class LiveBroadcastActivity extends BaseActivity implements Camera.PreviewCallback, PcmListener, SurfaceHolder.Callback {

    LiveBroadcastActivity activity = this;
    Story17Application app;
    Handler mainHandler;
    LayoutInflater inflater;
    DisplayImageOptions imageOptions;
    /**
     * Empty until onCreate reads USER_ID from preferences, and it stays empty if none is stored;
     * handleCommentUserClick compares it with the tapped user's id and sendHeartbeat passes it to
     * keepLiveStream.
     */
    String currentUserId = "";

    SurfaceView previewView;
    ImageView closeButton;
    Button camChangeButton;
    Button switchButton;
    ImageView allViewButton;
    ImageView loveButton;
    LinearLayout topLayout;
    LinearLayout changeLayout;
    RelativeLayout startLayout;
    RelativeLayout showLayout;
    private Button startButton;
    TextView countView;
    TextView nowView;
    EditText commentInput;
    ListView commentList;
    Gallery peopleGallery;
    ImageView showLoveView;
    Dialog endDialog;
    Dialog userDialog;

    ArrayList<LiveComment> comments = new ArrayList<>();
    /**
     * Backs the viewer gallery: a click position is used directly as an index here, so this list
     * must hold the same items in the same order as the adapter shows.
     */
    ArrayList<UserModel> userList = new ArrayList<>();
    /**
     * The comment list's adapter.
     */
    LiveCommentAdapter listTask;
    /**
     * The viewer gallery's adapter.
     */
    LivePeopleAdapter commentAdapter;
    int[] commentColors = new int[]{R.color.live_comment_color2, R.color.live_comment_color3, R.color.live_comment_color4, R.color.live_comment_color5,
            R.color.live_comment_color6, R.color.live_comment_color7, R.color.live_comment_color1};
    /**
     * There are 28 ids, so heartIndex has to stay within 0..27.
     */
    int[] heartDrawables = new int[]{R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3, R.drawable.colorheart_4, R.drawable.colorheart_5, R.drawable.colorheart_6,
            R.drawable.colorheart_7, R.drawable.colorheart_8, R.drawable.colorheart_9, R.drawable.colorheart_10, R.drawable.colorheart_11, R.drawable.colorheart_12, R.drawable.colorheart_13,
            R.drawable.colorheart_14, R.drawable.colorheart_15, R.drawable.colorheart_16, R.drawable.colorheart_17, R.drawable.colorheart_18, R.drawable.colorheart_19, R.drawable.colorheart_20,
            R.drawable.colorheart_21, R.drawable.colorheart_22, R.drawable.colorheart_23, R.drawable.colorheart_24, R.drawable.colorheart_25, R.drawable.colorheart_26, R.drawable.colorheart_27, R.drawable.colorheart_28};
    int heartIndex = 0;

    com.plattysoft.leonids.c loveEmitter;
    com.plattysoft.leonids.b.c loveEmitterConfig;
    int bubbleCount = 0;
    boolean isLocked = false;

    /**
     * onPreviewFrame posts nothing while this is false, so frames are dropped until the stream is
     * live.
     */
    boolean isLive = false;
    boolean isEnding = false;
    /**
     * Set when the start button is tapped; nothing clears it.
     */
    boolean isReconnecting = false;
    boolean popupShown = false;
    /**
     * connectIfNeeded sets this before posting the connect task, so repeated calls queue only one
     * connect while it stays true.
     */
    boolean connecting = false;
    /**
     * A comment request is in flight.
     */
    boolean isPaused = false;
    /**
     * Tap-to-focus is allowed: set once the camera is open and again after each focus.
     */
    boolean firstFrame = false;
    /**
     * A preview frame is being encoded; frames that arrive meanwhile are skipped.
     */
    boolean frameBusy = false;
    boolean useFrontCamera = false;
    /**
     * Set by the first frame onPreviewFrame accepts while live, so later frames post no cover save
     * while it stays true.
     */
    boolean coverTaken = false;
    /**
     * Sent in every heartbeat packet after the type byte, and passed to keepLiveStream.
     */
    int liveId = 0;
    /**
     * First comment index, from the start response.
     */
    int retryCount = 0;
    int commentIndex = 0;
    int viewers = 0;
    /**
     * Period of the heart timer in milliseconds.
     */
    int lastLikeTime = 0;
    int pendingRequests = 0;
    int heartbeatCount = 0;
    /**
     * Consecutive keep-alive failures.
     */
    int popupCount = 0;
    /**
     * Start time of the stream in epoch seconds.
     */
    int frameIndex = 0;
    /**
     * Number of the chunk being sent.
     */
    int sendFailures = 0;
    /**
     * Audio frames sent.
     */
    int bitrateIndex = 0;
    /**
     * Audio frames of 40 ms per chunk: one chunk a second.
     */
    int maxQueueSize = 25;
    /**
     * Video frames sent.
     */
    int viewerCount = 0;
    /**
     * At its initial 15, getVideoBitrate(frameRate) gives 15 × 40 = 600 kbit/s.
     */
    int frameRate = 15;
    /**
     * With getAudioSampleRate, index 0 gives 48,000 Hz and index 1 gives 24,000 Hz.
     */
    int audioRateIndex = 0;
    String udpHost = "liveudp.example";
    String streamUrl = "";
    Message uiMessage;
    Timer tickTimer;
    Timer heartbeatTimer;

    Handler messageHandler;
    HandlerThread networkSendThread;
    Handler networkSendHandler;
    HandlerThread networkReceiveThread;
    Handler networkReceiveHandler;
    HandlerThread videoEncodeThread;
    Handler videoEncodeHandler;
    HandlerThread audioEncodeThread;
    Handler audioEncodeHandler;
    HandlerThread audioRecodeThread;
    Handler audioRecodeHandler;

    Camera camera;
    SurfaceHolder previewHolder;
    PcmRecorder packetSender;
    /**
     * One Opus frame of PCM: 40 ms of 48 kHz mono 16-bit.
     */
    ByteBuffer audioRecordBuffer = ByteBuffer.allocate(3840).order(ByteOrder.LITTLE_ENDIAN);
    /**
     * The raw 640x360 I420 frame handed to the encoder.
     */
    ByteBuffer encodedFrameBuffer = ByteBuffer.allocate(345600);
    /**
     * The encoder's output packet.
     */
    ByteBuffer frameBuffer = ByteBuffer.allocate(345600);
    Socket tcpSocket;
    DatagramSocket udpSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_broadcast);
        app = (Story17Application) getApplication();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        currentUserId = AppUtils.preferences.getString("USER_ID", "");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rounded thumbnails with a 90-pixel corner radius and one placeholder for loading, empty
        // and failed images, cached in memory and on disk; RGB_565 uses 2 bytes per pixel instead
        // of 4.
        imageOptions = new DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(90))
                .showImageOnLoading(R.drawable.placehold_c)
                .showImageForEmptyUri(R.drawable.placehold_c)
                .showImageOnFail(R.drawable.placehold_c)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        previewView = (SurfaceView) findViewById(R.id.preview);
        closeButton = (ImageView) findViewById(R.id.close);
        camChangeButton = (Button) findViewById(R.id.cam_change);
        switchButton = (Button) findViewById(R.id.switchButton);
        allViewButton = (ImageView) findViewById(R.id.allview);
        loveButton = (ImageView) findViewById(R.id.love);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        changeLayout = (LinearLayout) findViewById(R.id.change_layout);
        startLayout = (RelativeLayout) findViewById(R.id.start_layout);
        showLayout = (RelativeLayout) findViewById(R.id.show_layout);
        startButton = (Button) findViewById(R.id.start);
        countView = (TextView) findViewById(R.id.count);
        nowView = (TextView) findViewById(R.id.now);
        commentInput = (EditText) findViewById(R.id.edit);
        commentList = (ListView) findViewById(R.id.list);
        showLoveView = (ImageView) findViewById(R.id.showlove);

        peopleGallery = (Gallery) findViewById(R.id.people);
        peopleGallery.setSpacing(10);
        peopleGallery.setUnselectedAlpha(255.0f);
        peopleGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 0 passes the gallery's user and a null comment; handleCommentUserClick
                // reads only user on this path.
                handleCommentUserClick(position, 0, userList.get(position), null);
            }
        });

        previewHolder = previewView.getHolder();
        // Registering this as the holder callback is what drives the camera: surfaceCreated posts
        // the open and surfaceDestroyed closes it.
        previewHolder.addCallback(this);

        previewView.setOnClickListener(new LiveBroadcastActivityPreviewFocusClickListener(this));
        showLayout.setOnClickListener(new LiveBroadcastActivityShowLayoutFocusClickListener(this));
        camChangeButton.setOnClickListener(new LiveBroadcastActivityCameraChangeClickListener(this));
        startButton.setOnClickListener(new LiveBroadcastActivityStartClickListener(this));
        allViewButton.setOnClickListener(new LiveBroadcastActivityFullscreenClickListener(this));
        closeButton.setOnClickListener(new LiveBroadcastActivityCloseClickListener(this));

        mainHandler = new Handler(Looper.getMainLooper());
        messageHandler = new LiveBroadcastActivityMessageHandler(this);

        // One looper per stage, so a task waits only behind its own stage's queue.
        networkSendThread = new HandlerThread("NETWORK_SEND");
        // A HandlerThread must be started before getLooper, which otherwise returns null; the same
        // holds for each thread below.
        networkSendThread.start();
        networkSendHandler = new Handler(networkSendThread.getLooper());

        networkReceiveThread = new HandlerThread("NETWORK_RECEIVE");
        networkReceiveThread.start();
        networkReceiveHandler = new Handler(networkReceiveThread.getLooper());

        videoEncodeThread = new HandlerThread("VIDEO_ENCODE");
        videoEncodeThread.start();
        videoEncodeHandler = new Handler(videoEncodeThread.getLooper());

        audioEncodeThread = new HandlerThread("AUDIO_ENCODE");
        audioEncodeThread.start();
        audioEncodeHandler = new Handler(audioEncodeThread.getLooper());

        audioRecodeThread = new HandlerThread("AUDIO_RECORD");
        audioRecodeThread.start();
        audioRecodeHandler = new Handler(audioRecodeThread.getLooper());

        // Setup is posted to the same looper that later runs the encode tasks, so it runs before
        // any encode task queued after it.
        videoEncodeHandler.post(new LiveBroadcastActivityVideoEncoderSetupRunnable(this));
        audioEncodeHandler.post(new LiveBroadcastActivityAudioEncoderSetupRunnable(this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Posted rather than run inline, so the camera opens after surfaceCreated has returned.
        mainHandler.post(new LiveBroadcastActivityCameraOpenRunnable(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops frame delivery and releases the camera before its surface goes away; closeCamera
        // does nothing more when camera is already null.
        closeCamera();
    }

    /**
     * Back does what the close button does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routes Back through the close button's listener, and returning true keeps the
            // default Back handling from finishing the activity.
            closeButton.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void startCameraPreview() {
        try {
            // camera must already be open here; a failure to attach the preview surface is ignored
            // and the preview is started anyway.
            camera.setPreviewDisplay(previewHolder);
        } catch (IOException e) {
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        // Tap-to-focus is enabled only after startPreview, since autofocus needs a running
        // preview.
        onCameraOpened();
    }

    final void onCameraOpened() {
        firstFrame = true;
    }

    private void closeCamera() {
        firstFrame = false;
        if (camera != null) {
            // The callback is removed before stopPreview, so no frame reaches onPreviewFrame
            // during release; nulling camera makes a repeated call skip this block.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Reopens the camera that useFrontCamera names.
     */
    final void resetCamera() {
        // Closing runs now and reopening is posted, so the old camera is released before the new
        // one opens on the main thread.
        closeCamera();
        mainHandler.post(new LiveBroadcastActivityCameraOpenRunnable(this));
    }

    /**
     * While live, each frame that arrives when the encoder is free is encoded and sent; the first
     * one also becomes the stream's cover photo.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped, not queued, while frameBusy is true, so at most one encode task
        // waits on the video looper at a time.
        if (isLive && !frameBusy) {
            if (!coverTaken) {
                coverTaken = true;
                // Posted before the encode task, on the same looper and with the same frame array,
                // so the cover is saved from the first frame before that frame is encoded.
                videoEncodeHandler.post(new LiveBroadcastActivityCoverSaveRunnable(this, data));
            }
            // Set on the main thread before posting, so later frames are skipped until frameBusy
            // is false again.
            frameBusy = true;
            videoEncodeHandler.post(new LiveBroadcastActivityVideoEncodeRunnable(this, data));
        }
    }

    @Override
    public void onPcmData(byte[] pcm, int length) {
        // Unlike video, audio is neither gated by isLive nor dropped when busy: every PCM chunk
        // becomes one task on the audio encode looper.
        audioEncodeHandler.post(new LiveBroadcastActivityAudioEncodeRunnable(this, length, pcm));
    }

    /**
     * Both sockets are open and the TCP one is connected.
     */
    final boolean isStreaming() {
        // Each socket is checked for null before it is called, so this returns false instead of
        // throwing before the sockets exist.
        return tcpSocket != null && tcpSocket.isConnected() && !tcpSocket.isClosed() && udpSocket != null && !udpSocket.isClosed();
    }

    final void connectIfNeeded() {
        if (!connecting) {
            connecting = true;
            // The connect runs on the send looper, so sends queued there after it run only after
            // the connect attempt.
            networkSendHandler.post(new LiveBroadcastActivitySocketConnectRunnable(this));
        }
    }

    final void startStreamThread() {
        // Each call starts a new plain Thread, not a task on networkReceiveHandler, so calling it
        // twice runs two receivers.
        new Thread(new LiveBroadcastActivityUdpReceiveRunnable(this)).start();
    }

    /**
     * Runs every second: a UDP packet 07 | liveId, so the server keeps sending this stream's events
     * to this socket, and the keep-alive call.
     */
    final void sendHeartbeat() {
        ByteBuffer buf = ByteBuffer.allocate(5);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Layout is one type byte and then a 4-byte little-endian int, 5 bytes in all; for liveId
        // 258 the bytes are 07 02 01 00 00.
        buf.put((byte) 7);
        buf.putInt(liveId);
        networkSendHandler.post(new LiveBroadcastActivityHeartbeatSendRunnable(this, buf));
        heartbeatCount++;
        // keepLiveStream is called on every tick alongside the UDP packet, and its outcome goes to
        // the keep-alive listener.
        LiveApi.keepLiveStream(activity, currentUserId, liveId, new LiveBroadcastActivityKeepAliveResultListener(this));
    }

    /**
     * Milliseconds since the stream started (the timestamp of each media packet).
     */
    final int elapsedMillis() {
        // frameIndex is widened with 1000L before multiplying, because epoch seconds × 1000
        // overflows an int. A start 90 s ago gives 90,000, and the int cast holds up to about 24.8
        // days.
        return (int) (System.currentTimeMillis() - frameIndex * 1000L);
    }

    /**
     * VP8 bitrate in kbit/s for 640x360 at the given frame rate.
     */
    final int getVideoBitrate(int frameRate) {
        // Linear in the frame rate: 15 fps gives 600 kbit/s and 30 fps gives 1,200 kbit/s.
        return frameRate * 40;
    }

    /**
     * Index 0 is the capture rate, 48 kHz; each further index halves it.
     */
    final int getAudioSampleRate(int index) {
        // Index 1 gives 24,000 and index 2 gives 12,000; from index 16 on, the shift gives 0,
        // since 48,000 is below 65,536.
        return 48000 >> index;
    }

    /**
     * Runs on the heart timer. Above 10 viewers the server relays no hearts, so a heart is shown
     * on 89 of 100 ticks instead; none while locked, after 7 failed keep-alives or once ending.
     */
    final void maybeShowTip() {
        if (viewers <= 10) {
            return;
        }
        if (isLocked) {
            return;
        }
        if (popupCount >= 7) {
            return;
        }
        if (popupShown) {
            return;
        }
        // Math.random() * 100 truncates to 0..99, and only 11..99 pass, which gives the 89 in 100.
        if ((int)(Math.random() * 100.0) > 10) {
            // Posted to the main looper because this runs on a timer thread, where views must not
            // be touched.
            mainHandler.post(new LiveBroadcastActivityRandomHeartRunnable(this));
        }
    }

    final void showEndDialog() {
        // Each call builds a new Dialog and overwrites endDialog, which then refers only to the
        // latest one.
        endDialog = new Dialog(activity, R.style.LivePlayerDialog);
        endDialog.setContentView(R.layout.live_broadcast_end_dialog);
        Window window = endDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        endDialog.setCancelable(true);
        Button endButton = (Button) endDialog.findViewById(R.id.end);
        Button cancelButton = (Button) endDialog.findViewById(R.id.cancel);
        endButton.setOnClickListener(new LiveBroadcastActivityEndConfirmClickListener(this));
        cancelButton.setOnClickListener(new LiveBroadcastActivityEndCancelClickListener(this));
        endDialog.show();
    }

    /**
     * Stops the timers, the camera and the recorder, releases the codecs, closes the sockets and
     * quits every worker looper after its last task.
     */
    final void releaseResources() {
        if (tickTimer != null) {
            // cancel stops future runs, purge drops the cancelled tasks, and nulling lets a second
            // call skip this block.
            tickTimer.cancel();
            tickTimer.purge();
            tickTimer = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer.purge();
            heartbeatTimer = null;
        }
        // The camera is closed first, on the calling thread, so no new frame posts an encode task
        // after the encoder release is queued; frames queued earlier still run before it.
        closeCamera();
        // Each stage posts its release task ahead of its quit task on the same looper, so the
        // release runs after the tasks already queued and before the quit task.
        audioRecodeHandler.post(new LiveBroadcastActivityRecorderStopRunnable(this));
        audioRecodeHandler.post(new LiveBroadcastActivityAudioRecordPostQuitRunnable(this));
        videoEncodeHandler.post(new LiveBroadcastActivityVideoEncoderReleaseRunnable(this));
        videoEncodeHandler.post(new LiveBroadcastActivityVideoEncodePostQuitRunnable(this));
        audioEncodeHandler.post(new LiveBroadcastActivityAudioEncoderReleaseRunnable(this));
        audioEncodeHandler.post(new LiveBroadcastActivityAudioEncodePostQuitRunnable(this));
        // Sockets are closed on the send looper, after any sends already queued there.
        networkSendHandler.post(new LiveBroadcastActivitySocketCloseRunnable(this));
        networkSendHandler.post(new LiveBroadcastActivityNetworkSendPostQuitRunnable(this));
        // This looper gets only a quit task; the thread from startStreamThread does not run on it.
        networkReceiveHandler.post(new LiveBroadcastActivityNetworkReceivePostQuitRunnable(this));
    }

    /**
     * Shows the report, block and follow dialog of a viewer (type 0, user) or of a comment's
     * author (type 1, comment). No dialog opens for the user's own id.
     */
    final void handleCommentUserClick(int position, int type, UserModel user, LiveComment comment) {
        // With type 1, comment must be non-null; with type 0, only user is read.
        UserModel shown = type == 0 ? user : comment.getUserInfo();
        // compareTo == 0 means the strings are equal; a null user id in the model would throw
        // here.
        if (currentUserId.compareTo(shown.getUserID()) == 0) {
            return;
        }
        userDialog = new Dialog(activity, R.style.LivePlayerDialog);
        userDialog.setContentView(R.layout.live_broadcast_user);
        Window window = userDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userDialog.setCancelable(true);
        ImageView photoView = (ImageView) userDialog.findViewById(R.id.pic);
        TextView nameText = (TextView) userDialog.findViewById(R.id.name);
        TextView bioText = (TextView) userDialog.findViewById(R.id.caption);
        ImageView closeIcon = (ImageView) userDialog.findViewById(R.id.close);
        Button reportButton = (Button) userDialog.findViewById(R.id.report);
        Button blockButton = (Button) userDialog.findViewById(R.id.block);
        Button followButton = (Button) userDialog.findViewById(R.id.follow);
        // Loads the thumbnail variant, whose name is the picture name with THUMBNAIL_ in front,
        // passed to getCdnUrl.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + shown.getPicture()), photoView, imageOptions);
        nameText.setText(shown.getOpenID());
        bioText.setText(shown.getBio());
        // Three states, checked in order: following (isFollowing 1), request sent (a nonzero
        // followRequestTime), otherwise a follow prompt. Following wins even if a request time is
        // also set.
        if (shown.getIsFollowing() == 1) {
            followButton.setText(getString(R.string.user_profile_following));
            followButton.setBackgroundResource(R.drawable.btn_green_selector);
            followButton.setTextColor(getResources().getColor(R.color.white));
        } else if (shown.getFollowRequestTime() != 0) {
            followButton.setText(getString(R.string.private_mode_request_send));
            followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            followButton.setTextColor(getResources().getColor(R.color.content_text_color));
        } else {
            followButton.setText("+ " + getString(R.string.user_profile_follow));
            followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            followButton.setTextColor(getResources().getColor(R.color.black));
        }
        // The viewer listeners receive the UserModel and the commenter listeners receive the
        // LiveComment; both follow listeners also receive the button.
        if (type == 0) {
            closeIcon.setOnClickListener(new LiveBroadcastActivityViewerCloseClickListener(this));
            reportButton.setOnClickListener(new LiveBroadcastActivityViewerReportClickListener(this, user));
            blockButton.setOnClickListener(new LiveBroadcastActivityViewerBlockClickListener(this, user));
            followButton.setOnClickListener(new LiveBroadcastActivityViewerFollowClickListener(this, user, followButton));
        } else {
            closeIcon.setOnClickListener(new LiveBroadcastActivityCommenterCloseClickListener(this));
            reportButton.setOnClickListener(new LiveBroadcastActivityCommenterReportClickListener(this, comment));
            blockButton.setOnClickListener(new LiveBroadcastActivityCommenterBlockClickListener(this, comment));
            followButton.setOnClickListener(new LiveBroadcastActivityCommenterFollowClickListener(this, comment, followButton));
        }
        userDialog.show();
    }
}
