package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds the people search rows from fragment.users, reusing row views through a UserRowHolder
 * stored as the view tag. Each bind sets the name, open ID, thumbnail, follow button and verified
 * icon, and attaches fresh click listeners that capture the row position. getItem and getItemId
 * return fixed values, so callers must read users by position.
 */
class SearchUserAdapter extends BaseAdapter {
	final SearchPeopleFragment fragment;
	
	SearchUserAdapter(SearchPeopleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return fragment.users.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int location, View view, ViewGroup arg2) {
		// A new holder is made on every call but is discarded when a recycled view already carries
		// one.
		UserRowHolder holder = new UserRowHolder(fragment);
		
		if (view == null) {
	        view = fragment.inflater.inflate(R.layout.search_user_row, null);
	        
	        holder.userLayout = (LinearLayout) view.findViewById(R.id.user_layout);
	        holder.imageView = (ImageView) view.findViewById(R.id.img);
	        holder.nameView = (TextView) view.findViewById(R.id.name);
	        holder.followButton = (Button) view.findViewById(R.id.follow);
	        holder.openIdView = (TextView) view.findViewById(R.id.open);
            holder.verifiedIcon = (ImageView) view.findViewById(R.id.verifie);

            view.setTag(holder);
	    } else {
	    	holder = (UserRowHolder) view.getTag();
	    }
		
		holder.openIdView.setText(fragment.users.get(location).getOpenID());
		// Listeners are replaced on every bind because a recycled view may have shown a different
		// position.
		holder.openIdView.setOnClickListener(new OpenUserClickListener(this, location));
		
		holder.nameView.setText(fragment.users.get(location).getName());
		holder.nameView.setOnClickListener(new SearchUserAdapterUserNameClickListener(this, location));

		// The thumbnail URL is "THUMBNAIL_" plus the picture name. For example, picture "a.jpg"
		// gives AppUtils.getCdnUrl("THUMBNAIL_a.jpg"), and the fragment's display options supply
		// the placeholder images.
		ImageLoader.getInstance().displayImage(
                AppUtils.getCdnUrl("THUMBNAIL_" + fragment.users.get(location).getPicture()),
                holder.imageView, fragment.displayOptions);
		holder.imageView.setOnClickListener(new SearchUserAdapterUserImageClickListener(this, location));
		
		final Button button = holder.followButton;
		// There are three states: a non-zero isFollowing shows a green "following" button with
		// white text. Otherwise, a non-zero request time shows the request-sent text, and anything
		// else shows "+ follow", both in the gray style. Every branch sets text, background and
		// color, so a recycled button carries nothing over.
		if(fragment.users.get(location).getIsFollowing() == 0) {
			
			if(fragment.users.get(location).getFollowRequestTime() != 0) {	
				holder.followButton.setText(fragment.getString(R.string.private_mode_request_send));
				holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
				holder.followButton.setTextColor(fragment.getResources().getColor(R.color.content_text_color));
			} else {
				holder.followButton.setText("+ " + fragment.getString(R.string.user_profile_follow));
				holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
				holder.followButton.setTextColor(fragment.getResources().getColor(R.color.content_text_color));
				
			}
		} else {
			holder.followButton.setText(fragment.getString(R.string.user_profile_following));
			holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
			holder.followButton.setTextColor(Color.WHITE);
		}
			
		
		// The button itself is passed along so this listener and its callbacks, such as
		// PrivateRequestCallback, can restyle it directly.
		holder.followButton.setOnClickListener(new SearchUserAdapterFollowClickListener(this, location, button));

        // Only the value 1 shows the verified icon; any other value hides it.
        if(fragment.users.get(location).getIsVerified() == 1){
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.verifiedIcon.setVisibility(View.GONE);
        }

		return view;
	}
}
