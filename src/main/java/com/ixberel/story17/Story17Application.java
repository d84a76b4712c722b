package com.ixberel.story17;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.flurry.android.FlurryAgent;
import com.ixberel.story17.model.RevenueModel;
import com.ixberel.story17.model.SuggestedUsersModel;
import com.ixberel.story17.model.UserModel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application of Story17.
 */
public class Story17Application extends Application {

    /**
     * The file of cache.
     */
    File cacheFile;
    /**
     * The file opened.
     */
    private RandomAccessFile openedFile;
    private UserModel user;
    /**
     * The boolean of syncing.
     */
    private Boolean isSyncing = false;
    /**
     * The boolean of isUploading.
     */
    private Boolean isUploading = false;
    /**
     * The boolean of isPaused.
     */
    private Boolean isPaused = false;
    /**
     * The list of revenue.
     */
    ArrayList<RevenueModel> revenueList = new ArrayList<RevenueModel>();
    /**
     * The progress number of first.
     */
    int progressFirst = 0;
    /**
     * The progress number of second.
     */
    int progressSecond = 0;
    /**
     * The progress number of third.
     */
    int progressThird = 0;
    /**
     * The key of first.
     */
    String firstKey = "";
    /**
     * The key of second.
     */
    String secondKey = "";
    /**
     * The boolean of tracking.
     */
    Boolean tracking = true;
    /**
     * The list of urls.
     */
    ArrayList<String> urls;
    /**
     * The percent of progress.
     */
    int progressPercent = 0;
    /**
     * The boolean of isLoaded.
     */
    Boolean isLoaded = true;
    /**
     * The boolean of isRetrying.
     */
    private Boolean isRetrying = false;
    private String imageType = "image";
    /**
     * The boolean of isEnabled.
     */
    Boolean isEnabled = false;
    /**
     * The number of pageLimit.
     */
    private int pageLimit = 0;
    /**
     * The boolean of isNotified.
     */
    private Boolean isNotified = false;
    /**
     * The boolean of isHidden.
     */
    private Boolean isHidden = false;
    /**
     * The limit of badge.
     */
    private int badgeLimit = 0;
    /**
     * The boolean of isPrivate.
     */
    private Boolean isPrivate = false;
    /**
     * The boolean of isOnline.
     */
    public Boolean isOnline = false;
    /**
     * The boolean of isRefreshing.
     */
    public Boolean isRefreshing = false;
    /**
     * The list of suggested users.
     */
    private ArrayList<SuggestedUsersModel> suggestedUsers = new ArrayList<SuggestedUsersModel>();
    /**
     * The boolean of isLoading.
     */
    private Boolean isLoading = false;
    /**
     * The number of badge request.
     */
    public int requestBadge = 0;
    /**
     * Set when a viewer leaves a live stream; the blocked path leaves it true.
     */
    public Boolean live = false;
    /**
     * While true, the live viewer sends no hearts.
     */
    public Boolean busy = false;
    /**
     * Set when the broadcaster closes the end-of-live summary.
     */
    private Boolean liveEnded = false;
    /**
     * The region the live list is filtered by.
     */
    String region = "";


