/*
 * Opens PhotoActivity for the post attached to a postLike notification when its thumbnail is
 * tapped. It copies the post's fields and its author's fields from selfNotifs into intent extras
 * and starts the screen from the fragment. The whole step runs inside a catch-all block.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class PostImageClickListener implements View.OnClickListener {
    PostImageClickListener(final NotifiAdapter pAdapter, final int pPosition) {
        this.pAdapter = pAdapter;
        this.pPosition = pPosition;
    }

    final NotifiAdapter pAdapter;
    /**
     * Index into pFragment.selfNotifs captured at bind time and read again on click.
     */
    final int pPosition;

    @Override
    public void onClick(View v) {
        // Any exception while building the intent or starting the activity is caught and dropped,
        // so such a tap has no visible effect. needsRefresh may already be true by then.
        try {
            pAdapter.pFragment.needsRefresh = true;
            Intent intent = new Intent();
            intent.setClass(pAdapter.pFragment.getActivity() , PhotoActivity.class);
            // Each extra dereferences getPost(); NotifiAdapter attaches this listener only when
            // getPost() was non-null at bind time.
            intent.putExtra("photo", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getPicture());
            intent.putExtra("open", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getUser().getOpenID());
            intent.putExtra("picture", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getUser().getPicture());
            // getTimeAgo turns the post timestamp into relative text, so PhotoActivity receives a
            // ready string.
            intent.putExtra("day", AppUtils.getTimeAgo(pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getTimestamp()));
            intent.putExtra("view", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getViewCount());
            intent.putExtra("money", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getTotalRevenue());
            intent.putExtra("dio", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getCaption());
            intent.putExtra("likecount", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getLikeCount());
            intent.putExtra("commentcount", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getCommentCount());
            intent.putExtra("likeed", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getIsLiked());
            // postid comes from the notification's getPostID(), while the other post fields come
            // from the post object.
            intent.putExtra("postid", pAdapter.pFragment.selfNotifs.get(pPosition).getPostID());
            intent.putExtra("userid", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getUser().getUserID());
            intent.putExtra("name", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getUser().getName());
            intent.putExtra("isFollowing", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getUser().getIsFollowing());
            intent.putExtra("postCount", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getUser().getPostCount());
            intent.putExtra("followerCount", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getUser().getFollowerCount());
            intent.putExtra("followingCount", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getUser().getFollowingCount());
            // goto is passed as false on every launch from this listener.
            intent.putExtra("goto", false);
            intent.putExtra("type", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getType());
            intent.putExtra("video", pAdapter.pFragment.selfNotifs.get(pPosition).getPost().getVideo());
            pAdapter.pFragment.startActivity(intent);
        } catch (Exception e){
        }
    }
}
