package com.mobiads.me;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, which can't be had here. It sends nothing anywhere: it only
 * logs the screen name that the app reports, so the app's own code runs as it is.
 */
public class Analytics {

	public static void trackScreen(Context context, String screenName) {
		Log.d("Analytics", "screen " + screenName);
	}
}
