/*
 * Shows a bitmap with a square crop frame over it, which the user drags with one finger and
 * resizes with a pinch, and then cuts the framed part out of the bitmap. setCropBitmap and
 * onSizeChanged both call updateCropRect. It works out where the bitmap sits in the view and
 * places a centered square whose side is 80% of the image's shorter displayed side. onTouchEvent
 * feeds every event to a gesture detector, whose onScroll moves the frame, and to a scale
 * detector, which resizes the frame about its center; both keep the frame inside the image bounds
 * and redraw. onDraw dims everything outside the frame and outlines it, and getCroppedImage maps
 * the frame back to bitmap pixels.
 */
package com.ixberel.story17;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class CropImageView extends ImageView implements GestureDetector.OnGestureListener {
    /**
     * Crop frame edges in view pixels. updateCropRect and onScale keep the frame square, and
     * onScroll shifts opposite edges together, so dragging never changes the size.
     */
    int cropLeft;
    int cropRight;
    int cropTop;
    int cropBottom;

    /**
     * Edges of the area the bitmap is drawn in, in view pixels, as computed by updateCropRect;
     * every move and resize keeps the crop frame inside these.
     */
    int imageLeft;
    int imageRight;
    int imageTop;
    int imageBottom;

    Paint borderPaint = new Paint();
    Paint overlayPaint = new Paint();

    private GestureDetectorCompat gestureDetector;
    private ScaleGestureDetector scaleDetector;

    /**
     * Frame center and half side, captured in onScaleBegin; onScale scales from these values so
     * one pinch resizes about one point.
     */
    int centerX,centerY,halfCropWidth;
    /**
     * True from onScaleBegin to onScaleEnd; onScroll ignores drags meanwhile, so two-finger
     * movement does not also shift the frame.
     */
    boolean scaling;

    private int viewWidth;
    private int viewHeight;
    /**
     * Size of the bitmap once fitted into the view with its aspect ratio kept; getCroppedImage
     * uses displayWidth to convert back to bitmap pixels.
     */
    int displayWidth;
    int displayHeight;
    Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        gestureDetector = new GestureDetectorCompat(getContext(), this);

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override public void onScaleEnd(ScaleGestureDetector detector) {
                scaling = false;
                invalidate();
            }

            @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                centerX = (cropLeft+cropRight) / 2;
                centerY = (cropTop+cropBottom) / 2;
                halfCropWidth = (cropRight - cropLeft) / 2;
                return true;
            }

            @Override public boolean onScale(ScaleGestureDetector detector) {
                // Returning false at the end keeps ScaleGestureDetector accumulating, so
                // getScaleFactor is the total change since onScaleBegin and is applied to the half
                // width captured there rather than compounded. Example: half width 216 and factor
                // 1.5 give 324; for a 1080x540 display the cap below limits it to 270.
                int scaledHalfWidth = (int)(halfCropWidth * detector.getScaleFactor());

                // Desired cropping area
                scaledHalfWidth = Math.min(scaledHalfWidth, Math.min(displayWidth/2, displayHeight/2));
                int scaledLeft = centerX-scaledHalfWidth;
                int scaledRight = centerX+scaledHalfWidth;
                int scaledTop = centerY-scaledHalfWidth;
                int scaledBottom = centerY+scaledHalfWidth;

                // Working copies of the center: when an edge is pushed back inside the image the
                // square slides, and the new center is only stored if the final square fits.
                int tempCenterX = centerX;
                int tempCenterY = centerY;

                // Adjust width
                if(scaledLeft < imageLeft) {
                    // Clamping one side moves the opposite side by the same amount, so the square
                    // slides and its side stays 2*scaledHalfWidth.
                    scaledLeft = imageLeft;
                    tempCenterX = scaledLeft+scaledHalfWidth;
                    scaledRight = tempCenterX+scaledHalfWidth;
                }
                if(scaledRight > imageRight) {
                    scaledRight = imageRight;
                    tempCenterX = scaledRight-scaledHalfWidth;
                    scaledLeft = tempCenterX-scaledHalfWidth;
                }

                // Adjust height
                if(scaledTop < imageTop) {
                    scaledTop = imageTop;
                    tempCenterY = scaledTop+scaledHalfWidth;
                    scaledBottom = tempCenterY+scaledHalfWidth;
                }
                if(scaledBottom > imageBottom) {
                    scaledBottom = imageBottom;
                    tempCenterY = scaledBottom-scaledHalfWidth;
                    scaledTop = tempCenterY-scaledHalfWidth;
                }

                // The resized square is committed only if it lies inside the image on both axes;
                // otherwise this event leaves the frame as it was, and the redraw below still
                // happens.
                if(scaledLeft >= imageLeft && scaledRight <= imageRight
                    && scaledTop >= imageTop && scaledBottom <= imageBottom) {
                    cropLeft = scaledLeft;
                    cropRight = scaledRight;
                    cropTop = scaledTop;
                    cropBottom = scaledBottom;
                    centerX = tempCenterX;
                    centerY = tempCenterY;
                }

                invalidate();
                return false;
            }
        });
    }

    public void setCropBitmap(Bitmap bitmap) {
        // Border is a 2dp white stroke, and the overlay is black at alpha 70 of 255, which dims
        // the area outside the frame.
        borderPaint.setColor(Color.rgb(255, 255, 255));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(AppUtils.dpToPx(2));

        overlayPaint.setColor(Color.argb(70, 0, 0, 0));
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setStrokeWidth(AppUtils.dpToPx(0));

        this.bitmap = bitmap;
        setImageBitmap(this.bitmap);
        // updateCropRect reads bitmap, so this must have run before the view is first sized; it
        // also needs onSizeChanged to have supplied the view size.
        updateCropRect();
    }

    /**
     * Example: view 1080x1920, bitmap 2000x1000 (ratio 2.0 against 0.5625) gives display 1080x540,
     * image edges left 0, top 690, right 1080, bottom 1230; cropWidth = 540*8/10 = 432, so the
     * frame spans 324..756 across and 744..1176 down.
     */
    private void updateCropRect() {
        // Image position
        float imageRatio = (float)bitmap.getWidth() / (float)bitmap.getHeight();
        float viewRatio = (float)viewWidth / (float)viewHeight;
        // A relatively wider image fills the view's width with bands above and below; otherwise it
        // fills the height with bands at the sides.
        if(imageRatio >= viewRatio) {
            displayWidth = viewWidth;
            displayHeight = (int)(displayWidth / imageRatio);
        } else {
            displayHeight = viewHeight;
            displayWidth = (int)(displayHeight * imageRatio);
        }
        imageTop = (viewHeight-displayHeight) / 2;
        imageLeft = (viewWidth-displayWidth) / 2;
        // Right and bottom mirror left and top, so any rounding in the halving is split evenly on
        // both sides.
        imageRight = viewWidth-imageLeft;
        imageBottom = viewHeight-imageTop;

        // Cropping area
        int cropWidth = Math.min(displayWidth, displayHeight)*8/10;
        // The frame is centered on the view, which is also the image's center because the image is
        // centered the same way.
        cropLeft = (viewWidth-cropWidth)/2;
        cropTop = (viewHeight-cropWidth)/2;
        cropRight = viewWidth-cropLeft;
        cropBottom = viewHeight-cropTop;
    }

    @Override protected void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Each resize recomputes the frame, so any move or pinch the user made is reset.
        updateCropRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event: the gesture detector drives onScroll and the scale
        // detector drives the pinch listener.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        int xPos = (int)event.getX();
        int yPos = (int)event.getY();

        super.onTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture (moves and the final
        // up) after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw image
        super.onDraw(canvas);

        try {
            int DEFAULT_HIGHLIGHT_BORDER = AppUtils.dpToPx(1);

            // Four bands are drawn: full width above the frame, left of it, right of it, and full
            // width below. Together they cover everything outside the frame without overlap, so
            // the dimming is even.
            Path path1 = new Path();
            path1.moveTo(0, 0);
            path1.lineTo(viewWidth, 0);
            path1.lineTo(viewWidth, cropTop);
            path1.lineTo(0, cropTop);
            path1.close();
            canvas.drawPath(path1, overlayPaint);

            Path path2 = new Path();
            path2.moveTo(0, cropTop);
            path2.lineTo(cropLeft, cropTop);
            path2.lineTo(cropLeft, cropBottom);
            path2.lineTo(0, cropBottom);
            path2.close();
            canvas.drawPath(path2, overlayPaint);

            Path path3 = new Path();
            path3.moveTo(cropRight, cropTop);
            path3.lineTo(viewWidth, cropTop);
            path3.lineTo(viewWidth, cropBottom);
            path3.lineTo(cropRight, cropBottom);
            path3.close();
            canvas.drawPath(path3, overlayPaint);

            Path path4 = new Path();
            path4.moveTo(0, cropBottom);
            path4.lineTo(viewWidth, cropBottom);
            path4.lineTo(viewWidth, viewHeight);
            path4.lineTo(0, viewHeight);
            path4.close();
            canvas.drawPath(path4, overlayPaint);

            Path path5 = new Path();
            // The outline is inset by 1dp, half of the 2dp stroke; a stroke is centered on its
            // path, so its outer edge lines up with the frame edges.
            path5.moveTo(cropLeft + DEFAULT_HIGHLIGHT_BORDER, cropTop+ DEFAULT_HIGHLIGHT_BORDER);
            path5.lineTo(cropRight- DEFAULT_HIGHLIGHT_BORDER, cropTop+ DEFAULT_HIGHLIGHT_BORDER);
            path5.lineTo(cropRight- DEFAULT_HIGHLIGHT_BORDER, cropBottom- DEFAULT_HIGHLIGHT_BORDER);
            path5.lineTo(cropLeft + DEFAULT_HIGHLIGHT_BORDER, cropBottom- DEFAULT_HIGHLIGHT_BORDER);
            path5.close();
            canvas.drawPath(path5, borderPaint);
        } catch (Exception e) {
        }
    }

    public Bitmap getCroppedImage() {
        // One factor serves both axes because the fit keeps the aspect ratio. Example from
        // updateCropRect: 2000/1080 ≈ 1.852, so left (324-0)*1.852 = 600, top (744-690)*1.852 =
        // 100, and width and height 432*1.852 = 800.
        float imageRatio = (float)bitmap.getWidth() / (float)displayWidth;
        int selectedImageLeft = (int)((cropLeft-imageLeft) * imageRatio);
        int selectedImageTop = (int)((cropTop-imageTop) * imageRatio);
        int selectedImageWidth = (int)((cropRight-cropLeft) * imageRatio);
        int selectedImageHeight = (int)((cropBottom-cropTop) * imageRatio);
        // Scaling can carry the region a pixel past the bitmap; these mins keep left+width and
        // top+height within the bitmap, which createBitmap requires.
        selectedImageWidth = Math.min(bitmap.getWidth()-selectedImageLeft, selectedImageWidth);
        selectedImageHeight = Math.min(bitmap.getHeight()-selectedImageTop, selectedImageHeight);
        return Bitmap.createBitmap(bitmap, selectedImageLeft, selectedImageTop, selectedImageWidth, selectedImageHeight);
    }

    @Override public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override public void onLongPress(MotionEvent e) {
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX and distanceY are the movement since the previous scroll callback, old
        // position minus new, so subtracting moves the frame with the finger. Each axis is
        // accepted or rejected on its own, so a drag stopped at a side edge still moves
        // vertically.
        if(!scaling) {
            // Horizontal scrolling
            int scrolledLeft = (int) (cropLeft - distanceX);
            int scrolledRight = (int) (cropRight - distanceX);
            if (scrolledLeft >= imageLeft && scrolledRight <= imageRight) {
                cropLeft = scrolledLeft;
                cropRight = scrolledRight;
            }

            // Vertical scrolling
            int scrolledTop = (int) (cropTop - distanceY);
            int scrolledBottom = (int) (cropBottom - distanceY);
            if (scrolledTop >= imageTop && scrolledBottom <= imageBottom) {
                cropTop = scrolledTop;
                cropBottom = scrolledBottom;
            }

            invalidate();
            return false;
        }
        return true;
    }

    @Override public void onShowPress(MotionEvent e) {
    }

    @Override public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
