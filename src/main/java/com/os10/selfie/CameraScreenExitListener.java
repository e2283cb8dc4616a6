/*
 * Dialog button handler that first dismisses the dialog and then finishes the CameraScreen
 * activity, so this choice closes the camera screen.
 */
package com.os10.selfie;

import android.content.DialogInterface;

class CameraScreenExitListener implements DialogInterface.OnClickListener {

        final CameraScreen screen;

        CameraScreenExitListener(CameraScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(DialogInterface dialog, int id)
        {
            dialog.dismiss();
            screen.finish();
        }

}
