/*
 * Turns the activity's comments list into rows of the comment list, one row per entry. getView
 * inflates a row once and caches its name, message and layout views in a holder stored as the
 * view's tag; a reused row reads that holder back. Share notices get a dark background and a fixed
 * restream label, while other comments show "@openID : " and the message, with a name color taken
 * from the comment's color code.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LiveCommentAdapter extends BaseAdapter {

    final LiveBroadcastActivity activity;

    public LiveCommentAdapter(LiveBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveCommentHolder holder = new LiveCommentHolder(activity);
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.live_comment_row, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.messageText = (TextView) convertView.findViewById(R.id.message);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            // The tag lets a recycled row reuse its looked-up views instead of calling
            // findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (LiveCommentHolder) convertView.getTag();
        }

        // Share notices get a dark row, regular comments a light one
        if (activity.comments.get(position).getMessage().contains("* 分享了這則直播! *") || activity.comments.get(position).getMessage().contains("* 分享了这则直播! *") || activity.comments.get(position).getMessage().contains("* Shared This Livestream *")) {
            holder.layout.setBackgroundResource(R.drawable.btn_black_c2);
            // Share rows show the sharer's openID padded with spaces and the restream string, not
            // the stored message.
            holder.nameText.setText("  " + activity.comments.get(position).getUserInfo().getOpenID() + " ");
            holder.messageText.setText(activity.getString(R.string.feed_live_restream) + " ");
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.white));
            holder.messageText.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.layout.setBackgroundResource(R.drawable.btn_white_c2);
            holder.nameText.setText("@" + activity.comments.get(position).getUserInfo().getOpenID() + " : ");
            holder.messageText.setText(activity.comments.get(position).getMessage());
            holder.messageText.setTextColor(activity.getResources().getColor(R.color.friend_txt_color));

            try {
                if(activity.comments.size() > position) {
                    // the hex color code picks one of seven name colors
                    int color = Integer.valueOf(activity.comments.get(position).getColorCode().substring(1, activity.comments.get(position).getColorCode().length()), 16);
                    // Example: a code of "#00000A" parses to 10, and 10 % 7 = 3 selects
                    // commentColors[3].
                    holder.nameText.setTextColor(activity.getResources().getColor(activity.commentColors[color % 7]));
                }else{
                    holder.nameText.setTextColor(activity.getResources().getColor(activity.commentColors[0]));
                }
            } catch (Exception e) {
                // A null, empty or non-hex color code throws here and falls back to
                // commentColors[0].
                holder.nameText.setTextColor(activity.getResources().getColor(activity.commentColors[0]));
            }
        }

        // Every row, share or not, gets a fresh listener on each bind, so a recycled row reports
        // its current position.
        holder.nameText.setOnClickListener(new LiveCommentClickListener(this, position));
        return convertView;
    }
}
