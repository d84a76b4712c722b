/*
 * Lists the activity's revenue posts. Each row shows the post date, a CDN thumbnail, the caption,
 * the view and like counts, and the revenue converted with AppUtils.getCurrencyRate and labelled
 * with the activity's currency.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

class RevenuePostAdapter extends BaseAdapter {

  final RevenuePostActivity activity;

  RevenuePostAdapter(RevenuePostActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.feeds.size();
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
  public View getView(final int position, View convertView, ViewGroup parent) {
    RevenuePostHolder holder = new RevenuePostHolder(activity);

    if (convertView == null) {
      convertView = activity.inflater.inflate(R.layout.revenue_post_row, null);

      holder.day = (TextView) convertView.findViewById(R.id.day);
      holder.image = (ImageView) convertView.findViewById(R.id.img);
      holder.info = (TextView) convertView.findViewById(R.id.info);
      holder.views = (TextView) convertView.findViewById(R.id.views);
      holder.money = (TextView) convertView.findViewById(R.id.money);
      holder.likes = (TextView) convertView.findViewById(R.id.likes);

      convertView.setTag(holder);

    } else {

      holder = (RevenuePostHolder) convertView.getTag();
    }

    // Timestamps are in seconds; multiplying by 1000L runs in long arithmetic, so 1,500,000,000
    // gives 1,500,000,000,000 ms without int overflow.
    Date date = new Date(activity.feeds.get(position).getTimestamp() * 1000L);
    holder.day.setText(activity.dateFormat.format(date));

    ImageLoader.getInstance().displayImage(
        AppUtils.getCdnUrl("THUMBNAIL_" + activity.feeds.get(position).getPicture()),
        holder.image,
        activity.imageOptions);

    holder.info.setText(activity.feeds.get(position).getCaption());
    // String.valueOf is needed because TextView.setText(int) would treat the count as a string
    // resource id.
    holder.views.setText(String.valueOf(activity.feeds.get(position).getViewCount()));
    holder.likes.setText(String.valueOf(activity.feeds.get(position).getLikeCount()));

    float money = activity.feeds.get(position).getTotalRevenue();

    // Revenue is multiplied by the current rate and narrowed to float, so 2.5 at a rate of 30
    // becomes 75.0 before decimalFormat formats it.
    money = (float) (money * AppUtils.getCurrencyRate());

    holder.money.setText(activity.decimalFormat.format(money) + " " + activity.currency);

    return convertView;
  }
}
