package com.os10.selfie;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Keeps the device orientation snapped to right angles.
 */
class OrientationListener extends OrientationEventListener {

	public OrientationListener(Context context) {
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
	}

	/*
	 * The latest sensed orientation and the one taken by the last
	 * updateOrientation() call. Always one of 0, 90, 180 or 270.
	 */
	private int orientation;
	private int lastOrientation;

	/**
	 * Round a sensor angle in degrees to the nearest of 0, 90, 180 or 270.
	 */
	private int orientationToDegrees(int rotation) {
		int orientation;
		if (rotation > 315 || rotation <= 45) {
			// 0 degree rotation
			orientation = 0;
		} else if (rotation > 45 && rotation <= 135) {
			// 90 degree rotation
			orientation = 90;
		} else if (rotation > 135 && rotation <= 225) {
			// 180 degree rotation
			orientation = 180;
		} else if (rotation > 225 && rotation <= 315) {
			// 270 degree rotation
			orientation = 270;
		} else {
			// Unreachable for inputs in 0..359, since the four bands cover the whole circle.
			throw new RuntimeException(
					"The physics as we know them are no more. Watch out for anomalies.");
		}
		return orientation;
	}

	public void updateOrientation() {
		lastOrientation = this.orientation;
	}

	/*
	 * Take the current orientation and return it. This should always be one
	 * of 0, 90, 180 or 270
	 */

	public int getOrientation() {
		// Each read takes the latest sensed value.
		updateOrientation();
		return lastOrientation;
	}

	/*
	 * Update the value of the current orientation.
	 * 
	 * @param rotation Angle in degrees.
	 */

	@Override
	public void onOrientationChanged(int rotation) {
		// Unknown readings, for example when the device lies flat, are ignored so the last known
		// orientation is kept.
		if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN)
			return;
		orientation = orientationToDegrees(rotation);
	}
}
