/*
 * Runs the first sign-up step: the user picks an account name and a password, the account name is
 * kept lowercase while it is typed, and the next button validates both before asking the server
 * whether the name is free. When LiveApi.checkOpenIdAvailable reports success, the account and
 * password are passed as intent extras to SignupSettingActivity and this screen finishes. The back
 * arrow and the hardware back key both start LoginMenuActivity rather than just closing this
 * activity. The inherited showKeyboard, hideKeyboard, showProgress and hideProgress handle the
 * keyboard and the busy indicator.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class SignupActivity extends PhotoPickerActivity {

    SignupActivity self = this;

    EditText accountInput;
    EditText passwordInput;
    private EditText checkInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixberel.story17.R.layout.signup_activity);

        setupTitleBar();

        accountInput = (EditText) findViewById(com.ixberel.story17.R.id.account);
        passwordInput = (EditText) findViewById(com.ixberel.story17.R.id.password);
        checkInput = (EditText) findViewById(com.ixberel.story17.R.id.check);

        // Lower-cases A to Z so the account name stays lowercase
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is left alone, which also keeps the substring calls below from
                // indexing a zero-length string.
                if (s.toString().length() != 0) {
                    // Uppercase A to Z anywhere in the text, such as from a paste, is lowered here
                    // first; a single trailing letter is handled by the final character check.
                    String lowered = AppUtils.lowerAscii(s.toString());
                    // Fires only when lowering changed some character other than the last. It
                    // compares lowered with the incoming text after swapping in only the last
                    // lowered character. For "aB" both are "ab", so the branch is skipped and the
                    // chain below handles the B. For "Ab", if lowered is "ab", the swapped form is
                    // still "Ab", so the whole text is replaced here.
                    if (!lowered.equals(s.toString()) && !lowered.equals(s.toString().substring(0, s.toString().length() - 1) + lowered.substring(lowered.length() - 1))) {
                        // setText fires this watcher again with the new text, so the checks run
                        // again on it; return keeps this pass from going on with the old s.
                        accountInput.setText(lowered);
                        accountInput.setSelection(accountInput.getText().toString().length());
                        return;
                    }
                    // Only the last character is checked here; uppercase letters elsewhere were
                    // already handled by the branch above.
                    String checkChar = s.toString().substring(s.toString().length() - 1, s.toString().length());

                    // Each branch swaps an uppercase last letter A to Z for its lowercase form,
                    // rebuilding the text from accountInput, which holds the same content as s at
                    // this point. The setText re-enters the watcher, where the last letter is now
                    // lowercase and no branch matches, so the nesting stops after one level. Any
                    // other last character, digits included, matches no branch.
                    if (checkChar.compareTo("A") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "a");
                    else if (checkChar.compareTo("B") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "b");
                    else if (checkChar.compareTo("C") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "c");
                    else if (checkChar.compareTo("D") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "d");
                    else if (checkChar.compareTo("E") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "e");
                    else if (checkChar.compareTo("F") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "f");
                    else if (checkChar.compareTo("G") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "g");
                    else if (checkChar.compareTo("H") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "h");
                    else if (checkChar.compareTo("I") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "i");
                    else if (checkChar.compareTo("J") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "j");
                    else if (checkChar.compareTo("K") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "k");
                    else if (checkChar.compareTo("L") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "l");
                    else if (checkChar.compareTo("M") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "m");
                    else if (checkChar.compareTo("N") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "n");
                    else if (checkChar.compareTo("O") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "o");
                    else if (checkChar.compareTo("P") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "p");
                    else if (checkChar.compareTo("Q") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "q");
                    else if (checkChar.compareTo("R") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "r");
                    else if (checkChar.compareTo("S") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "s");
                    else if (checkChar.compareTo("T") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "t");
                    else if (checkChar.compareTo("U") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "u");
                    else if (checkChar.compareTo("V") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "v");
                    else if (checkChar.compareTo("W") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "w");
                    else if (checkChar.compareTo("X") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "x");
                    else if (checkChar.compareTo("Y") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "y");
                    else if (checkChar.compareTo("Z") == 0)
                        accountInput.setText(accountInput.getText().toString().substring(0, accountInput.getText().toString().length() - 1) + "z");

                    // Runs on every non-empty change, whether or not text was replaced, so the
                    // cursor always lands at the end, even after an edit in the middle of the
                    // name.
                    accountInput.setSelection(accountInput.getText().toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        showKeyboard();
    }

    private void setupTitleBar() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.singup));

        ImageView imgLeft = (ImageView) findViewById(R.id.img_left);
        imgLeft.setImageResource(R.drawable.nav_arrow_white_back);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Going back starts LoginMenuActivity explicitly and finishes this screen, the
                // same path as the hardware back key in onKeyDown.
                Intent menuIntent = new Intent();
                menuIntent.setClass(self, LoginMenuActivity.class);
                startActivity(menuIntent);
                self.finish();
            }
        });

        Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.next));
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Validation stops at the first failing rule: either field empty, then an account
                // under two characters, then a password under five. For example, account "a" with
                // password "secret" gets account_size, and account "ab" with "abc" gets
                // password_size.
                hideKeyboard();

                if(accountInput.getText().toString().length() == 0 || passwordInput.getText().toString().length() == 0){
                    Toast.makeText(self, getString(R.string.entet_onfo), Toast.LENGTH_SHORT).show();
                }else{
                    if(accountInput.getText().toString().length() < 2){
                        Toast.makeText(self, getString(R.string.account_size), Toast.LENGTH_SHORT).show();
                    }else if(passwordInput.getText().toString().length() < 5){
                        Toast.makeText(self, getString(R.string.password_size), Toast.LENGTH_SHORT).show();
                    }else{
                        // The progress indicator is shown before the request and hidden first
                        // thing in the callback, on both success and failure.
                        showProgress();
                        LiveApi.checkOpenIdAvailable(self, accountInput.getText().toString(), new ResponseCallback() {
                            @Override
                            public void onResult(boolean isSuccess, String errMessage) {
                                hideProgress();
                                // Only success moves on to SignupSettingActivity; any other result
                                // shows account_same, whatever the cause. The extras are read from
                                // the fields when the reply arrives.
                                if(isSuccess){
                                    Intent intent = new Intent();
                                    intent.setClass(self, SignupSettingActivity.class);
                                    intent.putExtra("account", accountInput.getText().toString());
                                    intent.putExtra("password", passwordInput.getText().toString());
                                    startActivity(intent);
                                    self.finish();
                                }else{
                                    Toast.makeText(self, getString(R.string.account_same), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back is consumed by returning true, so the default handling does not run; instead
        // LoginMenuActivity is started and this screen finished. Every other key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent menuIntent = new Intent();
            menuIntent.setClass(self, LoginMenuActivity.class);
            startActivity(menuIntent);
            self.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, msg);
        }
    }
}
