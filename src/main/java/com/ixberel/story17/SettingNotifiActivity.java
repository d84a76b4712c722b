/*
 * Shows and edits the user's push-notification choices for eight kinds of events, keeping each
 * choice both in the app's private "settings" preferences and on the server. On creation it styles
 * the status bar and title bar, binds one clickable row and one checkmark image per option, reads
 * each stored choice through loadInt and makes the matching checkmark visible. Each row's click
 * handler stores its option code with saveInt, shows its own checkmark and hides its siblings,
 * then sends a single-key JSON update through LiveApi.updateUserInfo. The like, comment and tag
 * groups use codes 0, 1 and 2, sent as "off", "followerOnly" and "everyone"; the other five use 0
 * and 1 and send the same number.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Holds no state beyond its view references; the stored option codes live in SharedPreferences and
 * are read once in onCreate and written on every row click.
 */
public class SettingNotifiActivity extends BaseActivity {

    /**
     * Refers to this same instance so the anonymous listeners below can reach the activity's
     * fields and methods; activity.activity in those listeners reads this field through itself and
     * so is again this instance.
     */
    SettingNotifiActivity activity=this;

    /**
     * Clickable rows, one per option; the name prefix gives the notification group and the suffix
     * the option code: Close is 0, Friend is 1 where present, and All is the highest code in its
     * group. Each row is bound and given a click handler in onCreate.
     */
    private LinearLayout likeCloseLayout, likeFriendLayout, likeAllLayout,
            commentCloseLayout, commentFriendLayout, commentAllLayout,
            fansCloseLayout, fansAllLayout, tagCloseLayout,
            tagFriendLayout, tagAllLayout, friendCloseLayout, friendAllLayout,
            systemCloseLayout, systemAllLayout,liveCloseLayout, liveAllLayout,
            reliveCloseLayout, reliveAllLayout;

