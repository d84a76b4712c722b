/*
 * Gives each subclass activity shared helpers: one progress dialog at a time, a custom toast,
 * soft-keyboard control and a one-button message dialog. The progress dialog lives in a field so
 * hideProgress and onDestroy can dismiss what showProgress created. The handler is kept for
 * delayed work such as the toast runnable.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

// Base activity providing progress dialogs, toasts, the soft keyboard and message dialogs.
public class BaseActivity extends AppBaseActivity
{
  /**
   * Null when no progress dialog is shown. showProgress only creates one when this is null, so
   * repeated calls reuse it.
   */
  ProgressDialog progressDialog = null;
  Handler handler = new Handler();
  InputMethodManager inputMethodManager = null;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Fetched once here, so hideKeyboard and showKeyboard need onCreate to have run.
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
  }

  /**
   * Hook for subclasses, called at the end of their onCreate once the views are set up.
   */
  protected void afterViewsCreated()
  {
  }

  public void showProgress()
  {
    // Any exception while creating the dialog is swallowed, so the call shows nothing rather than
    // failing.
    try
    {
      if (this.progressDialog == null)
        this.progressDialog = ProgressDialog.show(this, "", getString(R.string.processing));

      this.progressDialog.setCancelable(true);
    }
    catch (Exception e)
    {
    }
  }

  public void hideProgress()
  {
    if (this.progressDialog != null)
    {
      this.progressDialog.dismiss();
      // Clearing the field lets the next showProgress build a fresh dialog.
      this.progressDialog = null;
    }
  }

  protected void onDestroy()
  {
    // The dialog is dismissed and dropped before super.onDestroy, and failures while dismissing
    // are ignored.
    if (this.progressDialog != null)
      try
      {
        this.progressDialog.dismiss();
        this.progressDialog = null;
      }
      catch (Exception e)
      {
      }

    super.onDestroy();
  }

  public void showConnectionError()
  {
    showToast(getString(R.string.connet_erroe), R.drawable.sad);
  }

  public void showToast(String text, int iconResId)
  {
    RelativeLayout relativeLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.custom_toast, null);
    TextView textView = (TextView)relativeLayout.findViewById(R.id.toastTextView);
    ImageView imageView = (ImageView)relativeLayout.findViewById(R.id.toastImageView);
    textView.setText(text);
    imageView.setImageResource(iconResId);

    Toast toast = new Toast(this);
    // 17 is Gravity.CENTER, and the y offset of dpToPx(-60) lifts the toast 60dp above the centre.
    toast.setGravity(17, 0, dpToPx(-60));
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setView(relativeLayout);
    toast.show();

    this.handler.postDelayed(new ToastDismisser(this, toast), 1250L);
  }

  public int dpToPx(int dp)
  {
    return AppUtils.dpToPx(dp);
  }

  public void hideKeyboard()
  {
    ViewGroup viewGroup = (ViewGroup)getWindow().getDecorView();
    this.inputMethodManager.hideSoftInputFromWindow(viewGroup.getWindowToken(), 0);
  }

  public void showKeyboard()
  {
    // The toggle flags are show forced (2) and hide only if shown implicitly (1).
    this.inputMethodManager.toggleSoftInput(2, 1);
  }

  public void showMessageDialog(String title, String message)
  {
    showMessageDialogWithCallback(title, message, (ResultCallback3)null);
  }

  public void showMessageDialogWithCallback(String title, String message, ResultCallback3 callback)
  {
    try
    {
      final Dialog dialog = new Dialog(this, R.style.MyDialog);
      // Not cancelable, so the back key and outside taps do not close it.
      dialog.setCancelable(false);
      dialog.setContentView(R.layout.my_dialog);

      RelativeLayout relativeLayout = (RelativeLayout)dialog.findViewById(R.id.rootView);
      Button cancelButton = (Button)dialog.findViewById(R.id.cancelButton);
      View marginView = dialog.findViewById(R.id.marginView);
      Button okButton = (Button)dialog.findViewById(R.id.okButton);
      TextView titleView = (TextView)dialog.findViewById(R.id.titleTextView);
      TextView messageView = (TextView)dialog.findViewById(R.id.messageTextView);

      // The dialog is 80% of the screen width; for example, 1080px gives 864px.
      relativeLayout.getLayoutParams().width = (AppUtils.screenWidth * 8 / 10);
      // Hiding the cancel button and its margin leaves a single OK button.
      cancelButton.setVisibility(View.GONE);
      marginView.setVisibility(View.GONE);
      okButton.setOnClickListener(new DialogOkListener(this, dialog, callback));

      titleView.setText(title);
      messageView.setText(message);
      dialog.setOnCancelListener(new DialogCancelHandler(this, callback));
      dialog.show();
    }
    catch (Exception e)
    {
    }
  }
}
