/*
 * Shows hashtag suggestions from the comment activity's tags list as tag_user_row rows, with the
 * image area hidden and each tag shown with a leading # and its post count. Choosing a row
 * rewrites the activity's edit text. The text up to cursorPosition is kept, the tag and a space
 * are appended, and the caret moves to the end. The suggestion list is then hidden.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HashTagAdapter extends BaseAdapter {

    final HomeCommentActivity activity;
    /**
     * Index in the edit text where the typed tag begins; it is set at construction and read on
     * every click.
     */
    int cursorPosition;
    @Override
    public int getCount() {
        return activity.tags.size();
    }

    public HashTagAdapter(HomeCommentActivity activity,int cursorPosition) {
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
        HashTagViewHolder viewHolder = new HashTagViewHolder(activity);
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.tag_user_row, null);
            viewHolder.userLayout = (LinearLayout) convertView.findViewById(R.id.user_layout);
            viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.img_layout);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HashTagViewHolder) convertView.getTag();
        }
        // The image area is hidden on every bind because tag_user_row is shared with user
        // suggestions, which do show a picture.
        viewHolder.imageLayout.setVisibility(View.GONE);
        viewHolder.nameView.setText("#" + activity.tags.get(position).getHashTag());
        viewHolder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replace the typed tag after the cursor position with the chosen hashtag
                activity.previousLength = cursorPosition + activity.tags.get(position).getHashTag().length() + 1;
                // previousLength equals the new text length. For a cursorPosition of 6 and the tag
                // travel it is 6 + 6 + 1 = 13: the 6 kept characters, the tag and the trailing
                // space.
                activity.prefixMode = true;
                String text = activity.editText.getText().toString();
                // This requires cursorPosition to be no larger than the current text length;
                // otherwise substring throws.
                text = text.substring(0, cursorPosition);
                activity.editText.setText(text + activity.tags.get(position).getHashTag() + " ");
                activity.editText.setSelection(activity.editText.getText().toString().length());
                activity.tagList.setVisibility(View.GONE);
                activity.tagListVisible = false;
            }
        });
        // The count is made visible explicitly on each bind, since the shared row layout is also
        // bound by other adapters.
        viewHolder.countView.setVisibility(View.VISIBLE);
        viewHolder.countView.setText(String.valueOf(activity.tags.get(position).getPostCount()));

        return convertView;

    }
}
