package com.ixberel.story17;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.FileOutputStream;

/**
 * Decodes image files (by sample size or to a pixel budget), saves bitmaps and rounds corners.
 */
public class BitmapUtils {

    public static BitmapFactory.Options createOptions(int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * Decodes the file keeping one pixel in sampleSize along each side (1 = full size).
     */
    public static Bitmap loadBitmap(String path, int sampleSize) {
        return BitmapFactory.decodeFile(path, createOptions(sampleSize));
    }

    /**
     * Decodes the file scaled down, keeping its aspect, to at most maxPixels pixels.
     */
    public static Bitmap loadScaledBitmap(String path, int maxPixels) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while ((long) (bounds.outWidth / (sampleSize * 2)) * (bounds.outHeight / (sampleSize * 2)) >= maxPixels) {
            sampleSize *= 2;
        }
        Bitmap bitmap = loadBitmap(path, sampleSize);
        if (bitmap == null || (long) bitmap.getWidth() * bitmap.getHeight() <= maxPixels) {
            return bitmap;
        }
        double scale = Math.sqrt((double) maxPixels / ((double) bitmap.getWidth() * bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes the bitmap to path (quality 95 for lossy formats); false if it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                return bitmap.compress(format, 95, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