    @Override
    public void onCreate() {
        super.onCreate();

        // Flurry logging is switched off before init.
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

        // The image loader is set up in onCreate so the configuration is in place before any
        // activity starts.
        ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
        // Create global configuration and initialize the image loader with it
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build());
    }


    /**
     * Set the user loading.
     * @param loading The boolean of loading.
     */
    public void setLoading(Boolean loading) {
        isLoading = loading;
    }

    /**
     * Get the user loading.
     * @return The boolean of loading.
     */
    public Boolean isLoading() {
        return isLoading;
    }

    /**
     * Set the user.
     * @param user The user model.
     */
    public void setUser(UserModel user){
        this.user = user;
    }

    /**
     * Get the user information.
     * @return The user model.
     */
    public UserModel getCurrentUser(){
        UserModel user;
        // Without a stored user, a fresh model is built from preferences on every call and is not
        // kept. Edits to it do not persist between calls.
        if(this.user == null){
            user = new UserModel();
            // This runs before AppUtils.preferences is read, and its return value is unused.
            AppUtils.getInstance(this);
            user.setUserID(AppUtils.preferences.getString("USER_ID", ""));
            user.setName(AppUtils.preferences.getString("NAME", ""));
            user.setPicture(AppUtils.preferences.getString("PICTURE", ""));
            user.setGender(AppUtils.preferences.getString("GENDER", ""));
            user.setBio(AppUtils.preferences.getString("BIO", ""));
            user.setWebsite(AppUtils.preferences.getString("WEBSITE", ""));
            // Counts and flags are not read from preferences and always start at zero.
            user.setAge(0);
            user.setIsVerified(0);
            user.setFollowerCount(0);
            user.setFollowingCount(0);
            user.setPostCount(0);
            user.setRepostCount(0);
            user.setLikePostCount(0);
            user.setIsFollowing(0);
            user.setIsBlocked(0);
            user.setPrivacyMode(AppUtils.preferences.getString("PRIVACY_MODE", ""));
            user.setOpenID(AppUtils.preferences.getString("OPEN_ID", ""));
            user.setPhoneNumber(AppUtils.preferences.getString("PHONE_NUMBER", ""));
            user.setCoverPhoto(AppUtils.preferences.getString("COVER_PHOTO", ""));
            user.setIsChoice(0);
            user.setLastLogin(0);
            user.setCountryCode(AppUtils.preferences.getString("COUNTRY_CODE", ""));
            user.setEmail(AppUtils.preferences.getString("EMAIL", ""));
            user.setReceivedLikeCount(0);
        }
        else{
            user = this.user;
        }

        return user;
    }

    /**
     * Set the syncing.
     * @param syncing The boolean of syncing.
     */
    public void setSyncing(Boolean syncing) {
        isSyncing = syncing;
    }

    /**
     * Get the syncing information.
     * @return The boolean of syncing.
     */
    public Boolean isSyncing() {
        return isSyncing;
    }

    /**
     * Set the uploading.
     * @param uploading The boolean of uploading.
     */
    public void setUploading(Boolean uploading) {
        isUploading = uploading;
    }

    /**
     * Get the uploading.
     * @return The boolean of uploading.
     */
    public Boolean isUploading() {
        return isUploading;
    }

    /**
     * Set the uploading paused.
     * @param paused The boolean of paused.
     */
    public void setPaused(Boolean paused) {
        isPaused = paused;
    }

    /**
     * Get the uploading paused.
     * @return The boolean of paused.
     */
    public Boolean isPaused(){
        return isPaused;
    }

    /**
     * Update the list of revenue.
     * @param revenueList The list of revenue model.
     */
    public void updateRevenueList(ArrayList<RevenueModel> revenueList){
        // The same list instance is kept, so callers holding getRevenueList's result see the new
        // entries. Passing that same list in leaves it empty, since it is cleared before copying.
        this.revenueList.clear();
        this.revenueList.addAll(revenueList);
    }

    /**
     * Get the list of revenue.
     * @return The list of revenue.
     */
    public ArrayList<RevenueModel> getRevenueList(){
        return revenueList;
    }


    /**
     * Upload the images.
     * @param c The context of activity.
     * @param urls The list of urls.
     */
    public void loadUrls(Context c, ArrayList<String> urls){
        // State is reset before the upload starts so callbacks begin from zero. isLoaded stays
        // true unless a failure is reported.
        this.progressPercent = 0;
        this.tracking = true;
        this.isLoaded = true;
        this.urls = urls;
        progressFirst = 0;
        progressSecond = 0;
        progressThird = 0;
        firstKey = "";
        secondKey = "";

        BatchUploader imageUploader = new BatchUploader(urls);
        imageUploader.uploadFilesTracked(c, new UploadProgressListener() {
            @Override
            public void onAllUploaded() {
                isLoaded = true;
            }

            @Override
            public void onUploadFailed() {
                isLoaded = false;
            }

            @Override
            public void onProgress(String key, int size) {
                // This branch depends on the list given to the latest loadUrls call, read through
                // the field rather than the parameter.
                if (Story17Application.this.urls.size() == 2) {
                    if (tracking) {
                        // The first report records its key. Reports for that key set
                        // progressFirst, and any other key sets
                        // progressSecond.
                        if (firstKey.length() == 0) {
                            firstKey = key;
                        }
                        if (firstKey.compareTo(key) == 0) {
                            progressFirst = size;
                        } else {
                            progressSecond = size;
                        }

                        // With two files, percent is their average. For example, sizes 50 and 100
                        // give (50 + 100) / 200 * 100 = 75.
                        progressPercent = (int) (((double) progressFirst + progressSecond) / 200.0 * 100.0);

                        // Once both files reach 100, tracking stops and the counters clear. Later
                        // reports are ignored until loadUrls runs again, so progressPercent keeps
                        // its last value.
                        if (progressFirst == 100 && progressSecond == 100) {
                            tracking = false;
                            progressFirst = 0;
                            progressSecond = 0;
                            firstKey = "";
                        }
                    }
                } else if (Story17Application.this.urls.size() == 1) {
                    if (tracking) {
                        progressPercent = size;
                        if (size == 100) {
                            tracking = false;
                        }
                    }
                } else {

                    if (tracking) {
                        if (firstKey.length() == 0) {
                            firstKey = key;
                        } else if (firstKey.length() != 0 && secondKey.length() == 0 && firstKey.compareTo(key) != 0) {
                            secondKey = key;
                        }

                        if (firstKey.compareTo(key) == 0) {
                            progressFirst = size;
                        } else if (secondKey.compareTo(key) == 0) {
                            progressSecond = size;
                        } else {
                            progressThird = size;
                        }
                        // With more than two files, the first two keys weigh 0.1 each and every
                        // other key shares the 0.8 weight. For example, 100, 100 and 50 give 10 +
                        // 10 + 40 = 60.
                        double first = ((double) progressFirst / 100) * 0.1;
                        double second = ((double) progressSecond / 100) * 0.1;
                        double third = ((double) progressThird / 100) * (1 - 0.2);


                        progressPercent = (int) ((first + second + third) * 100);

                        // Tracking ends only when all three slots reach 100, and both keys clear
                        // at the same point.
                        if (progressFirst == 100 && progressSecond == 100 && progressThird == 100) {
                            tracking = false;
                            progressFirst = 0;
                            progressSecond = 0;
                            progressThird = 0;
                            firstKey = "";
                            secondKey = "";
                        }
                    }
                }
            }
        });
    }

    /**
     * Set progress percent.
     * @param percent The percent number of progress.
     */
    public void setProgressPercent(int percent){
        this.progressPercent = percent;
    }

    /**
     * Get the progress percent.
     * @return The percent number of progress.
     */
    public int getProgressPercent(){
        return this.progressPercent;
    }

    /**
     * Set the loaded.
     * @param isLoaded The done of isLoaded.
     */
    public void setLoaded(Boolean isLoaded) {
        this.isLoaded = isLoaded;
    }
    /**
     * Get the done of isLoaded.
     * @return The done of isLoaded.
     */
    public Boolean isLoaded() {
        return this.isLoaded;
    }

    /**
     * Set the done of isRetrying.
     * @param isRetrying The done of isRetrying.
     */
    public void setRetrying(Boolean isRetrying) {
        this.isRetrying = isRetrying;
    }

    /**
     * Get the done of isRetrying.
     * @return The done of isRetrying.
     */
    public Boolean isRetrying() {
        return this.isRetrying;
    }

    /**
     * Upload the image.
     * @param c The context of activity.
     * @param nFrame The number of frame.
     * @param fileName The file name.
     * @param data The file data of images.
     * @param audioData The bits of audio.
     * @param audioInfo The audio information.
     * @param audioSignal The audio signal.
     * @param saveDirectory The save directory.
     * @param handler The handler for execute the process.
     * @param keyA The string of audio name.
     * @param threshold The threshold in images.
     */
    public void uploadImage(Context c, int nFrame, String fileName, String data, ByteBuffer audioData,  ByteBuffer audioInfo, ArrayList<float[]> audioSignal, String saveDirectory, Handler handler, String keyA, int threshold){


        VideoEncodeTask sampleTask = new VideoEncodeTask(this, c, nFrame, fileName, data, audioData, audioInfo, audioSignal, saveDirectory, handler, keyA, threshold);
        // The task takes no arguments to execute, since all input goes through the constructor.
        sampleTask.execute(null, null, null);

    }

    /**
     * Read the file.
     * @param file The file.
     * @return The array of bytes.
     * @throws IOException
     */
    public byte[] readFileBytes(File file) throws IOException {

        if (openedFile != null) {
            openedFile = null;
        }
        openedFile = new RandomAccessFile(file, "r");
        byte[] data;
        try {
            long longCount = openedFile.length();
            int intCount = (int) longCount;
            // A Java array cannot hold 2^31 or more bytes. For example, a length of 3,000,000,000
            // casts to a negative int, the values differ, and the read is refused.
            if (intCount != longCount) throw new IOException("File size >= 2 GB");

            data = new byte[intCount];
            openedFile.readFully(data);
        } finally {
            // The file is closed whether or not reading succeeds. readFully throws if fewer bytes
            // than the stored length can be read.
            openedFile.close();
        }

        return data;


    }

    /**
     * Set image type.
     * @param imageType The image type.
     */
    public void setImageType(String imageType){
        this.imageType = imageType;
    }

    /**
     * Get the done of isEnabled.
     * @return The done of isEnabled.
     */
    public Boolean isEnabled(){
        return this.isEnabled;
    }

    /**
     * Set the enabled.
     * @param isEnabled The done of isEnabled.
     */
    public void setEnabled(Boolean isEnabled){
        this.isEnabled = isEnabled;
    }

    /**
     * Set the page limit.
     * @param pageLimit The page limit.
     */
    public void setPageLimit(int pageLimit){
        this.pageLimit = pageLimit;
    }

    /**
     * Get the page limit.
     * @return The page limit.
     */
    public int getPageLimit(){
        return this.pageLimit;
    }


    /**
     * Set the notified.
     * @param isNotified The done of notification.
     */
    public void setNotified(Boolean isNotified){
        this.isNotified = isNotified;
    }

    /**
     * Get the done of notification.
     * @return The done of notification.
     */
    public Boolean isNotified(){
        return this.isNotified;
    }

    /**
     * Set the hidden.
     * @param isHidden The done of isHidden.
     */
    public void setHidden(Boolean isHidden){
        this.isHidden = isHidden;
    }

    /**
     * Get the done of isHidden.
     * @return The done of isHidden.
     */
    public Boolean isHidden(){
        return this.isHidden;
    }

    /**
     * Send a like post batch update unless skipped or already loading.
     * @param c The context of activity.
     * @param userID The ID of user.
     * @param action The number of action.
     * @param isLikePost The done of like post.
     */
    public void fetchUserInfo(Context c, String userID, int action, Boolean isLikePost){
        // The update is sent only when isLikePost is false and no load is in progress. Its result
        // is ignored.
        if(!isLikePost){
            if(!isLoading()){
                LiveApi.likePostBatchUpdate(c, userID, action, new MessageResultListener() {
                    @Override
                    public void onResult(boolean result, String message) {
                    }
                });

            }
        }
    }

    /**
     * Set the limit in badge.
     * @param badgeLimit The limit number of badge.
     */
    public void setBadgeLimit(int badgeLimit){
        this.badgeLimit = badgeLimit;
    }

    /**
     * Get the limit in badge.
     * @return The limit number of badge.
     */
    public int getBadgeLimit(){
        return this.badgeLimit;
    }

    /**
     * Set the private.
     * @param isPrivate The done of private.
     */
    public void setPrivate(Boolean isPrivate){
        this.isPrivate = isPrivate;
    }

    /**
     * Get the done of privacy.
     * @return The done of privacy.
     */
    public Boolean isPrivate(){
        return this.isPrivate;
    }
    /**
     * Fetch the information of revenue.
     * @param c The context of activity.
     * @param userID The ID of user.
     */
    public void fetchRevenue(final Context c, String userID){
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // This is the current time in whole seconds. With a start of 0, the report covers
        // everything up to now.
        final int current = (int) (calendar.getTimeInMillis()/1000);

        LiveApi.getRevenueReport(c, userID, 0, current, new RevenueListListener() {
            @Override
            public void onResult(boolean result, String message, ArrayList<RevenueModel> revenueModels) {
                if (result) {
                    if (revenueModels != null) {
                        // An empty report stores zero for both keys. A failed result or a null
                        // list leaves the stored values as they were.
                        if (revenueModels.size() == 0) {
                            float today = 0.0f;
                            float total = 0.0f;

                            SharedPreferences preferences = c.getSharedPreferences("settings", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putFloat("revenue_today", today);
                            editor.putFloat("revenue_money_total", total);
                            editor.commit();


                        } else {

                            // The cached list is replaced only when the report has entries.
                            updateRevenueList(revenueModels);

                            float total = 0.0f;
                            for (int i = 0; i < revenueModels.size(); i++) {
                                total += revenueModels.get(i).getRevenue();
                            }

                            SharedPreferences preferences = c.getSharedPreferences("settings", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putFloat("revenue_money_total", total);

                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");


                            // Only the first entry is checked against today. Both dates are
                            // formatted as day strings in the default time zone, and only equality
                            // is tested.
                            String rDate = sdf.format(new Date((long) getRevenueList().get(0).getTimestamp() * 1000));

                            String nDate = sdf.format(new Date((long) current * 1000));


                            // Today's revenue is the first entry's value when it falls on the
                            // current day, and zero otherwise.
                            if (rDate.compareTo(nDate) == 0) {
                                editor.putFloat("revenue_today", getRevenueList().get(0).getRevenue());
                            } else {
                                editor.putFloat("revenue_today", 0.0f);
                            }

                            // Total and today are written together in one synchronous commit.
                            editor.commit();

                        }
                    }
                }
            }
        });
    }

    /**
     * Log in with the given id and session and keep the returned user.
     * @param context The context of activity.
     * @param id The id of user.
     * @param session The session of user.
     */
    public void checkFollowStatus(final Context context, final String id, final String session){
        // An empty id or session skips the login. A null one throws on length().
        if(id.length() != 0 && session.length() != 0){
            LiveApi.login(context, id, session, new UserUnblockListener() {
                @Override
                public void onResult(boolean result, String message, UserModel user) {
                    // The user is kept only when the call succeeds and the message is exactly
                    // "ok".
                    if(result && message.equals("ok")){
                        setUser(user);
                    }
                }
            });
        }
    }
    /**
     * Fetch the freeze status.
     * @param activity The activity of user.
     * @param notiIcon The icon of notification.
     */
    public void fetchFreezeStatus(final Activity activity, final ImageView notiIcon){
        // AppUtils.preferences is read directly here, without the getInstance call used in
        // getUser.
        LiveApi.getSelfInfo(activity, AppUtils.preferences.getString("USER_ID", ""), new UserActionListener() {
            @Override
            public void onResult(boolean result, String message, UserModel userModel) {
                if(result){
                    if(userModel != null){
                        // A frozen account gets a chain of directories, each created one level at
                        // a time because mkdir makes only the last level. The final "17.login"
                        // entry is also created as a directory.
                        if(userModel.getIsFreezed() == 1){
                            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/.setting/");
                            root.mkdir();
                            File user = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/.setting/user/");
                            user.mkdir();
                            File freezed = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/.setting/user/.freezed/");
                            freezed.mkdir();
                            File state = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/.setting/user/.freezed/is/");
                            state.mkdir();
                            File spirit = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/.setting/user/.freezed/is/17.login");
                            spirit.mkdir();

                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                            dialog.setMessage(getString(R.string.your_account_freezed));
                            dialog.setTitle(getString(R.string.system_notif));
                            dialog.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int which) {
                                            activity.finish();
                                        }
                                    }).setCancelable(false);

                            dialog.create().show();

                        }
                        else{


                            // The icon is shown when any of the three badges is nonzero. It is
                            // never hidden here; fetchBadges hides it.
                            if(userModel.getNotifBadge() != 0 || userModel.getSystemNotifBadge() != 0 || userModel.getMessageBadge() != 0){
                                notiIcon.setVisibility(View.VISIBLE);
                            }

                            // The request badge is capped at 99, so 150 becomes 99.
                            if(userModel.getRequestBadge() > 99){
                                requestBadge = 99;
                            }
                            else{
                                requestBadge = userModel.getRequestBadge();
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Update the list of suggested users.
     * @param suggestions The list of suggested users.
     */
    public void setSuggestedUsers(ArrayList<SuggestedUsersModel> suggestions){
        // The same instance is kept here too, and passing the list from getSuggestedUsers leaves
        // it empty.
        suggestedUsers.clear();
        suggestedUsers.addAll(suggestions);
    }

    /**
     * Get the list of suggested users.
     * @return The list of suggested users.
     */
    public ArrayList<SuggestedUsersModel> getSuggestedUsers(){
        return suggestedUsers;
    }


    /**
     * Report the ip of user.
     * @param args The context of activity.
     * @param ip The ip of user.
     */
    public void reportUserIp(Context args, final String ip){
        try {
            JSONObject para = new JSONObject();
            // On a JSON error the report is dropped without notice.
            para.put("userIP", ip);

            LiveApi.updateUserInfo(args, para, new BlockResultListener() {
                @Override
                public void onResult(boolean result, String message) {

                }
            });

        } catch (JSONException e) {
        }

    }

    /**
     * Hide the notification icon and reset the notification badges.
     * @param args The context of activity.
     * @param notiIcon The notification icon to hide.
     */
    public void fetchBadges(Context args, ImageView notiIcon){
        try {

            // The icon is hidden before the request is sent, whatever the server later answers.
            notiIcon.setVisibility(View.GONE);


            JSONObject para = new JSONObject();
            // All three notification badges are zeroed in one update. The result is ignored, and a
            // JSON error skips the request silently.
            para.put("notifBadge", 0);
            para.put("systemNotifBadge", 0);
            para.put("messageBadge", 0);
            LiveApi.updateUserInfo(args, para, new BlockResultListener() {
                @Override
                public void onResult(boolean result, String message) {

                }
            });

        } catch (JSONException e) {
        }

    }

    /**
     * Reset the request badge.
     * @param args The context of activity.
     */
    public void fetchRequestBadge(Context args){
        try {

            JSONObject para = new JSONObject();
            // Only the request badge is zeroed here; the field requestBadge is left unchanged.
            para.put("requestBadge", 0);
            LiveApi.updateUserInfo(args, para, new BlockResultListener() {
                @Override
                public void onResult(boolean result, String message) {

                }
            });

        } catch (JSONException e) {
        }

    }

    public void setLive(Boolean live){
        this.live = live;
    }

    public Boolean isBusy(){
        return busy;
    }

    public void setLiveEnded(Boolean liveEnded){
        this.liveEnded = liveEnded;
    }

    public Boolean isLiveEnded(){
        return liveEnded;
    }

    public String getRegion(){
        return region;
    }

}
