/*
 * Writes the sound switch's new state to Preferences through saveSoundTakeCamera and sets the same
 * value back on SettingScreen's cbSound. SettingScreen attaches this listener only after the
 * stored value has been loaded.
 */
package com.os10.selfie;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.os10.camera.Preferences;

class SettingSoundListener implements OnCheckedChangeListener {

       final SettingScreen screen;

       SettingSoundListener(SettingScreen screen) {
            this.screen = screen;
       }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Preferences.saveSoundTakeCamera(screen, isChecked);
            screen.cbSound.setChecked(isChecked);
        }
}
