/*
 * Title bar view that inflates crop_title_bar into itself and shows a title read from the first
 * TitleBar styleable attribute. Setters change the text, its pixel size and the container
 * background.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {
    private TextView titleText;
    private RelativeLayout titleContainer;

    public TitleBar(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and finds titleText and titleContainer, so the
     * setters need a bar built through it, as from XML. The TypedArray is recycled in finally even
     * if reading index 0 throws.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.crop_title_bar, this, true);

        titleText = (TextView) findViewById(R.id.titleTextView);
        titleContainer = (RelativeLayout) findViewById(R.id.titleBarContainer);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.TitleBar, 0, 0);

        try {
            String s = a.getString(0);
            titleText.setText(s);
        } finally {
            a.recycle();
        }
    }

    public void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * The size is in raw pixels and is not scaled for density or font size.
     */
    public void setTitleTextSize(int pixelSize) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
    }

    public void setTitleBarBackground(int resId) {
        titleContainer.setBackgroundResource(resId);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
