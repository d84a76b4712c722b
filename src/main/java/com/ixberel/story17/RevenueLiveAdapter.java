/*
 * Fills a list with one row per live session in the activity's liveModels list. A row is inflated
 * from revenue_live_row the first time. Its text views are cached in a RevenueLiveViewHolder kept
 * as the view tag, and recycled rows are refilled through that holder. The activity supplies the
 * inflater, the date and money formats and the currency label. AppUtils supplies the currency rate
 * and the duration formatting.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Date;

class RevenueLiveAdapter extends BaseAdapter
{
    final RevenueLiveActivity activity;

    RevenueLiveAdapter(RevenueLiveActivity activity)
    {
        super();

        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // The row count follows liveModels at call time, so after that list changes the list view
        // only sees new rows once the adapter is notified.
        return activity.liveModels.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        RevenueLiveViewHolder holder = new RevenueLiveViewHolder(activity);

        // A null view means there is no row to recycle, so one is inflated and its seven text
        // views are looked up once, then stored with the row.
        if(view == null)
        {
            view = activity.inflater.inflate(R.layout.revenue_live_row, null);

            holder.day = (TextView) view.findViewById(R.id.day);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.likes = (TextView) view.findViewById(R.id.likes);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.viewers = (TextView) view.findViewById(R.id.viewrs);
            holder.viewTime = (TextView) view.findViewById(R.id.timevount);
            holder.revenue = (TextView) view.findViewById(R.id.revenue);
            view.setTag(holder);
        }
        else
        {
            // A recycled row already carries its holder in the tag, and that holder replaces the
            // one created above.
            holder = (RevenueLiveViewHolder) view.getTag();
        }

        // The begin time is in epoch seconds. Multiplying by the long 1000L gives milliseconds as
        // a long value for Date.
        Date date = new Date(activity.liveModels.get(position).getBeginTime() * 1000L);
        holder.day.setText(activity.dateTimeFormat.format(date));

        // An empty caption shows the noset string resource instead of a blank title.
        if(activity.liveModels.get(position).getCaption().length() == 0)
        {
            holder.title.setText(activity.getString(R.string.noset));
        }
        else
        {
            holder.title.setText(activity.liveModels.get(position).getCaption());
        }

        holder.likes.setText(String.valueOf(activity.liveModels.get(position).getReceivedLikeCount()));
        holder.viewers.setText(String.valueOf(activity.liveModels.get(position).getViewerCount()));

        // Stored revenue is scaled by the current currency rate, e.g. 20 at rate 1.5 gives 30. It
        // is then formatted with the activity's money format and followed by its currency label.
        float money = activity.liveModels.get(position).getRevenue() * AppUtils.getCurrencyRate();
        holder.revenue.setText(activity.moneyFormat.format(money) + " " + activity.currency);
        // Duration is in seconds, shown as hours, minutes and seconds, e.g. 3725 s reads 01:02:05.
        holder.time.setText(AppUtils.formatDuration(activity.liveModels.get(position).getDuration()));
        holder.viewTime.setText(AppUtils.formatDuration(activity.liveModels.get(position).getTotalViewTime()));

        return view;
    }
}
