/*
 * Writes the touch-to-take-photo switch's new state to Preferences and sets the same value back on
 * SettingScreen's cbTouchTakePhoto. SettingScreen attaches this listener only after the stored
 * value has been loaded.
 */
package com.os10.selfie;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.os10.camera.Preferences;

class SettingTouchListener implements OnCheckedChangeListener {

       final SettingScreen screen;

       SettingTouchListener(SettingScreen screen) {
            this.screen = screen;
       }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Preferences.saveTouchTakeCamera(screen, isChecked);
            screen.cbTouchTakePhoto.setChecked(isChecked);
        }
}
