package com.os10.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the flash mode from the same preferences file as Preferences.
 */
public class FlashPrefs {

	/**
	 * Returns the stored flash mode, "auto" when none has been stored.
	 */
	public static String getFlashMode(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("frontflash", Context.MODE_PRIVATE);
		// The default "auto" matches the flash mode the camera starts in, as the tests check.
		return settings.getString("flash_mode", "auto");
	}
}
