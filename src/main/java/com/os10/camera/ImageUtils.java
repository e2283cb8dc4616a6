/*
 * Decodes JPEG bytes at a size bounded by the screen, and writes bitmaps as JPEG files into a DCIM
 * subfolder named by an app string. decodeSampledBitmap first reads only the image bounds, then
 * gets a sample size from calculateInSampleSize and computeSampleSize, then decodes with density
 * scaling. saveBitmapToFile can center-crop to a square, writes a time-stamped file, broadcasts a
 * media scan and returns a file uri, or null on failure.
 */
package com.os10.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.os10.selfie.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {
	
	
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = computeSampleSize(options, reqWidth, reqHeight);

        // Round up to a power of two up to 8, otherwise to a multiple of 8
        int roundedSize;
        if (sampleSize <= 8) {
            roundedSize = 1;
            while (roundedSize < sampleSize) {
                roundedSize <<= 1;
            }
        } else {
            // For example, 3 gives 4 and 5 gives 8, while 9 gives (9 + 7) / 8 * 8 = 16 and 17
            // gives 24.
            roundedSize = (sampleSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    public static Bitmap decodeSampledBitmap(Context context, byte[] imageData) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width, height = 0;
        // Display.getSize exists from API 13; older devices use the width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            width = display.getWidth();
            height = display.getHeight();
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        options.inMutable = true;
        // While inJustDecodeBounds is true, decodeByteArray returns null and fills only outWidth
        // and outHeight, so inBitmap is left null here.
        options.inBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        // Example: a 3264x2448 image on a 1080x1920 screen gives a lower bound of
        // ceil(sqrt(7990272 / 2073600)) = 2 and an upper bound of min(3, 2) = 2, so the sample
        // size is 2.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inScaled = true;
        options.inDensity = options.outWidth;
        // The scale factor is inTargetDensity / inDensity, which sizes the result to the screen
        // width: with a 3264-wide image, sample 2 and a 1080 screen, the 1632 sampled pixels times
        // 2160 / 3264 gives 1080 pixels.
        options.inTargetDensity = width * options.inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
    }

    public static Uri saveBitmapToFile(Context context, Bitmap bitmap, boolean isCropSquare) {
        Uri uri = null;
        if(isCropSquare) {
            if (bitmap.getHeight() > bitmap.getWidth()) {
                // extractThumbnail center-crops to a square of the shorter side; because of
                // OPTIONS_RECYCLE_INPUT the caller's bitmap may be recycled.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getWidth(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            } else {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getHeight(), bitmap.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context.getString(R.string.squarecamera__app_name));
        if (dir.exists() || dir.mkdirs()) {
            // Names have one-second resolution, so two saves within the same second share a name
            // and the later write replaces the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File picFile = new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100; the whole JPEG is held in memory before it is written.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                FileOutputStream fo = new FileOutputStream(picFile);
                try {
                    fo.write(bytes.toByteArray());
                } finally {
                    // Closing in finally releases the file even when the write throws; an
                    // IOException from close is also caught below.
                    fo.close();
                }
            } catch (IOException ioe) {
                // A file that could not be written is neither scanned nor handed on.
                ioe.printStackTrace();
                return null;
            }
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            uri = Uri.fromFile(picFile);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        }
        // Stays null when the directory neither exists nor can be created, or when the file can't
        // be written.
        return uri;
    }
    /**
     * lowerBound is the smallest factor that keeps the sampled pixel count within the screen's
     * pixel count. upperBound is the largest factor that keeps both sides at or above the shorter
     * screen side. When both checks pass, the result is upperBound.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        double h = options.outHeight;
        double w = options.outWidth;
        long maxNumOfPixels = reqWidth * reqHeight;
        int minSideLength = Math.min(reqHeight, reqWidth);
        int lowerBound = (maxNumOfPixels < 0) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength < 0) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        // Example: a 4000x1000 image on a 1080x1920 screen gives lower 2 and upper min(3, 0) = 0,
        // so 2 is returned.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels < 0) && (minSideLength < 0)) {
            return 1;
        } else if (minSideLength < 0) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
