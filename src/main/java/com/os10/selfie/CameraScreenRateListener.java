/*
 * Dialog button handler that saves in Preferences that the user chose to rate the app. It
 * dismisses the dialog, finishes CameraScreen and then calls its openMarketPage.
 */
package com.os10.selfie;

import android.content.DialogInterface;

import com.os10.camera.Preferences;

class CameraScreenRateListener implements DialogInterface.OnClickListener {

        final CameraScreen screen;

        CameraScreenRateListener(CameraScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(DialogInterface dialog, int id)
        {
            dialog.dismiss();
            Preferences.saveRateApp(screen, true);

            screen.finish();
            screen.openMarketPage();
        }

}