    /**
     * Checkmark images paired one to one with the rows above. After any click in a group, only the
     * chosen image of that group is VISIBLE and the rest are INVISIBLE, which keeps their space so
     * the rows do not shift.
     */
    ImageView likeCloseImage, likeFriendImage, likeAllImage,
            commentCloseImage, commentFriendImage, commentAllImage,
            fansCloseImage, fansAllImage, tagCloseImage,
            tagFriendImage, tagAllImage, friendCloseImage, friendAllImage,
            systemCloseImage, systemAllImage, liveCloseImage, liveAllImage, reliveCloseImage,
             reliveAllImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initTitleBar and the findViewById calls below;
        // otherwise those lookups return null and calling methods on them would throw a
        // NullPointerException.
        setContentView(R.layout.setting_notifi_activity);
        try {
            // From API 21 the window is told to draw the system bar backgrounds itself and the
            // translucent status flag is cleared, which setStatusBarColor needs in order to take
            // effect. On older versions the status bar keeps the theme's look. The surrounding
            // catch lets the screen finish loading if any of these calls throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color));
            }
        } catch (Exception e) {
        }
        // Sets up the title and back button from the layout just inflated; see initTitleBar.
        initTitleBar();

        // Each id must exist in setting_notifi_activity. A missing id yields null here, and the
        // later setOnClickListener call on it would throw.
        likeCloseLayout = (LinearLayout) findViewById(R.id.like_close_layout);
        likeFriendLayout = (LinearLayout) findViewById(R.id.like_friend_layout);
        likeAllLayout = (LinearLayout) findViewById(R.id.like_all_layout);
        commentCloseLayout = (LinearLayout) findViewById(R.id.comment_close_layout);
        commentFriendLayout = (LinearLayout) findViewById(R.id.comment_friend_layout);
        commentAllLayout = (LinearLayout) findViewById(R.id.comment_all_layout);
        fansCloseLayout = (LinearLayout) findViewById(R.id.fans_close_layout);
        fansAllLayout = (LinearLayout) findViewById(R.id.fans_all_layout);
        tagCloseLayout = (LinearLayout) findViewById(R.id.tag_close_layout);
        tagFriendLayout = (LinearLayout) findViewById(R.id.tag_friend_layout);
        tagAllLayout = (LinearLayout) findViewById(R.id.tag_all_layout);
        friendCloseLayout = (LinearLayout) findViewById(R.id.friend_close_layout);
        friendAllLayout = (LinearLayout) findViewById(R.id.friend_all_layout);
        systemCloseLayout = (LinearLayout) findViewById(R.id.system_close_layout);
        systemAllLayout = (LinearLayout) findViewById(R.id.system_all_layout);
        liveCloseLayout = (LinearLayout) findViewById(R.id.live_close_layout);
        liveAllLayout = (LinearLayout) findViewById(R.id.live_all_layout);
        reliveCloseLayout = (LinearLayout) findViewById(R.id.relive_close_layout);
        reliveAllLayout = (LinearLayout) findViewById(R.id.relive_all_layout);

        // These images are the only views whose state changes on this screen. Both the restore
        // block below and every click handler work only by toggling their visibility.
        likeCloseImage = (ImageView) findViewById(R.id.like_close);
        likeFriendImage = (ImageView) findViewById(R.id.like_friend);
        likeAllImage = (ImageView) findViewById(R.id.like_all);
        commentCloseImage = (ImageView) findViewById(R.id.comment_close);
        commentFriendImage = (ImageView) findViewById(R.id.comment_friend);
        commentAllImage = (ImageView) findViewById(R.id.comment_all);
        fansCloseImage = (ImageView) findViewById(R.id.fans_close);
        fansAllImage = (ImageView) findViewById(R.id.fans_all);
        tagCloseImage = (ImageView) findViewById(R.id.tag_close);
        tagFriendImage = (ImageView) findViewById(R.id.tag_friend);
        tagAllImage = (ImageView) findViewById(R.id.tag_all);
        friendCloseImage = (ImageView) findViewById(R.id.friend_close);
        friendAllImage = (ImageView) findViewById(R.id.friend_all);
        systemCloseImage = (ImageView) findViewById(R.id.system_close);
        systemAllImage = (ImageView) findViewById(R.id.system_all);
        liveCloseImage = (ImageView) findViewById(R.id.live_close);
        liveAllImage = (ImageView) findViewById(R.id.live_all);
        reliveCloseImage = (ImageView) findViewById(R.id.relive_close);
        reliveAllImage = (ImageView) findViewById(R.id.relive_all);

        // Three-way groups default to 2 when nothing is stored, so a fresh install shows the All
        // checkmark. The preference is read again in the else-if. Any stored value other than 0 or
        // 1, for example 5, falls through to the All branch. Only the chosen checkmark is set
        // visible here; the others keep the visibility the layout gives them.
        if(loadInt("setting_notifi_like_v2",2) == 0){
            likeCloseImage.setVisibility(View.VISIBLE);
        }else if(loadInt("setting_notifi_like_v2",2) == 1){
            likeFriendImage.setVisibility(View.VISIBLE);
        }else{
            likeAllImage.setVisibility(View.VISIBLE);
        }

        // Same three-way restore as for likes, keyed on the comment preference with default 2.
        if(loadInt("setting_notifi_comment_v2",2) == 0) {
            commentCloseImage.setVisibility(View.VISIBLE);
        }else if(loadInt("setting_notifi_comment_v2",2) == 1) {
            commentFriendImage.setVisibility(View.VISIBLE);
        }else {
            commentAllImage.setVisibility(View.VISIBLE);
        }

        // Two-way groups default to 1, and any nonzero stored value shows the All checkmark; only
        // 0 selects Close. The friend, system, live and relive blocks below follow the same rule
        // with their own keys.
        if(loadInt("setting_notifi_fans_v2",1) == 0) {
            fansCloseImage.setVisibility(View.VISIBLE);
        }else {
            fansAllImage.setVisibility(View.VISIBLE);
        }

        // Tag uses the three-way rule with default 2, like the like and comment groups.
        if(loadInt("setting_notifi_tag_v2",2) == 0) {
            tagCloseImage.setVisibility(View.VISIBLE);
        }else if(loadInt("setting_notifi_tag_v2",2) == 1) {
            tagFriendImage.setVisibility(View.VISIBLE);
        }else {
            tagAllImage.setVisibility(View.VISIBLE);
        }

        if(loadInt("setting_notifi_friend_v2",1) == 0) {
            friendCloseImage.setVisibility(View.VISIBLE);
        }else {
            friendAllImage.setVisibility(View.VISIBLE);
        }

        if(loadInt("setting_notifi_system_v2",1) == 0) {
            systemCloseImage.setVisibility(View.VISIBLE);
        }else {
            systemAllImage.setVisibility(View.VISIBLE);
        }

        if(loadInt("setting_notifi_live_v2",1) == 0) {
            liveCloseImage.setVisibility(View.VISIBLE);
        }else {
            liveAllImage.setVisibility(View.VISIBLE);
        }

        if(loadInt("setting_notifi_relive_v2",1) == 0) {
            reliveCloseImage.setVisibility(View.VISIBLE);
        }else {
            reliveAllImage.setVisibility(View.VISIBLE);
        }

        // Each row handler follows the same order: save the code locally, switch this group's
        // checkmarks, then send the matching server value. The local save and checkmark change run
        // before the try block, so they stay in place even when building or sending the request
        // throws.
        likeCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 is the value the restore block maps back to the Close checkmark, so the
                // next visit to this screen shows the same choice.
                activity.saveInt("setting_notifi_like_v2", 0);
                activity.likeCloseImage.setVisibility(View.VISIBLE);
                activity.likeFriendImage.setVisibility(View.INVISIBLE);
                activity.likeAllImage.setVisibility(View.INVISIBLE);

                try {
                    JSONObject param = new JSONObject();
                    // The three-way groups send text values: code 0 pairs with "off", 1 with
                    // "followerOnly" and 2 with "everyone". These pairings must stay in step with
                    // the codes saved locally.
                    param.put("pushLike", "off");
                    // The callback body is empty, so neither success nor the message is acted on,
                    // and the checkmark already shows the new choice whatever the outcome. The
                    // first argument is this activity, reached through the field's own activity
                    // field.
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        likeFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 restores as the Friend checkmark and is sent to the server as
                // "followerOnly".
                activity.saveInt("setting_notifi_like_v2", 1);
                activity.likeCloseImage.setVisibility(View.INVISIBLE);
                activity.likeFriendImage.setVisibility(View.VISIBLE);
                activity.likeAllImage.setVisibility(View.INVISIBLE);

                try {
                    JSONObject param = new JSONObject();
                    param.put("pushLike", "followerOnly");
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        likeAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 matches the default that loadInt uses for this key, so choosing All
                // restores the same way as never having chosen.
                activity.saveInt("setting_notifi_like_v2", 2);
                activity.likeCloseImage.setVisibility(View.INVISIBLE);
                activity.likeFriendImage.setVisibility(View.INVISIBLE);
                activity.likeAllImage.setVisibility(View.VISIBLE);

                try {
                    JSONObject param = new JSONObject();
                    param.put("pushLike", "everyone");
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        commentCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment rows repeat the like pattern, using the comment preference key and the
                // pushComment field.
                activity.saveInt("setting_notifi_comment_v2", 0);
                activity.commentCloseImage.setVisibility(View.VISIBLE);
                activity.commentFriendImage.setVisibility(View.INVISIBLE);
                activity.commentAllImage.setVisibility(View.INVISIBLE);

                try {
                    JSONObject param = new JSONObject();
                    param.put("pushComment", "off");
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        commentFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.saveInt("setting_notifi_comment_v2", 1);
                activity.commentCloseImage.setVisibility(View.INVISIBLE);
                activity.commentFriendImage.setVisibility(View.VISIBLE);
                activity.commentAllImage.setVisibility(View.INVISIBLE);

                try {
                    JSONObject param = new JSONObject();
                    param.put("pushComment", "followerOnly");
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        commentAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.saveInt("setting_notifi_comment_v2", 2);
                activity.commentCloseImage.setVisibility(View.INVISIBLE);
                activity.commentFriendImage.setVisibility(View.INVISIBLE);
                activity.commentAllImage.setVisibility(View.VISIBLE);

                try {
                    JSONObject param = new JSONObject();
                    param.put("pushComment", "everyone");
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        fansCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-way groups send numbers rather than text. The number sent equals the
                // code saved locally: 0 for Close here, and 1 for All in the sibling handler.
                activity.saveInt("setting_notifi_fans_v2", 0);
                activity.fansCloseImage.setVisibility(View.VISIBLE);
                activity.fansAllImage.setVisibility(View.INVISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushFollow", 0);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        fansAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.saveInt("setting_notifi_fans_v2", 1);
                activity.fansCloseImage.setVisibility(View.INVISIBLE);
                activity.fansAllImage.setVisibility(View.VISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushFollow", 1);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        tagCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag rows repeat the three-way pattern, using the tag preference key and the
                // pushTag field.
                activity.saveInt("setting_notifi_tag_v2", 0);
                activity.tagCloseImage.setVisibility(View.VISIBLE);
                activity.tagFriendImage.setVisibility(View.INVISIBLE);
                activity.tagAllImage.setVisibility(View.INVISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushTag", "off");
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        tagFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.saveInt("setting_notifi_tag_v2", 1);
                activity.tagCloseImage.setVisibility(View.INVISIBLE);
                activity.tagFriendImage.setVisibility(View.VISIBLE);
                activity.tagAllImage.setVisibility(View.INVISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushTag", "followerOnly");
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        tagAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.saveInt("setting_notifi_tag_v2", 2);
                activity.tagCloseImage.setVisibility(View.INVISIBLE);
                activity.tagFriendImage.setVisibility(View.INVISIBLE);
                activity.tagAllImage.setVisibility(View.VISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushTag", "everyone");
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        friendCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend group stores its choice under setting_notifi_friend_v2 but sends it
                // as pushFriendJoin. Because the two names differ, a rename on either side must
                // keep them paired.
                activity.saveInt("setting_notifi_friend_v2", 0);
                activity.friendCloseImage.setVisibility(View.VISIBLE);
                activity.friendAllImage.setVisibility(View.INVISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushFriendJoin", 0);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        friendAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.saveInt("setting_notifi_friend_v2", 1);
                activity.friendCloseImage.setVisibility(View.INVISIBLE);
                activity.friendAllImage.setVisibility(View.VISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushFriendJoin", 1);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        systemCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System notifications are sent as pushSystemNotif, with the same 0 or 1 as the
                // local code.
                activity.saveInt("setting_notifi_system_v2", 0);
                activity.systemCloseImage.setVisibility(View.VISIBLE);
                activity.systemAllImage.setVisibility(View.INVISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushSystemNotif", 0);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        systemAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.saveInt("setting_notifi_system_v2", 1);
                activity.systemCloseImage.setVisibility(View.INVISIBLE);
                activity.systemAllImage.setVisibility(View.VISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushSystemNotif", 1);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        liveCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Live uses pushLiveStream and relive uses pushLiveRestream. Both are two-way
                // groups in which 0 means Close.
                activity.saveInt("setting_notifi_live_v2", 0);
                activity.liveCloseImage.setVisibility(View.VISIBLE);
                activity.liveAllImage.setVisibility(View.INVISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushLiveStream", 0);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        liveAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.saveInt("setting_notifi_live_v2", 1);
                activity.liveCloseImage.setVisibility(View.INVISIBLE);
                activity.liveAllImage.setVisibility(View.VISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushLiveStream", 1);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        reliveCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 is stored under the relive key and sent as pushLiveRestream 0, matching
                // the restore rule in which only 0 selects Close.
                activity.saveInt("setting_notifi_relive_v2", 0);
                activity.reliveCloseImage.setVisibility(View.VISIBLE);
                activity.reliveAllImage.setVisibility(View.INVISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushLiveRestream", 0);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });

        reliveAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 is also the relive default in onCreate, so this choice and a never-set
                // preference restore the same way.
                activity.saveInt("setting_notifi_relive_v2", 1);
                activity.reliveCloseImage.setVisibility(View.INVISIBLE);
                activity.reliveAllImage.setVisibility(View.VISIBLE);
                try {
                    JSONObject param = new JSONObject();
                    param.put("pushLiveRestream", 1);
                    LiveApi.updateUserInfo(activity.activity,param,new BlockResultListener() {
                        @Override
                        public void onResult(boolean success, String message) {

                        }
                    });
                } catch (Exception e) { }
            }
        });
    }

    /**
     * Gives the title bar a fixed background and white title text, and turns the left image into a
     * back button. It must run after setContentView, because the views it finds come from that
     * layout.
     */
    private void initTitleBar() {
        RelativeLayout titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView titleName = (TextView) this.findViewById(R.id.title_name);
        titleName.setText(this.getString(R.string.notifi_setting));
        titleName.setTextColor(Color.WHITE);

        ImageView imgLeft = (ImageView) this.findViewById(R.id.img_left);
        imgLeft.setImageResource(R.drawable.btn_rrow_selector);
        imgLeft.setVisibility(View.VISIBLE);
        // Tapping the left image finishes this activity. Nothing needs saving here, because each
        // row click has already written its preference.
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.activity.finish();
            }
        });
    }

    /**
     * Writes one int to the private "settings" preferences file. The click handlers call it so
     * that loadInt in onCreate can restore the choice on a later visit.
     */
    public void saveInt(String key, int value) {
        SharedPreferences settings = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, which here is the UI thread, and its
        // boolean result is not used.
        editor.commit();
    }

    /**
     * Returns the stored int for key, or default_value when the key is absent. If reading throws,
     * scValue stays at 0, so the group shows its Close checkmark instead of its default; for likes
     * that means 0 instead of 2.
     */
    public int loadInt(String key, int default_value) {
        int scValue = 0;
        try {
            SharedPreferences settings = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
            // getInt also throws when the key holds a value that is not an int. That case is
            // caught as well and returns 0.
            scValue = settings.getInt(key, default_value);
        } catch (Exception e) {
        }
        return scValue;
    }

}
