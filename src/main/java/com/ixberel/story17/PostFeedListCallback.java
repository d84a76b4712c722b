/*
 * Parses the OkHttp reply for the combined feed. The decrypted body must be a JSON object that
 * holds a liveStreams array and a posts array. Each entry becomes a LiveModel or a FeedModel
 * wrapped in a LiveFeedModel. Parsing runs on the callback thread, and the outcome goes to
 * LiveApi.mainHandler as one of four runnables, so callback.onResult runs on that handler's
 * thread. Only the success runnable carries data; a non-2xx status, any parse exception and an
 * IOException each report false with a null list.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.LiveFeedModel;
import com.ixberel.story17.model.LiveModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds one mixed list in LiveApi.liveFeedModels, with each live stream and each post wrapped in
 * its own LiveFeedModel.
 */
final class PostFeedListCallback implements com.squareup.okhttp.Callback
{
    /**
     * Passed to decryptResponse for the response body.
     */
    final Context context;
    /**
     * Reached by the posted runnables through outer.callback.
     */
    final LiveFeedListListener callback;
    
    PostFeedListCallback(final Context context, final LiveFeedListListener callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final com.google.gson.Gson gson = new com.google.gson.Gson();
                // Reading the body sits inside the try, so an IOException here is reported as a
                // parse error and does not reach onFailure.
                final com.google.gson.JsonElement root = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string()));
                // Both loops fill a local list, so a failure partway leaves the shared list as it
                // was.
                final ArrayList<LiveFeedModel> items = new ArrayList<LiveFeedModel>();
                // A root that is not an object throws on getAsJsonObject, and a missing
                // liveStreams key gives null, so size throws; both arrays must be present even
                // when they are empty.
                final com.google.gson.JsonArray liveStreams = root.getAsJsonObject().getAsJsonArray("liveStreams");
                for (int i = 0; i < liveStreams.size(); ++i) {
                    final LiveFeedModel element = new LiveFeedModel();
                    final LiveModel live = new LiveModel();
                    live.setUserID(liveStreams.get(i).getAsJsonObject().get("userID").getAsString());
                    // userInfo must be a JSON object; requireNonNull makes its absence fail the
                    // whole reply instead of leaving a null user.
                    live.setUserInfo(gson.fromJson(java.util.Objects.requireNonNull(liveStreams.get(i).getAsJsonObject().getAsJsonObject("userInfo")), UserModel.class));
                    live.setCoverPhoto(liveStreams.get(i).getAsJsonObject().get("coverPhoto").getAsString());
                    // The live stream ID is read as an int, while the post and user IDs below are
                    // read as strings.
                    live.setLiveStreamID(liveStreams.get(i).getAsJsonObject().get("liveStreamID").getAsInt());
                    live.setCaption(liveStreams.get(i).getAsJsonObject().get("caption").getAsString());
                    live.setLocationName(liveStreams.get(i).getAsJsonObject().get("locationName").getAsString());
                    // Live coordinates are kept as doubles, but post coordinates below are read as
                    // floats and lose precision.
                    live.setLatitude(liveStreams.get(i).getAsJsonObject().get("latitude").getAsDouble());
                    live.setLongitude(liveStreams.get(i).getAsJsonObject().get("longitude").getAsDouble());
                    live.setShareLocation(liveStreams.get(i).getAsJsonObject().get("shareLocation").getAsDouble());
                    live.setFollowerOnlyChat(liveStreams.get(i).getAsJsonObject().get("followerOnlyChat").getAsInt());
                    live.setChatAvailable(liveStreams.get(i).getAsJsonObject().get("chatAvailable").getAsInt());
                    live.setBeginTime(liveStreams.get(i).getAsJsonObject().get("beginTime").getAsInt());
                    live.setEndTime(liveStreams.get(i).getAsJsonObject().get("endTime").getAsInt());
                    live.setDuration(liveStreams.get(i).getAsJsonObject().get("duration").getAsInt());
                    live.setViewerCount(liveStreams.get(i).getAsJsonObject().get("viewerCount").getAsInt());
                    live.setLiveViewerCount(liveStreams.get(i).getAsJsonObject().get("liveViewerCount").getAsInt());
                    live.setReceivedLikeCount(liveStreams.get(i).getAsJsonObject().get("receivedLikeCount").getAsInt());
                    live.setReplayCount(liveStreams.get(i).getAsJsonObject().get("replayCount").getAsInt());
                    live.setReplayAvailable(liveStreams.get(i).getAsJsonObject().get("replayAvailable").getAsInt());
                    live.setTotalViewTime(liveStreams.get(i).getAsJsonObject().get("totalViewTime").getAsInt());
                    live.setRevenue(liveStreams.get(i).getAsJsonObject().get("revenue").getAsInt());
                    live.setAudioOnly(liveStreams.get(i).getAsJsonObject().get("audioOnly").getAsInt());
                    // restreamerOpenID must be present and not JSON null, since getAsString throws
                    // on null; one bad entry fails every live stream and post.
                    live.setRestreamerOpenID(liveStreams.get(i).getAsJsonObject().get("restreamerOpenID").getAsString());
                    // Live entries get only setLiveStreams, and post entries below get only
                    // setPosts.
                    element.setLiveStreams(live);
                    items.add(element);
                }
                // Posts are appended after all live streams, so their indexes start at the live
                // count; for example, 3 streams put the first post at index 3.
                final com.google.gson.JsonArray posts = root.getAsJsonObject().getAsJsonArray("posts");
                // With zero posts the list holds only the live streams, but the posts key must
                // still be present.
                for (int j = 0; j < posts.size(); ++j) {
                    final LiveFeedModel element2 = new LiveFeedModel();
                    final FeedModel feedModel = new FeedModel();
                    feedModel.setUserInfo(gson.fromJson(java.util.Objects.requireNonNull(posts.get(j).getAsJsonObject().getAsJsonObject("userInfo")), UserModel.class));
                    feedModel.setPostID(posts.get(j).getAsJsonObject().get("postID").getAsString());
                    feedModel.setUserID(posts.get(j).getAsJsonObject().get("userID").getAsString());
                    feedModel.setCaption(posts.get(j).getAsJsonObject().get("caption").getAsString());
                    feedModel.setTimestamp(posts.get(j).getAsJsonObject().get("timestamp").getAsInt());
                    feedModel.setPicture(posts.get(j).getAsJsonObject().get("picture").getAsString());
                    feedModel.setType(posts.get(j).getAsJsonObject().get("type").getAsString());
                    feedModel.setCanComment(posts.get(j).getAsJsonObject().get("canComment").getAsInt());
                    feedModel.setVideo(posts.get(j).getAsJsonObject().get("video").getAsString());
                    feedModel.setReachability(posts.get(j).getAsJsonObject().get("reachability").getAsString());
                    // totalRevenue is a float for posts, while live revenue above is read as an
                    // int.
                    feedModel.setTotalRevenue(posts.get(j).getAsJsonObject().get("totalRevenue").getAsFloat());
                    feedModel.setLocationName(posts.get(j).getAsJsonObject().get("locationName").getAsString());
                    feedModel.setLocationID(posts.get(j).getAsJsonObject().get("locationID").getAsString());
                    feedModel.setLatitude(posts.get(j).getAsJsonObject().get("latitude").getAsFloat());
                    feedModel.setLongitude(posts.get(j).getAsJsonObject().get("longitude").getAsFloat());
                    feedModel.setLikeCount(posts.get(j).getAsJsonObject().get("likeCount").getAsInt());
                    feedModel.setCommentCount(posts.get(j).getAsJsonObject().get("commentCount").getAsInt());
                    feedModel.setViewCount(posts.get(j).getAsJsonObject().get("viewCount").getAsInt());
                    // liked is stored as an int rather than a boolean; a JSON true here makes
                    // getAsInt throw and fails the reply.
                    feedModel.setLiked(posts.get(j).getAsJsonObject().get("liked").getAsInt());
                    element2.setPosts(feedModel);
                    items.add(element2);
                }
                // Success hands over the shared list itself, so a later fetch clears it under the
                // listener.
                LiveApi.mainHandler.post(new PostFeedListSuccessRunnable(this, items));
            }
            catch (Exception ex) {
                // Any exception, whether from a missing key or a wrong type, ends in one parse
                // error with no partial list, and the callback cannot tell which field failed.
                LiveApi.mainHandler.post(new PostFeedListParseErrorRunnable(this));
            }
        }
        else {
            // Closing releases the unread body on the non-success path.
            response.body().close();
            LiveApi.mainHandler.post(new PostFeedListFailureRunnable(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        // The network error runnable passes the same false, empty message and null as the other
        // failures, so the callback cannot tell them apart.
        LiveApi.mainHandler.post(new PostFeedListNetworkErrorRunnable(this));
    }
}
