/*
 * Turns one NV21 preview frame into a cover image. It crops a square from the frame as JPEG,
 * decodes it, and rotates it for the camera in use. It then writes the result to a file and posts
 * a LiveBroadcastActivityCoverUploadRunnable to mainHandler with the file name. Any exception ends
 * the run without a post, so nothing is uploaded.
 */
package com.ixberel.story17;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

class LiveBroadcastActivityCoverSaveRunnable implements Runnable {
	
	LiveBroadcastActivityCoverSaveRunnable(LiveBroadcastActivity activity, final byte[] frameData) {
		this.activity = activity;
		this.data = frameData;
	}

	@Override
	public void run() {
		try {
			final String fileName = AppUtils.createUniqueFileName("jpg");
			// The directory name starts with a dot, which hides it from ordinary listings on
			// Unix-like file systems.
			final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/." + AppUtils.appContext.getPackageName() + "/" + fileName;

			byte[] jpegData;
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			// CONVERT FRAME DATA INTO BITMAP
			YuvImage image = new YuvImage((byte[])data, ImageFormat.NV21, 1280, 720, null);
			// The frame is 1280x720. The rect keeps x from 280 to 1000, a centered 720x720 square,
			// since (1280 - 720) / 2 = 280.
			image.compressToJpeg(new Rect(280, 0, 1000, 720), 95, stream);

			Matrix matrix = new Matrix();
			if (activity.useFrontCamera) {
				matrix.postRotate(-90.0f);
			} else {
				matrix.postRotate(90.0f);
			}

			jpegData = stream.toByteArray();

			Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, jpegData.length);
			stream.close();
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			FileOutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
			} finally {
				out.close();
			}

			activity.mainHandler.post(new LiveBroadcastActivityCoverUploadRunnable(this, fileName));
		} catch (Exception ex) {
		}
	}

	final LiveBroadcastActivity activity;

	final byte[] data;
}
