/*
 * Wraps each server action in a static method that builds a JSON object of action-specific fields
 * and hands it, along with a response callback object, to post. post adds the action name, lets
 * addCommonParams attach the identity, nonce, device and version fields, encrypts the text through
 * RsaUtil and enqueues it as a form post to the single gateway URL on a shared OkHttp client.
 * decryptResponse unwraps that data and key envelope for replies. File uploads take a separate
 * multipart route through postMultipart, which attaches the same common fields without encryption.
 * saveUserInfo copies a returned user profile into the app preferences and a private settings
 * file.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixberel.story17.listener.RsaUtil;
import com.ixberel.story17.model.CommentModel;
import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.FollowRequestModel;
import com.ixberel.story17.model.LiveComment;
import com.ixberel.story17.model.LiveFeedModel;
import com.ixberel.story17.model.LiveModel;
import com.ixberel.story17.model.NotifiModel;
import com.ixberel.story17.model.PaymentModel;
import com.ixberel.story17.model.PostModel;
import com.ixberel.story17.model.RevenueModel;
import com.ixberel.story17.model.SuggestedUsersModel;
import com.ixberel.story17.model.SystemNotifModel;
import com.ixberel.story17.model.TagModel;
import com.ixberel.story17.model.UserModel;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the two HTTP clients, the main-thread handler and the model lists
 * belong to the process rather than to an instance. All callers share them, and they live until
 * the process ends.
 */
public class LiveApi {
    /**
     * Stays null until the first post call, because only addCommonParams creates it. post
     * therefore has to call addCommonParams before it touches this field.
     */
    private static com.squareup.okhttp.OkHttpClient httpClient = null;
    /**
     * Built and configured once, on the first postMultipart call. Later uploads reuse the same
     * instance with the same settings.
     */
    private static com.c.a.a.a_2 multipartClient = null;
    /**
     * Created in addCommonParams on the first post. Because it is bound to the main looper,
     * anything posted to it runs on the UI thread. It is null until the first request has been
     * built.
     */
    static Handler mainHandler = null;

    /**
     * Forms a request URL by appending the path to a fixed server base. post always passes
     * apiGateWay. postMultipart passes the caller's path, so uploadFile ends up at the base
     * followed by uploadFile.
     */
    static String apiUrl(String path) {
        return "http://api.example:8080/" + path;
    }

    /**
     * Static lists, one per model type, shared across the package for the life of the process.
     * They are plain ArrayLists, so nothing in this class adds locking around them.
     */
    static ArrayList<UserModel> userModels = new ArrayList<UserModel>();
    static ArrayList<SuggestedUsersModel> suggestedUsersModels = new ArrayList<SuggestedUsersModel>();
    /**
     * Private, so unlike most neighbouring lists it can be reached only from inside this class.
     */
    private static ArrayList<PostModel> postModels = new ArrayList<PostModel>();
    static ArrayList<FeedModel> feedModels = new ArrayList<FeedModel>();
    static ArrayList<CommentModel> commentModels = new ArrayList<CommentModel>();
    static ArrayList<TagModel> tagModels = new ArrayList<TagModel>();
    static ArrayList<RevenueModel> revenueModels = new ArrayList<RevenueModel>();
    static ArrayList<NotifiModel> notifiModels = new ArrayList<NotifiModel>();
    static ArrayList<NotifiModel> friendNotifiModels = new ArrayList<NotifiModel>();
    static ArrayList<LiveFeedModel> liveFeedModels = new ArrayList<LiveFeedModel>();
    static ArrayList<LiveComment> liveComments = new ArrayList<LiveComment>();
    static ArrayList<LiveModel> liveModels = new ArrayList<LiveModel>();
    static ArrayList<SystemNotifModel> systemNotifModels = new ArrayList<SystemNotifModel>();
    static ArrayList<PaymentModel> paymentModels = new ArrayList<PaymentModel>();
    /**
     * Private like postModels, so it is not visible to other classes in the package.
     */
    private static ArrayList<FollowRequestModel> followRequestModels = new ArrayList<FollowRequestModel>();

    // Lazily sets up the HTTP client and main handler, then fills in the parameters every request carries.
    private static void addCommonParams(JSONObject params) {
        try {
            // The client is created first so that it exists even if a later step in this method
            // throws. post calls newCall on it right after this method returns, whether or not the
            // rest succeeded.
            if (httpClient == null) {
                httpClient = new com.squareup.okhttp.OkHttpClient();
            }

            // Creating the handler here means it exists once any request has been built. Until
            // then it is null.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            // Each identity field is filled only when the caller has not set it. getSelfInfo's
            // userID and verifyUserIdentity's accessToken therefore win over the stored values.
            // Otherwise the preference is used, or an empty string when nothing is saved yet, for
            // example before the first login.
            if (!params.has("userID")) {
                params.put("userID", AppUtils.preferences.getString("USER_ID", ""));
            }

            if (!params.has("deviceID")) {
                params.put("deviceID", AppUtils.preferences.getString("DEVICE_ID", ""));
            }

            if (!params.has("accessToken")) {
                params.put("accessToken", AppUtils.preferences.getString("ACCESS_TOKEN", ""));
            }

            // A fresh random UUID is added per request unless the object already holds a nonce. A
            // JSONObject passed again to updateUserInfo therefore resends its first nonce rather
            // than getting a new one.
            if (!params.has("nonce")) {
                params.put("nonce", UUID.randomUUID().toString());
            }

            // As with the identity fields, an ipCountry already present is kept. getReviewFeeds
            // and getReviewLiveStreams rely on this to send the caller's country instead of the
            // stored IP_COUNTRY.
            if (!params.has("ipCountry")) {
                params.put("ipCountry", AppUtils.preferences.getString("IP_COUNTRY", ""));
            }

            // version, language and deviceType are put unconditionally, so they overwrite anything
            // the caller set. The empty language that registerWithFacebook puts is replaced by
            // R.string.current_language here, and register's deviceType is rewritten with the same
            // ANDROID value.
            params.put("version", AppUtils.getAppVersion());
            params.put("language", AppUtils.appContext.getString(R.string.current_language));
            params.put("deviceType", "ANDROID");
        } catch (Exception e) {
            ;
        }

    }

