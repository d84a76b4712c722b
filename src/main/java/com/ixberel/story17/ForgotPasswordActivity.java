/*
 * Collects an account name and an email and asks the server to reset the password. submitReset
 * checks that both fields are filled, then that a network is connected, and only then shows
 * progress and sends the request. Its callback chooses between three dialogs: a confirmation that
 * finishes the activity once it reports back, a not-found message, or a generic failure. The title
 * bar's back arrow finishes the activity without sending anything.
 */
package com.ixberel.story17;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ForgotPasswordActivity extends BaseActivity {
	ForgotPasswordActivity activity=this;
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;
	private EditText accountInput;
	private EditText emailInput;
	private RelativeLayout nextButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password_activity);
		
		initTitleBar();

		accountInput = (EditText) findViewById(R.id.account);
		emailInput = (EditText) findViewById(R.id.email);
		
		nextButton = (RelativeLayout) findViewById(R.id.btnNext);
		nextButton.setOnClickListener(nextClickListener);
		
		showKeyboard();
	}

	private void initTitleBar() {
		TextView nameView = (TextView) findViewById(R.id.title_name);
		nameView.setText(getString(R.string.forgot_password));
		LinearLayout underLine = (LinearLayout) findViewById(R.id.under_line);
		underLine.setVisibility(View.VISIBLE);
		ImageView leftButton = (ImageView) findViewById(R.id.img_left);
		leftButton.setImageResource(R.drawable.nav_arrow_back);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
	
	/**
	 * Delegates to submitReset, which holds all checks and the request.
	 */
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			submitReset();
		}
	};
	
	final void submitReset() {
		// Empty input stops here with a toast, before any network check; the keyboard is hidden
		// first so the toast is visible.
		if(accountInput.getText().toString().length()==0||emailInput.getText().toString().length()==0)
		{
			hideKeyboard();
			Toast.makeText(activity, getString(R.string.login_enter), Toast.LENGTH_SHORT).show();
			return;
		}
		// A null active network or one not connected counts as offline and ends the attempt with a
		// toast.
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected()) {
			hideKeyboard();
			Toast.makeText(activity, getString(R.string.login_internet), Toast.LENGTH_SHORT).show();
			return;
		}
		hideKeyboard();
		showProgress();
		// Both fields are read again here, after validation, as the values sent.
		LiveApi.recoverPassword(activity, accountInput.getText().toString(), emailInput.getText().toString(), new ConfirmResultListener() {
			@Override
			public void onResult(boolean isSuccess, final boolean isFound, final String url) {
				hideProgress();
				// isSuccess means the call completed; isFound then decides whether the account and
				// email led to a reset.
				if(isSuccess)
				{
					if(isFound)
					{
						// The activity finishes once the dialog calls back, whatever flag that
						// callback passes.
						showMessageDialogWithCallback(getString(R.string.prompt), getString(R.string.forgot_password_new),new ResultCallback3() {
							
							@Override
							public void onResult(boolean isSuccess) {
								activity.finish();
							}
						});
					}else{
						showMessageDialog(getString(R.string.prompt), getString(R.string.forgot_password_faile));
					}
				}else{
					// Reached when the call itself fails, separate from the not-found case above.
					showMessageDialog(getString(R.string.prompt), getString(R.string.error_failed));
				}
			}
		});
	}
}
