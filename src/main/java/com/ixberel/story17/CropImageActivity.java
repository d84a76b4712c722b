/*
 * Shows the image at the app's temporary image path in a crop view. When Done is tapped, it writes
 * the cropped result back to that path as JPEG and returns RESULT_OK with an empty intent. Loading
 * picks a decode limit from the stored screen size, and any failure in loading or saving shows an
 * error toast and closes the screen.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.io.IOException;

public class CropImageActivity extends PhotoPickerActivity {

	CropImageView cropView;

	private String imagePath;

	private TitleBar titleBar;
	private Button doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(Color.BLACK);
			}
		} catch(Exception e) { }
		
		imagePath = AppUtils.getTempImagePath();

		setContentView(R.layout.crop_image);

		titleBar = (TitleBar)findViewById(R.id.titleBarView);
		doneButton = (Button) findViewById(R.id.doneButton);
		cropView = (CropImageView)findViewById(R.id.cropImageView);

		titleBar.setTitleText(getString(R.string.cut));
		titleBar.setTitleBarBackground(R.drawable.title_bar_dark);

		// Loaded without EXIF rotation, so the image appears as stored on disk.
		Bitmap bitmap = loadBitmapWithRotation(imagePath, false);

		try {
			cropView.setCropBitmap(bitmap);
		} catch (Exception e) {
			// If the crop view rejects the bitmap, the activity finishes and shows an error toast.
			finish();
			showToast(getString(R.string.unknown_error_occur), R.drawable.sad);
		}

		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The cropped image overwrites the file it was loaded from; the caller gets
					// only RESULT_OK, not a path.
					BitmapUtils.saveBitmap(cropView.getCroppedImage(), AppUtils.getTempImagePath(), Bitmap.CompressFormat.JPEG);

					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
				} catch(Exception e) {
					showToast(getString(R.string.unknown_error_occur), R.drawable.sad);
					finish();
				}
			}
		});
	}

	public Bitmap loadBitmap(String path) {
		// The stored screen pixel count selects the decode limit: a 720 by 1280 screen gives
		// 921,600, equal to 960 times 960, so 640 times 640 is used. The default is above that
		// threshold and picks 1080 times 1080.
		int widthHeightSize = getPrefInt("phone_width_height_size", 640 * 3240);
		int maxByteCount;

		// Smaller screens decode to a smaller size
		if (widthHeightSize <= 960 * 960) {
			maxByteCount = 640 * 640;
		} else {
			maxByteCount = 1080 * 1080;
		}

		return BitmapUtils.loadScaledBitmap(path, maxByteCount);
	}

	@Override
	public int getPrefInt(String key, int defaultValue) {
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	/**
	 * With autoRotate true, the EXIF orientation tag turns the bitmap by 90, 180 or 270 degrees;
	 * any other tag value or an unreadable EXIF leaves it as loaded.
	 */
	public Bitmap loadBitmapWithRotation(String path, boolean autoRotate) {
		Bitmap r = null;

		if (!autoRotate) {
			r = loadBitmap(path);
		} else {
			r = loadBitmap(path);

			int orientation = 0;

			ExifInterface exifInterface = null;
			try {
				exifInterface = new ExifInterface(path);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

			if (exifInterface != null) {
				int orientationTag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
				switch (orientationTag) {
					case ExifInterface.ORIENTATION_ROTATE_90: {
						orientation = 90;
						break;
					}
					case ExifInterface.ORIENTATION_ROTATE_180: {
						orientation = 180;
						break;
					}
					case ExifInterface.ORIENTATION_ROTATE_270: {
						orientation = 270;
						break;
					}
				}

				if (orientation != 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(orientation);
					r = Bitmap.createBitmap(r, 0, 0, r.getWidth(), r.getHeight(), matrix, true);
				}
			}
		}

		return r;
	}

}
