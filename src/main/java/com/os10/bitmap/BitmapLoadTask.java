/*
 * Decodes an image file at reduced size on a background thread, corrects its orientation, and
 * hands the result to a BitmapLoadListener. The optional progress view is shown in onPreExecute
 * and hidden in onPostExecute, after the listener has been called. AsyncTask runs both of these on
 * the UI thread.
 */
package com.os10.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.AsyncTask;
import android.view.View;

import com.os10.ultils.BitmapUtils;
import com.os10.widget.ProgressLoading;

public class BitmapLoadTask extends AsyncTask<Void, Integer, Bitmap> 
{
	// variables
	private Context context;
	private String filePath;
	private ProgressLoading progressView;
	private BitmapLoadListener listener;
	
	
	public BitmapLoadTask(Context context, String filePath, ProgressLoading progressView, BitmapLoadListener listener)
	{
		this.context = context;
		this.filePath = filePath;
		this.progressView = progressView;
		this.listener = listener;
	}	
	
	protected Bitmap loadBitmap(Void... params)
	{
		Options optionsSampleSize = new Options();
		optionsSampleSize.inTargetDensity = 160;
		// A sample size of 2 keeps every other pixel on each axis, so a 4000x3000 image decodes to
		// 2000x1500, a quarter of the memory.
		optionsSampleSize.inSampleSize = 2;
		
		// Load bitmap with options
		return BitmapUtils.fixOrientation(BitmapFactory.decodeFile(filePath, optionsSampleSize), filePath);
	}
	
	protected void deliverBitmap(Bitmap bitmap)
	{
		// The listener is called before the progress view is hidden, and it must be non-null.
		listener.onBitmapLoaded(bitmap);
		
		// Gone progress view
		if (progressView != null)
			progressView.setVisibility(View.GONE);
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
        
        // Show progress
        if (progressView != null)
        	progressView.setVisibility(View.VISIBLE);
    }
	
	@Override
    protected void onPostExecute(Bitmap bitmap)
    {
        deliverBitmap(bitmap);
    }
}
