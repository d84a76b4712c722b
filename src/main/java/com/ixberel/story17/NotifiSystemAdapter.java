/*
 * Lists NotifiFragment's systemNotifs entries, each row showing the message text and how long ago
 * its timestamp was, with row views cached through SystemNotifViewHolder.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixberel.story17.model.SystemNotifModel;

class NotifiSystemAdapter extends BaseAdapter{
final NotifiFragment fragment;


    NotifiSystemAdapter(NotifiFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return this.fragment.systemNotifs.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return 0L;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        SystemNotifViewHolder viewHolder = new SystemNotifViewHolder(this.fragment);
         // Fresh rows are inflated from notifi_system_row and tagged with their holder; recycled
         // rows reuse the tagged holder.
         if(paramView == null) {
            paramView = this.fragment.inflater.inflate(R.layout.notifi_system_row, null);
            viewHolder.messageText = ((TextView)paramView.findViewById(R.id.message));
            viewHolder.dateText = ((TextView)paramView.findViewById(R.id.date));
             paramView.setTag(viewHolder);
         } else {
            viewHolder = (SystemNotifViewHolder)paramView.getTag();
         }
        // The position is used without a bounds check, so the list must not shrink between
        // getCount and this call.
        viewHolder.messageText.setText(((SystemNotifModel) this.fragment.systemNotifs.get(paramInt)).getMessage());
        viewHolder.dateText.setText(AppUtils.getTimeAgo(((SystemNotifModel) this.fragment.systemNotifs.get(paramInt)).getTimestamp()));
         return paramView;
      }
}
