/*
 * Pages the activity's prebuilt pageViews into a ViewPager, returning each view itself as its page
 * key. On instantiation, each page's bar is sized to 50dp and its see image to a square of screen
 * width, which matches the preview layout math in the camera tasks. Taps on that square trigger
 * autofocus.
 */
package com.ixberel.story17;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImagePagerAdapter extends PagerAdapter {

    final VideoActivity activity;

    ImagePagerAdapter(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The identity check holds because instantiateItem returns the page view as the key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));

        View itemView=activity.pageViews.get(position);
        ImageView bar=(ImageView) itemView.findViewById(R.id.bar);
        bar.getLayoutParams().height= (int) activity.convertDpToPixel(50f);

        ImageView see= (ImageView) itemView.findViewById(R.id.see);
        see.getLayoutParams().height=activity.displayMetrics.widthPixels;
        see.getLayoutParams().width=activity.displayMetrics.widthPixels;
        see.setOnClickListener(new ImageClickListener(this));

        return activity.pageViews.get(position);

    }
}
