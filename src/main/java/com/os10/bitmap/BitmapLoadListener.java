/*
 * Callback interface that receives the bitmap a BitmapLoadTask has decoded.
 */
package com.os10.bitmap;

import android.graphics.Bitmap;

public interface BitmapLoadListener
{
	void onBitmapLoaded(Bitmap bitmap);
}
