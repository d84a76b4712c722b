/*
 * Collects a user's payout account details: name, ID number, bank name, branch, account number,
 * account holder name, and photos of both sides of an ID card and of a passbook. Text fields are
 * edited in RevenueUpdateActivity and read back from the "settings" preferences when this screen
 * resumes. Photo fields go through a chain of activity results: picker, then crop, then scaling,
 * then upload. A successful upload sends the file name to the backend and records it locally. The
 * picker flags and the static callback are shared state that each showImagePicker call overwrites
 * before the results arrive in onActivityResult.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen that shows and edits revenue account settings; every displayed value comes from the
 * "settings" SharedPreferences file through loadSetting and saveSetting.
 */
public class RevenueAccountActivity extends BaseActivity{

    private Story17Application app;
    private LinearLayout nameLayout,idCardLayout,idCardBackLayout,idCardFrontLayout,
            bankNameLayout,bankBranchLayout,bankNumberLayout,accountNameLayout,
            bankPicLayout;

    RevenueAccountActivity activity = this;
    /**
     * Records which text field was sent for editing, so onResume refreshes only that field: 1
     * name, 2 ID, 5 bank name, 6 branch, 7 account number, 8 account name, and 0 when nothing is
     * pending.
     */
    int pendingAction= 0;
    /**
     * Picker flags set by showImagePicker and read in onActivityResult; needCrop is cleared once
     * the crop screen has been launched, so the second pass through onActivityResult goes on to
     * scaling.
     */
    boolean cropped = false, useThumbnail = false, needCrop = false;
    Handler handler = new Handler();
    ContentResolver contentResolver = null;
    /**
     * Static, so it holds the callback of the most recent showImagePicker call across instances;
     * onActivityResult reports every image outcome through it.
     */
    static FollowResultCallback callback = null;

    /**
     * Kept as a field so showProgress can reuse an open dialog and hideProgress can dismiss it and
     * reset it to null.
     */
    ProgressDialog progressDialog = null;

