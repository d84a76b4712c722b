/*
 * Plays a live stream for a viewer. It joins the stream through LiveApi, starts a receive thread,
 * and splits the work of sending, parsing, decoding and playing across seven HandlerThreads, with
 * viewers, comments and hearts drawn over a GLSurfaceView. When chunk ids arrive out of sequence,
 * requestMissingChunks starts one fetch thread per missing id, and flushAudioChunks then hands
 * payloads to the CHUNK_PARSING thread strictly in id order. Each PlaybackListener onPlayed
 * callback refills the parser, drops cached video chunks whose timestamp has been passed, and
 * queues the newest passed one for drawing on the GL thread. Both chunk counters use 0 to mean
 * unset, so resetDecoders zeroes them to make the next chunk re-seed both sequences.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.media.AudioPlayer;
import com.ixberel.media.PlaybackListener;
import com.ixberel.media.YuvRenderer;
import com.ixberel.story17.model.LiveComment;
import com.ixberel.story17.View.MyEditText;
import com.ixberel.story17.model.UserModel;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;

public class LiveStreamActivity extends BaseActivity implements com.facebook.ads.i, PlaybackListener, MyEditText.EditKeyBackListener {

    /**
     * Order number of the last chunk posted to the parser. The value 0 means unset, and
     * flushAudioChunks then seeds it from the head of pendingChunks.
     */
    int lastDecodedChunk;
    long startTime;
    Button switchButton;
    GLSurfaceView videoOutputView;
    YuvRenderer videoRenderer;
    Timer heartbeatTimer;
    AudioPlayer mediaSource;
    DatagramSocket udpSocket;
    HandlerThread sendThread;
    Handler sendHandler;
    HandlerThread parseThread;
    Handler parseHandler;
    HandlerThread videoDecodeThread;
    AnimationDrawable loadingAnimation;
    ImageView allView;
    LinearLayout topLayout;
    ListView commentList;
    ImageView commentButton;
    ImageView loveButton;
    private ImageView closeButton;
    Gallery peopleGallery;
    private LinearLayout playerLayout;
    TextView countView;
    TextView nowView;
    LivePeopleAdapter2 peopleAdapter;
    LayoutInflater layoutInflater;
    LinearLayout editLayout;
    MyEditText editText;
    private Button sendButton;
    Message pendingMessage;
    Handler videoDecodeHandler;
    HandlerThread receiveThread;
    Handler receiveHandler;
    HandlerThread audioDecodeThread;
    Handler audioDecodeHandler;
    HandlerThread videoPlayerThread;
    Handler videoPlayerHandler;
    HandlerThread audioPlayerThread;
    Handler audioPlayerHandler;
    Handler mainHandler;
    com.squareup.okhttp.OkHttpClient imageRequest;
    ImageView pictureView;
    TextView nameView;
    TextView captionView;
    DisplayImageOptions profileImageOptions;
    DisplayImageOptions commentImageOptions;
    ImageView loadingView;
    Timer commentTimer;
    com.facebook.ads.g facebookAd;
    com.plattysoft.leonids.c particleSystem;
    com.plattysoft.leonids.b.c particleModifier;
    ImageView showLoveView;
    private View rootView;
    LiveCommentAdapter2 commentAdapter;
    ImageView restreamView;
    Story17Application appInstance;
    UserModel liveUser;
    Dialog endDialog;
    Dialog profileDialog;
    Dialog infoDialog;
    Dialog userDialog;
    InetSocketAddress serverAddr;

    /**
     * Packet type byte values. sendHeartbeat writes the literal 7, which matches
     * packetTypeHeartbeat.
     */
    final byte packetTypeInit = 0;
    final byte packetTypeStart = 1;
    final byte packetTypeHeartbeat = 7;
    final byte packetTypeEnd = 11;
    final byte packetTypeVideo = 2;
    final byte packetTypeAudio = 3;
    final byte packetTypeKeyFrame = 4;
    final byte packetTypeMeta = 5;
    final byte packetTypeAck = 6;
    final byte packetTypeNack = 8;
    final byte packetTypeStats = 9;
    final byte packetTypeClose = 10;

    /**
     * Read from the launching intent in onCreate and written into every heartbeat packet after the
     * type byte.
     */
    int liveStreamID = 0;
    /**
     * Highest chunk id seen by requestMissingChunks. The value 0 means unset, so the next id seeds
     * it and triggers no gap recovery.
     */
    int lastReceivedChunkId = 0;
    HashSet<Integer> misses = new HashSet<>();
    boolean isConnected = false;
    boolean isActive = false;
    /**
     * Video chunks waiting to be shown. onPlayed removes entries from the front, and each entry's
     * file on disk is named cacheDir followed directly by its timestamp.
     */
    ArrayList<VideoBuffers> cachedChunks = new ArrayList<>();
    /**
     * Chunks waiting for in-order release to the parser. flushAudioChunks only ever examines index
     * 0.
     */
    ArrayList<SortableFrame> pendingChunks = new ArrayList<>();
    String liveUserId = "";
    String toUserId = "";
    String toUsername = "";
    String userId = "";
    String openId = "";
    Boolean isHighResolution = false;
    Boolean isAutoPlay = true;
    int startTimestamp = 0;
    String lastMessage = "";
    /**
     * Same object as this. Used where an anonymous class would otherwise shadow this.
     */
    LiveStreamActivity self = this;
    ArrayList<UserModel> viewerList = new ArrayList<>();
    /**
     * Twenty-eight heart drawables.
     */
    int[] heartImageIds = new int[]{R.drawable.colorheart_1, R.drawable.colorheart_2, R.drawable.colorheart_3, R.drawable.colorheart_4, R.drawable.colorheart_5, R.drawable.colorheart_6,
            R.drawable.colorheart_7, R.drawable.colorheart_8, R.drawable.colorheart_9, R.drawable.colorheart_10, R.drawable.colorheart_11, R.drawable.colorheart_12, R.drawable.colorheart_13,
            R.drawable.colorheart_14, R.drawable.colorheart_15, R.drawable.colorheart_16, R.drawable.colorheart_17, R.drawable.colorheart_18, R.drawable.colorheart_19, R.drawable.colorheart_20,
            R.drawable.colorheart_21, R.drawable.colorheart_22, R.drawable.colorheart_23, R.drawable.colorheart_24, R.drawable.colorheart_25, R.drawable.colorheart_26, R.drawable.colorheart_27, R.drawable.colorheart_28};
    int heartIndex = 0;
    /**
     * Cycles through 0 to 30 in sendHeartbeat.
     */
    int sequenceNumber = 0;
    ArrayList<LiveComment> comments = new ArrayList<>();
    Boolean isRestreaming = false;
    int selectedLivePeopleIndex = 0;
    /**
     * Directory holding cached chunk files. clearCacheDir empties it on create, on decoder reset
     * and on destroy.
     */
    String cacheDir = AppUtils.getLivestreamPath();
    int receivedFragments = 0;
    int droppedFragments = 0;
    int lostFrames = 0;
    int retryCount = 0;
    private Boolean isEditJustClosed = false;
    int receivedBytes = 0;
    private int lastReceivedBytes = 0;
    Boolean isLagging = false;
    /**
     * Starts at 8. sendHeartbeat raises it by one per beat but never above 8.
     */
    int bufferLevel = 8;
    /**
     * Seven comment colour resources.
     */
    int[] commentColors = new int[]{R.color.live_comment_color2, R.color.live_comment_color3, R.color.live_comment_color4, R.color.live_comment_color5,
            R.color.live_comment_color6, R.color.live_comment_color7, R.color.live_comment_color1};
    Boolean isStarted = false;
    int lastFrameSize = 0;
    String serverHost = "liveudp.example";
    int frameCount = 0;
    int viewerCount = 0;
    int adShownCount = 0;
    Boolean isExiting = false;
    Boolean isAdLoaded = false;
    int errorCount = 0;
    long lastPlayedTime = 0L;
    int queuedPlayCount = 0;
    private boolean isResumed = false;
    int droppedCount = 0;
    int retryAttempts = 0;
    boolean isPaused = false;
    int totalReceived = 0;
    int droppedFrames = 0;
    int bufferCount = 0;
    boolean isExpanded = false;
    String streamTitle = "";
    String draftComment = "";
    /**
     * Created during field initialisation, before onCreate has run, with this activity passed in.
     */
    Handler playerHandler = new LiveStreamActivityPlayerHandler(this);

    @Override
    public void OnEditKeyBack() {
        if (editLayout.isShown()) {
            // Makes onKeyDown ignore a back press until the next heartbeat clears the flag, so the
            // same back gesture that closed the editor does not also leave the stream.
            isEditJustClosed = true;
            editLayout.setVisibility(View.INVISIBLE);
            hideKeyboard();
            commentButton.setVisibility(View.VISIBLE);
            loveButton.setVisibility(View.VISIBLE);
            allView.setVisibility(View.VISIBLE);
            if (isRestreaming)
                restreamView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_stream);
        // Removes chunk files left on disk by an earlier session before any new ones are written.
        clearCacheDir();
        appInstance = (Story17Application) getApplication();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(128);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The launching intent must carry extras, because getExtras() is dereferenced directly. A
        // missing key yields 0.
        liveStreamID = getIntent().getExtras().getInt("liveStreamID");
        userId = AppUtils.preferences.getString("USER_ID", "");
        openId = AppUtils.preferences.getString("OPEN_ID", "");

        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);

        switchButton = (Button)findViewById(R.id.switchButton);
        videoOutputView = (GLSurfaceView)findViewById(R.id.videoOutputView);

        if (isLargeScreen(self)) {
            // stretch the 16:9 video over the full width and crop top and bottom equally
            DisplayMetrics dm = new DisplayMetrics();
            self.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float ratio = 1.7777f;
            int width = (int)(dm.widthPixels * ratio);
            int height = dm.heightPixels;
            // Example: with widthPixels 1200 and heightPixels 1920, width becomes 2133 and
            // overscan becomes (2133 - 1920) / 2 = 106, so 106 px is cropped at the top and 106 px
            // at the bottom.
            int overscan = (int)((width - height) / 2.0f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            // If the scaled width were smaller than the height, overscan would be negative and
            // these margins would become positive insets.
            params.bottomMargin = -overscan;
            params.topMargin = -overscan;
            videoOutputView.setLayoutParams(params);
        }

        videoRenderer = new YuvRenderer();
        videoRenderer.setContext(self);
        videoOutputView.setEGLContextClientVersion(2);
        videoOutputView.setRenderer(videoRenderer);
        // Frames are drawn only when a render is requested, so the renderer runs only as often as
        // frames are pushed to it.
        videoOutputView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        layoutInflater = (LayoutInflater)self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        profileImageOptions = new DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(90))
                .showImageOnLoading(R.drawable.placehold_profile_s)
                .showImageForEmptyUri(R.drawable.placehold_profile_s)
                .showImageOnFail(R.drawable.placehold_profile_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        topLayout = (LinearLayout)findViewById(R.id.top_layout);
        nameView = (TextView)findViewById(R.id.name);
        captionView = (TextView)findViewById(R.id.caption);
        pictureView = (ImageView)findViewById(R.id.picture);

        commentList = (ListView)findViewById(R.id.list);
        commentButton = (ImageView)findViewById(R.id.comment);
        loveButton = (ImageView)findViewById(R.id.love);
        closeButton = (ImageView)findViewById(R.id.close);
        countView = (TextView)findViewById(R.id.count);
        nowView = (TextView)findViewById(R.id.now);
        showLoveView = (ImageView)findViewById(R.id.showlove);

        peopleGallery = (Gallery)findViewById(R.id.people);
        peopleGallery.setSpacing(10);
        peopleGallery.setUnselectedAlpha(255.0f);
        peopleGallery.setOnItemClickListener(new LiveStreamActivityViewerClickListener(this));

        rootView = findViewById(R.id.all);
        loadingView = (ImageView)findViewById(R.id.loadding);

        // If inflating the frame animation runs out of memory, a single static loading frame is
        // shown instead.
        try {
            loadingView.setBackgroundResource(R.drawable.live_loading);
            loadingAnimation = (AnimationDrawable) loadingView.getBackground();
            loadingAnimation.start();
        } catch (OutOfMemoryError e) {
            System.gc();
            loadingView.setImageResource(R.drawable.live_lo_22);
        }

        allView = (ImageView)findViewById(R.id.allview);

        editLayout = (LinearLayout)findViewById(R.id.edit_layout);
        editText = (MyEditText)findViewById(R.id.edit);
        editText.mEditKeyBackListener = this;
        sendButton = (Button)findViewById(R.id.send);

        restreamView = (ImageView)findViewById(R.id.restream);
        playerLayout = (LinearLayout)findViewById(R.id.player);

        topLayout.setVisibility(View.INVISIBLE);

        // onCreate runs on the main thread, so this raises the UI thread itself to urgent-audio
        // priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        mainHandler = new Handler(Looper.getMainLooper());

        sendThread = new HandlerThread("NETWORK_SEND");
        sendThread.start();
        // Each pipeline stage has its own HandlerThread and Handler. Work posted to one handler
        // runs serially and in post order on that thread.
        sendHandler = new Handler(sendThread.getLooper());

        parseThread = new HandlerThread("CHUNK_PARSING");
        parseThread.start();
        parseHandler = new Handler(parseThread.getLooper());

        receiveThread = new HandlerThread("NETWORK_RECEIVE");
        receiveThread.start();
        receiveHandler = new Handler(receiveThread.getLooper());

        videoDecodeThread = new HandlerThread("VIDEO_DECODE");
        videoDecodeThread.start();
        videoDecodeHandler = new Handler(videoDecodeThread.getLooper());

        audioDecodeThread = new HandlerThread("AUDIO_DECODE");
        audioDecodeThread.start();
        audioDecodeHandler = new Handler(audioDecodeThread.getLooper());

        videoPlayerThread = new HandlerThread("VIDEO_PLAYER");
        videoPlayerThread.start();
        videoPlayerHandler = new Handler(videoPlayerThread.getLooper());

        audioPlayerThread = new HandlerThread("AUDIO_PLAYER");
        audioPlayerThread.start();
        audioPlayerHandler = new Handler(audioPlayerThread.getLooper());

        // Each decode thread sets up its decoder first.
        videoDecodeHandler.post(new LiveStreamActivityVideoDecoderSetupRunnable(this));

        // Because setup is the first task posted on each decode looper, every decode or reset task
        // queued later on the same handler runs after it.
        audioDecodeHandler.post(new LiveStreamActivityAudioDecoderSetupRunnable(this));

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renderer state is touched only on the GL thread, so the rotation change is
                // queued there rather than set from the click handler.
                videoOutputView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (videoRenderer != null)
                            videoRenderer.setRotation(180);
                    }
                });
            }
        });

        allView.setOnClickListener(new LiveStreamActivityFullscreenClickListener(this));

        LiveApi.getLiveStreamInfo(self, liveStreamID, new LiveStreamActivityStreamInfoListener(this));

        // Entering starts the counts, the viewers, the UDP connection, the heartbeat and the audio.
        LiveApi.enterLiveStream(self, userId, liveStreamID, new LiveStreamActivityEnterCallback(this));

        closeButton.setOnClickListener(new LiveStreamActivityCloseClickListener(this));

        this.loveButton.setOnClickListener(new LiveStreamActivityLoveClickListener(this));

        commentButton.setOnClickListener(new LiveStreamActivityCommentButtonClickListener(this));

        rootView.setOnClickListener(new LiveStreamActivityScreenTapClickListener(this));

        sendButton.setOnClickListener(new LiveStreamActivitySendCommentClickListener(this));

        playerLayout.setOnClickListener(new LiveStreamActivityUserDialogToggleClickListener(this));

        LiveApi.hasRestreamedLiveStream(self, userId, liveStreamID, new LiveStreamActivityHasRestreamedListener(this));

        commentImageOptions = new DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(90))
                .showImageOnLoading(R.drawable.placehold_c)
                .showImageForEmptyUri(R.drawable.placehold_c)
                .showImageOnFail(R.drawable.placehold_c)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b error) {
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {
        // Records that an ad has loaded. The two other callbacks with the same shape ignore their
        // events.
        isAdLoaded = true;
    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {
    }

    /**
     * Maps a count to a random delay that shrinks as the count grows. For example, a count under
     * 50 gives 200 to 249, a count from 400 to 599 gives 75 to 99, and 1000 or more gives 25 to
     * 29. Negative counts fall into the first band.
     */
    static int randomDelay(int multiplier) {
        int result = 0;
        double rand = Math.random();
        if (multiplier < 50) {
            result = (int)(rand * 50.0 + 200.0);
        } else if (multiplier < 150) {
            result = (int)(rand * 50.0 + 150.0);
        } else if (multiplier < 400) {
            result = (int)(rand * 50.0 + 100.0);
        } else if (multiplier < 600) {
            result = (int)(rand * 25.0 + 75.0);
        } else if (multiplier < 800) {
            result = (int)(rand * 25.0 + 50.0);
        } else if (multiplier < 1000) {
            result = (int)(rand * 20.0 + 30.0);
        } else {
            result = (int)(rand * 5.0 + 25.0);
        }
        return result;
    }

    /**
     * A simulated heart is posted only after more than 10 rendered frames, outside fullscreen,
     * with fewer than 7 failed keep-alives in a row, and while not exiting.
     */
    final void maybeShowRecommendation() {
        if (frameCount <= 10) {
            return;
        }
        if (isHighResolution) {
            return;
        }
        if (adShownCount >= 7) {
            return;
        }
        if (isExiting) {
            return;
        }
        // (int)(rand * 100) ranges from 0 to 99, and only values 11 to 99 post the heart, so about
        // 89 of every 100 calls that pass the checks show one.
        double rand = Math.random();
        if ((int)(rand * 100.0) > 10) {
            mainHandler.post(new LiveStreamActivityRandomHeartRunnable(this));
        }
    }

    final void fetchUserProfile() {
        // Uses liveUserId as it stands, so it must have been set before this is called. Its
        // initial value is empty.
        LiveApi.getUserInfo(self, liveUserId, new LiveStreamActivityLiveUserInfoListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the framework's default back handling never
        // runs for it. Every other key goes to super.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the editor is open, back only closes it and discards the typed text. The stream
            // is left on a later press.
            if (editLayout.isShown()) {
                editText.setText("");
                editLayout.setVisibility(View.INVISIBLE);
                hideKeyboard();
                commentButton.setVisibility(View.VISIBLE);
                loveButton.setVisibility(View.VISIBLE);
                allView.setVisibility(View.VISIBLE);
                if (isRestreaming) {
                    restreamView.setVisibility(View.VISIBLE);
                }
            }
            else if (!isEditJustClosed) {
                // isExiting stops simulated hearts, and isActive = false is the shared stop signal
                // for the streaming side.
                isExiting = true;
                isActive = false;
                if (commentTimer != null) {
                    commentTimer.cancel();
                    commentTimer.purge();
                    commentTimer = null;
                }
                // Viewing time in seconds, measured from startTimestamp to now, and reported with
                // the quit call.
                int duration = AppUtils.currentTimeSeconds() - startTimestamp;
                LiveApi.quitViewLiveStream(self, userId, liveStreamID, duration, new LiveStreamActivityBackQuitListener(this));
            }
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Shows a bottom sheet for another user. With type 0 the data comes from user, otherwise from
     * result.getUserInfo(), so the matching argument must be non-null. Nothing is shown when the
     * target is the signed-in user.
     */
    void showUserDialog(int position, int type, UserModel user, LiveComment result) {
        // type 0: the user comes from the viewer list, otherwise from a comment
        boolean isOtherUser;
        if (type == 0) {
            isOtherUser = AppUtils.preferences.getString("USER_ID", "").compareTo(user.getUserID()) != 0;
        } else {
            isOtherUser = AppUtils.preferences.getString("USER_ID", "").compareTo(result.getUserInfo().getUserID()) != 0;
        }
        if (isOtherUser) {
            if (profileDialog != null) {
                profileDialog = null;
            }
            // A new dialog is built on every call. The close icon later dismisses it and clears
            // the field.
            profileDialog = new Dialog(self, R.style.LivePlayerDialog);
            profileDialog.setContentView(R.layout.live_player);
            Window window = profileDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            profileDialog.setCancelable(true);
            ImageView photoView = (ImageView)profileDialog.findViewById(R.id.pic);
            Button reportBtn = (Button)profileDialog.findViewById(R.id.report);
            TextView nameText = (TextView)profileDialog.findViewById(R.id.name);
            TextView bioText = (TextView)profileDialog.findViewById(R.id.caption);
            LinearLayout userLayout = (LinearLayout)profileDialog.findViewById(R.id.user_lay);
            userLayout.setVisibility(View.VISIBLE);
            Button followBtn1 = (Button)profileDialog.findViewById(R.id.user_com);
            Button followBtn2 = (Button)profileDialog.findViewById(R.id.user_foll);
            ImageView closeIcon = (ImageView)profileDialog.findViewById(R.id.close);
            LinearLayout adminLayout = (LinearLayout)profileDialog.findViewById(R.id.admin_layout);
            // The admin row appears only when both the IS_ADMIN_V2 flag equals 1 and the stored
            // OPEN_ID matches the literal. Otherwise the row is set to GONE.
            int isAdmin = AppUtils.preferences.getInt("IS_ADMIN_V2", 0);
            String openIdPref = AppUtils.preferences.getString("OPEN_ID", "");
            if (isAdmin == 1 && openIdPref.compareTo("sample.admin") == 0) {
                adminLayout.setVisibility(View.VISIBLE);
                TextView adminNameText = (TextView)profileDialog.findViewById(R.id.admin_comment);
                Button blockButton = (Button)profileDialog.findViewById(R.id.admin_block);
                Button banButton = (Button)profileDialog.findViewById(R.id.admin_ban);
                Button logoutButton = (Button)profileDialog.findViewById(R.id.admin_freeze);
                if (type == 0) {
                    // A viewer-list entry has no comment, so fixed text is shown there. A comment
                    // entry shows the comment's message.
                    adminNameText.setText("\u7121 - (\u982d\u50cf)");
                } else {
                    adminNameText.setText(result.getMessage());
                }
                // The same target id is given to all three admin actions.
                String targetUserId = type == 0 ? user.getUserID() : result.getUserInfo().getUserID();
                blockButton.setOnClickListener(new LiveStreamActivityAdminBlockClickListener(self, targetUserId));
                banButton.setOnClickListener(new LiveStreamActivityAdminBanClickListener(self, targetUserId));
                logoutButton.setOnClickListener(new LiveStreamActivityAdminFreezeClickListener(self, targetUserId));
            } else {
                adminLayout.setVisibility(View.GONE);
            }
            if (type == 0) {
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + user.getPicture()), photoView, profileImageOptions);
                nameText.setText(user.getOpenID());
                bioText.setText(user.getBio());
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        profileDialog.dismiss();
                        profileDialog = null;
                    }
                });
                reportBtn.setOnClickListener(new LiveStreamActivityViewerReportClickListener(self, user));
                followBtn1.setOnClickListener(new LiveStreamActivityViewerMentionClickListener(self, user));
                // The follow button has three states: following (green, white text); a request
                // already sent (non-zero follow request time, grey line); and otherwise "+
                // follow".
                if (user.getIsFollowing() == 1) {
                    followBtn2.setText(getString(R.string.user_profile_following));
                    followBtn2.setBackgroundResource(R.drawable.btn_green_selector);
                    followBtn2.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (user.getFollowRequestTime() != 0) {
                        followBtn2.setText(getString(R.string.private_mode_request_send));
                        followBtn2.setBackgroundResource(R.drawable.btn_grayline_selector);
                        followBtn2.setTextColor(getResources().getColor(R.color.content_text_color));
                    } else {
                        followBtn2.setText("+ " + getString(R.string.user_profile_follow));
                        followBtn2.setBackgroundResource(R.drawable.btn_grayline_selector);
                        followBtn2.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                followBtn2.setOnClickListener(new LiveStreamActivityViewerFollowClickListener(self, user, followBtn2));
            } else {
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + result.getUserInfo().getPicture()), photoView, profileImageOptions);
                nameText.setText(result.getUserInfo().getOpenID());
                bioText.setText(result.getUserInfo().getBio());
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        profileDialog.dismiss();
                        profileDialog = null;
                    }
                });
                reportBtn.setOnClickListener(new LiveStreamActivityCommentReportClickListener(self, result));
                followBtn1.setOnClickListener(new LiveStreamActivityCommenterMentionClickListener(self, result));
                if (result.getUserInfo().getIsFollowing() == 1) {
                    followBtn2.setText(getString(R.string.user_profile_following));
                    followBtn2.setBackgroundResource(R.drawable.btn_green_selector);
                    followBtn2.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (result.getUserInfo().getFollowRequestTime() != 0) {
                        followBtn2.setText(getString(R.string.private_mode_request_send));
                        followBtn2.setBackgroundResource(R.drawable.btn_grayline_selector);
                        followBtn2.setTextColor(getResources().getColor(R.color.content_text_color));
                    } else {
                        followBtn2.setText("+ " + getString(R.string.user_profile_follow));
                        followBtn2.setBackgroundResource(R.drawable.btn_grayline_selector);
                        followBtn2.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                followBtn2.setOnClickListener(new LiveStreamActivityCommenterFollowClickListener(self, result, followBtn2));
            }
            profileDialog.show();
        }
    }

    /**
     * Called with each arriving chunk id. It fetches that id plus every id skipped since the
     * highest one seen, each on its own thread. Example: last seen 10, arriving 14 sets last to
     * 14, and the loop calls itself for 11, 12 and 13. Inside each call, start is already 15, so
     * the call only fetches its own id. That makes four fetch threads in total.
     */
    final void requestMissingChunks(int chunkId) {
        // Seeding to chunkId - 1 makes the first id after a reset fetch only itself.
        if (lastReceivedChunkId == 0) {
            lastReceivedChunkId = chunkId - 1;
        }
        int oldLast = lastReceivedChunkId;
        int start = lastReceivedChunkId + 1;
        // Max keeps the high-water mark when an old or duplicate id arrives. In that case start is
        // past chunkId, so no gap ids are fetched.
        lastReceivedChunkId = Math.max(chunkId, oldLast);
        // fetch every chunk id that was skipped since the last one received
        for (int i = start; i < chunkId; i++) {
            AppUtils.log("RECOVER MISSING CHUNK ID: " + i);
            requestMissingChunks(i);
        }
        // Runs even for an id at or below the high-water mark, so a repeated id is fetched again.
        fetchInBackground(chunkId, new LiveStreamActivityChunkFetchCallback(this, chunkId));
    }

    final void flushAudioChunks(int minSize) {
        // hand chunks to the parser strictly in order; stop at the first gap
        while (pendingChunks.size() >= minSize) {
            SortableFrame chunk = pendingChunks.get(0);
            // Seeding from the head makes the first chunk after a reset always count as the
            // expected one.
            if (lastDecodedChunk == 0) {
                lastDecodedChunk = pendingChunks.get(0).order - 1;
            }

            int expected = lastDecodedChunk + 1;
            // Example: lastDecodedChunk is 4 and pending holds [5, 6, 8]. Chunks 5 and 6 are
            // posted, and the loop stops at 8 until 7 arrives. A head that is older than expected
            // is removed and the flush goes on with the next one.
            if (chunk.order == expected) {
                pendingChunks.remove(chunk);
                lastDecodedChunk = chunk.order;
                final byte[] payload = chunk.data;
                // Every parse task goes to the single CHUNK_PARSING looper, which runs them in
                // post order, so payloads are parsed in chunk order.
                parseHandler.post(new LiveStreamActivityChunkParseRunnable(this, payload));
            } else if (chunk.order < expected) {
                pendingChunks.remove(chunk);
            } else {
                return;
            }
        }
    }

    @Override
    public void onPlayed(final long timestamp, final int queueSize) {
        if (timestamp != 0) {
            // Tops up the parser only while 10 or fewer items are queued.
            if (queueSize <= 10) {
                flushAudioChunks(1);
            }
            lastPlayedTime = timestamp;
            // last cached chunk that is not newer than the played position
            VideoBuffers[] maxChunk = {null};
            // Keeps the last cached chunk whose timestamp is not ahead of the played position.
            for (VideoBuffers chunk : cachedChunks) {
                if (chunk.timestamp > timestamp) {
                    continue;
                }
                maxChunk[0] = chunk;
            }
            if (maxChunk[0] != null) {
                // Example: cached timestamps 100, 140, 180 and 220 with played position 190 select
                // 180, so chunkIdx is 3. Chunks 100, 140 and 180 are removed from the front, and
                // 220 stays.
                int chunkIdx = cachedChunks.indexOf(maxChunk[0]) + 1;
                for (int i = 0; i < chunkIdx; i++) {
                    try {
                        VideoBuffers oldChunk = cachedChunks.get(0);
                        // On the last pass the head is the selected chunk. Its file is kept while
                        // the activity is resumed because it is about to be drawn, and deleted
                        // while the activity is paused.
                        if (maxChunk[0] != oldChunk || !isResumed) {
                            String fullPath = cacheDir + oldChunk.timestamp;
                            File file = new File(fullPath);
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        cachedChunks.remove(0);
                    } catch (Exception e) {
                    }
                }
                // While paused, chunks are still dropped so the cache follows the sound, but
                // nothing is drawn.
                if (!isResumed) {
                    return;
                }
                // Posts only while queuedPlayCount is below 1 and increments it, which limits how
                // many render tasks sit in the GL queue.
                if (queuedPlayCount < 1) {
                    queuedPlayCount++;
                    videoOutputView.queueEvent(new LiveStreamActivityVideoRenderRunnable(this, maxChunk[0]));
                }
            }
        }
    }

    /**
     * Drops every buffered and cached chunk and restarts the players and decoders, so playback
     * starts over from the next chunk that arrives.
     */
    final void resetDecoders() {
        AppUtils.log("RESET ALL DECODERS!");
        // Zero marks both sequences unset, so requestMissingChunks and flushAudioChunks re-seed
        // from the next chunk instead of fetching or waiting for the old gap.
        lastDecodedChunk = 0;
        lastReceivedChunkId = 0;
        pendingChunks.clear();
        cachedChunks.clear();
        clearCacheDir();
        // When streaming has already stopped, only the local buffers and files are cleared.
        if (isActive) {
            try {
                audioPlayerHandler.post(new LiveStreamActivityAudioPlayerRestartRunnable(this));
            } catch (Exception e) {
            }
            if (audioDecodeHandler != null) {
                audioDecodeHandler.post(new LiveStreamActivityAudioDecoderResetRunnable(this));
            }
            if (videoDecodeHandler != null) {
                videoDecodeHandler.post(new LiveStreamActivityVideoDecoderResetRunnable(this));
            }
        }
    }

    /**
     * Starts a new plain thread for each fetch, so these fetches are not serialised the way
     * HandlerThread work is.
     */
    private void fetchInBackground(final int chunkId, final FrameCallback callback) {
        new Thread(new LiveStreamActivityChunkFetchRunnable(this, chunkId, callback)).start();
    }

    @Override
    public void onResume() {
        // GLSurfaceView needs the activity's resume forwarded to it to restart its render thread.
        // isResumed gates drawing and file retention in onPlayed.
        super.onResume();
        if (videoOutputView != null) {
            videoOutputView.onResume();
        }
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoOutputView != null) {
            videoOutputView.onPause();
        }
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        if (commentTimer != null) {
            commentTimer.cancel();
            commentTimer.purge();
            commentTimer = null;
        }
        // A failure anywhere in this block, such as a handler that was never created, skips the
        // remaining teardown steps. Buffers, files and super.onDestroy() still run after it.
        try {
            closeSocket();
            try {
                audioPlayerHandler.post(new LiveStreamActivityAudioPlayerReleaseRunnable(this));
            } catch (Exception e) {
            }
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer.purge();
                heartbeatTimer = null;
            }
            if (audioDecodeHandler != null) {
                audioDecodeHandler.post(new LiveStreamActivityAudioDecoderReleaseRunnable(this));
            }
            if (videoDecodeHandler != null) {
                videoDecodeHandler.post(new LiveStreamActivityVideoDecoderReleaseRunnable(this));
            }
            audioPlayerHandler.post(new LiveStreamActivityAudioPlayerThreadQuitRunnable(this));
            audioDecodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    audioDecodeThread.quit();
                }
            });
            sendHandler.post(new LiveStreamActivitySendThreadQuitRunnable(this));
            receiveHandler.post(new LiveStreamActivityReceiveThreadQuitRunnable(this));
            videoDecodeHandler.post(new LiveStreamActivityVideoDecodeThreadQuitRunnable(this));
            parseHandler.post(new LiveStreamActivityParseThreadQuitRunnable(this));
            videoPlayerHandler.post(new LiveStreamActivityVideoPlayerThreadQuitRunnable(this));
        } catch (Exception e) {
        }
        if (facebookAd != null) {
            facebookAd.a();
        }
        // Local buffers and cached files are cleared after the teardown posts, whether or not they
        // succeeded.
        cachedChunks.clear();
        pendingChunks.clear();
        clearCacheDir();
        super.onDestroy();
    }

    /**
     * isActive is set before the receive thread starts, so the flag is already true when that
     * thread begins.
     */
    final void startConnection() {
        isActive = true;
        new Thread(new LiveStreamActivityUdpReceiveRunnable(this)).start();
    }

    /**
     * Stops receiving, the heartbeat and the sound; the threads end in onDestroy.
     */
    final void stopPlayback() {
        // Shared by prepareToExit. Unlike onDestroy, it leaves the decoders, the comment timer and
        // every HandlerThread running.
        isActive = false;
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        closeSocket();
        audioPlayerHandler.post(new LiveStreamActivityAudioPlayerReleaseRunnable(this));
    }

    /**
     * Has the same effect as stopPlayback.
     */
    final void prepareToExit() {
        stopPlayback();
    }

    private void closeSocket() {
        // A socket that is null or already closed is ignored, because any exception is swallowed.
        try {
            udpSocket.close();
        } catch (Exception e) {
        }
    }

    /**
     * Called once per heartbeat. Besides queueing the packet, it advances sequenceNumber, clears
     * isEditJustClosed, and updates isLagging and bufferLevel.
     */
    final void sendHeartbeat() {
        // packet layout: type byte followed by the stream id, little endian
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 7);
        buffer.putInt(liveStreamID);
        // With no send handler, nothing is posted and none of the counters below change.
        if (sendHandler != null) {
            sendHandler.post(new LiveStreamActivityHeartbeatSendRunnable(this, buffer));
            // Wraps to 0 after 30, so the values run from 0 to 30.
            sequenceNumber++;
            if (sequenceNumber > 30) {
                sequenceNumber = 0;
            }
            // From the next heartbeat on, a back press in onKeyDown can leave the stream again.
            if (isEditJustClosed) {
                isEditJustClosed = false;
            }
            // isLagging is set when more than 17 heart taps came since the previous heartbeat. It is
            // never reset in this method.
            if (receivedBytes - lastReceivedBytes > 17) {
                isLagging = true;
            }
            lastReceivedBytes = receivedBytes;
            // Example: a level of 5 climbs back to 8 after three heartbeats.
            if (bufferLevel < 8) {
                bufferLevel++;
            }
        }
    }

    /**
     * mkdirs makes sure the directory exists. Only direct children are deleted, and list() returns
     * null when the path is not a readable directory. Failures are swallowed.
     */
    private void clearCacheDir() {
        try {
            File dir = new File(cacheDir);
            dir.mkdirs();
            String[] childPaths = dir.list();
            if (childPaths != null) {
                for (int i = 0; i < childPaths.length; i++) {
                    new File(dir, childPaths[i]).delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Masks out the size bits of screenLayout, so both large and extra-large screens count as
     * large.
     */
    public static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
