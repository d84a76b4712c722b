/*
 * Start screen that supplies the concrete UI helpers its PhotoPickerActivity parent declares: a
 * short-lived custom toast, a one-button message dialog, a single shared progress dialog and the
 * options menu. On creation it sets the start layout and initialises AppUtils with the application
 * context. The helpers read AppUtils.screenWidth and AppUtils.dpToPx.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class StartActivity2 extends PhotoPickerActivity {


    /**
     * Repeated showProgress calls reuse this one dialog, and hideProgress dismisses it. A null
     * value means no dialog is showing.
     */
    ProgressDialog progressDialog2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        //初始化AppHelper
        AppUtils.getInstance(getApplicationContext());



    }

    @Override
    public void showConnectionError() {
        showToast("網路不穩定", R.drawable.sad);
    }

    @Override
    public void showToast(String text, int resource) {

        // new Handler() binds to the calling thread's Looper, so showToast needs a thread that has
        // one, normally the UI thread.
        Handler h = new Handler();

        RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.custom_toast, null);

        TextView textView = (TextView) rl.findViewById(R.id.toastTextView);
        ImageView imageView = (ImageView) rl.findViewById(R.id.toastImageView);
        textView.setText(text);
        imageView.setImageResource(resource);

        final Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, dpToPx(-60));
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(rl);
        toast.show();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        };
        // Although set to LENGTH_LONG, the toast is cancelled after 1250 ms by this delayed
        // runnable.
        h.postDelayed(r, 1250);
    }

    @Override
    public int dpToPx(int dp) {
        return AppUtils.dpToPx(dp);
    }

    @Override
    public void showMessageDialog(final String title, final String message) {
        // Passing null makes the OK button only dismiss the dialog.
        showMessageDialogWithCallback(title, message, null);
    }


    @Override
    public void showMessageDialogWithCallback(final String title, final String message, final ResultCallback3 callback3) {

        // Any exception while building or showing the dialog is swallowed, so no dialog appears
        // and no callback fires.
        try {
            final Dialog dialog = new Dialog(this, R.style.MyDialog);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.my_dialog);

            RelativeLayout rootView = (RelativeLayout) dialog.findViewById(R.id.rootView);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            View marginView = dialog.findViewById(R.id.marginView);
            Button okButton = (Button) dialog.findViewById(R.id.okButton);
            TextView titleTextView = (TextView) dialog.findViewById(R.id.titleTextView);
            TextView messageTextView = (TextView) dialog.findViewById(R.id.messageTextView);


            // The dialog is 80% of the screen width, so 1080 gives 864.
            rootView.getLayoutParams().width = (AppUtils.screenWidth * 8) / 10;

            // Only the OK button is shown, with cancel and its spacer hidden.
            cancelButton.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);

            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // OK reports true, and the callback may be null on this path.
                    if (callback3 != null) callback3.onResult(true);
                }
            });

            titleTextView.setText(title);
            messageTextView.setText(message);

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    callback3.onResult(false);
                }
            });

            dialog.show();
        } catch (Exception e) {

        }
    }


    @Override
    public void showProgress() {
        try {
            // A dialog is created only when none exists, so a second call leaves the first in
            // place.
            if (progressDialog2 == null)  progressDialog2 = ProgressDialog.show(this, "", getString(R.string.processing));
            progressDialog2.setCancelable(true);
        } catch (Exception e) {

        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
            // Clearing the field lets the next showProgress create a fresh dialog.
            progressDialog2 = null;
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.start_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
