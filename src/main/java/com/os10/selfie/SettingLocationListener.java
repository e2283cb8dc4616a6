/*
 * Writes the location switch's new state to Preferences and sets the same value back on
 * SettingScreen's cbLocation. SettingScreen.onCreate attaches this listener only after
 * updateSwitches has loaded the stored value.
 */
package com.os10.selfie;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.os10.camera.Preferences;

class SettingLocationListener implements OnCheckedChangeListener {

       final SettingScreen screen;

       SettingLocationListener(SettingScreen screen) {
            this.screen = screen;
       }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Preferences.saveLocation(screen, isChecked);
            screen.cbLocation.setChecked(isChecked);
        }
}
