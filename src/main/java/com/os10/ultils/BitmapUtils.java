package com.os10.ultils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.os10.camera.CameraUtils;

import java.io.IOException;

public class BitmapUtils {

	/**
	 * Turns a decoded bitmap upright by the EXIF orientation of the file it came from. A null
	 * bitmap, from a file that did not decode, comes back null.
	 */
	public static Bitmap fixOrientation(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return null;
		}
		int orientation;
		try {
			// A file without an orientation tag counts as normal, and its bitmap is returned
			// unchanged.
			orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
			// An unreadable file leaves the bitmap as it was decoded rather than failing the load.
			return bitmap;
		}
		int degrees;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
		case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
		case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
		// Normal and every other value return the very same bitmap object.
		default: return bitmap;
		}
		// For example, a 40x30 bitmap tagged ROTATE_90 comes back 30x40.
		return CameraUtils.applyOrientation(bitmap, degrees);
	}
}
