/*
 * Draws a horizontal slider whose thumb maps linearly between minValue and maxValue, with an
 * integer label above it, and reports values to an OnProgressListener. Sizes come from the view
 * width on the first onDraw, guarded by needsInit, because the width is still zero at
 * construction. Dragging moves thumbX and converts it back to value through notifyValueChanged. A
 * short tap steps value by one and converts it to thumbX, while setValue stores value and leaves
 * the next onDraw to place the thumb. Every mapping divides by maxValue - minValue, so setRange
 * must give a non-empty range first.
 */
package com.ixberel.story17.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixberel.story17.R;

public class FilterControlSeekBar extends View {
    private final int activeColor = getResources().getColor(R.color.pk_white);
    private Paint trackPaint, fillPaint, thumbPaint, ringPaint, outerRingPaint;
    private float thumbRadius = 15f;
    /**
     * These starting radii of 15, 25 and 32 only serve until the first onDraw recalculates them
     * from the width.
     */
    private float ringRadius = thumbRadius + 10;
    private float outerRadius = ringRadius + 7;
    private float thumbX = 0.0f;
    /**
     * downX moves to each applied touch point, so dragDistance is the step since the last applied
     * move, not since the press; startX keeps the press point for the tap test.
     */
    private float dragDistance = 0.0f;
    private float downX = 0.0f;
    private float anchorX = 0.0f;
    private float value = 0.0f;
    private float startX = 0.0f;
    private float minValue, maxValue;
    private int viewWidth, centerY;
    private boolean needsInit = true;
    private float textY = 0.0f;
    private TextPaint textPaint = new TextPaint();
    private OnProgressListener listener;
    private boolean valueChanged = false;

