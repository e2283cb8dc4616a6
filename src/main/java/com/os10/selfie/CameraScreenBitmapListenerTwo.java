package com.os10.selfie;

import android.graphics.Bitmap;

import com.os10.bitmap.BitmapResultListener;

/**
 * Shows the loaded bitmap as the gallery button's thumbnail.
 */
class CameraScreenBitmapListenerTwo implements BitmapResultListener {

        final CameraScreen screen;

        CameraScreenBitmapListenerTwo(CameraScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onBitmapLoaded(Bitmap result)
        {
            screen.galleryButton.setImageBitmap(result);
        }

}
