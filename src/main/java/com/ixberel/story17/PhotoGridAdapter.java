/*
 * Backs the SearchFragment photo grid. Each cell shows a square CDN thumbnail of one feed entry, a
 * video badge for any type other than "image" and a click handler that opens it. Binding any of
 * the last five cells asks the fragment to load more feeds.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

class PhotoGridAdapter extends BaseAdapter {

  final SearchFragment parent;

  PhotoGridAdapter(SearchFragment parent) {
    this.parent = parent;
  }

  @Override
  public int getCount() {
    return parent.feeds.size();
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
    PhotoGridHolder holder = new PhotoGridHolder(this.parent);

    if (convertView == null) {
      convertView = this.parent.inflater.inflate(R.layout.grid_row, null);

      holder.image = (ImageView) convertView.findViewById(R.id.image);
      holder.video = (ImageView) convertView.findViewById(R.id.video);

      convertView.setTag(holder);

    } else {

      // A recycled view reuses the holder stored in its tag; the holder built above is then
      // discarded.
      holder = (PhotoGridHolder) convertView.getTag();
    }

    holder.image.getLayoutParams().width = this.parent.columnWidth;
    holder.image.getLayoutParams().height = this.parent.columnWidth;

    ImageLoader.getInstance().displayImage(
        AppUtils.getCdnUrl("THUMBNAIL_" + this.parent.feeds.get(position).getPicture()),
        holder.image,
        this.parent.smallImageOptions);

    // A new listener on every bind keeps a recycled view pointing at its current position.
    holder.image.setOnClickListener(new PhotoClickListener(this, position));

    if (this.parent.feeds.get(position).getType().compareTo("image") == 0) {
      holder.video.setVisibility(View.GONE);
    } else {
      holder.video.setVisibility(View.VISIBLE);
    }

    // With 30 feeds, binding positions 25 to 29 calls loadMoreFeeds; with fewer than five feeds,
    // every bind calls it, and each bind in range calls it again.
    if (position >= (getCount() - 5)) {

      this.parent.loadMoreFeeds(false);
    }
    return convertView;
  }
}
