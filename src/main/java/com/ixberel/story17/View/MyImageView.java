/*
 * An image view that can round the corners of images passed to setImageResource or setImageBitmap,
 * and can size its height from its measured width. With FIT_XY and a drawable, the height follows
 * the drawable's aspect ratio; otherwise the square and fourThree flags give a width-by-width or
 * 4:3 box. The corner radius only affects images set after setRoundedCornerRadius, since rounding
 * happens while setting.
 */
package com.ixberel.story17.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixberel.story17.BitmapUtils;

public class MyImageView extends ImageView {
    public boolean loaded = false;
    public boolean square = false;
    public boolean fourThree = false;
    private Handler handler = new Handler();
    int cornerRadius = 0;

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearBackground();
    }

    private void clearBackground() {
        setBackgroundColor(0);
    }

    @Override public void setImageResource(int resId) {
        loaded = false;
        // When a radius is set, the resource is decoded into a bitmap so that it passes through
        // the rounding in setImageBitmap.
        if(cornerRadius != 0){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            setImageBitmap(bitmap);
        }else {
            super.setImageResource(resId);
        }
    }

    @Override public void setImageBitmap(Bitmap bm) {
        loaded = false;
        Bitmap bitmap = bm;
        // If rounding throws, the unrounded bitmap is shown instead.
        try {
            if(cornerRadius != 0){
                bitmap = BitmapUtils.getRoundedCornerBitmap(bm,cornerRadius);
            }
        }catch (Exception e){}
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    public void setRoundedCornerRadius(int radius){
        cornerRadius = radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable d = getDrawable();
        final ScaleType scaleType = getScaleType();

        if ((d != null) && (scaleType == ScaleType.FIT_XY)) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height scales with the drawable's aspect ratio: width 400 on an 800×600 drawable
            // gives ceil(300) = 300. FIT_XY takes precedence over both flags.
            int height = (int) Math.ceil((float) width *
                    (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }
        else if (square) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width);
        } else if (fourThree) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // This divides before multiplying, so width 402 gives 100 × 3 = 300 rather than 301.
            setMeasuredDimension(width, width/4*3);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
