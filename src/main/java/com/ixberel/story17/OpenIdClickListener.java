/*
 * Opens HomeUserActivity for the leaderboard user at the captured position when their open ID is
 * tapped, passing the profile fields as intent extras. A tap on the signed-in user's own entry
 * does nothing.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

import com.ixberel.story17.model.UserModel;

class OpenIdClickListener implements View.OnClickListener {
    final LeaderboardAdapter adapter;
    final int position;

    OpenIdClickListener(LeaderboardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // compareTo == 0 means the row's userID exactly equals the stored USER_ID, and that
        // own-entry case is left empty on purpose.
        if(((UserModel)adapter.userList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0){
        }else {
            Intent intent = new Intent();
            intent.setClass(adapter.activity.activity, HomeUserActivity.class);
            // The extras are read from the UserModel at tap time, so follow changes made after the
            // row was bound are passed on; the key names must match what HomeUserActivity reads.
            intent.putExtra("title", ((UserModel) adapter.userList.get(position)).getName());
            intent.putExtra("picture", ((UserModel) adapter.userList.get(position)).getPicture());
            intent.putExtra("isfollowing", ((UserModel) adapter.userList.get(position)).getIsFollowing());
            intent.putExtra("post", ((UserModel) adapter.userList.get(position)).getPostCount());
            intent.putExtra("follow", ((UserModel) adapter.userList.get(position)).getFollowerCount());
            intent.putExtra("following", ((UserModel) adapter.userList.get(position)).getFollowingCount());
            intent.putExtra("open", ((UserModel) adapter.userList.get(position)).getOpenID());
            intent.putExtra("bio", ((UserModel) adapter.userList.get(position)).getBio());
            intent.putExtra("targetUserID", ((UserModel) adapter.userList.get(position)).getUserID());
            intent.putExtra("web", ((UserModel) adapter.userList.get(position)).getWebsite());
            adapter.activity.startActivity(intent);
        }
    }
}