    public void setOnValueChanged(OnProgressListener listener){
        this.listener = listener;
    }
    public FilterControlSeekBar(Context context) {
        super(context);
        initPaints(null, 0);
    }
    public FilterControlSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, 0);
    }
    public FilterControlSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs, defStyle);
    }

    /**
     * getWidth and getHeight are still 0 here, so onDraw replaces viewWidth and centerY; attrs and
     * defStyle are not read.
     */
    private void initPaints(AttributeSet attrs, int defStyle) {
        viewWidth = getWidth();
        centerY = getHeight() / 2;
        thumbPaint = new Paint();
        thumbPaint.setColor(activeColor);
        textPaint.setColor(activeColor);
        textPaint.setTextSize(40);
        textPaint.setFakeBoldText(true);
        trackPaint = new Paint();
        trackPaint.setColor(activeColor);
        trackPaint.setStrokeWidth(6);
        fillPaint = new Paint();
        fillPaint.setColor(activeColor);
        ringPaint = new Paint();
        ringPaint.setColor(-1);
        ringPaint.setStrokeWidth(2);
        outerRingPaint = new Paint();
        outerRingPaint.setColor(activeColor);
        outerRingPaint.setStrokeWidth(4);
    }

    // Scales radii and text to the current view width
    private void recalculateSizes() {
        // viewWidth / 80 is integer division. Width 800 gives thumb 10, ring 17, outer 22.1 and
        // text size 27 at centerY - 54. Width 100 gives outer 2.21, which the check raises to 2.7.
        thumbRadius = viewWidth / 80;
        ringRadius = thumbRadius * 1.7f;
        outerRadius = ringRadius * 1.3f;
        if (outerRadius - ringRadius < 1){
            outerRadius = ringRadius + 1;
        }
        trackPaint.setStrokeWidth(thumbRadius * 0.4f);
        textPaint.setTextSize(thumbRadius * 2.7f);
        textY = centerY - (int) (thumbRadius * 2.7f * 2.0f);
    }

    /**
     * Puts thumb and anchor at the left end when the range starts at 0, else at the middle. Before
     * the first draw these use starting sizes and zero width, so the first onDraw repeats this
     * placement.
     */
    public void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
        value = 0.0f;
        if (minValue == 0) {
            anchorX = outerRadius;
            thumbX = outerRadius;
        } else {
            anchorX = viewWidth / 2;
            thumbX = viewWidth / 2;
        }
    }

    /**
     * Only stores the value and calls no listener; the thumb position is worked out in onDraw,
     * where the width is known.
     */
    public void setValue(float v) {
        value = v;
        valueChanged = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        centerY = getHeight() / 2;
        if (needsInit) {
            recalculateSizes();
            needsInit = false;
            if (minValue == 0) {
                anchorX = outerRadius;
                thumbX = outerRadius;
            } else {
                anchorX = viewWidth / 2;
                thumbX = viewWidth / 2;
            }
        }
        if (valueChanged) {
            valueChanged = false;
            // Maps value into the track between the end caps: with width 800, outer 22.1, range
            // -100..100 and value 0, this gives 22.1 + 100 × 755.8 / 200 = 400.
            thumbX = outerRadius + (value - minValue) * ((float) viewWidth - 2f * outerRadius) / (maxValue - minValue);
        }
        canvas.drawLine(outerRadius, centerY, (float) viewWidth - outerRadius, centerY, trackPaint);
        canvas.drawCircle(thumbX, centerY, outerRadius, outerRingPaint);
        canvas.drawCircle(thumbX, centerY, ringRadius, ringPaint);
        // The filled dot marks anchorX, which stays put while the rings follow thumbX.
        canvas.drawCircle(anchorX, centerY, thumbRadius, thumbPaint);

        // The label is shifted left by roughly half its width according to digit count; the int
        // cast truncates toward zero, so -9.7 shows "-9" with the 10 px offset.
        if (value > -10.0f && value < 10.0f ) {
            canvas.drawText(String.valueOf((int) value), thumbX - 10.0f, (float) textY, textPaint);
        }
        else if (value >= 10.0f && value < 100.0f){
            canvas.drawText(String.valueOf((int) value), thumbX - viewWidth / 65, (float) textY, textPaint);
        }
        else if (value == 100.0f ){
            canvas.drawText(String.valueOf((int) value), thumbX - outerRadius - 5.0f, (float) textY, textPaint);
        }
        else{
            canvas.drawText(String.valueOf((int ) value), thumbX - outerRadius, (float) textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                Log.d("DDD", String.valueOf(( event.getX() -startX)));
                // A short tap steps the value by one toward the tapped half
                if (Math.abs(event.getX() - startX) <= 15) {
                    if (event.getX() > viewWidth / 2) {
                        value += 1;
                    } else value -= 1;
                    // The value is kept within min and max, and a tap notifies the listener.
                    value = Math.max(minValue, Math.min(maxValue, value));
                    thumbX = outerRadius + (value - minValue) * ((float) viewWidth - 2f * outerRadius) / (maxValue - minValue);
                    if (thumbX <= outerRadius)
                        thumbX = outerRadius;
                    if (thumbX > (float) viewWidth - outerRadius) {
                        thumbX = (float) viewWidth - outerRadius;
                    }
                    if (listener != null) {
                        listener.onProgress(value);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves of 1 px or less are skipped without updating downX, so small moves add up
                // until they pass 1 px.
                dragDistance = event.getX() - downX;
                if (Math.abs(dragDistance) > 1) {
                    thumbX += dragDistance;
                    if (thumbX <= outerRadius)
                        thumbX = outerRadius;
                    if (thumbX > (float) viewWidth - outerRadius)
                        thumbX = (float) viewWidth - outerRadius;
                    notifyValueChanged();
                    downX = event.getX();
                }
                break;
        }
        // Returning true claims the gesture, so move and up events keep arriving after the down.
        postInvalidate();
        return true;
    }

    private void notifyValueChanged() {
        // Inverts the onDraw map: thumbX 400 with outer 22.1, width 800 and range -100..100 gives
        // 377.9 × 200 / 755.8 - 100 = 0.
        value = (thumbX - outerRadius) * (maxValue - minValue) / ((float) viewWidth - 2f * outerRadius) + minValue;
        listener.onProgress(value);
    }
}
