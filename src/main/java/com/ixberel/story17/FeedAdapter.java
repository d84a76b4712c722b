package com.ixberel.story17;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.HeaderGridView;
import com.ixberel.story17.View.TouchImage;
import com.ixberel.story17.listener.LinkListener;
import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.UserModel;
import com.warnyul.android.widget.FastVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * ListView adapter over its own copy of the feed; rows are recycled, so every bind must reset
 * every visibility and listener it might have set for an earlier row.
 */
class FeedAdapter extends BaseAdapter
{
	/**
	 * Supplies the inflater, the context (self), the image options, the display metrics and all
	 * the mutable feed state the rows share.
	 */
	final HomeUserActivity activity;
	/**
	 * True for the activity's main grid feed, false for the liked-posts feed; selects
	 * wallPageCount/playingVideosA/loadMoreGridFeeds versus
	 * wallVideoCount/playingVideosB/loadMoreLikeFeeds.
	 */
	private Boolean isMain;
	/**
	 * Holds the adapter's own copy of the element references, so later add or remove calls on the
	 * caller's list do not change the rows; the FeedModel objects themselves are shared and are
	 * changed in place by likes.
	 */
	ArrayList<FeedModel> items = new ArrayList<FeedModel>(); 
	/**
	 * Copies the given list's elements into items; a null list would throw in addAll.
	 */
	public FeedAdapter(final HomeUserActivity activity, final ArrayList<FeedModel> fm, Boolean main) {
		this.activity = activity;
		items.clear();
		items.addAll(fm);
		isMain=main;
	}
	
	@Override
    public int getCount() {
		// Row count is the size of the copied list; an empty list shows no rows.
		return items.size();
	}
	/**
	 * Swaps in a new set of posts without notifying the list, so the caller must call
	 * notifyDataSetChanged for rows to redraw.
	 */
	public void replaceItems(ArrayList<FeedModel> fm){
		items.clear();
		items.addAll(fm);
	}
    @Override
    public Object getItem(int i) {
        // No item object is exposed; callers cannot use getItem to reach a FeedModel.
        return null;
    }
 
    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
 
