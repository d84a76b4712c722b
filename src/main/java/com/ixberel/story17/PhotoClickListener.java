/*
 * Opens PhotoActivity for the tapped cell of the SearchFragment grid that PhotoGridAdapter fills.
 * On click it records the position as the fragment's currentIndex. It then copies that feed
 * entry's post fields and its author's profile fields into Intent extras under fixed keys, and
 * starts the activity from the fragment.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class PhotoClickListener implements View.OnClickListener {

  final PhotoGridAdapter adapter;
  final int position;

  PhotoClickListener(PhotoGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {

    // Stored before the intent is built, so currentIndex already names the opened entry when
    // startActivity runs.
    this.adapter.parent.currentIndex = this.position;

    Intent goPhoto = new Intent();

    goPhoto.setClass(this.adapter.parent.getActivity(), PhotoActivity.class);

    // The entry is fetched from parent.feeds at click time using the position captured at bind
    // time, so feeds must still hold the bound entry at that index.
    goPhoto.putExtra(
        "photo", this.adapter.parent.feeds.get(this.position).getPicture());

    goPhoto.putExtra(
        "open", this.adapter.parent.feeds.get(this.position).getUserInfo().getOpenID());

    goPhoto.putExtra(
        "picture", this.adapter.parent.feeds.get(this.position).getUserInfo().getPicture());

    // Only "day" is derived rather than copied: the raw timestamp goes through AppUtils.getTimeAgo
    // and its result is sent.
    goPhoto.putExtra(
        "day",
        AppUtils.getTimeAgo(
            this.adapter.parent.feeds.get(this.position).getTimestamp()));

    goPhoto.putExtra(
        "view", this.adapter.parent.feeds.get(this.position).getViewCount());

    goPhoto.putExtra(
        "money",
        this.adapter.parent.feeds.get(this.position).getTotalRevenue());

    goPhoto.putExtra(
        "dio", this.adapter.parent.feeds.get(this.position).getCaption());

    goPhoto.putExtra(
        "likecount", this.adapter.parent.feeds.get(this.position).getLikeCount());

    goPhoto.putExtra(
        "commentcount",
        this.adapter.parent.feeds.get(this.position).getCommentCount());

    goPhoto.putExtra(
        "likeed", this.adapter.parent.feeds.get(this.position).getLiked());

    goPhoto.putExtra(
        "postid", this.adapter.parent.feeds.get(this.position).getPostID());

    goPhoto.putExtra(
        "userid", this.adapter.parent.feeds.get(this.position).getUserID());

    goPhoto.putExtra(
        "name", this.adapter.parent.feeds.get(this.position).getUserInfo().getName());

    goPhoto.putExtra(
        "isFollowing",
        this.adapter.parent.feeds.get(this.position).getUserInfo().getIsFollowing());

    goPhoto.putExtra(
        "postCount",
        this.adapter.parent.feeds.get(this.position).getUserInfo().getPostCount());

    goPhoto.putExtra(
        "followerCount",
        this.adapter.parent.feeds.get(this.position).getUserInfo().getFollowerCount());

    goPhoto.putExtra(
        "followingCount",
        this.adapter.parent.feeds.get(this.position).getUserInfo().getFollowingCount());

    goPhoto.putExtra(
        "web", this.adapter.parent.feeds.get(this.position).getUserInfo().getWebsite());

    // "goto" is the only extra not taken from the feed entry; it is always true here.
    goPhoto.putExtra("goto", true);

    goPhoto.putExtra("type", this.adapter.parent.feeds.get(this.position).getType());
    goPhoto.putExtra(
        "video", this.adapter.parent.feeds.get(this.position).getVideo());

    this.adapter.parent.startActivity(goPhoto);
  }
};
