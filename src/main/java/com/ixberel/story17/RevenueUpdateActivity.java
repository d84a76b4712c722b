/*
 * Edits one payout detail, chosen by the "type" extra, and sends it with LiveApi.updateUserInfo.
 * The four text types (revenue_name, revenue_id, revenue_bank_number, revenue_account_name) show
 * an EditText capped at maxLength with a remaining-character counter, and the Done button submits
 * them. The two list types (revenue_bank_name, revenue_bank_branch) read bank.plist from assets,
 * show its entries and submit the tapped entry at once. After a successful call the value is also
 * stored in the "settings" preferences under the type string, and the screen closes. The extras
 * must be read before setupTitleBar, because the title text and whether Done is visible come from
 * title and type.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.InputStream;

public class RevenueUpdateActivity extends BaseActivity {

    /**
     * Comes from the "title" extra and is shown in the title bar; it stays "" when the extra is
     * absent.
     */
    private String title = "";
    private String defaultText = "";
    /**
     * Comes from the "bank" extra and is used as the key in bank.plist whose array lists that
     * bank's branches.
     */
    private String bankName = "";
    private Story17Application app;
    LayoutInflater inflater;
    EditText input;
    TextView countView;
    RevenueUpdateActivity activity = this;
    InputMethodManager inputMethodManager = null;
    /**
     * Selects the mode. For a value that matches no branch, onCreate leaves the views as the
     * layout defines them, and Done sends an empty JSON object and saves nothing.
     */
    String type = "";
    ProgressBar progressBar;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revenue_update_activity);
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(activity.getResources().getColor(R.color.status_bar_color));
            }
        } catch (Exception e) {

        }
        app = (Story17Application) getApplication();
        inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); //鍵盤控制
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Each field is overwritten only when its key is present, so a missing extra keeps the
        // field's "" default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type"))
                type = bundle.getString("type");
            if (bundle.containsKey("title"))
                title = bundle.getString("title");
            if (bundle.containsKey("default_text"))
                defaultText = bundle.getString("default_text");
            if (bundle.containsKey("bank"))
                bankName = bundle.getString("bank");
        }
        setupTitleBar();

        input = findViewById(R.id.edit);
        countView = findViewById(R.id.num);
        listView = findViewById(R.id.list);
        progressBar = findViewById(R.id.progress);

        // compareTo returning 0 means the strings are equal. The four text branches below set up
        // the screen the same way and differ only in the type they match.
        if (type.compareTo("revenue_name")==0){
            input.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // The watcher is attached only at the end of onCreate, so this setText does not update
            // the counter; the counter starts at maxLength whatever the length of defaultText.
            input.setText(defaultText);
            maxLength = 50;
            countView.setText(String.valueOf(maxLength));
            // Forces the soft keyboard open; onPause and the Done button hide it again.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }else if (type.compareTo("revenue_id")==0){
            input.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            input.setText(defaultText);
            maxLength = 50;
            countView.setText(String.valueOf(maxLength));
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }else if (type.compareTo("revenue_bank_number")==0){
            input.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            input.setText(defaultText);
            maxLength = 50;
            countView.setText(String.valueOf(maxLength));
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }else if (type.compareTo("revenue_account_name")==0){
            input.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            input.setText(defaultText);
            maxLength = 50;
            countView.setText(String.valueOf(maxLength));
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        else if (type.compareTo("revenue_bank_name")==0){
            input.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // try-with-resources closes the asset stream. The root dictionary holds the list of
            // banks under "bankName" and one branch array under each bank name.
            try (InputStream open = getAssets().open("bank.plist")) {
                com.dd.plist.NSDictionary rootElement = (com.dd.plist.NSDictionary) com.dd.plist.PropertyListParser.parse(open);
                com.dd.plist.NSArray bank = (com.dd.plist.NSArray) rootElement.objectForKey("bankName");
                final com.dd.plist.NSObject[] banks = bank.getArray();
                // The adapter is given the plist entries directly, so row positions match indexes
                // into banks.
                listView.setAdapter(new RevenueUpdateAdapter(this,banks));
                listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                        // The spinner stays visible until the update callback hides it.
                        activity.progressBar.setVisibility(View.VISIBLE);
                        try {
                            JSONObject object = new JSONObject();
                            // toString on the plist entry yields its text, which is both sent to
                            // the server and saved locally.
                            object.put("bankName", banks[position].toString());
                            final String selectedName = banks[position].toString();
                            LiveApi.updateUserInfo(activity.activity, object, new BlockResultListener() {

                                @Override
                                public void onResult(boolean success, String resultMessage) {
                                    activity.progressBar.setVisibility(View.GONE);
                                    if (success){
                                        // The choice is stored locally only after the server
                                        // accepts it; on failure the screen stays open so another
                                        // entry can be tapped.
                                        activity.saveSetting("revenue_bank_name", selectedName);
                                        activity.activity.finish();
                                    }else{
                                        Toast.makeText(activity.activity,RevenueUpdateActivity.this.getString(R.string.error_failed),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Toast.makeText(activity.activity,RevenueUpdateActivity.this.getString(R.string.error_failed),Toast.LENGTH_SHORT).show();
                            activity.activity.finish();
                        }
                    }
                });
            }catch (Exception e){
                Toast.makeText(activity,getString(R.string.error_failed),Toast.LENGTH_SHORT).show();
                activity.finish();
            }

        }else if (type.compareTo("revenue_bank_branch")==0){
            input.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            try (InputStream open = getAssets().open("bank.plist")) {
                com.dd.plist.NSDictionary rootElement = (com.dd.plist.NSDictionary) com.dd.plist.PropertyListParser.parse(open);
                // If bankName is not a key in the plist, objectForKey yields null and getArray
                // throws, so control goes to the catch below and the screen closes.
                final com.dd.plist.NSObject[] branches =  ((com.dd.plist.NSArray) rootElement.objectForKey(bankName)).getArray();
                listView.setAdapter(new RevenueUpdateAdapter(this,branches));
                listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                        try {
                            JSONObject object = new JSONObject();
                            // Sent under branchName, and saved under revenue_bank_branch when the
                            // call succeeds.
                            object.put("branchName", branches[position].toString());
                            final String selectedBranch = branches[position].toString();
                            LiveApi.updateUserInfo(activity.activity, object, new BlockResultListener() {
                                @Override
                                public void onResult(boolean success, String resultMessage) {
                                    activity.progressBar.setVisibility(View.GONE);
                                    if (success){
                                        activity.saveSetting("revenue_bank_branch", selectedBranch);
                                        activity.activity.finish();
                                    }else{
                                        Toast.makeText(activity.activity,RevenueUpdateActivity.this.getString(R.string.error_failed),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Toast.makeText(activity.activity,RevenueUpdateActivity.this.getString(R.string.error_failed),Toast.LENGTH_SHORT).show();
                            activity.activity.finish();
                        }
                    }
                });
            }catch (Exception e){
                Toast.makeText(activity,getString(R.string.error_failed),Toast.LENGTH_SHORT).show();
                activity.finish();
            }

        }

        // Keeps the counter current and enforces maxLength by restoring the last text that fit.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Records the text as it was before each edit, but only while it is within the
                // limit, so lastValidText is always a length the field may hold.
                if (charSequence.length() <= maxLength) lastValidText = charSequence.toString();
            }

            // Shows the remaining characters and reverts text that grows past maxLength
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (activity.type.compareTo("revenue_name")==0) {
                    // The counter is maxLength minus the current length: with 12 characters it
                    // shows 38, and a paste that brings 50 characters to 53 shows -3 until the
                    // revert below runs.
                    countView.setText(String.valueOf(activity.maxLength - charSequence.toString().length()));
                    // lastValidText only ever holds text of at most maxLength characters, so a revert
                    // never writes more than maxLength characters, and the onTextChanged call it
                    // triggers cannot revert again.
                    if (charSequence.toString().length() == maxLength) {
                        lastValidText = charSequence.toString();
                    } else if (charSequence.toString().length() > maxLength) {
                        // setText calls this watcher again with the restored text, which
                        // recomputes the counter, e.g. back to 0 after the paste from 50 to 53.
                        input.setText(lastValidText);
                    }
                }else if (activity.type.compareTo("revenue_id")==0) {
                    countView.setText(String.valueOf(activity.maxLength - charSequence.toString().length()));
                    if (charSequence.toString().length() == maxLength) {
                        lastValidText = charSequence.toString();
                    } else if (charSequence.toString().length() > maxLength) {
                        input.setText(lastValidText);
                    }
                }else if (activity.type.compareTo("revenue_bank_number")==0) {
                    countView.setText(String.valueOf(activity.maxLength - charSequence.toString().length()));
                    if (charSequence.toString().length() == maxLength) {
                        lastValidText = charSequence.toString();
                    } else if (charSequence.toString().length() > maxLength) {
                        input.setText(lastValidText);
                    }
                }else if (activity.type.compareTo("revenue_account_name")==0) {
                    countView.setText(String.valueOf(activity.maxLength - charSequence.toString().length()));
                    if (charSequence.toString().length() == maxLength) {
                        lastValidText = charSequence.toString();
                    } else if (charSequence.toString().length() > maxLength) {
                        input.setText(lastValidText);
                    }
                }

            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Hides the keyboard that onCreate forced open, using the decor view's window token, so it
     * does not stay up after the screen loses focus.
     */
    @Override
    public void onPause(){
        super.onPause();
        ViewGroup rootLayout = (ViewGroup)activity.getWindow().getDecorView();
        inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
    }

    /**
     * These fields are initialised before onCreate runs, even though they are declared below it;
     * maxLength is set to 50 again in every text branch.
     */
    private ListView listView;
    int maxLength = 50;
    String lastValidText = "";
    /**
     * Uses title, so it must run after the extras are read in onCreate.
     */
    private void setupTitleBar(){
        RelativeLayout topView = (RelativeLayout) findViewById(R.id.title_bar);
        topView.setBackgroundResource(R.drawable.actionbar_normal);
        TextView leftTextView = (TextView)findViewById(R.id.title_name);
        leftTextView.setText(title);
        leftTextView.setTextColor(Color.WHITE);
        ImageView leftImageView = (ImageView)findViewById(R.id.img_left);
        leftImageView.setImageResource(R.drawable.btn_rrow_selector);
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        Button button = (Button) findViewById(R.id.btn_right);
        button.setText(getString(R.string.done));
        button.setTextColor(Color.WHITE);
        button.setVisibility(View.VISIBLE);
        // Hides the keyboard first so the result toast or the next screen is not covered.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup rootLayout = (ViewGroup)activity.getWindow().getDecorView();
                inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                // Empty text is rejected only for the four text types; they get a toast, and
                // nothing is sent.
                if ((type.compareTo("revenue_name")==0 || type.compareTo("revenue_id")==0 ||
                        type.compareTo("revenue_bank_number")==0 || type.compareTo("revenue_account_name")==0)
                        && input.getText().toString().length()==0){
                    Toast.makeText(activity.activity,activity.getString(R.string.edit),Toast.LENGTH_SHORT).show();
                } else {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    try {
                        // Maps each type to its server field: revenue_name to idCardName,
                        // revenue_id to idCardNumber, revenue_bank_number to accountNumber and
                        // revenue_account_name to beneficiaryName.
                        JSONObject object = new JSONObject();
                        if (type.compareTo("revenue_name") == 0) {
                            object.put("idCardName", input.getText().toString());
                        } else if (type.compareTo("revenue_id") == 0) {
                            object.put("idCardNumber", input.getText().toString());
                        } else if (type.compareTo("revenue_bank_number") == 0) {
                            object.put("accountNumber", input.getText().toString());
                        } else if (type.compareTo("revenue_account_name") == 0) {
                            object.put("beneficiaryName", input.getText().toString());
                        }
                        LiveApi.updateUserInfo(activity.activity, object, new BlockResultListener() {
                            @Override
                            public void onResult(boolean success, String resultMessage) {
                                activity.progressBar.setVisibility(View.GONE);
                                if (success) {
                                    // The input is read again when the callback runs, so the saved
                                    // value is the field's text at that moment; it is stored under
                                    // the type string as its key.
                                    if (activity.type.compareTo("revenue_name") == 0) {
                                        activity.saveSetting("revenue_name", activity.input.getText().toString());

                                    } else if (activity.type.compareTo("revenue_id") == 0) {
                                        activity.saveSetting("revenue_id", activity.input.getText().toString());
                                    } else if (activity.type.compareTo("revenue_bank_number") == 0) {
                                        activity.saveSetting("revenue_bank_number", activity.input.getText().toString());
                                    } else if (activity.type.compareTo("revenue_account_name") == 0) {
                                        activity.saveSetting("revenue_account_name", activity.input.getText().toString());
                                    }
                                    activity.activity.finish();
                                } else {
                                    Toast.makeText(activity.activity, RevenueUpdateActivity.this.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Toast.makeText(activity.activity, RevenueUpdateActivity.this.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                        activity.activity.finish();
                    }
                }
            }
        });

        // The list types submit as soon as a row is tapped, so they have no use for Done.
        if (type.compareTo("revenue_bank_name")==0 || type.compareTo("revenue_bank_branch")==0)
            button.setVisibility(View.GONE);
    }
    /**
     * Writes one string into the private "settings" preferences; commit writes synchronously on
     * the calling thread, and a repeated key overwrites the earlier value.
     */
    public void saveSetting(String setting, String value){
        SharedPreferences preferences = activity.getSharedPreferences("settings", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(setting, value);
        editor.commit();
    }
}
