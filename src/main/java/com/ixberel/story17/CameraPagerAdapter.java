/*
 * Supplies the camera screen's pager with pages taken from the activity's pageViews list, one page
 * per entry, and makes each page's square image start an autofocus run on the activity's camera
 * when tapped. The page views themselves serve as the pager's keys, so isViewFromObject compares
 * by identity and destroyItem detaches the same list entry again. The activity's canAutoFocus flag
 * is shared with the focus callback: it is cleared before autoFocus is called and set back when
 * focusing finishes or the call throws.
 */
package com.ixberel.story17;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class CameraPagerAdapter extends PagerAdapter
{
    /**
     * The owning activity, whose pageViews, camera, canAutoFocus flag and display metrics this
     * adapter reads and writes directly.
     */
    final CameraActivity activity;

    CameraPagerAdapter(CameraActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // The page count follows the list size, so the list must not change unless the adapter is
        // notified.
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        // instantiateItem returns the list entry itself as the key, so the page and its key are
        // the same object.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        // Removes the view found by index in the list rather than obj; these match as long as the
        // list has not been reordered.
        viewgroup.removeView((View)activity.pageViews.get(i));
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // The view is attached first, then its bar is set to 50 dp tall and its image to a square
        // of the screen width, for example 1080 by 1080 pixels on a 1080-pixel-wide screen.
        viewgroup.addView((View)activity.pageViews.get(i));
        View view = (View)activity.pageViews.get(i);
        ((ImageView)view.findViewById(R.id.bar)).getLayoutParams().height = (int)activity.dpToPx(50F);
        ImageView imageview = (ImageView)view.findViewById(R.id.see);
        imageview.getLayoutParams().height = activity.displayMetrics.widthPixels;
        imageview.getLayoutParams().width = activity.displayMetrics.widthPixels;
        imageview.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view1)
            {
                // Tap to focus; ignored while a focus run is still in progress
                if(activity.camera != null && activity.canAutoFocus)
                {
                    // Cleared before autoFocus is called, so a second tap during the run falls
                    // through to the else branch.
                    activity.canAutoFocus = false;
                    try
                    {
                        activity.camera.autoFocus(new android.hardware.Camera.AutoFocusCallback() {

                            @Override
                            public void onAutoFocus(boolean focused, android.hardware.Camera camera)
                            {
                                // Set back whatever the focus result, so a failed focus still
                                // allows another tap.
                                activity.canAutoFocus = true;
                            }

                        });
                        return;
                    }
                    catch(Exception exception)
                    {
                        // When autoFocus throws, the callback will not run, so the flag must be
                        // restored here or every later tap would be ignored.
                        activity.canAutoFocus = true;
                        return;
                    }
                } else
                {
                    return;
                }
            }
        });
        return activity.pageViews.get(i);
    }

}
