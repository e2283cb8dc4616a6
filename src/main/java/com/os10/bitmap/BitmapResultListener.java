/*
 * Callback interface through which UriBitmapTask passes the decoded bitmap, which may be null.
 */
package com.os10.bitmap;

import android.graphics.Bitmap;

public interface BitmapResultListener
{
	void onBitmapLoaded(Bitmap bitmap);
}
