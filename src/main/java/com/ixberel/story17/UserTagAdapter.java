/*
 * Lists user suggestions from the comment activity's users list in tag_user_row rows. Each row
 * shows an avatar thumbnail, the open ID, a verified badge, and the display name in the bio slot.
 * Choosing a row records the open ID in the activity's mentionArray and rewrites the edit text the
 * same way HashTagAdapter does. The text before cursorPosition is kept, the open ID plus a space
 * is appended, the caret moves to the end, and the suggestion list is hidden.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

class UserTagAdapter extends BaseAdapter {

    final HomeCommentActivity activity;
    /**
     * Index in the edit text where the typed mention begins; it is set at construction and read on
     * each click.
     */
    int cursorPosition;
    @Override
    public int getCount() {
        return activity.users.size();
    }

    public UserTagAdapter(HomeCommentActivity activity,int cursorPosition) {
        this.activity = activity;
        this.cursorPosition = cursorPosition;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UserTagViewHolder viewHolder = new UserTagViewHolder(activity);
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.tag_user_row, null);
            viewHolder.userLayout = (LinearLayout) convertView.findViewById(R.id.user_layout);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.verifiedView = (ImageView) convertView.findViewById(R.id.verifie);
            viewHolder.bioView = (TextView) convertView.findViewById(R.id.bio);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserTagViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(activity.users.get(position).getOpenID());
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.users.get(position).getPicture()), viewHolder.imageView, activity.imageOptions);
        viewHolder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replace the typed mention after the cursor position with the chosen user's open ID
                activity.previousLength = cursorPosition + activity.users.get(position).getOpenID().length() + 1;
                // previousLength equals the new text length. For a cursorPosition of 4 and the
                // open ID ann it is 4 + 3 + 1 = 8.
                activity.prefixMode = true;
                // Each selection appends through put, with no check for an open ID already
                // recorded.
                activity.mentionArray.put(activity.users.get(position).getOpenID());
                String text = activity.editText.getText().toString();
                // This requires cursorPosition to be at most the current text length; otherwise
                // substring throws.
                text = text.substring(0, cursorPosition);
                activity.editText.setText(text + activity.users.get(position).getOpenID() + " ");
                activity.editText.setSelection(activity.editText.getText().toString().length());
                activity.tagList.setVisibility(View.GONE);
                activity.tagListVisible = false;
            }
        });
        // The badge shows only when the value is exactly 1; the else branch resets a recycled
        // row's badge.
        if (activity.users.get(position).getIsVerified() == 1) {
            viewHolder.verifiedView.setVisibility(View.VISIBLE);
        } else viewHolder.verifiedView.setVisibility(View.GONE);
        // The bio slot is made visible on every bind and shows the display name.
        viewHolder.bioView.setVisibility(View.VISIBLE);
        viewHolder.bioView.setText(activity.users.get(position).getName());

        return convertView;

    }
}
