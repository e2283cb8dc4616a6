package com.os10.selfie;

import android.graphics.Bitmap;

import com.os10.bitmap.BitmapResultListener;

/**
 * Shows the square photo just taken as the gallery button's thumbnail.
 */
class CameraScreenSquareBitmapListener implements BitmapResultListener {

        final CameraScreen screen;

        CameraScreenSquareBitmapListener(CameraScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onBitmapLoaded(Bitmap result)
        {
            // Shown as delivered; any cropping or scaling has to happen before this listener is
            // called.
            screen.galleryButton.setImageBitmap(result);
        }

}