    private TextView nameText,idText,bankNameText,bankBranchText,accountNumberText,accountNameText;
    Button idFrontButton,idBackButton,accountPicButton;


    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.revenue_account_activity);

        // Status bar colouring uses Window APIs that need API level 21; any exception from it is
        // swallowed so the screen still opens.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            }
        }catch (Exception ex){}

        app = (Story17Application) getApplication();
        contentResolver = getContentResolver();

        initTitleBar();

        nameLayout = (LinearLayout) findViewById(R.id.name_layout);
        idCardLayout = (LinearLayout) findViewById(R.id.idcard_layout);
        idCardFrontLayout = (LinearLayout) findViewById(R.id.idcard_pic_front);
        idCardBackLayout = (LinearLayout) findViewById(R.id.idcard_pic_back);
        bankNameLayout = (LinearLayout) findViewById(R.id.bank_name_layout);
        bankBranchLayout = (LinearLayout) findViewById(R.id.bank_branch_layout);
        bankNumberLayout = (LinearLayout) findViewById(R.id.bank_number_layout);
        accountNameLayout = (LinearLayout) findViewById(R.id.account_name_layout);
        bankPicLayout = (LinearLayout) findViewById(R.id.bank_pic_layout);

        nameText = (TextView) findViewById(R.id.name);
        idText = (TextView) findViewById(R.id.id);
        bankNameText = (TextView) findViewById(R.id.bank_name);
        bankBranchText = (TextView) findViewById(R.id.bank_branch);
        accountNumberText = (TextView) findViewById(R.id.account_number);
        accountNameText = (TextView) findViewById(R.id.account_name);

        idFrontButton = (Button) findViewById(R.id.id_front);
        idBackButton = (Button) findViewById(R.id.id_back);
        accountPicButton = (Button) findViewById(R.id.account_pic);

        // An empty stored value shows the "set" prompt in a highlight colour, and a stored value
        // shows the text itself (see showAccountText).
        showAccountText(nameText,loadSetting("revenue_name"));
        showAccountText(idText,loadSetting("revenue_id"));
        showAccountText(bankNameText,loadSetting("revenue_bank_name"));
        showAccountText(bankBranchText,loadSetting("revenue_bank_branch"));
        showAccountText(accountNumberText,loadSetting("revenue_bank_number"));
        showAccountText(accountNameText,loadSetting("revenue_account_name"));

        // Photo buttons show only whether a file name has been stored, not the name itself.
        showButtonStatus(idFrontButton,loadSetting("revenue_id_front"));
        showButtonStatus(idBackButton,loadSetting("revenue_id_back"));
        showButtonStatus(accountPicButton,loadSetting("revenue_account_picture"));

        SharedPreferences preferences = AppUtils.preferences;
        // Runs asynchronously after the preference-based status above, so a verified bank account
        // later overwrites all three photo buttons with the "loaded OK" text; a failed or null
        // result leaves the preference-based text in place.
        LiveApi.getSelfInfo(activity, preferences.getString("USER_ID", ""), new UserActionListener() {
            @Override
            public void onResult(boolean ok, String msg, UserModel user) {
                if(ok)
                    if(user!=null)
                        if(user.getBankAccountVerified() == 1) {
                            idFrontButton.setText(getString(R.string.account_load_ok));
                            idBackButton.setText(getString(R.string.account_load_ok));
                            accountPicButton.setText(getString(R.string.account_load_ok));
                        }
            }
        });

        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before launching the editor so that onResume, which runs when the editor
                // closes, reloads only this field.
                pendingAction=1;
                Intent go = new Intent();
                go.setClass(activity, RevenueUpdateActivity.class);
                go.putExtra("type", "revenue_name");
                go.putExtra("title", getString(R.string.account_name));
                // The current value is passed as default_text so the editor can start from it; the
                // bank name editor below does not receive one.
                go.putExtra("default_text",loadSetting("revenue_name"));
                startActivity(go);
            }
        });

        idCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction=2;
                Intent go = new Intent();
                go.setClass(activity, RevenueUpdateActivity.class);
                go.putExtra("type", "revenue_id");
                go.putExtra("title", getString(R.string.account_id));
                go.putExtra("default_text",loadSetting("revenue_id"));
                startActivity(go);
            }
        });

        // The front ID layout and idFrontButton register the same flow: pick and crop an image,
        // upload it, then send its file name to the backend under idCardFrontPicture.
        idCardFrontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker(true, true, true, new FollowResultCallback() {
                    @Override
                    public void onResult(boolean isValid, boolean isActionSuccessful, final String parameter) {
                        // Only isActionSuccessful is checked; the image may be saved locally and
                        // still arrive here as false when the upload fails or when the image is
                        // not cropped.
                        if (isActionSuccessful) {
                            try {
                                JSONObject toBackend = new JSONObject();
                                toBackend.put("idCardFrontPicture", parameter);

                                // The preference and the button are updated only after the backend
                                // accepts the new file name, so a local value implies a confirmed
                                // server update.
                                LiveApi.updateUserInfo(activity, toBackend, new BlockResultListener() {
                                    @Override
                                    public void onResult(boolean successful, String error) {
                                        if (successful) {
                                            saveSetting("revenue_id_front", parameter);
                                            showButtonStatus(idFrontButton,parameter);
                                        } else {
                                            // A backend rejection leaves the previous preference
                                            // and button text unchanged.
                                            Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (JSONException ex) {
                            }
                        } else {
                            showConnectError();
                        }
                    }
                });
            }
        });

        // Same flow as the front ID layout, so tapping either the row or its button gives the same
        // result.
        idFrontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker(true, true, true, new FollowResultCallback() {
                    @Override
                    public void onResult(boolean isValid, boolean isActionSuccessful, final String parameter) {
                        if (isActionSuccessful) {
                            try {
                                JSONObject toBackend = new JSONObject();
                                toBackend.put("idCardFrontPicture", parameter);

                                LiveApi.updateUserInfo(activity, toBackend, new BlockResultListener() {
                                    @Override
                                    public void onResult(boolean successful, String error) {
                                        if (successful) {
                                            saveSetting("revenue_id_front", parameter);
                                            showButtonStatus(idFrontButton,parameter);
                                        } else {
                                            Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (JSONException ex) {
                            }
                        } else {
                            showConnectError();
                        }
                    }
                });
            }
        });

        // Back side of the ID card, sent under idCardBackPicture and stored as revenue_id_back;
        // idBackButton below repeats it.
        idCardBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker(true, true, true, new FollowResultCallback() {
                    @Override
                    public void onResult(boolean isValid, boolean isActionSuccessful, final String parameter) {
                        if (isActionSuccessful) {
                            try {
                                JSONObject toBackend = new JSONObject();
                                toBackend.put("idCardBackPicture", parameter);

                                LiveApi.updateUserInfo(activity, toBackend, new BlockResultListener() {
                                    @Override
                                    public void onResult(boolean successful, String error) {
                                        if (successful) {
                                            saveSetting("revenue_id_back",parameter);
                                            showButtonStatus(idBackButton,parameter);
                                        } else {
                                            Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (JSONException ex) {
                            }
                        } else {
                            showConnectError();
                        }
                    }
                });
            }
        });

        idBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker(true, true, true, new FollowResultCallback() {
                    @Override
                    public void onResult(boolean isValid, boolean isActionSuccessful, final String parameter) {
                        if (isActionSuccessful) {
                            try {
                                JSONObject toBackend = new JSONObject();
                                toBackend.put("idCardBackPicture", parameter);

                                LiveApi.updateUserInfo(activity, toBackend, new BlockResultListener() {
                                    @Override
                                    public void onResult(boolean successful, String error) {
                                        if (successful) {
                                            saveSetting("revenue_id_back",parameter);
                                            showButtonStatus(idBackButton,parameter);
                                        } else {
                                            Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (JSONException ex) {
                            }
                        } else {
                            showConnectError();
                        }
                    }
                });
            }
        });

        bankNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 5 makes onResume reload the bank name after the editor closes.
                pendingAction=5;
                Intent go = new Intent();
                go.setClass(activity, RevenueUpdateActivity.class);
                go.putExtra("type", "revenue_bank_name");
                go.putExtra("title", getString(R.string.account_bank_name));
                startActivity(go);
            }
        });

        bankBranchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A branch can be chosen only after a bank name is stored; the bank name is passed
                // as the "bank" extra. If it is empty, a toast is shown and no editor opens.
                if(loadSetting("revenue_bank_name").length()!=0) {
                    pendingAction = 6;
                    Intent go = new Intent();
                    go.setClass(activity, RevenueUpdateActivity.class);
                    go.putExtra("type", "revenue_bank_branch");
                    go.putExtra("title", getString(R.string.account_bank_branch));
                    go.putExtra("bank", loadSetting("revenue_bank_name"));
                    startActivity(go);
                }else{
                    Toast.makeText(activity, getString(R.string.choose_bank), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Code 7 reloads the account number on resume; code 8 below does the same for the account
        // holder name.
        bankNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction=7;
                Intent go = new Intent();
                go.setClass(activity, RevenueUpdateActivity.class);
                go.putExtra("type", "revenue_bank_number");
                go.putExtra("title", getString(R.string.account_bank_id));
                go.putExtra("default_text",loadSetting("revenue_bank_number"));
                startActivity(go);
            }
        });

        accountNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction=8;
                Intent go = new Intent();
                go.setClass(activity, RevenueUpdateActivity.class);
                go.putExtra("type", "revenue_account_name");
                go.putExtra("title", getString(R.string.account_bank_id_name));
                go.putExtra("default_text",loadSetting("revenue_account_name"));
                startActivity(go);
            }
        });

        // Passbook photo, sent under passbookPicture and stored as revenue_account_picture;
        // accountPicButton below repeats the same flow.
        bankPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showImagePicker(true, true, true, new FollowResultCallback() {
                    @Override
                    public void onResult(boolean isValid, boolean isActionSuccessful, final String parameter) {
                        if (isActionSuccessful) {
                            try {
                                JSONObject toBackend = new JSONObject();
                                toBackend.put("passbookPicture", parameter);

                                LiveApi.updateUserInfo(activity, toBackend, new BlockResultListener() {
                                    @Override
                                    public void onResult(boolean successful, String error) {
                                        if (successful) {
                                            saveSetting("revenue_account_picture",parameter);
                                            showButtonStatus(accountPicButton,parameter);
                                        } else {
                                            Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (JSONException ex) {
                            }
                        } else {
                            showConnectError();
                        }
                    }
                });
            }
        });

        accountPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showImagePicker(true, true, true, new FollowResultCallback() {
                    @Override
                    public void onResult(boolean isValid, boolean isActionSuccessful, final String parameter) {
                        if (isActionSuccessful) {
                            try {
                                JSONObject toBackend = new JSONObject();
                                toBackend.put("passbookPicture", parameter);

                                LiveApi.updateUserInfo(activity, toBackend, new BlockResultListener() {
                                    @Override
                                    public void onResult(boolean successful, String error) {
                                        if (successful) {
                                            saveSetting("revenue_account_picture",parameter);
                                            showButtonStatus(accountPicButton,parameter);
                                        } else {
                                            Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (JSONException ex) {
                            }
                        } else {
                            showConnectError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the custom title bar: a white title and a left arrow that closes this screen.
     */
    private void initTitleBar(){
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView textView = (TextView) findViewById(R.id.title_name);
        textView.setText(getString(R.string.revenue_account));
        textView.setTextColor(Color.WHITE);

        //上一頁
        ImageView img_left = (ImageView) this.findViewById(R.id.img_left);
        img_left.setImageResource(R.drawable.btn_rrow_selector);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * Requires non-null text; loadSetting returns "" for a missing key, so the empty branch shows
     * the "set" prompt in the highlight colour.
     */
    private void showAccountText(TextView tt,String text){

        if(text.length()==0){
            tt.setText(getString(R.string.account_set));
            tt.setTextColor(Color.parseColor("#F07D78"));
        }else{
            tt.setText(text);
            tt.setTextColor(getResources().getColor(R.color.second_main_text_color));
        }
    }

    /**
     * Both branches use the same colour; only the label differs, "load" for no stored file and
     * "loaded" once a file name is saved.
     */
    private void showButtonStatus(Button bt,String text){

        if(text.length()==0){
            bt.setText(getString(R.string.account_load));
            bt.setTextColor(getResources().getColor(R.color.second_main_text_color));
        }else{
            bt.setText(getString(R.string.account_load_is));
            bt.setTextColor(getResources().getColor(R.color.second_main_text_color));
        }
    }

    public void saveSetting(String key,String data) {
        SharedPreferences.Editor editor = getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putString(key,data);
        // commit writes synchronously, so a loadSetting call made right after this one already
        // sees the new value.
        editor.commit();
    }

    public String loadSetting(String key) {
        SharedPreferences saving = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // The "" default means callers can call length() on the result without a null check.
        return saving.getString(key,"");
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only one field is refreshed per resume, chosen by pendingAction, which is then reset so
        // later resumes (returning from the picker, for example) reload nothing.
        if(pendingAction==1){
            showAccountText(nameText,loadSetting("revenue_name"));
            pendingAction = 0;
        }else if(pendingAction==2){
            showAccountText(idText,loadSetting("revenue_id"));
            pendingAction = 0;
        }else if(pendingAction==5){
            showAccountText(bankNameText,loadSetting("revenue_bank_name"));
            pendingAction = 0;
        }else if(pendingAction==6){
            showAccountText(bankBranchText,loadSetting("revenue_bank_branch"));
            pendingAction = 0;
        }else if(pendingAction==7){
            showAccountText(accountNumberText,loadSetting("revenue_bank_number"));
            pendingAction = 0;
        }else if(pendingAction==8){
            showAccountText(accountNameText,loadSetting("revenue_account_name"));
            pendingAction = 0;
        }
    }

    /**
     * Stores the callback and flags that the later onActivityResult calls read, then offers camera
     * or gallery. Despite the names, needsCrop sets cropped and needsCompression sets needCrop.
     */
    public void showImagePicker(boolean needsCrop, boolean needsThumbnail, boolean needsCompression, FollowResultCallback callback) {
        // Assigns the static field, so a second picker opened before the first finishes replaces
        // the callback that results are reported to.
        this.callback = callback;
        cropped = needsCrop;
        useThumbnail = needsThumbnail;
        needCrop = needsCompression;

        // The list order fixes the indexes used below: 0 is take picture, 1 is pick from album.
        ArrayList<String> choices = new ArrayList<String>(Arrays.asList(getString(R.string.take_pic), getString(R.string.pick_album)));

        showChoiceDialog(choices, new CountCallback() {
            @Override
            public void onCount(boolean isSuccessful, int count) {
                // A cancelled dialog reports false, and nothing is launched or reported to the
                // stored callback.
                if (!isSuccessful) return;
                else if (count == 0) launchCamera();
                else if (count == 1) launchGallery();
            }
        });
    }

    /**
     * Shows a plain item list and reports the tapped index, or false with 0 on cancel, to the
     * callback.
     */
    public void showChoiceDialog(ArrayList<String> choices, CountCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(choices.toArray(new CharSequence[choices.size()]), new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCount(true, which);
            }
        });

        AlertDialog dialog = builder.create();
        // Cancel means back press or tapping outside; it still calls the callback, with false, so
        // the caller can tell no choice was made.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                callback.onCount(false, 0);
            }
        });
        dialog.show();
    }

    public void launchCamera() {
        // Removes any previous temp image first, so a leftover file from an earlier pick cannot be
        // processed as this one.
        new File(AppUtils.getTempImagePath()).delete();
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo straight to the temp path; onActivityResult for
        // request 200 then reads the image from that file rather than from the returned intent.
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppUtils.getTempImagePath())));
        startActivityForResult(i, 200);
    }

    /**
     * Also clears the temp file; here onActivityResult must copy or decode the chosen image into
     * the temp path itself.
     */
    public void launchGallery() {
        new File(AppUtils.getTempImagePath()).delete();
        Intent i = new Intent();
        // Accepts any image MIME type through the system content chooser and returns under request
        // code 100.
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(i, 100);
    }

    /**
     * Shows the sad-face custom toast with the connection error text.
     */
    public void showConnectError(){
        showToast(getString(R.string.connet_erroe), R.drawable.sad);
    }


    /**
     * Inflates a custom toast layout with a message and an icon resource; the caller supplies the
     * drawable ID.
     */
    public void showToast(String message, int id) {
        final Toast toast;
        RelativeLayout toastView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.custom_toast, null);
        TextView text = (TextView) toastView.findViewById(R.id.toastTextView);
        ImageView image = (ImageView) toastView.findViewById(R.id.toastImageView);
        text.setText(message);
        image.setImageResource(id);

        toast = new Toast(activity);
        // Centred, with a y offset of dpToPx(-60), which shifts the toast above the centre of the
        // screen.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, dpToPx(-60));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();

        // The toast is set to LENGTH_LONG but cancelled after 1250 ms, so it is shown for about
        // 1.25 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1250);
    }

    /**
     * Delegates to AppUtils so callers in this class can convert density-independent pixels
     * without a static reference.
     */
    public int dpToPx(int dp) {
        return AppUtils.dpToPx(dp);
    }



    /**
     * Drives the image pipeline across several results. Request 200 (camera) or 100 (gallery)
     * leaves an image at the temp path. Because needCrop is set, the crop screen opens and returns
     * as 300. Scaling, saving and upload then run on that second pass. Any exception is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent backIntent) {
        super.onActivityResult(requestCode, resultCode, backIntent);
        try {

            // Results other than RESULT_OK skip everything, so the stored callback is not called
            // when the user backs out of the camera, gallery or crop screen.
            if (resultCode == RESULT_OK) {
                boolean successfulActivityResult = false;
                Bitmap originalBitmap = null, thumbnailBitmap = null;

                // 200: camera
                if (requestCode == 200) {
                    // The camera result forces both the crop step and thumbnail upload, whatever
                    // showImagePicker asked for.
                    successfulActivityResult = true;
                    needCrop = true;
                    useThumbnail = true;

                }

                // 100: gallery
                if (requestCode == 100) {

                    // Without data in the intent, successfulActivityResult stays false and the
                    // callback receives a failure below.
                    if (backIntent != null)
                        if (backIntent.getData() != null) {
                            String picturePath = AppUtils.getImagePathFromUri(backIntent.getData(), activity);
                            String tempImagePathGallery = AppUtils.getTempImagePath();

                            // When the URI cannot be resolved to a file path, the image is decoded
                            // from the content stream and re-saved as JPEG at the temp path.
                            // Otherwise the file is copied there directly.
                            if (picturePath == null) {

                                try {
                                    Uri uri = backIntent.getData();
                                    // A failed decode or save is caught here, leaving
                                    // successfulActivityResult false so the callback gets a
                                    // failure.
                                    Bitmap bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri), null, BitmapUtils.createOptions(2));
                                    BitmapUtils.saveBitmap(bitmap, tempImagePathGallery, Bitmap.CompressFormat.JPEG);

                                    successfulActivityResult = true;
                                } catch (Exception ex) {}
                            } else {
                                AppUtils.copyFile(new File(picturePath), new File(tempImagePathGallery));
                                successfulActivityResult = true;
                            }
                        }
                }

                // 300: crop
                if (requestCode == 300) {

                    // The crop screen is assumed to have written its output back to the temp path,
                    // which the scaling step below reads.
                    cropped = true;
                    successfulActivityResult = true;
                }

                // Failure is reported as (false, false, ""); an exception from the callback itself
                // is ignored so the return still happens.
                if (!successfulActivityResult) {
                    try {
                        callback.onResult(false, false, "");
                    } catch (Exception ex) { }
                    return;
                }

                // Clearing needCrop before launching the crop screen means the result for request
                // 300 falls through to the scaling branch instead of cropping again.
                if (needCrop) {
                    needCrop = false;
                    Intent i = new Intent().setClass(activity, CropImageActivity.class);
                    startActivityForResult(i, 300);

                } else {
                    // compression and setting thumbnail
                    int image_thumbnail_bigger;
                    int image_thumbnial_smaller;

                    // The stored value is compared as a pixel count. The default 1920*1080 =
                    // 2073600 is above 1280*720+1 = 921601, so it takes the larger sizes
                    // (1080*1080 full and 640*640 thumbnail). Values up to 921600 get 640*640 and
                    // 320*320.
                    int mImageWidth = loadIntSetting("phone_width_height_size", 1920 * 1080);
                    if (mImageWidth < 1280 * 720 + 1) {
                        image_thumbnail_bigger = 640 * 640;
                        image_thumbnial_smaller = 320 * 320;
                    } else {
                        image_thumbnail_bigger = 1080 * 1080;
                        image_thumbnial_smaller = 640 * 640;
                    }

                    // Both bitmaps are loaded from the same temp file at two different size
                    // limits.
                    originalBitmap = BitmapUtils.loadScaledBitmap(AppUtils.getTempImagePath(), image_thumbnail_bigger);
                    thumbnailBitmap = BitmapUtils.loadScaledBitmap(AppUtils.getTempImagePath(), image_thumbnial_smaller);

                    // If either load fails, the callback gets a failure and a generic error
                    // message is shown; nothing is saved.
                    if (originalBitmap == null || thumbnailBitmap == null) {
                        callback.onResult(false, false, "");
                        showMessage(getString(R.string.prompt), getString(R.string.unknown_error_occur));
                        return;
                    }

                    // The full image is saved in the app folder under a unique .jpg name, and the
                    // thumbnail under the same name prefixed with THUMBNAIL_. Only the full name
                    // is passed to callbacks.
                    final String fileName = AppUtils.createUniqueFileName("jpg");
                    String tempImageThumbnailPath = "THUMBNAIL_" + fileName;

                    // Deletes any existing thumbnail at that path before writing the new one.
                    new File(AppUtils.getAppFolderPath() + tempImageThumbnailPath).delete();

                    BitmapUtils.saveBitmap(originalBitmap, AppUtils.getAppFolderPath() + fileName, Bitmap.CompressFormat.JPEG);
                    BitmapUtils.saveBitmap(thumbnailBitmap, AppUtils.getAppFolderPath() + tempImageThumbnailPath, Bitmap.CompressFormat.JPEG);
                    // Without cropping, the files are only saved locally and the callback receives
                    // (true, false, name), which the click handlers treat like a connection
                    // failure.
                    if (!cropped)
                        callback.onResult(true, false, fileName);
                    else {
                        // Set to true just before the check below, so both the full image and the
                        // thumbnail are always uploaded on this path.
                        useThumbnail = true;
                        showProgress();

                        ArrayList<String> allPhotos = new ArrayList<String>();
                        allPhotos.add(fileName);

                        if (useThumbnail) allPhotos.add(tempImageThumbnailPath);

                        // Uploads both file names. Completion hides the progress dialog, and
                        // success reports (true, true, name), which makes the click handler send
                        // the name to the backend.
                        BatchUploader uploadThread = new BatchUploader(allPhotos);
                        uploadThread.uploadFiles(activity, new UploadCompletionListener() {
                            @Override
                            public void onAllUploaded() {
                                hideProgress();
                                showSuccess();
                                callback.onResult(true, true, fileName);
                            }

                            @Override
                            public void onUploadFailed() {
                                // On upload failure the files still exist locally, but the
                                // callback gets isActionSuccessful false, so the click handler
                                // shows the connection error as well.
                                hideProgress();
                                showConnectError();
                                callback.onResult(true, false, fileName);
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * Reads an int from the same "settings" file, falling back to defValue when the key is
     * missing.
     */
    public int loadIntSetting(String key, int defValue) {
        SharedPreferences saving = getSharedPreferences("settings", Context.MODE_PRIVATE);

        return saving.getInt(key, defValue);
    }

    /**
     * Shows the single-button dialog with no callback, so tapping OK only dismisses it.
     */
    public void showMessage(String title, String message) {
        showDialog(title, message, null);
    }

    /**
     * Custom modal dialog with only an OK button; the cancel button and its spacer are hidden. Any
     * exception while building it is swallowed.
     */
    public void showDialog(String title,String message,ResultCallback3 callback){
        try {
            final Dialog dialog = new Dialog(activity, R.style.MyDialog);
            // Not cancelable, so back presses and outside taps are ignored and the OK button is
            // the usual way to close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.my_dialog);

            View rootView = (RelativeLayout) dialog.findViewById(R.id.rootView);
            View cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            View marginView = (View) dialog.findViewById(R.id.marginView);
            View okButton = (Button) dialog.findViewById(R.id.okButton);
            TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
            TextView messageTextView = (TextView) dialog.findViewById(R.id.messageTextView);

            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            // Width is 80 percent of the screen, computed as multiply-then-divide so the integer
            // maths does not truncate; for example, 1080 * 8 / 10 = 864.
            params.width = AppUtils.screenWidth * 8 / 10;

            cancelButton.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(callback != null) {
                        callback.onResult(true);
                    }
                }
            });

            titleTextView.setText(title);
            messageTextView.setText(message);

            // Calls the callback with false when the dialog is cancelled.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    callback.onResult(false);
                }
            });
            dialog.show();
        }catch(Exception ex){}
    }

    /**
     * Reuses an open progress dialog instead of stacking a second one; it is cancelable, so the
     * user can dismiss it during an upload.
     */
    public void showProgress() {

        try {
            // ProgressDialog.show creates and displays the dialog in one call, with an empty title
            // and the processing text.
            if(progressDialog == null)
                progressDialog = ProgressDialog.show(activity, "", getString(R.string.processing));

            progressDialog.setCancelable(true);
        } catch (Exception ex) {}
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Reset to null so the next showProgress creates a new dialog instead of reusing a
            // dismissed one.
            progressDialog = null;
        }
    }

    /**
     * Shows the happy-face custom toast with the done text, after a successful upload.
     */
    public void showSuccess() {
        showToast(getString(R.string.done), R.drawable.happy);
    }

}
