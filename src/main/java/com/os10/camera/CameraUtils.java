/*
 * Static helpers for the camera screen: picking a camera id, converting dp to pixels, saving
 * captured photos and playing view animations. A capture goes through saveCapturedPhoto, then
 * ImageUtils.decodeSampledBitmap, then applyOrientation, then savePhoto. savePhoto calls
 * ImageUtils.saveBitmapToFile, broadcasts a media scan and stores the path from getRealPathFromUri
 * through Preferences.savePhotoPath. The index order of sizeLabels matches the photo size position
 * kept in Preferences.
 */
package com.os10.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class CameraUtils {

	/**
	 * Index 4 carries "(Default)", which matches the fallback value of Preferences.getPhotoSize.
	 */
	public static String[] sizeLabels = { "2M pixels(16:9) ","3M pixels(4:3) ",
		                              "4M pixels(16:9) ","5M pixels(4:3) ",
	                                  "6M pixels(16:9)(Default) ","8M pixels(4:3) "};

	
	/**
	 * Returns the back-facing constant itself as the camera id.
	 */
	public static int getBackCameraId() {
        return CameraInfo.CAMERA_FACING_BACK;
    }
	
	
	/**
	 * Chooses front when the package manager reports a front camera feature, and back otherwise.
	 */
	public static int getCameraId(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FRONT) ? CameraInfo.CAMERA_FACING_FRONT
                : CameraUtils.getBackCameraId();
    }
	public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 120 dp at density 1.33 gives
        // 159.6 + 0.5 = 160.1, which becomes 160.
        return (int) (dp * density + 0.5f);
    }

    /**
     * The orientation is in degrees and is passed on to Matrix.postRotate.
     */
    public static Uri saveCapturedPhoto(Context context, int orientation, byte[] data, boolean iscrop) {
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(context, data);
        bitmap = applyOrientation(bitmap, orientation);
        return savePhoto(context, bitmap, iscrop);
    }

    /**
     * The path stored in preferences is resolved from the saved uri; a null uri from a failed
     * save is handed back without a scan and leaves the stored path as it was.
     */
    public static Uri savePhoto(Context context, Bitmap bitmap, boolean isCropSquare) {
        Uri uri = ImageUtils.saveBitmapToFile(context, bitmap,isCropSquare);
        if (uri == null) {
            return null;
        }
        scanMediaFile(context, uri);
        Preferences.savePhotoPath(context, getRealPathFromUri(context, uri));
        return uri;
    }

    public static void scanMediaFile(Context context, Uri uri) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(uri);
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * For a nonzero orientation the result is a new bitmap and the input is recycled, so callers
     * must use only the returned bitmap; for 0 the same object comes back.
     */
    public static Bitmap applyOrientation(Bitmap bitmap, int orientation) {
        Bitmap rotatedBitmap = null;
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            bitmap.recycle();
        }
        // Stays null only when orientation is 0.
        if (rotatedBitmap == null) {
            rotatedBitmap = bitmap;
        }
        return rotatedBitmap;
    }

    public static void playViewAnimation(Context context, View target, int anim) {
        target.startAnimation(AnimationUtils.loadAnimation(context, anim));
    }

    /**
     * Plays the given technique then hides the view with GONE when it ends.
     */
    public static void flashView(final View v,Techniques technique) {
        // The view is made visible first so the effect plays on a shown view.
        v.setVisibility(View.VISIBLE);
        YoYo
                .with(technique)
                .duration(300L)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new VisibilityAnimatorListener(v))
                .playOn(v);
    }

    public static void showView(final View v,Techniques technique) {
        // Unlike flashView, the view stays visible after the effect, because the listener does
        // nothing.
        v.setVisibility(View.VISIBLE);
        YoYo
                .with(technique)
                .duration(300L)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new NoOpAnimatorListener())
                .playOn(v);
    }

    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String result;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // Throws IllegalArgumentException if the cursor lacks the DATA column.
            int colIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(colIndex);
            cursor.close();
        } else {
            // When the resolver returns no cursor, the uri's own path is used; for a file uri this
            // is the file's path.
            result = contentUri.getPath();
        }
        return result;
    }
}
