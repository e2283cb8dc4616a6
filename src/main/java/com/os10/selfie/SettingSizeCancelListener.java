/*
 * Click handler for the cancel button of the photo size dialog. It only dismisses the dialog, so
 * the saved size and the shown label stay as they were.
 */
package com.os10.selfie;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class SettingSizeCancelListener implements OnClickListener{

       final SettingScreen screen;
       final Dialog dialog;

       SettingSizeCancelListener(SettingScreen screen, Dialog dialog) {
            this.screen = screen;
            this.dialog = dialog;
       }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
}
