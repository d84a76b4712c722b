/*
 * Shows a two-choice entry screen: the sign-up button opens SignupActivity and the underlined
 * login text opens LoginActivity_V2. Each click finishes this activity.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LoginMenuActivity extends PhotoPickerActivity {
    /**
     * Used by the click listeners as LoginMenuActivity.this.self for intents and for finish.
     */
    LoginMenuActivity self = this;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_menu_activity);
        Button signUpButton = (Button)this.findViewById(R.id.sign_up);
        // This is a TextView drawn underlined so it reads as a link, and it takes clicks like a
        // button.
        TextView loginText = (TextView)this.findViewById(R.id.long_in);
        // 8 is Paint.UNDERLINE_TEXT_FLAG
        loginText.getPaint().setFlags(8);
        signUpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginMenuActivity.this.self, SignupActivity.class);
                LoginMenuActivity.this.startActivity(intent);
                LoginMenuActivity.this.self.finish();
            }
        });
        loginText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginMenuActivity.this.self, LoginActivity_V2.class);
                LoginMenuActivity.this.startActivity(intent);
                LoginMenuActivity.this.self.finish();
            }
        });
    }
}
