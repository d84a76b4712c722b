package com.ixberel.story17.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that tells its listener when the back key arrives while it has the keyboard, before
 * the keyboard takes the key.
 */
public class MyEditText extends EditText {
    public EditKeyBackListener mEditKeyBackListener;

    public interface EditKeyBackListener {
        void OnEditKeyBack();
    }

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Reported on the key press; the event still goes on to the keyboard and the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mEditKeyBackListener != null) {
            mEditKeyBackListener.OnEditKeyBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
