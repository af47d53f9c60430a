package com.normevik.vcz.my;

import android.graphics.Bitmap;

import com.normevik.tools.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImageTools {
	private static final String TAG = "ImageTools";

	/**
	 * A new bitmap scaled to width x height; the source is left to the caller.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		// Filtering is on, which gives smoother scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes the bitmap as dirPath/fileName.png, creating the folder.
	 */
	public static void savePhotoToSDCard(Bitmap bitmap, String dirPath, String fileName) {
		try {
			// The result of mkdirs is not checked. A missing folder surfaces as an exception from
			// FileOutputStream.
			new File(dirPath).mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dirPath, fileName + ".png"));
			// The quality value is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			// Failures are only logged. The method returns normally either way.
			Log.Exception(TAG, e);
		}
	}
}
