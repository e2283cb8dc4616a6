/*
 * Implements BitmapLoadListener by setting the loaded bitmap as the image of CameraScreen's
 * gallery button.
 */
package com.os10.selfie;

import android.graphics.Bitmap;

import com.os10.bitmap.BitmapLoadListener;

class CameraScreenPhotoListener implements BitmapLoadListener {

        final CameraScreen screen;

       CameraScreenPhotoListener(CameraScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onBitmapLoaded(Bitmap result)
        {
            screen.galleryButton.setImageBitmap(result);
        }

}
