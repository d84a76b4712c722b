/*
 * Fills a list with the users in the activity's userModels. Each row shows the open ID as its
 * name, the user's name as its bio line, a thumbnail avatar loaded through ImageLoader, and a
 * verified icon. A click passes the position to UserSearchAdapterUserClickListener.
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

class UserSearchAdapter extends BaseAdapter
{
    int triggerStart;
    final CameraPostActivity activity;
    
    public UserSearchAdapter(CameraPostActivity cameraPostActivity,int i)
    {
        super();
        activity = cameraPostActivity;
        triggerStart = 0;
        triggerStart = i;
    }

    public int getCount()
    {
        
        return activity.userModels.size();
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public Object getItem(int i)
    {
        return null;
    }

    public View getView( final int position, View view, ViewGroup viewgroup)
    {
        UserHolder holder = new UserHolder(activity);
        if(view == null)
        {
            // The row uses the same tag_user_row layout as the tag adapters but binds the avatar,
            // verified icon and bio views instead.
            view = activity.inflater.inflate(R.layout.tag_user_row, null);
            holder.userLayout = (LinearLayout)view.findViewById(R.id.user_layout);
            holder.avatar = (ImageView)view.findViewById(R.id.img);
            holder.nameText = (TextView)view.findViewById(R.id.name);
            holder.verifiedIcon = (ImageView)view.findViewById(R.id.verifie);
            holder.bioText = (TextView)view.findViewById(R.id.bio);
            view.setTag(holder);
        } else
        {
            holder = (UserHolder)view.getTag();
        }
        // The open ID is the main label, and getName fills the smaller bio line below it.
        holder.nameText.setText(((UserModel)activity.userModels.get(position)).getOpenID());
        // The thumbnail key is "THUMBNAIL_" plus the picture value. For example, a picture "a.jpg"
        // gives getCdnUrl("THUMBNAIL_a.jpg"). ImageLoader loads the image asynchronously into the
        // avatar using the activity's shared imageOptions.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl((new StringBuilder()).append("THUMBNAIL_").append(((UserModel)activity.userModels.get(position)).getPicture()).toString()), holder.avatar, activity.imageOptions);
        holder.userLayout.setOnClickListener(new UserSearchAdapterUserClickListener(this, position));
        // Only the value 1 shows the icon. Both branches set visibility, so a recycled row cannot
        // keep a previous user's icon.
        if(((UserModel)activity.userModels.get(position)).getIsVerified() == 1)
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        else
            holder.verifiedIcon.setVisibility(View.GONE);
        holder.bioText.setVisibility(View.VISIBLE);
        holder.bioText.setText(((UserModel)activity.userModels.get(position)).getName());
        return view;
    }
}
