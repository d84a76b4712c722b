/*
 * Feeds NotifiFragment's selfNotifs list into a list view, building or reusing one notifi_row view
 * per position. A follow_request entry becomes a grey summary row with a request-count badge that
 * leads to FriendRequestActivity. Any other entry shows the user's avatar, @openID, relative time
 * and a message chosen by type, plus a post thumbnail or follow button for some types. Each of
 * those controls gets a listener from this package holding the adapter and the position. Each
 * branch sets the visibility of the shared views itself, because a recycled row keeps whatever the
 * previous type left.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

class NotifiAdapter extends BaseAdapter {
    NotifiAdapter(NotifiFragment pFragment)
    {
        this.pFragment = pFragment;
    }

    /**
     * Supplies the list, inflater, image options, strings and application badge count, and every
     * listener starts its screens through it.
     */
    final NotifiFragment pFragment;

    @Override
    public int getCount() {
        // Unlike getView, this has no null check, so selfNotifs must be non-null whenever the list
        // asks for a count.
        return pFragment.selfNotifs.size();
    }

    @Override
    public Object getItem(int position) {
        // Listeners and getView index selfNotifs by position directly; nothing is resolved through
        // getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is built on every call but discarded when convertView already carries one in
        // its tag.
        NotifiFullViewHolder holder = new NotifiFullViewHolder(pFragment);
        if (convertView == null) {
            // Inflated with a null parent, so the parent applies no layout params from the row
            // root.
            convertView = pFragment.inflater.inflate(R.layout.notifi_row, null);

            holder.avatarView = (ImageView)convertView.findViewById(R.id.pic);
            holder.nameText = (TextView)convertView.findViewById(R.id.name);
            holder.timeText = (TextView)convertView.findViewById(R.id.type);
            holder.countText = (TextView)convertView.findViewById(R.id.day);
            holder.iconView = (ImageView)convertView.findViewById(R.id.img);
            holder.thumbnailView = (ImageView)convertView.findViewById(R.id.follow);
            holder.titleText = (TextView)convertView.findViewById(R.id.doing);
            holder.footerLayout = (LinearLayout)convertView.findViewById(R.id.row_layout);
            holder.divider = convertView.findViewById(R.id.line);
            holder.badgeView = (ImageView)convertView.findViewById(R.id.circle);
            holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.badge_layout);
            holder.actionText = (TextView) convertView.findViewById(R.id.badge);

            // The tag lets a recycled view skip the findViewById lookups on later calls.
            convertView.setTag(holder);
        } else {
            holder = (NotifiFullViewHolder) convertView.getTag();
        }

        // follow_request rows reuse the holder fields for other content: the avatar shows the
        // image named by getMessage(), the name shows a fixed title, and countText shows the
        // accept/skip hint.
        if(pFragment.selfNotifs != null && pFragment.selfNotifs.size()!= 0 && pFragment.selfNotifs.get(position).getType().compareTo("follow_request") == 0){
            // The image name gets a THUMBNAIL_ prefix before AppUtils.getCdnUrl builds the URL;
            // for example, abc.jpg becomes THUMBNAIL_abc.jpg.
            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_"+pFragment.selfNotifs.get(position).getMessage()),  holder.avatarView, pFragment.roundedImageOptions);
            holder.nameText.setText(pFragment.getString(R.string.follow_request));
            holder.countText.setText(pFragment.getString(R.string.accept_skip));
            holder.thumbnailView.setImageResource(R.drawable.nav_arrow_next_down);
            holder.iconView.setVisibility(View.GONE);
            holder.thumbnailView.setVisibility(View.VISIBLE);
            holder.titleText.setText("");
            holder.timeText.setText("");

            // Each of these four listeners hides this badge layout before opening
            // FriendRequestActivity.
            final RelativeLayout rlayout = holder.contentLayout;
            holder.footerLayout.setOnClickListener(new FriendRequestHideClickListener(this,rlayout));
            holder.nameText.setOnClickListener(new FriendRequestTextClickListener(this,rlayout));
            holder.thumbnailView.setOnClickListener(new FriendRequestHideClickListener(this,rlayout));
            holder.avatarView.setOnClickListener(new FriendRequestImageClickListener(this,rlayout));
            holder.divider.setVisibility(View.GONE);
            // The grey background, hidden divider and hidden dot mark this row; the other branch
            // restores white, the divider and the dot.
            holder.footerLayout.setBackgroundColor(Color.parseColor("#efefef"));
            holder.badgeView.setVisibility(View.GONE);

            // The badge text is the count itself, for example 3 shows "3"; zero hides the badge
            // but keeps its space.
            if(pFragment.application.requestBadge != 0){
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.actionText.setText(String.valueOf(pFragment.application.requestBadge));
            }else{
                holder.contentLayout.setVisibility(View.INVISIBLE);
            }
        }
        else if(pFragment.selfNotifs != null && pFragment.selfNotifs.size()!= 0 ){

            // These resets undo what a recycled follow_request row left behind. Clearing the
            // footer click means a plain row reacts only to its avatar, name or thumbnail.
            holder.contentLayout.setVisibility(View.INVISIBLE);
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.footerLayout.setBackgroundColor(pFragment.getResources().getColor(R.color.white));
            holder.divider.setVisibility(View.VISIBLE);
            holder.footerLayout.setOnClickListener(null);
            holder.iconView.setVisibility(View.GONE);
            holder.thumbnailView.setVisibility(View.GONE);
            holder.titleText.setText("");
            holder.titleText.setVisibility(View.GONE);

            // The avatar here uses profileImageOptions, while the follow_request row uses
            // roundedImageOptions.
            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_"+pFragment.selfNotifs.get(position).getUser().getPicture()), holder.avatarView, pFragment.profileImageOptions);
            holder.avatarView.setOnClickListener(new UserImageClickListener(this,position));

            holder.nameText.setText("@"+pFragment.selfNotifs.get(position).getUser().getOpenID());
            holder.nameText.setOnClickListener(new UserNameClickListener(this,position));

            // countText (R.id.day) gets the relative time, and timeText (R.id.type) gets the
            // message set below.
            holder.countText.setText(AppUtils.getTimeAgo(pFragment.selfNotifs.get(position).getTimestamp()));
            holder.iconView.setVisibility(View.GONE);
            holder.thumbnailView.setVisibility(View.GONE);
            // Types are matched by exact string; any type not listed falls to the final else and
            // reads as a follow message.
            if (pFragment.selfNotifs.get(position).getType().compareTo("follow") == 0) {
                holder.timeText.setText(pFragment.getString(R.string.notifi_start_me));
            }
            else if (pFragment.selfNotifs.get(position).getType().compareTo("postLike") == 0) {
                holder.timeText.setText(pFragment.getString(R.string.notifi_photo_like_me));

                // The post thumbnail and its PhotoActivity listener are set only when the
                // notification has a post; otherwise iconView stays GONE from the reset above.
                if(pFragment.selfNotifs.get(position).getPost() != null) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    if (pFragment.selfNotifs != null && pFragment.selfNotifs.size() != 0) {
                        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + pFragment.selfNotifs.get(position).getPost().getPicture()), holder.iconView, pFragment.imageOptions);
                        holder.iconView.setOnClickListener(new PostImageClickListener(this,position));
                    }
                }
            }
            else if (pFragment.selfNotifs.get(position).getType().compareTo("newContactsFriendJoin") == 0) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(pFragment.getString(R.string.notifi_contast_me));
                holder.timeText.setText(pFragment.getString(R.string.notifi_17));

                holder.thumbnailView.setVisibility(View.VISIBLE);
                // The button image follows the same three states the follow listeners write:
                // isFollowing 1 shows follow_down, 0 with a nonzero request time shows
                // follow_wait, and 0 with a zero time shows follow.
                if(pFragment.selfNotifs.get(position).getUser().getIsFollowing() == 0) {
                    if (pFragment.selfNotifs.get(position).getUser().getFollowRequestTime() != 0) {
                        holder.thumbnailView.setImageResource(R.drawable.follow_wait);
                    }
                    else holder.thumbnailView.setImageResource(R.drawable.follow);
                }
                else holder.thumbnailView.setImageResource(R.drawable.follow_down);

                final ImageView mImageView = holder.thumbnailView;
                // The listener receives the ImageView so it can change the icon directly on tap.
                holder.thumbnailView.setOnClickListener(new NotifiAdapterFollowClickListener(this,position,mImageView));

            }
            else if (pFragment.selfNotifs.get(position).getType().compareTo("newFBFriendJoin") == 0) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(pFragment.getString(R.string.notifi_facebook_me));
                holder.timeText.setText(pFragment.getString(R.string.notifi_17));

                holder.thumbnailView.setVisibility(View.VISIBLE);
                if(pFragment.selfNotifs.get(position).getUser().getIsFollowing() == 0){
                    if(pFragment.selfNotifs.get(position).getUser().getFollowRequestTime() != 0) {
                        holder.thumbnailView.setImageResource(R.drawable.follow_wait);
                    }
                    else holder.thumbnailView.setImageResource(R.drawable.follow);
                }
                else holder.thumbnailView.setImageResource(R.drawable.follow_down);

                final ImageView mImageView = holder.thumbnailView;
                // Same button states as the contacts row, but taps go to
                // FollowFacebookClickListener.
                holder.thumbnailView.setOnClickListener(new FollowFacebookClickListener(this,position,mImageView));
            }
            else if (pFragment.selfNotifs.get(position).getType().compareTo("postComment") == 0) {
                holder.timeText.setText(pFragment.getString(R.string.notifi_comment_me));

                if(pFragment.selfNotifs.get(position).getPost() != null) {

                    holder.iconView.setVisibility(View.VISIBLE);
                    if(pFragment.selfNotifs != null && pFragment.selfNotifs.size()!= 0 ){
                        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_"+pFragment.selfNotifs.get(position).getPost().getPicture()),  holder.iconView, pFragment.imageOptions);

                        // Comment notifications open the same PhotoActivity screen, through
                        // PostCommentClickListener.
                        holder.iconView.setOnClickListener(new PostCommentClickListener(this,position));
                    }
                }
            }
            else if (pFragment.selfNotifs.get(position).getType().compareTo("commentTag") == 0) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(pFragment.getString(R.string.notifi_friend_me));
                holder.timeText.setText(pFragment.getString(R.string.notifi_tag_me));
                if(pFragment.selfNotifs.get(position).getPost() != null) {

                    holder.iconView.setVisibility(View.VISIBLE);
                    if(pFragment.selfNotifs != null && pFragment.selfNotifs.size()!= 0 ) {
                        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_"+pFragment.selfNotifs.get(position).getPost().getPicture()),  holder.iconView, pFragment.imageOptions);
                        holder.iconView.setOnClickListener(new CommentTagClickListener(this,position));
                    }
                }
            }
            else {
                holder.timeText.setText(pFragment.getString(R.string.notifi_follow_me));
            }

            final int lastIndex = getCount() - 5; // 最后第5就尝试去加载更多
            // With 20 rows, lastIndex is 15, so binding any of positions 15 to 19 calls
            // loadMoreSelf(false); with fewer than 5 rows every position qualifies. This can run
            // several times as those rows bind, and follow_request rows never reach this check.
            if (position >= lastIndex) {
                pFragment.loadMoreSelf(false);
            }
        }
        return convertView;
    }
}
