/*
 * Shows the comment thread of one post, lets the user add comments and delete their own, and
 * suggests hashtags or users while typing. onCreate reads the post id from the launching intent,
 * loads the comments through LiveApi, reverses them and binds them to commentList. Adding and
 * deleting change the local list first, then reload the whole thread when the server call
 * succeeds. A TextWatcher records where the latest # or @ was typed in mentionStart and
 * mentionIsUser, and sends the text after it to a search whose results fill tagList. On send, the
 * text gets a space before each inner @ or #, and the words after each @ are collected into
 * mentionArray for the request.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixberel.story17.model.CommentModel;
import com.ixberel.story17.model.TagModel;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public class HomeCommentActivity extends PhotoPickerActivity
{
	/**
	 * Lets the anonymous listeners below reach the activity, where `this` would mean the listener.
	 */
	HomeCommentActivity self = this;
	public Story17Application app;
	
	ProgressBar progressBar;
	
	EditText editText;
	private Button sendButton;
	
	ListView commentList;
	CommentAdapter commentAdapter;
	
	ListView tagList;
	UserTagAdapter userAdapter;
	HashTagAdapter tagAdapter;
	
	/**
	 * Stays empty when the intent has no "post_id"; then the initial load is skipped, but send
	 * still calls commentPost with it.
	 */
	String postId = "";
	
	/**
	 * Rows shown by the comment list, in the reverse of the server order; send appends an
	 * unconfirmed local entry, and each reload replaces the whole content.
	 */
	ArrayList<CommentModel> comments = new ArrayList<CommentModel>();
	/**
	 * Latest non-empty search results for @ and # suggestions, replaced as a whole by each search
	 * that returns items.
	 */
	ArrayList<UserModel> users = new ArrayList<UserModel>();
	ArrayList<TagModel> tags = new ArrayList<TagModel>();
	
	/**
	 * True while the text (or, in prefixMode, the searched suffix) contains a # or @; the back key
	 * checks it together with tagList's real visibility.
	 */
	Boolean tagListVisible = false;
	/**
	 * Index of the # or @ that starts the current query, which runs from mentionStart+1 to the
	 * end; in prefixMode it counts from previousLength.
	 */
	int mentionStart = 0;
	/**
	 * True after an @ (user search), false after a # (hashtag search).
	 */
	Boolean mentionIsUser = false;
	
	/**
	 * Names that follow @, filled on send and passed to commentPost as JSON text; reset whenever
	 * the text has no # or @ left.
	 */
	JSONArray mentionArray;
	
	// when prefixMode is set, only the text after previousLength is searched for tags
	int previousLength = 0;
	/**
	 * Cleared by onTextChanged as soon as the text is shorter than previousLength, e.g.
	 * previousLength 5 and the text shrinking to "abcd".
	 */
	Boolean prefixMode = false;
	
	DisplayImageOptions imageOptions;
	
	LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_comment_activity);
		
		app = (Story17Application)self.getApplication();
		inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		// Must follow setContentView, since it looks up the title bar views in that layout.
		initTitleBar();
		
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			if(extras.containsKey("post_id") == true)
			postId = extras.getString("post_id");
		}
		
		commentList = (ListView)findViewById(R.id.comment_list);
		tagList = (ListView)findViewById(R.id.tag_list);
		
		editText = (EditText)findViewById(R.id.edit);
		
		sendButton = (Button)findViewById(R.id.send);
		
		progressBar = (ProgressBar)findViewById(R.id.progress);
		
		
		// Only a comment whose author id equals the stored USER_ID opens the delete dialog; any
		// exception, such as a missing user info, is swallowed, and returning false leaves the
		// long click unconsumed.
		commentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
			{
				try
				{
					if(comments.get(position).getUserInfo().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(self);
						builder.setMessage(getString(R.string.comment_delete));
						builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int whichButton)
							{
								// The id is read before removal, because remove(position) shifts
								// later rows; the row vanishes at once, and if the server reports
								// failure nothing reloads, so the local removal stays.
								final String cmtId = comments.get(position).getCommentID();
								comments.remove(position);
								commentAdapter.notifyDataSetChanged();
								commentList.smoothScrollToPosition(comments.size());
								
								LiveApi.deleteComment(self, postId, cmtId, new ReplyCallback()
								{
									@Override
									public void onResult(boolean success, String timestamp)
									{
										if(success == true)
										{
											// Reloads the full thread with the same arguments as
											// the initial load and reverses it the same way, then
											// binds a new adapter instead of notifying the old
											// one.
											LiveApi.getComments(self, postId, Integer.MAX_VALUE, 500, new CommentListCallback()
											{
												@Override
												public void onResult(boolean success, String message, ArrayList<CommentModel> data)
												{
													if(success == true)
													{
														comments.clear();
														comments.addAll(data);
														Collections.reverse(comments);
														
														commentAdapter = new CommentAdapter(HomeCommentActivity.this);
														commentList.setAdapter(commentAdapter);
														commentList.smoothScrollToPosition(comments.size());
													}
												}
											});
										}
									}
								});
							}
						});
						builder.setNegativeButton(R.string.cancel, null);
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				}
				catch(Exception e)
				{
				}
				return false;
			}
		});
		
		// Starts empty, so a comment with no @ sends "[]".
		mentionArray = new JSONArray();
		
		
		// Without a post id no request is made and the progress bar stays visible.
		if(postId.length() != 0)
		{
			LiveApi.getComments(this, postId, Integer.MAX_VALUE, 500, new CommentListCallback()
			{
				@Override
				public void onResult(boolean success,  String message, ArrayList<CommentModel> data)
				{
					// Hidden on success and on failure alike.
					progressBar.setVisibility(View.GONE);
					if(success == true)
					{
						comments.addAll(data);
						Collections.reverse(comments);
						
						// The adapter exists only from here on; until the first load returns,
						// commentAdapter is null, which send checks.
						commentAdapter = new CommentAdapter(HomeCommentActivity.this);
						commentList.setAdapter(commentAdapter);
					}
					else
					{
						Toast.makeText(self, getString(R.string.failed), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
				
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, int before, int count)
			{
				// Typing can only keep prefix mode; deleting below previousLength ends it.
				if(s.toString().length() < previousLength)
				prefixMode = false;
				
				if(prefixMode == false)
				{
					// Decided on the whole text: while any # or @ remains suggestions stay active;
					// once none remain the list hides and the collected mentions are dropped.
					if(s.toString().contains("#") == true || s.toString().contains("@") == true)
					tagListVisible = true;
					else
					{
						tagList.setVisibility(View.GONE);
						tagListVisible = false;
						
						if(mentionArray != null)
						{
							mentionArray = null;
							mentionArray = new JSONArray();
						}
					}
					
					if(tagListVisible == true)
					{
						// sbs runs from the changed position to the end; if it holds a symbol, a
						// new mention starts there, e.g. typing "#" into "hi " gives start 3, sbs
						// "#", mentionStart 3, hashtag mode, and no search yet.
						String sbs = s.toString().substring(start, s.toString().length());
						
						if(sbs.contains("#") == true)
						{
							mentionStart = start;
							mentionIsUser = false;
						}
						else if(sbs.contains("@") == true)
						{
							mentionStart = start;
							mentionIsUser = true;
						}
						else
						{
							// Otherwise the query is everything after the mention symbol: "hi #fo"
							// with mentionStart 3 gives "fo"; "hi #" gives "" and the guard yields
							// "" when mentionStart+1 passes the length, so no search is sent.
							sbs = mentionStart+1 <= s.toString().length() ? s.toString().substring(mentionStart+1, s.toString().length()) : "";
							
							if(sbs.length() != 0)
							{
								if(mentionIsUser == false)
								{
									// Each call's result replaces tags; an empty result hides the
									// list and a failure only shows a toast.
									LiveApi.searchHashTag(self, sbs, 0, 100, new TagListListener()
									{
										@Override
										public void onResult(boolean success, String message, ArrayList<TagModel> data)
										{
											if(success == true && data != null)
											{
												if(data.size() != 0)
												{
													tags.clear();
													tags.addAll(data);
													
													// mentionStart+1 is read when the response arrives,
													// not when the request was sent.
													tagAdapter = new HashTagAdapter(HomeCommentActivity.this, mentionStart+1);
													tagList.setAdapter(tagAdapter);
													tagList.setVisibility(View.VISIBLE);
												}
												else
												{
													tagList.setVisibility(View.GONE);
												}
											}
											else
											{
												Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
								else
								{
									LiveApi.getSearchUsers(self, sbs, 0, 100, 1, new UserListSearchListener()
									{
										@Override
										public void onResult(boolean success, String message, ArrayList<UserModel> data)
										{
											if(success == true && data != null)
											{
												if(data.size() != 0)
												{
													users.clear();
													users.addAll(data);
													
													userAdapter = new UserTagAdapter(HomeCommentActivity.this, mentionStart+1);
													tagList.setAdapter(userAdapter);
													tagList.setVisibility(View.VISIBLE);
												}
												else
												{
													tagList.setVisibility(View.GONE);
												}
											}
											else
											{
												Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}
						}
					}
				}
				else
				{
					// Only the suffix after previousLength is examined, so every index below is
					// shifted by previousLength: with previousLength 5 and a change at start 8,
					// sbsbs begins at suffix index 3 and mentionStart becomes 3.
					String sbs = s.toString().substring(previousLength, s.length());
					
					if(sbs.toString().contains("#") == true || sbs.toString().contains("@") == true)
					tagListVisible = true;
					else
					{
						tagList.setVisibility(View.GONE);
						tagListVisible = false;
					}
					
					if(tagListVisible == true)
					{
						String sbsbs = sbs.toString().substring(start - previousLength, sbs.toString().length());
						
						if(sbsbs.toString().contains("#") == true)
						{
							mentionStart = start - previousLength;
							mentionIsUser = false;
						}
						else if(sbsbs.toString().contains("@") == true)
						{
							mentionStart = start - previousLength;
							mentionIsUser = true;
						}
						else
						{
							// Unlike the branch above, there is no length guard here; a substring
							// out of range throws inside the text listener.
							sbsbs = sbs.toString().substring(mentionStart+1, sbs.toString().length());
							
							if(sbsbs.length() != 0)
							{
								if(mentionIsUser == false)
								{
									LiveApi.searchHashTag(self, sbsbs, 0, 100, new TagListListener()
									{
										@Override
										public void onResult(boolean success, String message, ArrayList<TagModel> data)
										{
											if(success == true && data != null)
											{
												if(data.size() != 0)
												{
													tags.clear();
													tags.addAll(data);
													
													// This adapter receives the absolute change position
													// start captured by this call, not mentionStart+1.
													tagAdapter = new HashTagAdapter(HomeCommentActivity.this, start);
													tagList.setAdapter(tagAdapter);
													tagList.setVisibility(View.VISIBLE);
												}
												else
												{
													tagList.setVisibility(View.GONE);
												}
											}
											else
											{
												Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
								else
								{
									LiveApi.getSearchUsers(self, sbsbs, 0, 100, 1, new UserListSearchListener()
									{
										@Override
										public void onResult(boolean success, String message, ArrayList<UserModel> data)
										{
											if(success == true && data != null)
											{
												if(data.size() != 0)
												{
													users.clear();
													users.addAll(data);
													
													userAdapter = new UserTagAdapter(HomeCommentActivity.this, start);
													tagList.setAdapter(userAdapter);
													tagList.setVisibility(View.VISIBLE);
												}
												else
												{
													tagList.setVisibility(View.GONE);
												}
											}
											else
											{
												Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}
						}
					}
				}
			}
		});
		
		sendButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Empty input only shows a toast and sends nothing.
				if(editText.getText().toString().length() != 0)
				{
					try
					{
						// The trailing space ends the last word, so the name scan below always
						// finds a space after each symbol.
						String sharpAtSymbolPostionString = editText.getText().toString()+" ";
						ArrayList<Integer> sharpAtSymbolPostion = new ArrayList<Integer>();
						
						// insert a space before every @ or # that does not already follow one
						for (int i = 0; i < editText.getText().toString().length(); i++)
						{
							String charAt = editText.getText().toString().substring(i, i+1);
							
							if (charAt.compareTo("@") == 0)
							{
								if (i != 0 && editText.getText().toString().substring(i-1, i).compareTo(" ") != 0)
								{
									// Offsets add the count of spaces already inserted: "a@b#c"
									// becomes "a @b#c " at i=1, then at i=3 the space goes in at
									// 3+1=4, giving "a @b #c ". A symbol at index 0 gets no space.
									sharpAtSymbolPostionString = sharpAtSymbolPostionString.substring(0, i+sharpAtSymbolPostion.size())+" "+sharpAtSymbolPostionString.substring(i+sharpAtSymbolPostion.size(), sharpAtSymbolPostionString.length());
									
									sharpAtSymbolPostion.add(i+sharpAtSymbolPostion.size());
								}
							}
							else if (charAt.compareTo("#") == 0)
							{
								if (i != 0 && editText.getText().toString().substring(i-1, i).compareTo(" ") != 0)
								{
									sharpAtSymbolPostionString = sharpAtSymbolPostionString.substring(0, i+sharpAtSymbolPostion.size())+" "+sharpAtSymbolPostionString.substring(i+sharpAtSymbolPostion.size(), sharpAtSymbolPostionString.length());
									
									sharpAtSymbolPostion.add(i+sharpAtSymbolPostion.size());
								}
							}
						}
						
						//取出@和#的位置
						ArrayList<Integer> itemArray = new ArrayList<Integer>();
						
						// Positions are taken from the spaced copy, not from the edit text.
						for (int i = 0; i < sharpAtSymbolPostionString.length(); i++)
						{
							String charAt = sharpAtSymbolPostionString.substring(i, i+1);
							
							if (charAt.compareTo("@") == 0)
							itemArray.add(i);
							else if (charAt.compareTo("#") == 0)
							itemArray.add(i);
								
						}
						
						//cutString
						if(itemArray.size() != 0)
						{
							// Rebuilt on each send so names from an earlier comment are not sent
							// again.
							if(mentionArray != null)
							{
								mentionArray = null;
								mentionArray = new JSONArray();
							}
							
							for (int i = 0; i < itemArray.size(); i++)
							{
								// Each name runs from after its symbol to the next space: "a @b #c
								// " yields "b"; hashtags are scanned the same way but not stored,
								// and "@ x" yields an empty name.
								for (int j = itemArray.get(i)+1; j < sharpAtSymbolPostionString.length(); j++)
								{
									String charAtJ = sharpAtSymbolPostionString.substring(j, j+1);
									
									if (charAtJ.compareTo(" ") == 0)
									{
										if (sharpAtSymbolPostionString.substring(itemArray.get(i), itemArray.get(i)+1).compareTo("@") == 0)
										mentionArray.put(sharpAtSymbolPostionString.substring(itemArray.get(i)+1, j));
										
										break;
									}
								}
							}
						}
						
						// A local copy built from stored preferences is shown before the server
						// confirms, stamped with the device's time.
						CommentModel comment = new CommentModel();
						comment.setComment(sharpAtSymbolPostionString);
						comment.setTimestamp(AppUtils.currentTimeSeconds());
						
						UserModel user = new UserModel();
						user.setPicture(AppUtils.preferences.getString("PICTURE", ""));
						user.setOpenID(AppUtils.preferences.getString("OPEN_ID", ""));
						user.setUserID(AppUtils.preferences.getString("USER_ID", ""));
						
						comment.setUserInfo(user);
						
						comments.add(comment);
						// If the initial load has not returned yet there is no adapter, so the
						// entry is added but nothing is redrawn.
						if(commentAdapter != null)
						commentAdapter.notifyDataSetChanged();
						commentList.smoothScrollToPosition(comments.size());
						
						LiveApi.commentPost(self, postId, sharpAtSymbolPostionString, mentionArray.toString(), new ActionCallback()
						{
							@Override
							public void onResult(boolean success, String timestamp)
							{
								if(success == true)
								{
									// On success the reload replaces the local entry with the
									// server's data; on failure the local entry stays.
									LiveApi.getComments(self, postId, Integer.MAX_VALUE, 500, new CommentListCallback()
									{
										@Override
										public void onResult(boolean success, String message, ArrayList<CommentModel> data)
										{
											if(success == true)
											{
												comments.clear();
												comments.addAll(data);
												Collections.reverse(comments);
												
												commentAdapter = new CommentAdapter(HomeCommentActivity.this);
												commentList.setAdapter(commentAdapter);
												commentList.smoothScrollToPosition(comments.size());
											}
										}
									});
								}
							}
						});
						
						// Cleared right after the request is issued; the resulting text change,
						// with no # or @ left and prefixMode off, hides tagList and resets
						// mentionArray. An exception before this line leaves the text in place.
						editText.setText("");
					}
					catch(Exception e)
					{
					}
				}
				else
				{
					Toast.makeText(self, getString(R.string.edit), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Profile images use one placeholder for loading, empty and failed states, are cached in
		// memory and on disk, and are decoded as RGB_565 (2 bytes per pixel).
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_profile_s).showImageForEmptyUri(R.drawable.placehold_profile_s).showImageOnFail(R.drawable.placehold_profile_s).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	private void initTitleBar()
	{
		RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		
		TextView titleTextView = (TextView)findViewById(R.id.title_name);
		titleTextView.setText(getString(R.string.comment));
		titleTextView.setTextColor(0xffffffff);
		
		ImageView emptyBtn = (ImageView)findViewById(R.id.img_left);
		emptyBtn.setImageResource(R.drawable.btn_rrow_selector);
		emptyBtn.setVisibility(View.VISIBLE);
		emptyBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Stores the current row count, local unconfirmed entries included, in the
				// application before closing.
				app.setPageLimit(comments.size());
				self.finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The first back press closes an open suggestion list, and only a later one leaves; other
		// keys go to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(tagListVisible == true && tagList.getVisibility() == View.VISIBLE)
			{
				tagList.setVisibility(View.GONE);
				tagListVisible = false;
				
				return true;
			}
			else
			{
				app.setPageLimit(comments.size());
				self.finish();
				
				return true;
			}
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
