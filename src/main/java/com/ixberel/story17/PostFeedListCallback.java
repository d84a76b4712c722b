package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.LiveFeedModel;
import com.ixberel.story17.model.LiveModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

/**
 * Builds one mixed list in LiveApi.liveFeedModels, with each live stream and each post wrapped in
 * its own LiveFeedModel.
 */
final class PostFeedListCallback implements com.squareup.okhttp.Callback
{
    final Context context;
    final LiveFeedListListener callback;
    
    PostFeedListCallback(final Context context, final LiveFeedListListener callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final com.google.a.e gson = new com.google.a.e();
                final com.google.a.j root = new com.google.a.o().a(LiveApi.decryptResponse(this.context, response.body().string()));
                // The list is cleared before both loops, so a failure partway leaves whatever was
                // already added.
                LiveApi.liveFeedModels.clear();
                final com.google.a.h liveStreams = root.m().b("liveStreams");
                for (int i = 0; i < liveStreams.a(); ++i) {
                    final LiveFeedModel element = new LiveFeedModel();
                    final LiveModel live = new LiveModel();
                    live.setUserID(liveStreams.a(i).m().a("userID").c());
                    live.setUserInfo(gson.a(liveStreams.a(i).m().c("userInfo"), UserModel.class));
                    live.setCoverPhoto(liveStreams.a(i).m().a("coverPhoto").c());
                    live.setLiveStreamID(liveStreams.a(i).m().a("liveStreamID").g());
                    live.setCaption(liveStreams.a(i).m().a("caption").c());
                    live.setLocationName(liveStreams.a(i).m().a("locationName").c());
                    live.setLatitude(liveStreams.a(i).m().a("latitude").d());
                    live.setLongitude(liveStreams.a(i).m().a("longitude").d());
                    live.setShareLocation(liveStreams.a(i).m().a("shareLocation").d());
                    live.setFollowerOnlyChat(liveStreams.a(i).m().a("followerOnlyChat").g());
                    live.setChatAvailable(liveStreams.a(i).m().a("chatAvailable").g());
                    live.setBeginTime(liveStreams.a(i).m().a("beginTime").g());
                    live.setEndTime(liveStreams.a(i).m().a("endTime").g());
                    live.setDuration(liveStreams.a(i).m().a("duration").g());
                    live.setViewerCount(liveStreams.a(i).m().a("viewerCount").g());
                    live.setLiveViewerCount(liveStreams.a(i).m().a("liveViewerCount").g());
                    live.setReceivedLikeCount(liveStreams.a(i).m().a("receivedLikeCount").g());
                    live.setReplayCount(liveStreams.a(i).m().a("replayCount").g());
                    live.setReplayAvailable(liveStreams.a(i).m().a("replayAvailable").g());
                    live.setTotalViewTime(liveStreams.a(i).m().a("totalViewTime").g());
                    live.setRevenue(liveStreams.a(i).m().a("revenue").g());
                    live.setAudioOnly(liveStreams.a(i).m().a("audioOnly").g());
                    live.setRestreamerOpenID(liveStreams.a(i).m().a("restreamerOpenID").c());
                    // Live entries get only setLiveStreams, and post entries below get only
                    // setPosts.
                    element.setLiveStreams(live);
                    LiveApi.liveFeedModels.add(element);
                }
                // Posts are appended after all live streams, so their indexes start at the live
                // count; for example, 3 streams put the first post at index 3.
                final com.google.a.h posts = root.m().b("posts");
                for (int j = 0; j < posts.a(); ++j) {
                    final LiveFeedModel element2 = new LiveFeedModel();
                    final FeedModel feedModel = new FeedModel();
                    feedModel.setUserInfo(gson.a(posts.a(j).m().c("userInfo"), UserModel.class));
                    feedModel.setPostID(posts.a(j).m().a("postID").c());
                    feedModel.setUserID(posts.a(j).m().a("userID").c());
                    feedModel.setCaption(posts.a(j).m().a("caption").c());
                    feedModel.setTimestamp(posts.a(j).m().a("timestamp").g());
                    feedModel.setPicture(posts.a(j).m().a("picture").c());
                    feedModel.setType(posts.a(j).m().a("type").c());
                    feedModel.setCanComment(posts.a(j).m().a("canComment").g());
                    feedModel.setVideo(posts.a(j).m().a("video").c());
                    feedModel.setReachability(posts.a(j).m().a("reachability").c());
                    feedModel.setTotalRevenue(posts.a(j).m().a("totalRevenue").e());
                    feedModel.setLocationName(posts.a(j).m().a("locationName").c());
                    feedModel.setLocationID(posts.a(j).m().a("locationID").c());
                    feedModel.setLatitude(posts.a(j).m().a("latitude").e());
                    feedModel.setLongitude(posts.a(j).m().a("longitude").e());
                    feedModel.setLikeCount(posts.a(j).m().a("likeCount").g());
                    feedModel.setCommentCount(posts.a(j).m().a("commentCount").g());
                    feedModel.setViewCount(posts.a(j).m().a("viewCount").g());
                    feedModel.setLiked(posts.a(j).m().a("liked").g());
                    element2.setPosts(feedModel);
                    LiveApi.liveFeedModels.add(element2);
                }
                // Success hands over the shared list itself, so a later fetch clears it under the
                // listener.
                LiveApi.mainHandler.post(new PostFeedListCallback$1(this));
            }
            catch (Exception ex) {
                LiveApi.mainHandler.post(new PostFeedListCallback$2(this));
            }
        }
        else {
            response.body().close();
            LiveApi.mainHandler.post(new PostFeedListCallback$3(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        LiveApi.mainHandler.post(new PostFeedListCallback$4(this));
    }
}
