/*
 * Feeds LiveStreamActivity's comment list into a list view, one row per comment, reading the list
 * from the activity on every call so the count and rows follow its current contents. Each row
 * reuses its cached views through CommentViewHolder2 and is styled either as a share notice or as
 * a regular comment. Tapping the name opens the activity's user dialog.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberel.story17.model.LiveComment;

public class LiveCommentAdapter2 extends BaseAdapter{
    final LiveStreamActivity activity;

    public LiveCommentAdapter2(LiveStreamActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
         return this.activity.comments.size();
      }

    /**
     * Rows are addressed only by position; no item object or stable id is offered.
     */
    public Object getItem(int paramInt) {
         return null;
      }

    public long getItemId(int paramInt) {
         return 0L;
      }

    public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
         CommentViewHolder2 viewHolder2 = new CommentViewHolder2(this.activity);
        // A fresh row is inflated and its views cached in the tag; a recycled row brings its
        // holder back from the tag.
        if(paramView == null) {
             paramView = this.activity.layoutInflater.inflate(R.layout.live_comment_row, null);
             viewHolder2.nameText = ((TextView)paramView.findViewById(R.id.name));
             viewHolder2.messageText = ((TextView)paramView.findViewById(R.id.message));
              viewHolder2.rowLayout = ((LinearLayout)paramView.findViewById(R.id.layout));
             paramView.setTag(viewHolder2);
         } else {
             viewHolder2 = (CommentViewHolder2)paramView.getTag();
         }
        // Share notices get a dark row; regular comments a white row with a name colour taken from the user's colour code
        if(!this.activity.comments.get(paramInt).getMessage().contains("* \u5206\u4eab\u4e86\u9019\u5247\u76f4\u64ad! *") && !this.activity.comments.get(paramInt).getMessage().contains("* \u5206\u4eab\u4e86\u8fd9\u5219\u76f4\u64ad! *") && !this.activity.comments.get(paramInt).getMessage().contains("* Shared This Livestream *")) {
           viewHolder2.rowLayout.setBackgroundResource(R.drawable.btn_white_c2);
           viewHolder2.nameText.setText("@" + this.activity.comments.get(paramInt).getUserInfo().getOpenID() + " : ");
           viewHolder2.messageText.setText(this.activity.comments.get(paramInt).getMessage());
           viewHolder2.messageText.setTextColor(this.activity.getResources().getColor(R.color.friend_txt_color));
             try {
                 if(this.activity.comments.size() > paramInt) {
                     // The colour code's first character is dropped, the rest is read as hex and
                     // reduced mod 7 to pick from commentColors; for example "#00000A" gives 10,
                     // and 10 % 7 = 3, so index 3.
                     viewHolder2.nameText.setTextColor(this.activity.getResources().getColor(this.activity.commentColors[Integer.valueOf(this.activity.comments.get(paramInt).getColorCode().substring(1, this.activity.comments.get(paramInt).getColorCode().length()), 16) % 7]));
                 } else {
                     viewHolder2.nameText.setTextColor(this.activity.getResources().getColor(this.activity.commentColors[0]));
                 }
             } catch (Exception e) {
                 viewHolder2.nameText.setTextColor(this.activity.getResources().getColor(this.activity.commentColors[0]));
             }
      } else {
           viewHolder2.rowLayout.setBackgroundResource(R.drawable.btn_black_c2);
           viewHolder2.nameText.setText("  " + this.activity.comments.get(paramInt).getUserInfo().getOpenID() + " ");
           viewHolder2.messageText.setText(this.activity.getString(R.string.feed_live_restream) + " ");
           viewHolder2.nameText.setTextColor(this.activity.getResources().getColor(R.color.white));
           viewHolder2.messageText.setTextColor(this.activity.getResources().getColor(R.color.white));
         }
         viewHolder2.nameText.setOnClickListener(new  View.OnClickListener() {
              public void onClick(View paramAnonymousView) {
                 try {
                     // The position is captured at bind time, so the size check keeps a tap from
                     // reading past a list that has shrunk since; any error from the dialog is
                     // swallowed.
                     if(activity.comments.size() > paramInt) {
                        activity.showUserDialog(paramInt, 1, null, activity.comments.get(paramInt));
                   }
                 } catch (Exception e) {}
              }
          });
         return paramView;
      }
}
