package com.os10.selfie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

/**
 * The app's start: Robolectric plays the phone. It gives the phone a back camera (orientation 90)
 * and a front camera (orientation 270) with their camcorder profiles and an accelerometer, starts CameraScreen through
 * its lifecycle, creates the preview surface and saves the window as target/camera-screen.png.
 * Run it with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** Sets up the phone's cameras, their profiles, its accelerometer and an AsyncTask executor that runs at once. */
	static void phone() {
		// The index is the camera id, since facing is set to it: id 0 faces back with its sensor
		// at 90, id 1 faces front at 270.
		int[] orientations = {90, 270};
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			info.orientation = orientations[id];
			ShadowCamera.addCameraInfo(id, info);
			// Each camera gets a low and a high 640x480 MPEG-4 profile, so a lookup for either
			// quality finds one.
			for (int quality : new int[] {CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH}) {
				ShadowCamcorderProfile.addProfile(id, quality, ShadowCamcorderProfile.createProfile(0, quality,
						MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480,
						MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
			}
		}
		// Declares a front camera on the package manager, to match camera id 1 added above.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Gives the orientation listener an accelerometer to register with; tests feed it readings
		// by hand.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Runs AsyncTask work inline, so loads finish before the caller asserts.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/** Starts CameraScreen as the launcher does and creates its preview surface. */
	static CameraScreen startCameraScreen() {
		phone();
		// setup() runs the lifecycle through resume.
		CameraScreen screen = Robolectric.buildActivity(CameraScreen.class).setup().visible().get();
		SurfaceView preview = screen.findViewById(R.id.camera_preview_view);
		// No real surface is ever created here, so the screen's surface callbacks are called by
		// hand.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// Runs work the surface start posted, such as the thumbnail load, before the screen is
		// handed back.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Saves what the window shows as a PNG under target/ and returns the file. */
	static File screenshot(View root, String name) throws Exception {
		// Needs a laid-out window: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or opening the stream fails.
		File png = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}

	@Test
	public void start() throws Exception {
		CameraScreen screen = startCameraScreen();
		System.out.println("Camera screen: " + screenshot(screen.getWindow().getDecorView(), "camera-screen.png").getAbsolutePath());
	}
}
