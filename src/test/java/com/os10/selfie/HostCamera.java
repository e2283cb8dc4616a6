package com.os10.selfie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

/** The phone's hardware as tests need it: a camera that returns a real JPEG, a recorder that fails. */
public class HostCamera {

	/** A 40x30 JPEG, red in its left half and blue in its right half. */
	static byte[] jpeg() {
		// Blue all over first, then red painted into the left 20 columns.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(0, 0, 20, 30);
		canvas.drawColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps both halves close to their pure colours for the pixel checks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/** A camera whose shutter hands the JPEG callback a real picture. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@RealObject Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
			// The shutter, raw and postview callbacks are skipped; only the JPEG one runs, and it
			// runs at once.
			jpeg.onPictureTaken(jpeg(), camera);
		}

		/** Takes the camera back after a recorder had it, as the phone's lock() does. */
		@Implementation
		protected void lock() {
			// reconnect() marks the shadow camera as locked, which the failed-recording test
			// checks.
			reconnect();
		}
	}

	/** A camera that another app holds: it can't be opened. */
	@Implements(Camera.class)
	public static class BusyCamera extends JpegCamera {
		@Implementation
		protected static Camera open(int id) {
			// Every open(id) fails, so the screen is left with a null camera.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	/** A recorder that keeps the last one prepared, for a test to read its state and its hint. */
	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {
		/**
		 * Static, so it carries over between tests; each prepare() replaces it.
		 */
		static Recorder last;
		int hint;

		@Implementation
		protected void setOrientationHint(int degrees) {
			// Only stored, for a test to read.
			hint = degrees;
		}

		@Implementation
		@Override
		protected void prepare() {
			// Set before super.prepare(), so a test can still find the recorder if prepare throws.
			last = this;
			super.prepare();
		}
	}

	/** A recorder that can't prepare, as on a phone whose camera is busy. */
	@Implements(MediaRecorder.class)
	public static class FailingRecorder extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void prepare() {
			// Every prepare fails, so recording never starts.
			throw new IllegalStateException("camera busy");
		}

		/** Like the phone's, it can't stop what never started. */
		@Implementation
		@Override
		protected void stop() {
			// A stop after a failed start throws here, as it does on the phone.
			throw new IllegalStateException("not recording");
		}
	}
}
