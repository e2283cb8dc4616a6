/*
 * Handles a row tap in the photo size dialog. The row position is saved as the photo size
 * preference and also indexes CameraUtils.sizeLabels for tvSizeValue, so the list rows must follow
 * the order of sizeLabels. The dialog is then dismissed.
 */
package com.os10.selfie;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.os10.camera.CameraUtils;
import com.os10.camera.Preferences;

class SettingSizeItemClickListener implements OnItemClickListener {

       final SettingScreen screen;
       final Dialog dialog;

       SettingSizeItemClickListener(SettingScreen screen, Dialog dialog) {
            this.screen = screen;
            this.dialog = dialog;
       }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Preferences.savePhotoSize(screen, position);
            screen.tvSizeValue.setText(CameraUtils.sizeLabels[position]);
            dialog.dismiss();
        }
}
