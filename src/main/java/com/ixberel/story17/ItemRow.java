/*
 * A RelativeLayout row that inflates item_row into itself and exposes its selection indicator
 * image and name text as public fields for callers to fill.
 */
package com.ixberel.story17;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemRow extends RelativeLayout {
    public ImageView selectionIndicator;
    public TextView nameView;

    public ItemRow(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_row, this);

        this.selectionIndicator = (ImageView) findViewById(R.id.selectionIndicatorImageView);
        this.nameView = (TextView) findViewById(R.id.nameTextView);
    }

    /**
     * This constructor does not inflate the layout, so both fields stay null when the row is
     * created this way.
     */
    public ItemRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