    @Override
    public View getView(final int position, View view, ViewGroup vg) {
    	// A fresh holder is built on every call but is kept only when a new row view is inflated;
    	// for a recycled view it is replaced by the holder stored in the view's tag.
    	HomeUserCardHolder holder = new HomeUserCardHolder(activity);
        if (view == null) {
        	// Inflating with a null parent means the root layout parameters from the XML are not
        	// applied to the row.
        	view = activity.inflater.inflate(R.layout.home_list_row, null);
        	holder.profilePic     = (ImageView)     view.findViewById(R.id.self);
        	holder.nameText       = (TextView)      view.findViewById(R.id.name);
        	holder.postCountText  = (TextView)      view.findViewById(R.id.day);
            holder.followerCountText  = (TextView)  view.findViewById(R.id.view_text);
            holder.followingCountText  = (TextView)  view.findViewById(R.id.money_text);
            holder.coverImage     = (TouchImage)     view.findViewById(R.id.photo);
            holder.videoView      = (FastVideoView) view.findViewById(R.id.video);
            holder.bannerImage      = (ImageView)  view.findViewById(R.id.vcon);
            holder.badgeImage      = (ImageView)  view.findViewById(R.id.live);
            holder.tagText        = (FeedTagTextView)  view.findViewById(R.id.dio);
            holder.bioText        = (TextView)  view.findViewById(R.id.like_text);
            holder.websiteText    = (TextView)  view.findViewById(R.id.comment_text);
            holder.iconTwo       = (ImageView) view.findViewById(R.id.btn_like);
            holder.iconThree       = (ImageView) view.findViewById(R.id.btn_comment);
            holder.iconFour       = (ImageView) view.findViewById(R.id.btn_more);
            holder.buttonLayout = (LinearLayout) view.findViewById(R.id.down_layout);
            holder.iconOne = (ImageView) view.findViewById(R.id.verifie);
            // Stores the holder so later binds of this recycled view skip the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (HomeUserCardHolder) view.getTag();
        }
        // Only the value 1 counts as verified; any other value hides the badge icon.
        if(items.get(position).getUserInfo().getIsVerified()==1){
			holder.iconOne.setVisibility(View.VISIBLE);
		}else{
			holder.iconOne.setVisibility(View.GONE);
		}
        // Reset on every bind because a recycled view may carry another row's state.
        holder.buttonLayout.setVisibility(View.VISIBLE);
        holder.badgeImage.setVisibility(View.GONE);
        holder.nameText.setText(items.get(position).getUserInfo().getOpenID()); //user name
        holder.postCountText.setText(AppUtils.getTimeAgo(items.get(position).getTimestamp()));
        // Revenue and view count are shown only on the viewer's own posts. Revenue is multiplied
        // by the currency rate and printed with up to four decimals and no trailing zeros: 2 times
        // a rate of 1.5 gives 3.0, shown as "3" plus the currency code.
        if(items.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", ""))==0){
        	holder.followingCountText.setVisibility(View.VISIBLE);
        	String currencyCode = AppUtils.getCurrencyCode();
			double d = (double) items.get(position).getTotalRevenue() * AppUtils.getCurrencyRate();
        	DecimalFormat df = new DecimalFormat("#.####");
			holder.followingCountText.setText(df.format(d) + " " + currencyCode);
        	holder.followerCountText.setText(String.valueOf(items.get(position).getViewCount())+activity.getString(R.string.home_views));
        	holder.followerCountText.setVisibility(View.VISIBLE);
        }else{
        	holder.followingCountText.setVisibility(View.GONE);
        	holder.followerCountText.setVisibility(View.GONE);
        }
        // An empty caption hides the tag text so it takes no space.
        if(items.get(position).getCaption().length()!=0){
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(items.get(position).getCaption()); // caption  
        }else{
            holder.tagText.setVisibility(View.GONE);
        }
	    holder.bioText.setText(String.valueOf(items.get(position).getLikeCount())+activity.getString(R.string.home_like)); // like
	    holder.websiteText.setText(String.valueOf(items.get(position).getCommentCount())+activity.getString(R.string.home_comment)); // comment
	    // Captured for the listeners below; the listeners themselves still read
	    // items.get(position) when they fire, so they act on whatever post sits at that index at
	    // that moment.
	    final String userID=items.get(position).getUserID();
	    
	    // Only the post owner can open the list of likers from the like count; the else branch
	    // clears a listener a recycled view may still hold from an owner row.
	    if(userID.compareTo(AppUtils.preferences.getString("USER_ID", ""))==0){
	    	holder.bioText.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent i=new Intent();
					i.setClass(activity.self, PostLikerActivity.class);
    				i.putExtra("post_id", items.get(position).getPostID());
    				i.putExtra("user_id", items.get(position).getUserID());
    				activity.startActivity(i);
				}  	
	    	});
	    }else{
	    	holder.bioText.setOnClickListener(null);
	    }
	    
	    // Opens the comments for the post; the user_id extra is added only when the viewer owns
	    // the post, so the comment screen can tell an owner visit apart.
	    holder.websiteText.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				Intent i=new Intent();
				i.setClass(activity.self, HomeCommentActivity.class);
				i.putExtra("post_id", items.get(position).getPostID());
				if(items.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", ""))==0)
					i.putExtra("user_id", items.get(position).getUserID());
				activity.startActivity(i);
				
			}  	
    	});

	    // 0 means not yet liked and shows the selectable like icon; any other value shows the
	    // pressed icon.
	    if(items.get(position).getLiked() == 0){
	        holder.iconTwo.setImageResource(R.drawable.btn_like_selector);
	    } else{
	    	holder.iconTwo.setImageResource(R.drawable.like_down);
	    }
        // Final copies so the touch listeners on the photo and the video can also update this
        // row's like count and icon.
        final TextView likeCountView  = holder.bioText;
        final ImageView likeIcon = holder.iconTwo;
	    // On the viewer's own post the like icon only opens the liker list; its touch listener is
	    // cleared so a tap cannot add a like.
	    if (userID.compareTo(AppUtils.preferences.getString("USER_ID", ""))==0) {
	    	holder.iconTwo.setOnClickListener(new View.OnClickListener() {
	    		@Override
		    	public void onClick(View v) {
	    			Intent i=new Intent();
					i.setClass(activity.self, PostLikerActivity.class);
					i.putExtra("post_id", items.get(position).getPostID());
					i.putExtra("user_id", items.get(position).getUserID());
					activity.startActivity(i);
	    		}
	    	});
	    	holder.iconTwo.setOnTouchListener(null);
	    } else {
	    	// On another user's post the click listener is cleared and likes come from the touch
	    	// listener, which consumes every event.
	    	holder.iconTwo.setOnClickListener(null);
	    	holder.iconTwo.setOnTouchListener(new View.OnTouchListener() {
	    		@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				// The down position is kept on the activity, shared by all rows, and compared
    				// on ACTION_UP. A press at (100,200) released at (110,220) moves sqrt(100+400)
    				// ≈ 22.4 px and counts as a tap; a release at (130,240) moves 50 px and is
    				// ignored.
    				if (event.getAction() == MotionEvent.ACTION_DOWN) {
    					activity.touchDownY = event.getY();
    					activity.touchDownX = event.getX();
    				}
    				// only treat it as a tap when the finger barely moved since ACTION_DOWN
    				if (event.getAction() == MotionEvent.ACTION_UP
    						&& Math.sqrt(Math.pow((double) activity.touchDownX - event.getX(), 2)
    						+ Math.pow((double) activity.touchDownY - event.getY(), 2)) < 30) {
	    		    		// weighted random pick of the sticker set to fly up
	    		    		int i = (int)(Math.random() * 10000);
		    				// i falls in 0..9999: below 500 (5%) picks a logo, 500–999 (5%) a
		    				// rabbit, 1000–1999 (10%) a cat, 2000–2999 (10%) a bear, 3000–3999
		    				// (10%) a bubble, and the remaining 60% a colored heart. width and
		    				// height are only used to centre the sticker on the finger.
		    				int imageId;
		    				int width, height;
		    				if (i < 500) {
		    					// The index is in 0..length-1 because Math.random() is below 1; an
		    					// empty array would make the lookup throw.
		    					int rnd = (int)(Math.random() * activity.logoIds.length);
		    					imageId = activity.logoIds[rnd];
		    					width = 80; height = 80;
		    				} else if (i < 1000) {
		    					int rnd = (int)(Math.random() * activity.rabbitIds.length);
		    					imageId = activity.rabbitIds[rnd];
		    					width = 80; height = 80;	
		    				} else if (i < 2000) {
		    					int rnd = (int)(Math.random() * activity.catIds.length);
		    					imageId = activity.catIds[rnd];
		    					width = 80; height = 80;	
		    				} else if (i < 3000) {
		    					int rnd = (int)(Math.random() * activity.bearIds.length);
		    					imageId = activity.bearIds[rnd];
		    					width = 80; height = 80;	
		    				} else if (i < 4000) {
		    					int rnd = (int)(Math.random() * activity.bubbleIds.length);
		    					imageId = activity.bubbleIds[rnd];
		    					width = 120; height = 120;	
		    				} else {
		    					int rnd = (int)(Math.random() * activity.colorHeartIds.length);
		    					imageId = activity.colorHeartIds[rnd];
		    					width = 60; height = 60;	
		    				}
	    					// rotate is in −30..29 degrees, moveRight in −100..99 px and moveUp in
	    					// 500..1699 px, so every sticker drifts sideways a little and rises
	    					// far up the screen.
	    					int rotate = (int)(Math.random() * 60) - 30;
	    					int moveRight = (int)(Math.random() * 200) - 100;
	    					int moveUp = (int)(Math.random() * 1200) + 500;
	    						
		    				ImageView heartImage = new ImageView(activity.self);
		    				heartImage.setImageResource(imageId);
		    				// A ViewGroup still draws an invisible child while that child has an
		    				// animation, so the sticker shows only while the set runs and
		    				// disappears once it ends.
		    				heartImage.setVisibility(View.INVISIBLE);
		    				RelativeLayout.LayoutParams heartParams = new RelativeLayout.LayoutParams(
		    						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    				// Raw screen coordinates are used as margins to centre the sticker on
		    				// the finger; an 80 px sticker is shifted 40 px up and left. This
		    				// lines up only when bearLayout starts at the screen origin.
		    				heartParams.leftMargin = (int) (event.getRawX() - width / 2);
		    				heartParams.topMargin = (int) (event.getRawY() - height / 2);
		    				heartImage.setLayoutParams(heartParams);
		    					
		    			    // true makes all four animations share the set's interpolator.
		    			    AnimationSet set = new AnimationSet(true);
		    			    // Grows from nothing to full size around the sticker's centre in the
		    			    // first 500 ms.
		    			    ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		    			    anim.setDuration(500);
		    			    // Fades out over 3000 ms, outlasting the 2000 ms move, so the sticker
		    			    // keeps fading at its final position for another second.
		    			    AlphaAnimation anim2 = new AlphaAnimation(1, 0);
		    			    anim2.setDuration(3000);
		    			    // The two-argument rotation pivots on the view's top-left corner, so
		    			    // the tilt also shifts the sticker a little.
		    			    RotateAnimation anim3 = new RotateAnimation(0, rotate);
		    			    anim3.setDuration(750);
		    			    // The negative y delta moves the sticker up by moveUp pixels.
		    			    TranslateAnimation anim4 = new TranslateAnimation(0, moveRight, 0, -moveUp);
		    			    anim4.setDuration(2000);
		    			    set.addAnimation(anim);
		    			    set.addAnimation(anim3);
		    			    set.addAnimation(anim4);
		    			    set.addAnimation(anim2);
	    					
		    				// The animation starts on the first frame drawn after the view is
		    				// added below, so starting it before addView does not lose any frames.
		    				heartImage.startAnimation(set);
		    				activity.bearLayout.addView(heartImage);
	    					
		    				// Likes on another user's post are added locally on every tap, even if
		    				// the post is already liked, and are batched per post instead of being
		    				// sent one at a time.
		    				if (items.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
		    					// The owner of the post whose likes are batched.
		    					activity.pendingTrackUserId= items.get(position).getUserID();
		    					items.get(position).setLikeCount(items.get(position).getLikeCount() + 1);
		    					likeCountView.setText(String.valueOf(items.get(position).getLikeCount())+activity.getString(R.string.home_like)); 
		    					items.get(position).setLiked(1);
		                    	likeIcon.setImageResource(R.drawable.like_down);
		                    	// Repeat taps on the same post only raise the count. Tapping post
		                    	// A three times leaves watchTime at 3; a tap on post B then sends
		                    	// (A, 3) through fetchUserInfo and restarts the count as (B, 1).
		                    	if(activity.pendingTrackId.compareTo(items.get(position).getPostID())==0){
		    						activity.watchTime++;
		    					}else{
		    						// Skips the send when no batch is pending, as on the first tap
		    						// ever.
		    						if(activity.watchTime!=0){
		    							activity.app.fetchUserInfo(activity.self,activity.pendingTrackId,activity.watchTime,activity.fastWatchFlag);
		    						}
		    						activity.pendingTrackId=items.get(position).getPostID();
		    						activity.watchTime=1;
		    					}
		                } else {
		                	// On the viewer's own post only the first like counts; later taps just
		                	// show the sticker.
		                	if (items.get(position).getLiked() != 1){
	    						items.get(position).setLikeCount(items.get(position).getLikeCount() + 1);
		    					likeCountView.setText(String.valueOf(items.get(position).getLikeCount())+activity.getString(R.string.home_like)); 
		    					items.get(position).setLiked(1);
		                    	likeIcon.setImageResource(R.drawable.like_down);
		                    	// The like request is skipped while the app reports loading,
		                    	// leaving only the local count and icon change; the result
		                    	// callback ignores the outcome either way.
		                    	if (!activity.app.isLoading()) {
			                        LiveApi.likePost(activity.self, items.get(position).getPostID(), new SimpleResultListener() {
			                            public void onResult(boolean success, String message) {
			                            }
			                        });
		                    	}
			                }
		                }
    				}    		
    		        // Consuming every event keeps the view's own click handling from running, so a
    		        // tap only does what this listener does.
    		        return true;
    		    }
    		});
	    }
	    
	    // Same target as tapping the comment count text.
	    holder.iconThree.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				Intent i=new Intent();
				i.setClass(activity.self, HomeCommentActivity.class);
				i.putExtra("post_id", items.get(position).getPostID());
				if(items.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", ""))==0)
					i.putExtra("user_id", items.get(position).getUserID());
				activity.startActivity(i);
				
			}  	
    	});
	    // The more-menu button appears only on the viewer's own posts; otherwise it is hidden.
	    if(userID.compareTo(AppUtils.preferences.getString("USER_ID", ""))==0){
	    	holder.iconFour.setVisibility(View.VISIBLE);
	    	holder.iconFour.setOnClickListener(new View.OnClickListener(){
	
				@Override
				public void onClick(View arg0) {
					// Ownership is checked again when the menu opens, so the first entry reads
					// delete for the owner and block otherwise.
					if(userID.compareTo(AppUtils.preferences.getString("USER_ID", ""))==0){
						activity.sharePair[0]=activity.getString(R.string.post_delete);
					}else{
						activity.sharePair[0]=activity.getString(R.string.post_block);
					}
					activity.sharePair[1]=activity.getString(R.string.post_share);
					new AlertDialog.Builder(activity.self).setTitle(activity.getString(R.string.more)).setItems(activity.sharePair, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							// The first entry deletes the post only for the owner; for anyone else
							// it does nothing.
							case 0:
								if(userID.compareTo(AppUtils.preferences.getString("USER_ID", ""))==0){
									// After a successful delete the first page of the profile's
									// posts is fetched again, 15 at a time, and replaces the grid.
									LiveApi.deletePost(activity.self, items.get(position).getPostID(), new OutcomeCallback() {
				    	                public void onResult(boolean success, String errorMessage) {
				    	                	if(success){
				    	                		activity.progressBar.setVisibility(View.VISIBLE);
				    	                		LiveApi.getUserPost(activity.self, activity.targetUserId, Integer.MAX_VALUE, 15, new FeedListFetchListener() {
				    	                        	@Override 
				    	                            public void onResult(boolean success, String message, ArrayList<FeedModel> fmList) {
				    	                        		activity.progressBar.setVisibility(View.GONE);
				    	                            	
				    	                            	// A failed or empty reload only hides the spinner
				    	                            	// and leaves the old rows, including the deleted
				    	                            	// post, on screen.
				    	                            	if (!success || fmList == null || fmList.size() == 0) {
				    	                            		// do nothing
				    	                            	} else {
				    	                            		activity.noDataImage.setVisibility(View.GONE);
				    	                        			// Resets the paging flags so scrolling can load
				    	                        			// further pages of the new list.
				    	                        			activity.loadingFeeds = false;
				    	                        			activity.feedsExhausted = false;
				    	                        			
				    	                        			activity.gridFeeds.clear();
				    	                        			activity.gridFeeds.addAll(fmList);
				    	                    				activity.gridButton.setImageResource(R.drawable.profile_grid);
				    	                    				activity.listButton.setImageResource(R.drawable.profile_list_active);
				    	                    				activity.likeButton.setImageResource(R.drawable.profile_like2);
				    	                    				if(activity.listAdapter!=null)
				    	                    					activity.listAdapter=null;
				    	                    				
				    	                					// Rebuilds the list with FeedAdapter2 over
				    	                					// gridFeeds, sets the list-mode button images and
				    	                					// forces one column.
				    	                					activity.listAdapter = new FeedAdapter2(activity, activity.gridFeeds, true);
				    	                    				activity.pullRefreshGrid.setAdapter(activity.listAdapter);
				    	                					activity.viewMode = 1;
				    	                					((HeaderGridView) activity.pullRefreshGrid.getRefreshableView()).setNumColumns(1);

				    	                        			// a short page means there is nothing more to load
				    	                            		if (fmList.size() < 15)
				    	                            			activity.feedsExhausted = true;
				    	                            	}
				    	                        	}
				    	                        });	
				    	                	}else{
				    	                		// A failed delete only shows a toast; the row stays.
				    	                		Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
				    	                	}
				    	                }
				    	            });						
								}	            	
								break;
							// Any other entry, here the share item, shares a text built from the
							// two body strings with the author's OpenID between them.
							default:
								activity.shareText(activity.getString(R.string.share_subject),activity.getString(R.string.share_body1)+items.get(position).getUserInfo().getOpenID()+
					    				activity.getString(R.string.share_body2) , activity.getString(R.string.share_title));
								
								break;
							}   	            	   
						}
					}).show();
				}
	    		
	    	});
	    }else{
	    	holder.iconFour.setVisibility(View.GONE);
	    }
		// The avatar loads the author's picture with a THUMBNAIL_ prefix through the CDN URL
		// helper.
		ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_"+items.get(position).getUserInfo().getPicture()), holder.profilePic, activity.smallProfileOptions);
		
		holder.profilePic.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Tapping another user's avatar opens their profile, passing every field it shows
				// as extras; tapping your own avatar does nothing.
				if(items.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", ""))!=0){
					Intent i=new Intent();
					i.setClass(activity.self, HomeUserActivity.class);
					i.putExtra("title", items.get(position).getUserInfo().getName());
					i.putExtra("picture", items.get(position).getUserInfo().getPicture());
					i.putExtra("isfollowing", items.get(position).getUserInfo().getIsFollowing());	 
					i.putExtra("post", items.get(position).getUserInfo().getPostCount());
					i.putExtra("follow", items.get(position).getUserInfo().getFollowerCount());
					i.putExtra("following", items.get(position).getUserInfo().getFollowingCount());
					i.putExtra("open", items.get(position).getUserInfo().getOpenID());
					i.putExtra("bio", items.get(position).getUserInfo().getBio());
					i.putExtra("targetUserID", items.get(position).getUserInfo().getUserID());
                    i.putExtra("web",items.get(position).getUserInfo().getWebsite());   					
					activity.startActivity(i);
					
				}  	
			}      
		});
		holder.nameText.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Same profile launch as the avatar, so the name and the picture behave alike.
				if(items.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", ""))!=0){
					Intent i=new Intent();
					i.setClass(activity.self, HomeUserActivity.class);
					i.putExtra("title", items.get(position).getUserInfo().getName());
					i.putExtra("picture", items.get(position).getUserInfo().getPicture());
					i.putExtra("isfollowing", items.get(position).getUserInfo().getIsFollowing());	 
					i.putExtra("post", items.get(position).getUserInfo().getPostCount());
					i.putExtra("follow", items.get(position).getUserInfo().getFollowerCount());
					i.putExtra("following", items.get(position).getUserInfo().getFollowingCount());
					i.putExtra("open", items.get(position).getUserInfo().getOpenID());
					i.putExtra("bio", items.get(position).getUserInfo().getBio());
					i.putExtra("targetUserID", items.get(position).getUserInfo().getUserID());
                    i.putExtra("web",items.get(position).getUserInfo().getWebsite());   					
					activity.startActivity(i);
				}  	
			}
    	});
		// pause videos that were started for rows more than one away from this one
		if(isMain){
			// Runs when this row is at least two rows from the last bound video row. With the last
			// video at row 3, binding row 5 (3 <= 5−2) pauses and forgets every tracked video,
			// while binding row 4 keeps them playing.
			if(activity.wallPageCount>=position+2||activity.wallPageCount<=position-2){
				for(int j=0;j<activity.playingVideosA.size();j++){
					if(activity.playingVideosA.get(j)!=null && ((FastVideoView) activity.playingVideosA.get(j)).isPlaying())
						((FastVideoView)activity.playingVideosA.get(j)).pause();
				}
				activity.playingVideosA.clear();
			}
		}else{
			if(activity.wallVideoCount>=position+2||activity.wallVideoCount<=position-2){
				for(int j=0;j<activity.playingVideosB.size();j++){
					if(activity.playingVideosB.get(j)!=null && ((FastVideoView) activity.playingVideosB.get(j)).isPlaying())
						((FastVideoView)activity.playingVideosB.get(j)).pause();
				}
				activity.playingVideosB.clear();
			}
		}
		// Cleared on every bind because the view may carry listeners from another row.
		holder.coverImage.setOnClickListener(null);
		// Cleared here because both branches below set their own listeners on the cover image.
		holder.coverImage.setOnTouchListener(null);
        // Any type other than "image" is treated as a video.
        if(items.get(position).getType().compareTo("image")==0){
        	holder.coverImage.setVisibility(View.VISIBLE);
        	holder.videoView.setVisibility(View.GONE); //no video
        	holder.bannerImage.setVisibility(View.GONE);
        	// The photo is sized as a square of the screen width.
        	holder.coverImage.getLayoutParams().width = activity.displayMetrics.widthPixels;
        	holder.coverImage.getLayoutParams().height = activity.displayMetrics.widthPixels;
    		// Load errors, including running out of memory, fall back to the large placeholder
    		// instead of failing the bind.
    		try{
				ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(items.get(position).getPicture()), holder.coverImage, activity.largeImageOptions);
    		} catch (OutOfMemoryError e) {
    			holder.coverImage.setImageResource(R.drawable.placehold_l);
    		} catch (Exception e) {
    			holder.coverImage.setImageResource(R.drawable.placehold_l);
    		}
        	
        	// Unlike the like icon, this listener has no movement check, so any ACTION_UP, even at
        	// the end of a drag, adds a sticker and a like.
        	holder.coverImage.setOnTouchListener(new View.OnTouchListener() {
        		@Override
    			public boolean onTouch(View v, MotionEvent event) {
				// Only the release triggers the effect; the down and move events are still
				// consumed by the true return.
				if (event.getAction() == MotionEvent.ACTION_UP) {
			    		// weighted random pick of the sticker set to fly up
			    		int i = (int)(Math.random() * 10000);
	    				int imageId;
	    				int width, height;
	    				if (i < 500) {
	    					int rnd = (int)(Math.random() * activity.logoIds.length);
	    					imageId = activity.logoIds[rnd];
	    					width = 80; height = 80;
	    				} else if (i < 1000) {
	    					int rnd = (int)(Math.random() * activity.rabbitIds.length);
	    					imageId = activity.rabbitIds[rnd];
	    					width = 80; height = 80;	
	    				} else if (i < 2000) {
	    					int rnd = (int)(Math.random() * activity.catIds.length);
	    					imageId = activity.catIds[rnd];
	    					width = 80; height = 80;	
	    				} else if (i < 3000) {
	    					int rnd = (int)(Math.random() * activity.bearIds.length);
	    					imageId = activity.bearIds[rnd];
	    					width = 80; height = 80;	
	    				} else if (i < 4000) {
	    					int rnd = (int)(Math.random() * activity.bubbleIds.length);
	    					imageId = activity.bubbleIds[rnd];
	    					width = 120; height = 120;	
	    				} else {
	    					int rnd = (int)(Math.random() * activity.colorHeartIds.length);
	    					imageId = activity.colorHeartIds[rnd];
	    					width = 60; height = 60;	
	    				}
	    				
	    				int rotate = (int)(Math.random() * 60) - 30;
	    				int moveRight = (int)(Math.random() * 200) - 100;
	    				int moveUp = (int)(Math.random() * 1200) + 500;
	    				
	    				ImageView heartImage = new ImageView(activity.self);
	    				heartImage.setImageResource(imageId);
	    				heartImage.setVisibility(View.INVISIBLE);
	    				RelativeLayout.LayoutParams heartParams = new RelativeLayout.LayoutParams(
	    						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    				heartParams.leftMargin = (int) (event.getRawX() - width / 2);
	    				heartParams.topMargin = (int) (event.getRawY() - height / 2);
	    				heartImage.setLayoutParams(heartParams);
	    				
	    			    AnimationSet set = new AnimationSet(true);
	    			    ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    			    anim.setDuration(500);
	    			    AlphaAnimation anim2 = new AlphaAnimation(1, 0);
	    			    anim2.setDuration(3000);
	    			    RotateAnimation anim3 = new RotateAnimation(0, rotate);
	    			    anim3.setDuration(750);
	    			    TranslateAnimation anim4 = new TranslateAnimation(0, moveRight, 0, -moveUp);
	    			    anim4.setDuration(2000);
	    			    set.addAnimation(anim);
	    			    set.addAnimation(anim3);
	    			    set.addAnimation(anim4);
	    			    set.addAnimation(anim2);
				    				
	    				heartImage.startAnimation(set);
	    				activity.bearLayout.addView(heartImage);
	    				
	    				// Same rule as the like icon: other users' posts add a like on each tap
	    				// and feed the per-post batch, while the viewer's own post counts only its
	    				// first like.
	    				if (items.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
	    					activity.pendingTrackUserId= items.get(position).getUserID();
	    					items.get(position).setLikeCount(items.get(position).getLikeCount() + 1);
	    					likeCountView.setText(String.valueOf(items.get(position).getLikeCount())+activity.getString(R.string.home_like)); 
	    					items.get(position).setLiked(1);
	                    	likeIcon.setImageResource(R.drawable.like_down);
	                    	if(activity.pendingTrackId.compareTo(items.get(position).getPostID())==0){
	    						activity.watchTime++;
	    					}else{
	    						if(activity.watchTime!=0){
	    							activity.app.fetchUserInfo(activity.self,activity.pendingTrackId,activity.watchTime,activity.fastWatchFlag);
	    						}
	    						activity.pendingTrackId=items.get(position).getPostID();
	    						activity.watchTime=1;
	    					}
	                } else {
	                	if (items.get(position).getLiked() != 1){
    						items.get(position).setLikeCount(items.get(position).getLikeCount() + 1);
	    					likeCountView.setText(String.valueOf(items.get(position).getLikeCount())+activity.getString(R.string.home_like)); 
	    					items.get(position).setLiked(1);
	                    	likeIcon.setImageResource(R.drawable.like_down);
	                    	if (!activity.app.isLoading()) {
		                        LiveApi.likePost(activity.self, items.get(position).getPostID(), new SimpleResultListener() {
		                            public void onResult(boolean success, String message) {
		                            }
		                        });
	                    	}
		                }
	                }
				}    		
		        // Consuming every event stops the photo's own touch handling from seeing the
		        // gesture.
		        return true;
		    }
		});
        }else{
        	// Records this row as the latest video row, the reference point for the pause check
        	// above on later binds.
        	if(isMain)
				activity.wallPageCount=position;
			else
				activity.wallVideoCount=position;
			// Tracks the view so a bind two or more rows away can pause it; a recycled view bound
			// again is added again.
			if(isMain)
				activity.playingVideosA.add(holder.videoView);
			else
				activity.playingVideosB.add(holder.videoView);
        	// The cover stays visible as a poster frame until the video is prepared.
        	holder.coverImage.setVisibility(View.VISIBLE);
        	holder.videoView.setVisibility(View.VISIBLE);
        	holder.bannerImage.setVisibility(View.VISIBLE);
        	holder.videoView.getLayoutParams().width = activity.displayMetrics.widthPixels;
        	holder.videoView.getLayoutParams().height = activity.displayMetrics.widthPixels;
        	holder.coverImage.getLayoutParams().width = activity.displayMetrics.widthPixels;
        	holder.coverImage.getLayoutParams().height = activity.displayMetrics.widthPixels;
        	try {
				ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(items.get(position).getPicture()), holder.coverImage, activity.largeImageOptions);
			} catch (OutOfMemoryError e) {
				holder.coverImage.setImageResource(R.drawable.placehold_l);
			} catch (Exception e) {
				holder.coverImage.setImageResource(R.drawable.placehold_l);
			}
        	
        	final TouchImage coverImage = holder.coverImage;
        	// Hides the poster once the player is ready, so the first video frame shows without a
        	// blank gap.
        	holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        		@Override
        		public void onPrepared(MediaPlayer mp) {
        			coverImage.setVisibility(View.GONE);
        		}
        	});
        	final FastVideoView videoView = holder.videoView;
        	// loop the video
        	holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        		@Override
        		public void onCompletion(MediaPlayer mp) {
        			// Restarting on completion loops the video for as long as the row stays bound.
        			videoView.start();
        		}
        	});
        	// Playback starts only while the activity reports being idle; otherwise the row shows
        	// the poster with no video loaded.
        	if(activity.isIdle){
        		holder.videoView.setVideoPath(AppUtils.getCdnUrl(items.get(position).getVideo()));
                holder.videoView.start();
            }
        	// Taps on the video give the same sticker-and-like effect as taps on a photo.
        	holder.videoView.setOnTouchListener(new View.OnTouchListener() {
        		@Override
    			public boolean onTouch(View v, MotionEvent event) {
				// Any release counts, with no movement check.
				if (event.getAction() == MotionEvent.ACTION_UP) {
			    		// weighted random pick of the sticker set to fly up
			    		int i = (int)(Math.random() * 10000);
	    				int imageId;
	    				int width, height;
	    				if (i < 500) {
	    					int rnd = (int)(Math.random() * activity.logoIds.length);
	    					imageId = activity.logoIds[rnd];
	    					width = 80; height = 80;
	    				} else if (i < 1000) {
	    					int rnd = (int)(Math.random() * activity.rabbitIds.length);
	    					imageId = activity.rabbitIds[rnd];
	    					width = 80; height = 80;	
	    				} else if (i < 2000) {
	    					int rnd = (int)(Math.random() * activity.catIds.length);
	    					imageId = activity.catIds[rnd];
	    					width = 80; height = 80;	
	    				} else if (i < 3000) {
	    					int rnd = (int)(Math.random() * activity.bearIds.length);
	    					imageId = activity.bearIds[rnd];
	    					width = 80; height = 80;	
	    				} else if (i < 4000) {
	    					int rnd = (int)(Math.random() * activity.bubbleIds.length);
	    					imageId = activity.bubbleIds[rnd];
	    					width = 120; height = 120;	
	    				} else {
	    					int rnd = (int)(Math.random() * activity.colorHeartIds.length);
	    					imageId = activity.colorHeartIds[rnd];
	    					width = 60; height = 60;	
	    				}
	    				
	    				int rotate = (int)(Math.random() * 60) - 30;
	    				int moveRight = (int)(Math.random() * 200) - 100;
	    				int moveUp = (int)(Math.random() * 1200) + 500;
	    				
	    				ImageView heartImage = new ImageView(activity.self);
	    				heartImage.setImageResource(imageId);
	    				heartImage.setVisibility(View.INVISIBLE);
	    				RelativeLayout.LayoutParams heartParams = new RelativeLayout.LayoutParams(
	    						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    				heartParams.leftMargin = (int) (event.getRawX() - width / 2);
	    				heartParams.topMargin = (int) (event.getRawY() - height / 2);
	    				heartImage.setLayoutParams(heartParams);
	    				
	    			    AnimationSet set = new AnimationSet(true);
	    			    ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    			    anim.setDuration(500);
	    			    AlphaAnimation anim2 = new AlphaAnimation(1, 0);
	    			    anim2.setDuration(3000);
	    			    RotateAnimation anim3 = new RotateAnimation(0, rotate);
	    			    anim3.setDuration(750);
	    			    TranslateAnimation anim4 = new TranslateAnimation(0, moveRight, 0, -moveUp);
	    			    anim4.setDuration(2000);
	    			    set.addAnimation(anim);
	    			    set.addAnimation(anim3);
	    			    set.addAnimation(anim4);
	    			    set.addAnimation(anim2);
				    				
	    				heartImage.startAnimation(set);
	    				activity.bearLayout.addView(heartImage);
				    				
	    				if (items.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
	    					activity.pendingTrackUserId= items.get(position).getUserID();
	    					items.get(position).setLikeCount(items.get(position).getLikeCount() + 1);
	    					likeCountView.setText(String.valueOf(items.get(position).getLikeCount())+activity.getString(R.string.home_like)); 
	    					items.get(position).setLiked(1);
	                    	likeIcon.setImageResource(R.drawable.like_down);
	                    	if(activity.pendingTrackId.compareTo(items.get(position).getPostID())==0){
	    						activity.watchTime++;
	    					}else{
	    						if(activity.watchTime!=0){
	    							activity.app.fetchUserInfo(activity.self,activity.pendingTrackId,activity.watchTime,activity.fastWatchFlag);
	    						}
	    						activity.pendingTrackId=items.get(position).getPostID();
	    						activity.watchTime=1;
	    					}
	                } else {
	                	if (items.get(position).getLiked() != 1){
    						items.get(position).setLikeCount(items.get(position).getLikeCount() + 1);
	    					likeCountView.setText(String.valueOf(items.get(position).getLikeCount())+activity.getString(R.string.home_like)); 
	    					items.get(position).setLiked(1);
	                    	likeIcon.setImageResource(R.drawable.like_down);
	                    	if (!activity.app.isLoading()) {
		                        LiveApi.likePost(activity.self, items.get(position).getPostID(), new SimpleResultListener() {
		                            public void onResult(boolean success, String message) {
		                            }
		                        });
	                    	}
		                }
	                }
				}    		
		        // Consuming the events keeps touches from reaching the video view's own handling.
		        return true;
		    }
    	});
        }
        
		// Links in the caption: a hashtag opens the tag's posts, a mention looks up that user
		// before opening their profile, and a URL opens in any app that can view it.
		holder.tagText.applyLinks(new LinkListener() {
			@Override
            public void onHashtag(String text) {
				Intent i = new Intent();
				i.setClass(activity.self, TagPostActivity.class);
				i.putExtra("tag", text);
				activity.startActivity(i);
			}
             
            @Override
            public void onMention(final String text) {
            	// The spinner covers the lookup and is hidden on any result; a failed lookup or a
            	// null model opens nothing.
            	activity.progressBar.setVisibility(View.VISIBLE);
            	LiveApi.getUserInfo(activity.self, text, new UserFollowListener() {
                	@Override 
                    public void onResult(boolean success, String message, UserModel model) { 
                		activity.progressBar.setVisibility(View.GONE);
                    	if (success && model != null) {
                    		Intent i = new Intent();
              				i.setClass(activity.self, HomeUserActivity.class);
              				i.putExtra("title", model.getName());
              				i.putExtra("picture", model.getPicture());
              				i.putExtra("isfollowing", model.getIsFollowing());	 
              				i.putExtra("post", model.getPostCount());
              				i.putExtra("follow", model.getFollowerCount());
              				i.putExtra("following", model.getFollowingCount());
              				i.putExtra("open", model.getOpenID());
              				i.putExtra("bio", model.getBio());
              				i.putExtra("targetUserID", model.getUserID());
              				i.putExtra("web", model.getWebsite());   					
              				activity.startActivity(i);
                    	}
                	}
                });	
			}
            
            @Override
            public void onUrl(final String text) {
                // Parse errors and a missing handler app, which makes startActivity throw, both
                // end in the error toast.
                try {
    	        	Uri imgUri = Uri.parse(text);
    	            Intent photoPickerIntent = new Intent(Intent.ACTION_VIEW, imgUri);
    				activity.startActivity(photoPickerIntent);
                } catch (Exception e) {
					Toast.makeText(activity.self, activity.getString(R.string.open_uri_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
		// Runs after applyLinks on the same caption view.
		activity.replaceUrlSpans(holder.tagText);
		
		// Any of the last five rows triggers the next page. With 20 posts, binding rows 15 to 19
		// each call the loader, so repeat calls must be absorbed by the activity.
		if(isMain){
			if ((position >= getCount() - 5)) activity.loadMoreGridFeeds(false);
		}else{
			if ((position >= getCount() - 5)) activity.loadMoreLikeFeeds(false);
		}
		
        // Returns the same view it bound, whether it was newly inflated or recycled.
        return view;
    }

}
