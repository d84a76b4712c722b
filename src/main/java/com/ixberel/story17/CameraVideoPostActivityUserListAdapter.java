/*
 * Shows the users in the caller's userResults list as rows in the mention picker of a video post
 * screen, and its click listener writes the chosen open ID into the caption. getCount and getView
 * both read activity.userResults directly, so the list held by CameraVideoPostActivity decides
 * what is shown. The row holder is cached in the row view's tag. triggerStart is the caption index
 * where the mention text begins, and each row's click listener reads it.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.UserModel;

class CameraVideoPostActivityUserListAdapter extends BaseAdapter
{
    int triggerStart ;
    final CameraVideoPostActivity activity;
    
    public CameraVideoPostActivityUserListAdapter( CameraVideoPostActivity cameraVideoPostActivity,int i)
    {
        super();
        activity = cameraVideoPostActivity;
        triggerStart = 0;
        triggerStart = i;
    }

    public int getCount()
    {
        return activity.userResults.size();
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public Object getItem(int i)
    {
        return null;
    }

    public View getView(final int position, View view1, ViewGroup viewgroup)
    {
        // On a recycled row this new holder is replaced by the one kept in the tag.
        VideoUserHolder videouserholder = new VideoUserHolder(activity);
        if(view1 == null)
        {
            view1 = activity.inflater.inflate(R.layout.tag_user_row, null);
            videouserholder.userLayout = (LinearLayout)view1.findViewById(R.id.user_layout);
            videouserholder.avatar = (ImageView)view1.findViewById(R.id.img);
            videouserholder.nameText = (TextView)view1.findViewById(R.id.name);
            videouserholder.verifiedIcon = (ImageView)view1.findViewById(R.id.verifie);
            videouserholder.bioText = (TextView)view1.findViewById(R.id.bio);
            view1.setTag(videouserholder);
        } else
        {
            videouserholder = (VideoUserHolder)view1.getTag();
        }

        videouserholder.nameText.setText(((UserModel)activity.userResults.get(position)).getOpenID());
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl((new StringBuilder()).append("THUMBNAIL_").append(((UserModel)activity.userResults.get(position)).getPicture()).toString()), videouserholder.avatar, activity.imageOptions);
        videouserholder.userLayout.setOnClickListener(new CameraVideoPostActivityUserListAdapterUserClickListener(this, position));
        // Both branches set visibility because a recycled row keeps the icon state of the user it
        // showed before.
        if(((UserModel)activity.userResults.get(position)).getIsVerified() == 1)
            videouserholder.verifiedIcon.setVisibility(View.VISIBLE);
        else
            videouserholder.verifiedIcon.setVisibility(View.GONE);
        // The bio is forced visible for the same reason and shows getName, while the name view
        // shows the open ID.
        videouserholder.bioText.setVisibility( View.VISIBLE );
        videouserholder.bioText.setText(((UserModel)activity.userResults.get(position)).getName());
        return view1;
    }
}
