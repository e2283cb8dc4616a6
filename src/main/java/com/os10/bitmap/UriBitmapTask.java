/*
 * Saves camera capture bytes to storage in the background, then decodes the saved file at reduced
 * size and corrects its orientation. The resulting bitmap goes to a BitmapResultListener on the UI
 * thread. The whole save-then-decode chain runs inside doInBackground. Unlike BitmapLoadTask, it
 * shows no progress view.
 */
package com.os10.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.AsyncTask;

import com.os10.camera.CameraUtils;
import com.os10.ultils.BitmapUtils;

public class UriBitmapTask extends AsyncTask<Void, Integer, Bitmap>
{
	// variables
	private byte[] imageData;
	private Context context;
	private BitmapResultListener callback;
	private int orientation;
	private boolean isCropSquare;
	
	
	public UriBitmapTask(Context context, byte[] imageData, int orientation, boolean isCropSquare, BitmapResultListener callback)
	{
		this.context = context;
		this.imageData = imageData;
		this.orientation = orientation;
		this.isCropSquare = isCropSquare;
		this.callback = callback;
	}
	
	protected Bitmap loadBitmap(Void... params)
	{
		// Save captured photo that from camera
		Uri uri = CameraUtils.saveCapturedPhoto(context, orientation, imageData, isCropSquare);
		// A photo that could not be saved gives no bitmap
		if (uri == null) {
			return null;
		}
		
		// Get file path
		String filePath = CameraUtils.getRealPathFromUri(context, uri);
		
		// Create decode options with a fixed sample size
		Options options = new Options();
		options.inTargetDensity = 160;
		// A sample size of 3 aims at a third of each dimension, so 3000x3000 would decode to
		// 1000x1000. The platform decoder may round this value down to a power of two, giving 2.
		options.inSampleSize = 3;
		
		// Load bitmap with options
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                
        return BitmapUtils.fixOrientation(bitmap, filePath);
	}
	
	protected void deliverBitmap(Bitmap bitmap)
	{
		// A failed save returns null from loadBitmap, and that null reaches the callback
		// unchanged, so the callback must handle it.
		callback.onBitmapLoaded(bitmap);
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) 
	{
		return loadBitmap(params);
	}
	
	@Override
    protected void onPreExecute() 
    {
        super.onPreExecute();	
    }
	
	@Override
    protected void onPostExecute(Bitmap bitmap)
    {
        deliverBitmap(bitmap);
    }
}
