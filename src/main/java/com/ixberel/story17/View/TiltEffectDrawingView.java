/*
 * Draws and edits a tilt-shift region over the filter preview and sends every change through
 * report to the FilterValueListener. onTouchEvent handles one gesture at a time. A second finger
 * captures the span and finger angle, so that later moves scale and rotate relative to that
 * capture. A single finger moves the centre once it passes a 10 px threshold, and a release
 * without movement switches between mode 1 and mode 2.
 */
package com.ixberel.story17.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixberel.story17.FilterValueListener;

/**
 * Overlay over the filter preview that sets the tilt-shift area. Mode 1 is radial (a circle),
 * mode 2 linear (a band). One finger moves the centre, two fingers set the radius (and, in linear
 * mode, the angle), and a tap switches the mode. Centre and radius are reported as fractions of
 * the view's width and height, the angle in radians.
 */
public class TiltEffectDrawingView extends View {
    /**
     * Optional; while null, changes are only drawn.
     */
    private FilterValueListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = 1;
    private float centerX = 0.5f, centerY = 0.5f, radius = 0.25f, angle = 0.0f;
    /**
     * Last single-finger position, and the values captured when the second finger landed.
     */
    private float downX, downY, startSpan, startRadius, startAngle, startFingerAngle;
    private boolean moved;

    public TiltEffectDrawingView(Context context) {
        this(context, null);
    }

    public TiltEffectDrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiltEffectDrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xCCFFFFFF);
    }

    public void setListener(FilterValueListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is scaled by the width alone: radius 0.25 on a 400 px wide view draws 100 px.
        float cx = centerX * getWidth(), cy = centerY * getHeight(), r = radius * getWidth();
        if (mode == 1) {
            canvas.drawCircle(cx, cy, r, paint);
            return;
        }
        // Two lines parallel to the band's axis, r away from it on each side.
        float len = getWidth() + getHeight();
        // len is at least the view's diagonal and the centre stays inside the view, so both lines
        // run past the edges at any angle.
        float dx = (float) Math.cos(angle) * len, dy = (float) Math.sin(angle) * len;
        // The axis's unit normal, scaled to r.
        float nx = (float) -Math.sin(angle) * r, ny = (float) Math.cos(angle) * r;
        canvas.drawLine(cx + nx - dx, cy + ny - dy, cx + nx + dx, cy + ny + dy, paint);
        canvas.drawLine(cx - nx - dx, cy - ny - dy, cx - nx + dx, cy - ny + dy, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the capture
                // unchanged.
                if (event.getPointerCount() == 2) {
                    startSpan = span(event);
                    startRadius = radius;
                    startAngle = angle;
                    startFingerAngle = fingerAngle(event);
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (startSpan > 0)
                        radius = Math.max(0.02f, startRadius * span(event) / startSpan);
                    angle = startAngle + fingerAngle(event) - startFingerAngle;
                } else {
                    float dx = event.getX() - downX, dy = event.getY() - downY;
                    // Movement under 10 px from the down point is ignored until the first real
                    // drag, so a tap stays a tap.
                    if (!moved && Math.hypot(dx, dy) < 10)
                        break;
                    moved = true;
                    centerX = clamp(centerX + dx / getWidth());
                    centerY = clamp(centerY + dy / getHeight());
                    // The reference point advances on each move, so dx and dy are increments since
                    // the last event.
                    downX = event.getX();
                    downY = event.getY();
                }
                report();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on moving the centre from where it is.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(keep);
                downY = event.getY(keep);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // Reached only when no drag or pinch set moved, so a tap switches circle and
                    // band.
                    mode = mode == 1 ? 2 : 1;
                    report();
                }
                break;
        }
        return true;
    }

    private void report() {
        invalidate();
        if (listener != null)
            listener.onTiltShiftChanged(mode, centerX, centerY, radius, angle);
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float fingerAngle(MotionEvent event) {
        return (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }

    private static float clamp(float v) {
        // Keeps the centre fraction within 0 to 1, so the centre stays inside the view.
        return Math.max(0.0f, Math.min(1.0f, v));
    }
}