    // Encrypts the request and posts it as form data to the API gateway.
    private static void post(Context context, String action, JSONObject params, com.squareup.okhttp.Callback callback) {
        // Returns as soon as the call is queued. OkHttp later delivers the reply or failure to the
        // callback on one of its own background threads, not on the UI thread.
        try {
            // The action name goes into the same object before the common fields are added. It is
            // encrypted together with them rather than sent as a separate form field.
            params.put("action", action);
            // Must come before httpClient is used below. On the very first request this call is
            // what creates the client; calling newCall earlier would hit a null field.
            addCommonParams(params);
            // encryptPayload turns the JSON text into two strings. Element 0 is sent as the data
            // field and element 1 as the key field, the same pair decryptResponse reads back from
            // a reply.
            String[] payload = RsaUtil.encryptPayload(context, params.toString());
            com.squareup.okhttp.RequestBody body = (new com.squareup.okhttp.FormEncodingBuilder()).add("data", payload[0]).add("key", payload[1]).build();
            // Every action shares the apiGateWay URL. Requests differ only in their encrypted
            // content, including the action field.
            com.squareup.okhttp.Request request = (new com.squareup.okhttp.Request.Builder()).url(apiUrl("apiGateWay")).post(body).build();
            httpClient.newCall(request).enqueue(callback);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Reverses post's envelope. It expects a JSON reply whose key and data members are strings,
     * and returns the plain text produced by RsaUtil.decryptPayload from the two.
     */
    static String decryptResponse(Context context, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getString throws JSONException when key is absent. That exception lands in the catch
            // below rather than passing a null key on to RsaUtil.
            String key = json.getString("key");
            String text = RsaUtil.decryptPayload(context, json.getString("data"), key);
            // The decrypted text is logged only when isDebug reports true.
            if (isDebug().booleanValue())
                Log.d("123", "text : " + text);
            return text;
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Sends a multipart form straight to the given path, not through apiGateWay. The RsaUtil
     * encryption that post applies is skipped, so every field, accessToken included, is sent as
     * ordinary form data.
     */
    public static void postMultipart(Context context, String path, com.loopj.android.http.RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler handler) {
        try {
            // The client is created and configured once with the constructor and setter calls
            // below. Every later upload reuses it with those settings.
            if (multipartClient == null) {
                multipartClient = new com.c.a.a.a_2(true, 8080, 8443);
                multipartClient.a(false);
                multipartClient.a(30);
                multipartClient.b(50000);
                multipartClient.d(50000);
            }

            // Uses the same keep-if-present rule as addCommonParams for userID, deviceID and
            // accessToken. Unlike addCommonParams, no ipCountry field is added on this route.
            if (!params.has("userID")) {
                params.put("userID", AppUtils.preferences.getString("USER_ID", ""));
            }

            if (!params.has("deviceID")) {
                params.put("deviceID", AppUtils.preferences.getString("DEVICE_ID", ""));
            }

            if (!params.has("accessToken")) {
                params.put("accessToken", AppUtils.preferences.getString("ACCESS_TOKEN", ""));
            }

            // As in addCommonParams, version, language and deviceType overwrite any value the
            // caller put in params.
            params.put("version", AppUtils.getAppVersion());
            params.put("language", AppUtils.appContext.getString(R.string.current_language));
            params.put("deviceType", "ANDROID");
            // The nonce check comes after the unconditional fields here, unlike in
            // addCommonParams. Since the fields are independent, the order does not change what is
            // sent.
            if (!params.has("nonce")) {
                params.put("nonce", UUID.randomUUID().toString());
            }

            // The caller's handler is handed over as is. Nothing on this route calls
            // decryptResponse on the reply.
            multipartClient.a(apiUrl(path), params, handler);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Only the AppUtils.md5 result of the password is put in the request, never the entered text.
     * The login reply goes to a LoginResponseCallback built with the same context.
     */
    public static void login(Context context, String openId, String password, UserUnblockListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("openID", openId);
            params.put("password", AppUtils.md5(password));
            post(context, "loginAction", params, new LoginResponseCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends the same openID and hashed password as login, plus facebookID. It uses the separate
     * loginAction2 action and a LoginResponseHandler that reports to a UserBlockListener.
     */
    public static void loginWithFacebook(Context context, String openId, String password, String facebookId, UserBlockListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("openID", openId);
            params.put("password", AppUtils.md5(password));
            params.put("facebookID", facebookId);
            post(context, "loginAction2", params, new LoginResponseHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends only the candidate openID. The common identity fields are still attached, as empty
     * strings when no user is stored yet, which is the usual state during sign-up.
     */
    public static void checkOpenIdAvailable(Context context, String openId, ResponseCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("openID", openId);
            post(context, "checkOpenIDAvailable", params, new CheckOpenIdCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Like checkOpenIdAvailable but keyed by facebookID, with its own callback and listener types.
     */
    public static void checkFacebookIdAvailable(Context context, String facebookId, LoadResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("facebookID", facebookId);
            post(context, "checkFacebookIDAvailable", params, new CheckFacebookIdCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * age is sent as a string, exactly as the caller supplies it. The deviceType put here is later
     * overwritten by addCommonParams with the same ANDROID value, so it does not change what is
     * sent.
     */
    public static void register(Context context, String openId, String password, String name, String age, String gender, String picture, UserReportListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("openID", openId);
            params.put("password", AppUtils.md5(password));
            params.put("name", name);
            params.put("age", age);
            params.put("gender", gender);
            params.put("picture", picture);
            params.put("deviceType", "ANDROID");
            post(context, "registerAction", params, new LoginHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The empty language put here never reaches the server, because addCommonParams replaces it.
     * The empty country does go out, since addCommonParams never touches country.
     */
    public static void registerWithFacebook(Context context, String openId, String password, String facebookId, UserReportListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("openID", openId);
            params.put("facebookID", facebookId);
            params.put("password", AppUtils.md5(password));
            params.put("deviceType", "ANDROID");
            params.put("country", "");
            params.put("language", "");
            post(context, "registerAction2", params, new LoginResultCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The profile to fetch is named by targetOpenID. The requesting user's userID still comes from
     * preferences through addCommonParams.
     */
    public static void getUserInfo(Context context, String targetOpenId, UserFollowListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("targetOpenID", targetOpenId);
            post(context, "getUserInfo", params, new UserInfoHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The userID passed here takes precedence over the stored USER_ID, because addCommonParams
     * fills userID only when it is absent.
     */
    public static void getSelfInfo(Context context, String userId, UserActionListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            post(context, "getSelfInfo", params, new UserModelCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The user to unblock goes in unblockUserID. Who is acting is taken from the stored identity
     * fields.
     */
    public static void unblockUser(Context context, String unblockUserId, StatusCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("unblockUserID", unblockUserId);
            post(context, "unblockUserAction", params, new RequestCallback2(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Takes the same StatusCallback type as unblockUser but wraps it in a different handler class,
     * StatusResultHandler.
     */
    public static void blockUser(Context context, String blockedUserId, StatusCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("blockedUserID", blockedUserId);
            post(context, "blockUserAction", params, new StatusResultHandler(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Forwards the caller's reason and message text unchanged, and reports the outcome to a
     * DeleteResultListener through JsonValidationCallback.
     */
    public static void reportUser(Context context, String reportedUserId, String reason, String message, DeleteResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("reportedUserID", reportedUserId);
            params.put("reason", reason);
            params.put("message", message);
            post(context, "reportUserAction", params, new JsonValidationCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * message is always sent empty here. reportUser, by contrast, forwards the caller's text. The
     * post is identified by postID next to the reported user's ID.
     */
    public static void reportPost(Context context, String reportedUserId, String reason, String postId, CommentResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("reportedUserID", reportedUserId);
            params.put("reason", reason);
            params.put("postID", postId);
            params.put("message", "");
            post(context, "reportPostAction", params, new MessageResultCallback2(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends the caller's own JSONObject, which is changed in place. After this call it also holds
     * action and the common fields. Reusing it later keeps its old nonce, because addCommonParams
     * adds a nonce only when absent.
     */
    public static void updateUserInfo(Context context, JSONObject params, BlockResultListener callback) {
        try {
            post(context, "updateUserInfo", params, new FollowHandler(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages with offset and count, like getSuggestedUsers and getHotUsers, rather than with the
     * beforeTime value the notification and feed calls use.
     */
    public static void getFriendSuggestion(Context context, String friendUserId, int offset, int count, UserListMessageHandler callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("friendUserID", friendUserId);
            params.put("offset", offset);
            params.put("count", count);
            post(context, "getFriendSuggestion", params, new UserListRefreshCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * getNotif, getFriendNotif and getSystemNotif all send the same beforeTime and count pair.
     * They differ only in action name, response handler and listener type.
     */
    public static void getNotif(Context context, int beforeTime, int count, NotifiListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getNotif", params, new NotificationListResponseHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Same paging fields as getNotif. The reply is routed to a FriendNotifListCallback instead.
     */
    public static void getFriendNotif(Context context, int beforeTime, int count, NotificationListCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getFriendNotif", params, new FriendNotifListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Same paging fields as getNotif. The reply goes to a SystemNotifListCallback and a
     * SystemNotifListListener.
     */
    public static void getSystemNotif(Context context, int beforeTime, int count, SystemNotifListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getSystemNotif", params, new SystemNotifListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * apiVersion is always sent as v2. fetchLiveStream is passed through as the int the caller
     * gives, next to the usual beforeTime and count.
     */
    public static void getPostFeed(Context context, int beforeTime, int count, int fetchLiveStream, LiveFeedListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            params.put("apiVersion", "v2");
            params.put("fetchLiveStream", fetchLiveStream);
            post(context, "getPostFeed", params, new PostFeedListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Also reached through the getRevenueReport overload that takes a FeedListFetchListener, which
     * passes its arguments straight through.
     */
    public static void getUserPost(Context context, String targetUserId, int beforeTime, int count, FeedListFetchListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("targetUserID", targetUserId);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getUserPost", params, new UserPostListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends only postID. The liking user is identified by the stored identity fields.
     */
    public static void likePost(Context context, String postId, SimpleResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("postID", postId);
            post(context, "likePost", params, new LikePostCallback(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends a like count for one post in a single request, with the count passed exactly as the
     * caller gives it.
     */
    public static void likePostBatchUpdate(Context context, String postId, int likeCount, MessageResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("postID", postId);
            params.put("likeCount", likeCount);
            post(context, "likePostBatchUpdate", params, new LikeBatchCallback(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Counterpart of likePost with the unlikePost action. Its reply goes to a ReplyResultListener.
     */
    public static void unlikePost(Context context, String postId, ReplyResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("postID", postId);
            post(context, "unlikePost", params, new UnlikePostCallback(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * userTags travels as one string, in whatever format the caller built.
     */
    public static void commentPost(Context context, String postId, String comment, String userTags, ActionCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("postID", postId);
            params.put("comment", comment);
            params.put("userTags", userTags);
            post(context, "commentPost", params, new CommentPostCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages the post's comments with beforeTime and count.
     */
    public static void getComments(Context context, String postId, int beforeTime, int count, CommentListCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("postID", postId);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getComments", params, new CommentsCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Both postID and commentID are required to name the comment to remove.
     */
    public static void deleteComment(Context context, String postId, String commentId, ReplyCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("postID", postId);
            params.put("commentID", commentId);
            post(context, "deleteComment", params, new DeleteCommentCallback(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends only postID, and the outcome goes to an OutcomeCallback through
     * DeletePostRequestCallback.
     */
    public static void deletePost(Context context, String postId, OutcomeCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("postID", postId);
            post(context, "deletePost", params, new DeletePostRequestCallback(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The explicit userID overrides the stored USER_ID for this request, because addCommonParams
     * keeps any userID already present.
     */
    public static void getPostByHashTag(Context context, String userId, String hashTag, int beforeTime, int count, FeedListPageListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("hashTag", hashTag);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getPostByHashTag", params, new PostByHashTagCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Shares HotOrReviewFeedCallback with getReviewFeeds. Here it is built with a
     * FeedListListener, there with a FeedListCallback.
     */
    public static void getHotPost(Context context, int beforeTime, int count, FeedListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getHotPost", params, new HotOrReviewFeedCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The ipCountry passed here is kept instead of the stored IP_COUNTRY, since addCommonParams
     * fills that field only when absent. reviewerIndex and reviewerCount are sent as given.
     */
    public static void getReviewFeeds(Context context, String ipCountry, int beforeTime, int count, int reviewerIndex, int reviewerCount, FeedListCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("ipCountry", ipCountry);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            params.put("reviewerIndex", reviewerIndex);
            params.put("reviewerCount", reviewerCount);
            post(context, "getReviewFeeds", params, new HotOrReviewFeedCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages the liked posts of targetUserID with beforeTime and count.
     */
    public static void getLikedPost(Context context, String targetUserId, int beforeTime, int count, FeedListRefreshListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("targetUserID", targetUserId);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getLikedPost", params, new LikedPostCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages search results with offset and count rather than a time value.
     */
    public static void searchHashTag(Context context, String query, int offset, int count, TagListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("query", query);
            params.put("offset", offset);
            params.put("count", count);
            post(context, "searchHashTag", params, new TagListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * facebookData goes out as its JSON text inside a string field, not as a nested array. A null
     * array throws on toString, the catch swallows it, and nothing is sent.
     */
    public static void uploadFacebookFriends(Context context, String userId, String myFacebookName, JSONArray facebookData, HideResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("myFacebookName", myFacebookName);
            params.put("facebookData", facebookData.toString());
            post(context, "uploadFacebookFriends", params, new HideResultHandler(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * phoneNumberData is likewise flattened to JSON text. A null array stops the request the same
     * way as in uploadFacebookFriends.
     */
    public static void uploadPhoneNumbers(Context context, String userId, String myPhoneNumber, String countryCode, JSONArray phoneNumberData, PinResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("myPhoneNumber", myPhoneNumber);
            params.put("countryCode", countryCode);
            params.put("phoneNumberData", phoneNumberData.toString());
            post(context, "uploadPhoneNumbers", params, new PinResultHandler(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * jsonData and method are passed through as plain strings, and the reply is handled by
     * UserListHandler.
     */
    public static void findFriends(Context context, String userId, String jsonData, String method, FriendSearchListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("jsonData", jsonData);
            params.put("method", method);
            post(context, "findFriends", params, new UserListHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Both the acting userID and targetUserID are set explicitly. The stored USER_ID is therefore
     * not used for this request.
     */
    public static void followUser(Context context, String userId, String targetUserId, NoticeCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("targetUserID", targetUserId);
            post(context, "followUserAction", params, new NoticeResultHandler(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Mirrors followUser with the unfollowUserAction action and a PostResultHandler for the reply.
     */
    public static void unfollowUser(Context context, String userId, String targetUserId, PostResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("targetUserID", targetUserId);
            post(context, "unfollowUserAction", params, new PostResultHandler(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The followed IDs are sent as a single string, in whatever form the caller joined them.
     */
    public static void followAll(Context context, String userId, String followedUserIds, FollowAllListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("followedUserIDs", followedUserIds);
            post(context, "followAllAction", params, new ResultCallbackHandler(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages with offset and count. getExploreSuggestedUsers, by contrast, pages with beforeTime.
     */
    public static void getSuggestedUsers(Context context, String userId, int offset, int count, SuggestedUsersListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("offset", offset);
            params.put("count", count);
            post(context, "getSuggestedUsers", params, new SuggestedUsersHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * followingOnly is passed as the caller's int. The field order in the JSON has no effect on
     * the request.
     */
    public static void getSearchUsers(Context context, String query, int offset, int count, int followingOnly, UserListSearchListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("query", query);
            params.put("count", count);
            params.put("followingOnly", followingOnly);
            params.put("offset", offset);
            post(context, "getSearchUsers", params, new UserListSearchHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Only userID, caption, userTags, hashTags, picture, video and type come from the caller.
     * taggedUsers, the location fields and reachability are sent empty, latitude and longitude as
     * 0, and canComment as 1.
     */
    public static void publishPost(Context context, String userId, String caption, String userTags, String hashTags, String picture, String video, String type, FollowResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("caption", caption);
            params.put("userTags", userTags);
            params.put("hashTags", hashTags);
            params.put("taggedUsers", "");
            params.put("video", video);
            params.put("picture", picture);
            params.put("locationID", "");
            params.put("locationName", "");
            params.put("latitude", 0);
            params.put("longitude", 0);
            params.put("type", type);
            params.put("canComment", 1);
            params.put("reachability", "");
            post(context, "publishPost", params, new FollowResultHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Puts no fields of its own, so the request carries only action and the common fields from
     * addCommonParams.
     */
    public static void getCountry(Context context, ValueCallback callback) {
        try {
            JSONObject params = new JSONObject();
            post(context, "getCountry", params, new CountryLookupCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends minTimestamp and maxTimestamp as ints exactly as given, to bound the report.
     */
    public static void getRevenueReport(Context context, String userId, int minTimestamp, int maxTimestamp, RevenueListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("minTimestamp", minTimestamp);
            params.put("maxTimestamp", maxTimestamp);
            post(context, "getRevenueReport", params, new RevenueListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * This overload is chosen at compile time by listener type. With a FeedListFetchListener it
     * issues the getUserPost action instead, passing userId, beforeTime and count through
     * unchanged.
     */
    public static void getRevenueReport(Context context, String userId, int beforeTime, int count, FeedListFetchListener callback) {
        getUserPost(context, userId, beforeTime, count, callback);
    }

    /**
     * Pages with offset and count, and the reply is parsed by UserProfileListCallback.
     */
    public static void getHotUsers(Context context, String userId, int offset, int count, UserListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("offset", offset);
            params.put("count", count);
            post(context, "getHotUsers", params, new UserProfileListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends both the requesting userID and postID together with offset and count.
     */
    public static void getPostLikers(Context context, String userId, String postId, int offset, int count, UserListFollowListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("postID", postId);
            params.put("offset", offset);
            params.put("count", count);
            post(context, "getPostLikers", params, new UserListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * getFollower and getFollowing take the same arguments and listener type. They differ only in
     * action name and handler class, so a change to one usually applies to the other.
     */
    public static void getFollower(Context context, String userId, String targetUserId, int beforeTime, int count, UserListWithMessageCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("targetUserID", targetUserId);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getFollower", params, new UserCollectionCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The accessToken given here replaces the stored ACCESS_TOKEN for this request, because
     * addCommonParams keeps a value that is already present.
     */
    public static void verifyUserIdentity(Context context, String userId, String accessToken, ToggleResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("accessToken", accessToken);
            post(context, "verifyUserIdentity", params, new SuccessResultCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    public static void getFollowing(Context context, String userId, String targetUserId, int beforeTime, int count, UserListWithMessageCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("targetUserID", targetUserId);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getFollowing", params, new UserListResultCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Both passwords pass through AppUtils.md5 before being put in the request, matching how login
     * and register send passwords.
     */
    public static void changePassword(Context context, String userId, String oldPassword, String newPassword, MessageCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("oldPassword", AppUtils.md5(oldPassword));
            params.put("newPassword", AppUtils.md5(newPassword));
            post(context, "changePassword", params, new MessageResultCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages with offset and count for targetUserID, and the reply goes to UserListFetchCallback.
     */
    public static void getUserLikers(Context context, String userId, String targetUserId, int offset, int count, UserListFetchListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("targetUserID", targetUserId);
            params.put("offset", offset);
            params.put("count", count);
            post(context, "getUserLikers", params, new UserListFetchCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends no userID of its own, so the stored USER_ID is used. getLiveStreamInfoByUser sends the
     * same action with a caller-chosen userID and a different handler.
     */
    public static void getLiveStreamInfo(Context context, int liveStreamId, LiveStreamListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("liveStreamID", liveStreamId);
            post(context, "getLiveStreamInfo", params, new LiveStreamFetchCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The liveStreamID is an int here and in the other live stream calls.
     */
    public static void enterLiveStream(Context context, String userId, int liveStreamId, DetailedResultCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            post(context, "enterLiveStream", params, new LiveStartCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * duration is sent as the caller's int next to the stream ID, and the reply goes to
     * ActionResultCallback.
     */
    public static void quitViewLiveStream(Context context, String userId, int liveStreamId, int duration, LikeResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            params.put("duration", duration);
            post(context, "quitViewLiveStream", params, new ActionResultCallback(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * isPreview is passed as an int, and the reply is parsed by BlockStatusCallback.
     */
    public static void keepViewLiveStream(Context context, String userId, int liveStreamId, int isPreview, StatusListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            params.put("isPreview", isPreview);
            post(context, "keepViewLiveStream", params, new BlockStatusCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Uses the same getLiveStreamInfo action as the method above. Because userID is set here,
     * addCommonParams leaves it alone.
     */
    public static void getLiveStreamInfoByUser(Context context, String userId, int liveStreamId, LiveModelResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            post(context, "getLiveStreamInfo", params, new LiveInfoCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages forward with afterTime, while most listing calls here page with beforeTime.
     */
    public static void getLiveStreamViewers(Context context, String userId, int liveStreamId, int afterTime, int count, UserListPageListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            params.put("afterTime", afterTime);
            params.put("count", count);
            post(context, "getLiveStreamViewers", params, new UserListResultCallback2(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Has no listener parameter. The reply goes to a NoOpCallback, so the caller learns nothing
     * about the outcome.
     */
    public static void likeLiveStreamBatchUpdate(Context context, String userId, int liveStreamId, int likeCount) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            params.put("likeCount", likeCount);
            post(context, "likeLivestreamBatchUpdate", params, new NoOpCallback());
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Like getLiveStreamViewers, this pages with afterTime and count.
     */
    public static void getLiveStreamComments(Context context, String userId, int liveStreamId, int afterTime, int count, LiveCommentListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            params.put("afterTime", afterTime);
            params.put("count", count);
            post(context, "getLiveStreamComments", params, new LiveCommentListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * colorCode and absTimestamp are taken from the caller as given; nothing here computes the
     * time.
     */
    public static void commentLiveStream(Context context, String userId, int liveStreamId, String comment, String colorCode, int absTimestamp, RequestCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            params.put("comment", comment);
            params.put("colorCode", colorCode);
            params.put("absTimestamp", absTimestamp);
            post(context, "commentLiveStream", params, new StatusMessageCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends the user and stream IDs, and LiveCountCallback reports the reply to an
     * IntResultListener.
     */
    public static void hasRestreamedLiveStream(Context context, String userId, int liveStreamId, IntResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            post(context, "hasRestreamedLiveStream", params, new LiveCountCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends the caller's own openID and the streamer's openID alongside the stream ID.
     */
    public static void restreamLiveStream(Context context, String userId, int liveStreamId, String myOpenId, String liveStreamerOpenId, ShareResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            params.put("myOpenID", myOpenId);
            params.put("liveStreamerOpenID", liveStreamerOpenId);
            post(context, "restreamLiveStream", params, new StreamCheckHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    public static void getHotLiveStreams(Context context, String userId, LiveListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            // The region picked in LiveHotCountryActivity: Global is every region, Local the IP country.
            String region = ((Story17Application) context.getApplicationContext()).getRegion();
            // For example, a stored region of JP passes through unchanged. If getRegion returns
            // null, equals throws, the catch swallows it, and no request is sent.
            params.put("region", region.equals(context.getString(R.string.global)) ? ""
                    : region.equals(context.getString(R.string.local)) ? AppUtils.preferences.getString("IP_COUNTRY", "") : region);
            post(context, "getHotLiveStreams", params, new LiveListHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Shares LiveListHandler with getHotLiveStreams, built here with a LiveListCallback instead.
     * The caller's ipCountry is kept over the stored one.
     */
    public static void getReviewLiveStreams(Context context, String ipCountry, int beforeTime, int count, int reviewerIndex, int reviewerCount, LiveListCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("ipCountry", ipCountry);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            params.put("reviewerIndex", reviewerIndex);
            params.put("reviewerCount", reviewerCount);
            post(context, "getReviewLiveStreams", params, new LiveListHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Puts no fields of its own, so only action and the common fields are sent.
     */
    public static void getLiveRegions(Context context, LiveRegionCallback callback) {
        try {
            JSONObject params = new JSONObject();
            post(context, "getLiveRegions", params, new LiveRegionListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages with beforeTime and count, unlike getSuggestedUsers, which uses offset.
     */
    public static void getExploreSuggestedUsers(Context context, String userId, int beforeTime, int count, SuggestedUsersListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getExploreSuggestedUsers", params, new ExploreSuggestedUsersHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Only userID and caption come from the caller. locationName, latitude 25, longitude 125, an
     * empty coverPhoto, shareLocation 0 and followerOnlyChat 0 are fixed in the request.
     */
    public static void publishLiveStream(Context context, String userId, String caption, CountsResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("caption", caption);
            params.put("locationName", "Taiwan");
            params.put("coverPhoto", "");
            params.put("latitude", 25);
            params.put("longitude", 125);
            params.put("shareLocation", 0);
            params.put("followerOnlyChat", 0);
            post(context, "publishLiveStream", params, new LiveInfoHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends the stream ID with the caller's duration, and the reply is handled by VerifyHandler.
     */
    public static void endLiveStream(Context context, String userId, int liveStreamId, int duration, VerifyListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            params.put("duration", duration);
            post(context, "endLiveStream", params, new VerifyHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends only the user and stream IDs, and the reply goes through ResultHandler.
     */
    public static void keepLiveStream(Context context, String userId, int liveStreamId, ActionResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            post(context, "keepLiveStream", params, new ResultHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * mode is passed through as the caller's string together with offset and count.
     */
    public static void getLikeLeaderboard(Context context, String userId, int offset, int count, String mode, UserListRefreshListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("offset", offset);
            params.put("count", count);
            params.put("mode", mode);
            post(context, "getLikeLeaderboard", params, new LikeLeaderboardHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * audioOnly is an int and coverPhoto a string, both sent as given.
     */
    public static void updateLiveStreamInfo(Context context, String userId, int liveStreamId, int audioOnly, String coverPhoto, MuteResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("liveStreamID", liveStreamId);
            params.put("audioOnly", audioOnly);
            params.put("coverPhoto", coverPhoto);
            post(context, "updateLiveStreamInfo", params, new JsonResultCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Identifies the account by openID and email. Nothing is hashed here, unlike the calls that
     * carry a password.
     */
    public static void recoverPassword(Context context, String openId, String email, ConfirmResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("openID", openId);
            params.put("email", email);
            post(context, "recoverPassword", params, new JsonMessageCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Takes the same LiveListListener type as getHotLiveStreams but parses the reply with
     * LiveModelListCallback.
     */
    public static void getUserLiveStreams(Context context, String userId, int beforeTime, int count, LiveListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", userId);
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getUserLiveStreams", params, new LiveModelListCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Only targetUserID is sent, and LiveStatusCallback reports the result to a
     * StringPairListener.
     */
    public static void isUserOnLiveStream(Context context, String targetUserId, StringPairListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("targetUserID", targetUserId);
            post(context, "isUserOnLiveStream", params, new LiveStatusCallback(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages with beforeTime and count, and UserListCallback2 parses the reply.
     */
    public static void getFollowRequests(Context context, int beforeTime, int count, FollowRequestListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("beforeTime", beforeTime);
            params.put("count", count);
            post(context, "getFollowRequests", params, new UserListCallback2(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The follow-request and moderation calls from here through adminBlockUser all report to a
     * FlagResultListener. Each one has its own handler class.
     */
    public static void sendFollowRequest(Context context, String targetUserId, FlagResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("targetUserID", targetUserId);
            post(context, "sendFollowRequest", params, new FlagCallback(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends the same single targetUserID field as sendFollowRequest, under the
     * cancelFollowRequests action.
     */
    public static void cancelFollowRequest(Context context, String targetUserId, FlagResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("targetUserID", targetUserId);
            post(context, "cancelFollowRequests", params, new FlagCallbackB(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends the requester's ID as targetUserID. The reply goes to FlagCallbackC.
     */
    public static void acceptFollowRequest(Context context, String targetUserId, FlagResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("targetUserID", targetUserId);
            post(context, "acceptFollowRequest", params, new FlagCallbackC(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Same request shape as acceptFollowRequest, with the rejectFollowRequest action and
     * FlagCallbackD.
     */
    public static void rejectFollowRequest(Context context, String targetUserId, FlagResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("targetUserID", targetUserId);
            post(context, "rejectFollowRequest", params, new FlagCallbackD(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends only postID. The acting user comes from the stored identity fields.
     */
    public static void hidePost(Context context, String postId, FlagResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("postID", postId);
            post(context, "hidePostAction", params, new FlagCallbackE(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The account to ban is named in bannedUserID.
     */
    public static void banUser(Context context, String bannedUserId, FlagResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("bannedUserID", bannedUserId);
            post(context, "banUserAction", params, new FlagCallbackF(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The account is named in freezedUserID, and the reply goes to FlagCallbackG.
     */
    public static void freezeUser(Context context, String freezedUserId, FlagResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("freezedUserID", freezedUserId);
            post(context, "freezeUserAction", params, new FlagCallbackG(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends the new openID. Nothing in this method updates the OPEN_ID preference.
     */
    public static void updateOpenId(Context context, String openId, FlagResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("openID", openId);
            post(context, "updateOpenID", params, new StatusCallbackUi(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Sends both publisherUserID and blockedUserID, so the block is between two named users rather
     * than from the stored user.
     */
    public static void adminBlockUser(Context context, String publisherUserId, String blockedUserId, FlagResultListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("publisherUserID", publisherUserId);
            params.put("blockedUserID", blockedUserId);
            post(context, "adminBlockUserAction", params, new RetryStatusCallbackUi(callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Pages payments with offset and count, and the reply is parsed by PaymentListResponseHandler.
     */
    public static void getPayments(Context context, int offset, int count, PaymentListListener callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("offset", offset);
            params.put("count", count);
            post(context, "getPayments", params, new PaymentListResponseHandler(context, callback));
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The file goes out under the myfile field through postMultipart, so it is not
     * RsaUtil-encrypted. A missing file makes RequestParams.put throw FileNotFoundException, which
     * is swallowed, so the callback never runs.
     */
    public static void uploadFile(Context context, String filePath, String fileName, CountAndFlagListener callback) {
        try {
            File file = new File(filePath);
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("myfile", file);
            postMultipart(context, "uploadFile", params, new UploadProgressHandler(callback));
        } catch (Exception e) {
            ;
        }

    }

    // Stores the user profile returned by the server in the preferences and the settings file.
    static void saveUserInfo(Context context, JSONObject user) {
        try {
            // Every key is written even when the profile lacks the field, because getString and
            // getInt fall back to an empty string and 0. A partial profile therefore overwrites
            // earlier stored values rather than leaving them.
            AppUtils.preferencesEditor.putString("USER_ID", getString(user, "userID"));
            AppUtils.preferencesEditor.putString("OPEN_ID", getString(user, "openID"));
            AppUtils.preferencesEditor.putString("PRIVACY_MODE", getString(user, "privacyMode"));
            AppUtils.preferencesEditor.putString("PHONE_NUMBER", getString(user, "phoneNumber"));
            AppUtils.preferencesEditor.putString("NAME", getString(user, "name"));
            AppUtils.preferencesEditor.putString("BIO", getString(user, "bio"));
            AppUtils.preferencesEditor.putString("PICTURE", getString(user, "picture"));
            AppUtils.preferencesEditor.putString("COVER_PHOTO", getString(user, "coverPhoto"));
            AppUtils.preferencesEditor.putString("WEBSITE", getString(user, "website"));
            AppUtils.preferencesEditor.putString("GENDER", getString(user, "gender"));
            AppUtils.preferencesEditor.putString("EMAIL", getString(user, "email"));
            AppUtils.preferencesEditor.putString("COUNTRY_CODE", getString(user, "countryCode"));
            // isAdmin is read as an int. It is stored as 0 when absent or not numeric.
            AppUtils.preferencesEditor.putInt("IS_ADMIN_V2", getInt(user, "isAdmin"));
            AppUtils.preferencesEditor.putString("IS_FREEZED", getString(user, "isFreezed"));
            AppUtils.preferencesEditor.putString("PUSH_LIKE", getString(user, "pushLike"));
            AppUtils.preferencesEditor.putString("PUSH_FOLLOW", getString(user, "pushFollow"));
            AppUtils.preferencesEditor.putString("PUSH_COMMENT", getString(user, "pushComment"));
            AppUtils.preferencesEditor.putString("PUSH_TAG", getString(user, "pushTag"));
            AppUtils.preferencesEditor.putString("PUSH_FRIEND_JOIN", getString(user, "pushFriendJoin"));
            AppUtils.preferencesEditor.putString("PUSH_FRIEND_FIRST_POST", getString(user, "pushFriendFirstPost"));
            AppUtils.preferencesEditor.putString("PUSH_FOLLOW_REQUEST", getString(user, "pushFriendRequest"));
            AppUtils.preferencesEditor.putString("PUSH_SYSTEM_NOTIF", getString(user, "pushSystemNotif"));
            AppUtils.preferencesEditor.putString("NOTIF_BADGE", getString(user, "notifBadge"));
            AppUtils.preferencesEditor.putString("SYSTEM_NOTIF_BADGE", getString(user, "systemNotifBadge"));
            AppUtils.preferencesEditor.putString("PUSH_FOLLOW_REQUEST", getString(user, "pushFollowRequest"));
            AppUtils.preferencesEditor.putString("MESSAGE_BADGE", getString(user, "messageBadge"));
            AppUtils.preferencesEditor.putString("BANK_NAME", getString(user, "bankName"));
            AppUtils.preferencesEditor.putString("BANK_ADDRESS", getString(user, "bankAddress"));
            AppUtils.preferencesEditor.putString("ACCOUNT_NUMBER", getString(user, "accountNumber"));
            AppUtils.preferencesEditor.putString("BENEFICIARY_NAME", getString(user, "beneficiaryName"));
            AppUtils.preferencesEditor.putString("SWIFT_CODE", getString(user, "swiftCode"));
            AppUtils.preferencesEditor.putString("ROUNTING_NUMBER", getString(user, "rountingNumber"));
            AppUtils.preferencesEditor.putString("BANK_COUNTRY", getString(user, "bankCountry"));
            AppUtils.preferencesEditor.putString("ID_CARD_NUMBER", getString(user, "idCardNumber"));
            AppUtils.preferencesEditor.putString("ADDRESS", getString(user, "address"));
            AppUtils.preferencesEditor.putString("BANK_CODE", getString(user, "bankCode"));
            AppUtils.preferencesEditor.putString("BANK_BRANCH_CODE", getString(user, "bankBranchCode"));
            AppUtils.preferencesEditor.putString("ID_CARD_FRONT_PICTURE", getString(user, "idCardFrontPicture"));
            AppUtils.preferencesEditor.putString("ID_CARD_BACK_PICTURE", getString(user, "idCardBackPicture"));
            AppUtils.preferencesEditor.putString("PASSBOOK_PICTURE", getString(user, "passbookPicture"));
            AppUtils.preferencesEditor.putString("BANK_ACCOUNT_VERIFIED", getString(user, "bankAccountVerified"));
            AppUtils.preferencesEditor.putString("TOTAL_REVENUE_EARNED", getString(user, "totalRevenueEarned"));
            AppUtils.preferencesEditor.putString("TWITTER_ID", getString(user, "twitterID"));
            AppUtils.preferencesEditor.putString("FACEBOOK_ID", getString(user, "facebookID"));
            AppUtils.preferencesEditor.putString("INSTAGRAM_ID", getString(user, "instagramID"));
            // The counters are read with getInt. A numeric string such as 12 is stored as 12, and
            // anything unparsable as 0.
            AppUtils.preferencesEditor.putInt("AGE", getInt(user, "age"));
            AppUtils.preferencesEditor.putInt("IS_VERIFIED", getInt(user, "isVerified"));
            AppUtils.preferencesEditor.putInt("FOLLOWER_COUNT", getInt(user, "followerCount"));
            AppUtils.preferencesEditor.putInt("FOLLOWING_COUNT", getInt(user, "followingCount"));
            AppUtils.preferencesEditor.putInt("POST_COUNT", getInt(user, "postCount"));
            AppUtils.preferencesEditor.putInt("REPOST_COUNT", getInt(user, "repostCount"));
            AppUtils.preferencesEditor.putInt("LIKE_POST_COUNT", getInt(user, "likePostCount"));
            AppUtils.preferencesEditor.putInt("IS_CHOICE", getInt(user, "isChoice"));
            AppUtils.preferencesEditor.putInt("LAST_LOGIN", getInt(user, "lastLogin"));
            AppUtils.preferencesEditor.putInt("ECEIVED_LIKE_COUNT", getInt(user, "receivedLikeCount"));
            // FOLLOWING_COUNT_V2 receives the same followingCount value as FOLLOWING_COUNT a few
            // lines above.
            AppUtils.preferencesEditor.putInt("FOLLOWING_COUNT_V2", getInt(user, "followingCount"));
            AppUtils.preferencesEditor.putInt("show_ad", getInt(user, "adsOn"));
            // commit writes synchronously and runs before the settings file is touched. If a later
            // step throws, the profile keys above are already saved.
            AppUtils.preferencesEditor.commit();
            // Maps the pushLike mode string to 0 for off, 1 for followerOnly and 2 for anything
            // else. A missing pushLike reads as an empty string and so stores 2.
            if (getString(user, "pushLike").compareTo("off") == 0) {
                saveIntSetting(context, "setting_notifi_like_v2", 0);
            } else if (getString(user, "pushLike").compareTo("followerOnly") == 0) {
                saveIntSetting(context, "setting_notifi_like_v2", 1);
            } else {
                saveIntSetting(context, "setting_notifi_like_v2", 2);
            }

            // Same three-way mapping for pushComment: off gives 0, followerOnly gives 1, any other
            // value gives 2.
            if (getString(user, "pushComment").compareTo("off") == 0) {
                saveIntSetting(context, "setting_notifi_comment_v2", 0);
            } else if (getString(user, "pushComment").compareTo("followerOnly") == 0) {
                saveIntSetting(context, "setting_notifi_comment_v2", 1);
            } else {
                saveIntSetting(context, "setting_notifi_comment_v2", 2);
            }

            // Same mapping again for pushTag, written to setting_notifi_tag_v2.
            if (getString(user, "pushTag").compareTo("off") == 0) {
                saveIntSetting(context, "setting_notifi_tag_v2", 0);
            } else if (getString(user, "pushTag").compareTo("followerOnly") == 0) {
                saveIntSetting(context, "setting_notifi_tag_v2", 1);
            } else {
                saveIntSetting(context, "setting_notifi_tag_v2", 2);
            }

            // These push fields are read as ints, although several were stored above as strings.
            // org.json turns a numeric string such as 1 into 1, and any non-numeric value becomes
            // 0.
            saveIntSetting(context, "setting_notifi_fans_v2", getInt(user, "pushFollow"));
            saveIntSetting(context, "setting_notifi_friend_v2", getInt(user, "pushFriendJoin"));
            saveIntSetting(context, "setting_notifi_system_v2", getInt(user, "pushSystemNotif"));
            saveIntSetting(context, "setting_notifi_live_v2", getInt(user, "pushLiveStream"));
            saveIntSetting(context, "setting_notifi_relive_v2", getInt(user, "pushLiveRestream"));
            // Payout details go into the settings file under revenue_ keys. Several repeat values
            // already put in the preferences above.
            saveStringSetting(context, "revenue_name", getString(user, "idCardName"));
            saveStringSetting(context, "revenue_id", getString(user, "idCardNumber"));
            saveStringSetting(context, "revenue_bank_name", getString(user, "bankName"));
            saveStringSetting(context, "revenue_bank_branch", getString(user, "branchName"));
            saveStringSetting(context, "revenue_bank_number", getString(user, "accountNumber"));
            saveStringSetting(context, "revenue_account_name", getString(user, "beneficiaryName"));
            saveStringSetting(context, "revenue_id_front", getString(user, "idCardFrontPicture"));
            saveStringSetting(context, "revenue_id_back", getString(user, "idCardBackPicture"));
            saveStringSetting(context, "revenue_account_picture", getString(user, "passbookPicture"));
            saveStringSetting(context, "revenue_paypal", getString(user, "paypalEmail"));
            saveStringSetting(context, "revenue_alipay", getString(user, "alipayPhone"));
            // isFreezed was stored above as a string but is tested here as an int. Both 1 and the
            // string 1 lead to AppUtils.initDeviceId, while a missing field reads as 0 and skips
            // it.
            if (getInt(user, "isFreezed") == 1) {
                AppUtils.initDeviceId();
            }
        } catch (Exception e) {
            // Any exception is logged through AppUtils.log, and the remaining steps are skipped.
            // Settings written before the failure stay written.
            AppUtils.log(e.toString());
        }

    }

    /**
     * Opens the private settings file and commits one key per call. saveUserInfo makes 19 such
     * calls, 8 through this method and 11 through saveStringSetting, each a synchronous disk write
     * on the calling thread.
     */
    public static void saveIntSetting(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Same as saveIntSetting but for a string value, in the same settings file and with its own
     * synchronous commit.
     */
    public static void saveStringSetting(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns the value, or an empty string when the key is missing or the object is null. With
     * Android's org.json, a number such as 5 comes back as its text form.
     */
    private static String getString(JSONObject json, String key) {
        String value = "";

        try {
            value = json.getString(key);
        } catch (Exception e) {
            ;
        }

        return value;
    }

    /**
     * Returns 0 for a missing key or a value that is neither a number nor a numeric string, so
     * callers cannot tell an absent field from a real 0.
     */
    private static int getInt(JSONObject json, String key) {
        int value = 0;

        try {
            value = json.getInt(key);
        } catch (Exception e) {
            ;
        }

        return value;
    }

    /**
     * Controls the decrypted-text log in decryptResponse. As written, it returns false.
     */
    private static Boolean isDebug() {
        return false;
    }
}
