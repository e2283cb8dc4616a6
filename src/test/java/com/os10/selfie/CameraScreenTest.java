/*
 * Drives CameraScreen under Robolectric on the phone AppStart sets up, with HostCamera's JPEG
 * camera shadow in place for every test and some tests adding the busy camera or one of the
 * recorder shadows. Each test starts the screen through AppStart.startCameraScreen, clicks its
 * views or calls its methods directly, and moves the main looper's clock with idle so delayed
 * posts and animations run. Then it checks the camera parameters, which drawable each view was
 * created from, the stored preferences, and the files and broadcasts the screen left behind. Saved
 * photos are read back from the path Preferences stores. Their rotation is judged by where the red
 * half of HostCamera's 40x30 frame ended up.
 */
package com.os10.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.os10.camera.Preferences;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

/**
 * The class Config puts the JPEG camera shadow under every test here and instruments the app's own
 * packages along with the framework. A test's own Config adds further shadows for that test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostCamera.JpegCamera.class, instrumentedPackages = "com.os10")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreenTest {
	/**
	 * The screen and Preferences share this application context, so values saved here before
	 * startCameraScreen are the ones the screen reads on start.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Runs every main-looper task that falls due within the next millis of the fake clock, moving
	 * the clock forward. idle(0) runs only what is already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Plays any animation left to its end: the animation library keeps its running ones across tests. */
	@After
	public void finishAnimations() {
		idle(2000);
	}

	/**
	 * Returns the drawable resource the view's image was created from, as the shadow recorded it.
	 * Tests use it to check icon states without comparing pixels.
	 */
	private static int resId(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Returns the resource the view's background was created from, as the shadow recorded it.
	 */
	private static int backgroundId(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Sends a down at x 200 and an up at 200 + dx on the same row, both with event time 0. A
	 * positive dx is a move to the right. A 200 px move is expected to change the mode and a 50 px
	 * move is not.
	 */
	private static void swipe(CameraScreen screen, float dx) {
		screen.cameraPreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
		screen.cameraPreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200 + dx, 200, 0));
	}

	/** Feeds the phone's accelerometer a reading with gravity along its x axis. */
	private void tilt(float x) {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				new float[] {x, 0, 0}).build();
		// Hands the event straight to every listener registered with the shadow manager instead of
		// going through sensor delivery. Tests pass 9.8 and -9.8, a full gravity along x.
		for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
			listener.onSensorChanged(event);
		}
	}

	/**
	 * The mode label is the first child of the layout the screen marks as current, and it is read
	 * as a TextView.
	 */
	private static String overlay(CameraScreen screen) {
		return ((TextView) screen.currentLayout.getChildAt(0)).getText().toString();
	}

	private static File photoDir() {
		// Photos and videos both go to this folder under the public DCIM directory. Some tests
		// make it unwritable by putting a plain file or a dangling link at this path.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Selfie Camera");
	}

	/** The last saved photo, checked to be DCIM/<app name>/IMG_<time>.jpg. */
	private Bitmap savedPhoto() {
		File photo = new File(Preferences.getPhotoPath(app));
		assertEquals(photoDir(), photo.getParentFile());
		assertTrue(photo.getName(), photo.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		// BitmapFactory ignores the EXIF tag, so the checks see the pixels as the screen wrote
		// them.
		return BitmapFactory.decodeFile(photo.getPath());
	}

	/** Whether the top of the photo shows the red (left) half of the camera's frame. */
	private static boolean redOnTop(Bitmap photo) {
		// Samples the middle column two rows down and uses a threshold rather than an exact red,
		// because JPEG is lossy. With the back camera's 90-degree turn, the left (red) half of the
		// 40x30 frame becomes the top.
		return Color.red(photo.getPixel(photo.getWidth() / 2, 2)) > 200;
	}

	private boolean scanned(File file) {
		// A match needs the scan broadcast's data to equal the file's file URI exactly, so the
		// screen must broadcast the same absolute path.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && Uri.fromFile(file).equals(intent.getData())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startOpensCameraWithWidest4by3SizesStoredIconsFiltersAndThumbnail() throws Exception {
		// A stored 4 is expected to show the 3 s icon, a 6 the 5 s icon and a 0 no timer.
		Preferences.saveTimeCam(app, 4);
		// A real 40x30 JPEG at the stored photo path gives the screen a last photo to show as the
		// thumbnail.
		File last = new File(app.getFilesDir(), "last.jpg");
		Files.write(last.toPath(), HostCamera.jpeg());
		Preferences.savePhotoPath(app, last.getPath());

		CameraScreen screen = AppStart.startCameraScreen();

		// With the shadow camera's default size lists, the screen is expected to pick a 640x480
		// preview and an 800-wide picture, with auto flash and no colour effect.
		Camera.Parameters parameters = screen.camera.getParameters();
		assertEquals(640, parameters.getPreviewSize().width);
		assertEquals(480, parameters.getPreviewSize().height);
		assertEquals(800, parameters.getPictureSize().width);
		assertEquals("auto", parameters.getFlashMode());
		assertEquals("none", parameters.getColorEffect());
		assertTrue(shadowOf(screen.camera).isPreviewing());
		// In portrait the preview view measures to width * 4 / 3, the height of a 4:3 frame stood
		// upright. For example, a width of 480 gives a height of 640.
		assertEquals(screen.cameraPreview.getWidth() * 4 / 3, screen.cameraPreview.getHeight());
		assertEquals(R.drawable.acttion_time_3s_normal, resId(screen.findViewById(R.id.btnTimeCam)));
		assertEquals(R.drawable.acttion_flashlight_auto_normal, resId(screen.findViewById(R.id.btnFlash)));
		assertEquals(9, ((GridView) screen.findViewById(R.id.grFilter)).getAdapter().getCount());
		assertEquals(20, screen.galleryButton.getDrawable().getIntrinsicWidth()); // decoded at half size
	}

	@Test
	public void pickSizeTakesTheWidest4by3SizeElseTheLastSize() {
		CameraScreen screen = AppStart.startCameraScreen();
		Camera.Parameters parameters = screen.camera.getParameters();
		// Each initSupportedPreviewSizes starts a new list, so only the sizes added after it are
		// offered when the screen next reads the parameters.
		shadowOf(parameters).initSupportedPreviewSizes();
		shadowOf(parameters).addSupportedPreviewSize(800, 600);
		shadowOf(parameters).addSupportedPreviewSize(1280, 720);
		shadowOf(parameters).addSupportedPreviewSize(640, 480);
		View flash = screen.findViewById(R.id.btnFlash);

		// A flash click makes the screen set its parameters again, which repeats the size pick.
		flash.performClick();
		// Of 800x600, 1280x720 and 640x480 only 800 and 640 are 4:3, so 800 wins even though 1280
		// is wider.
		assertEquals(800, screen.camera.getParameters().getPreviewSize().width);

		shadowOf(parameters).initSupportedPreviewSizes();
		shadowOf(parameters).addSupportedPreviewSize(1920, 1080);
		shadowOf(parameters).addSupportedPreviewSize(1280, 720);
		flash.performClick();
		// Neither 1920x1080 nor 1280x720 is 4:3, so the last size in the list, 1280x720, is taken.
		assertEquals(1280, screen.camera.getParameters().getPreviewSize().width);
	}

	@Test
	public void photoButtonSavesTheRotatedPhotoScansItAndShowsTheThumbnail() throws Exception {
		CameraScreen screen = AppStart.startCameraScreen();
		photoDir().getParentFile().mkdirs();
		// With a plain file where the folder should be, the save fails. The screen is expected to
		// store no path and send no broadcast.
		assertTrue(photoDir().createNewFile()); // a file where the folder goes: the photo can't be written
		screen.photoButton.performClick();
		assertEquals("", Preferences.getPhotoPath(app));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertTrue(photoDir().delete());

		screen.photoButton.performClick();
		// Lets any work the screen posted to the main looper run before the photo, the scan and
		// the thumbnail are checked.
		idle(0);

		Bitmap photo = savedPhoto();
		// The 40x30 landscape frame comes back taller than wide because the back camera's
		// 90-degree orientation was applied.
		assertTrue(photo.getHeight() > photo.getWidth());
		assertTrue(redOnTop(photo));
		assertTrue(scanned(new File(Preferences.getPhotoPath(app))));
		assertNotNull(screen.galleryButton.getDrawable());
		assertTrue(screen.photoButton.isEnabled());
	}

	@Test
	public void timerButtonCyclesAndTheCountdownShoots() {
		CameraScreen screen = AppStart.startCameraScreen();
		ImageView timeButton = screen.findViewById(R.id.btnTimeCam);

		// The timer cycles 0, 4, 6 and back to 0. Each click stores the next value and switches
		// the icon.
		timeButton.performClick();
		assertEquals(4, Preferences.getTimeCam(app));
		assertEquals(R.drawable.acttion_time_3s_normal, resId(timeButton));
		// The time icon shows briefly after a click and is gone once a second has passed.
		assertEquals(View.VISIBLE, screen.timeIcon.getVisibility());
		idle(1000);
		assertEquals(View.GONE, screen.timeIcon.getVisibility());
		timeButton.performClick();
		assertEquals(6, Preferences.getTimeCam(app));
		assertEquals(R.drawable.acttion_time_5s_normal, resId(timeButton));
		timeButton.performClick();
		assertEquals(0, Preferences.getTimeCam(app));
		assertEquals(R.drawable.acttion_time_none_normal, resId(timeButton));

		// Sets the timer back to 4, so the shot waits for a countdown with the button disabled. No
		// photo exists 2 s in, and one is saved by 5 s.
		timeButton.performClick();
		screen.photoButton.performClick();
		assertFalse(screen.photoButton.isEnabled());
		idle(2000);
		assertEquals("", Preferences.getPhotoPath(app));
		idle(3000);
		assertTrue(savedPhoto().getHeight() > 0);
		assertEquals(View.GONE, screen.timeIcon.getVisibility());
	}

	@Test
	public void flashButtonCyclesAutoOnOffAndIsDisabledWithoutFlash() {
		CameraScreen screen = AppStart.startCameraScreen();
		ImageView flash = screen.findViewById(R.id.btnFlash);

		flash.performClick();
		assertEquals("on", screen.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.acttion_flashlight_on_normal, resId(flash));
		flash.performClick();
		assertEquals("off", screen.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.acttion_flashlight_off_normal, resId(flash));
		flash.performClick();
		assertEquals("auto", screen.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.acttion_flashlight_auto_normal, resId(flash));

		// With no supported flash modes, the next click is expected to disable the button and show
		// the disabled icon instead of setting a mode.
		shadowOf(screen.camera.getParameters()).setSupportedFlashModes();
		flash.performClick();
		assertFalse(flash.isEnabled());
		assertEquals(R.drawable.acttion_flashlight_on_disable, resId(flash));
	}

	@Test
	@Config(shadows = HostCamera.BusyCamera.class)
	public void aCameraThatCannotBeOpenedLeavesTheScreenAndItsButtonsWorking() {
		CameraScreen screen = AppStart.startCameraScreen();
		// BusyCamera.open throws, so the screen comes up with no camera.
		assertNull(screen.camera);

		// Each control is used once with no camera. None of them may open one or crash.
		screen.findViewById(R.id.btnFlash).performClick();
		screen.findViewById(R.id.btnChangeCam).performClick();
		screen.filterButton.performClick();
		((GridView) screen.findViewById(R.id.grFilter)).performItemClick(null, 0, 0);
		swipe(screen, 200);
		screen.findViewById(R.id.btnVideo).performClick();
		assertNull(screen.camera);
		// The filter picked at position 0 is still kept in the screen's field even though no
		// camera receives it.
		assertEquals("mono", screen.colorEffect);
	}

	@Test
	public void switchCameraReopensTheFrontCameraWithItsMirroredRotationAndBack() {
		CameraScreen screen = AppStart.startCameraScreen();
		View change = screen.findViewById(R.id.btnChangeCam);

		change.performClick();
		// Camera id 1 is the front camera, which AppStart gave orientation 270.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(screen.camera).isPreviewing());
		screen.photoButton.performClick();
		// The front camera's rotation does not put the red half on top the way the back camera's
		// does.
		assertFalse(redOnTop(savedPhoto()));
		tilt(9.8f); // the phone turned to 90 degrees: the mirrored sensor turns the frame by 270 - 90
		screen.photoButton.performClick();
		Bitmap turned = savedPhoto();
		// A 180-degree turn keeps the frame landscape and moves the red left half to the right,
		// sampled two pixels in from the right edge at mid height.
		assertTrue(turned.getWidth() > turned.getHeight());
		assertTrue(Color.red(turned.getPixel(turned.getWidth() - 2, turned.getHeight() / 2)) > 200);

		change.performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(screen.camera).isPreviewing());
	}

	@Test
	public void swipesChangeModesAndTheSquareModeSavesSquarePhotos() {
		CameraScreen screen = AppStart.startCameraScreen();
		assertEquals("Photo", overlay(screen));

		// A positive dx moves from Photo to Video and a negative dx moves from Photo to Square. A
		// 50 px move is too short to change mode.
		swipe(screen, 200);
		assertEquals("Video", overlay(screen));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnVideo).getVisibility());
		assertEquals(View.GONE, screen.photoButton.getVisibility());
		swipe(screen, -200);
		assertEquals("Photo", overlay(screen));
		swipe(screen, -50);
		assertEquals("Photo", overlay(screen));
		swipe(screen, -200);
		assertEquals("Square", overlay(screen));
		// Square mode shows the top and bottom covers and keeps them shown once their animations
		// have had a second.
		assertEquals(View.VISIBLE, screen.coverTop.getVisibility());
		assertEquals(View.VISIBLE, screen.coverBottom.getVisibility());
		idle(1000);
		assertEquals(View.VISIBLE, screen.coverTop.getVisibility());

		screen.photoButton.performClick();
		Bitmap photo = savedPhoto();
		// The saved photo in square mode is cropped to its shorter side, so width and height are
		// equal.
		assertEquals(photo.getWidth(), photo.getHeight());

		swipe(screen, 200);
		assertEquals("Photo", overlay(screen));
		idle(1000);
		// Leaving square mode hides both covers within a second.
		assertEquals(View.GONE, screen.coverTop.getVisibility());
		assertEquals(View.GONE, screen.coverBottom.getVisibility());
	}

	@Test
	@Config(shadows = HostCamera.Recorder.class)
	public void videoButtonRecordsWithARunningTimerAndScansTheFile() throws Exception {
		CameraScreen screen = AppStart.startCameraScreen();
		swipe(screen, 200);
		View video = screen.findViewById(R.id.btnVideo);
		TextView time = screen.findViewById(R.id.tvTime);

		tilt(-9.8f); // held in landscape: the hint is the capture rotation, (90 + 90) % 360
		video.performClick();
		// last is the recorder whose prepare ran most recently, which here is the one just
		// started.
		ShadowMediaRecorder recorder = HostCamera.Recorder.last;
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(180, HostCamera.Recorder.last.hint);
		assertEquals("Recording", ShadowToast.getTextOfLatestToast());
		File file = new File(recorder.getOutputPath());
		assertEquals(photoDir(), file.getParentFile());
		assertTrue(file.getName().endsWith(".m4v"));
		// A little over two seconds, so a tick due at the two-second mark has already run.
		idle(2050);
		assertEquals("00:02", time.getText().toString());

		// The test creates the output file itself before stopping, so there is a file for the scan
		// check.
		assertTrue(file.createNewFile());
		video.performClick();
		assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
		assertEquals("00:00", time.getText().toString());
		assertTrue(scanned(file));

		// A second recording is stopped by surfaceDestroyed. The screen is expected to save it and
		// reset the timer. After that a new recording starts and the earlier file is left in
		// place.
		video.performClick();
		File left = new File(HostCamera.Recorder.last.getOutputPath());
		left.createNewFile();
		screen.surfaceDestroyed(screen.cameraPreview.getHolder()); // the user leaves while recording
		assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
		idle(1000);
		assertEquals("00:00", time.getText().toString());
		video.performClick();
		assertTrue(left.exists());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, HostCamera.Recorder.last.getState());
	}

	@Test
	@Config(shadows = HostCamera.FailingRecorder.class)
	public void aRecorderThatFailsOrNoFolderShowsCannotRecordAndGivesTheControlsBack() throws Exception {
		File full = new File(photoDir().getParentFile(), "full");
		// full is a plain file, so the link's target full/x can never exist and no folder can be
		// created through the link.
		assertTrue(full.createNewFile());
		Files.createSymbolicLink(photoDir().toPath(), new File(full, "x").toPath()); // a folder that can't be made
		CameraScreen screen = AppStart.startCameraScreen();
		swipe(screen, 200);
		View video = screen.findViewById(R.id.btnVideo);

		video.performClick();
		assertEquals("Cannot record video", ShadowToast.getTextOfLatestToast());
		// With the link gone the folder can be made, but FailingRecorder.prepare still throws, so
		// the second start fails too and the toast count reaches two.
		Files.delete(photoDir().toPath());
		video.performClick(); // starts anew: the failed start left no recording behind
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Cannot record video", ShadowToast.getTextOfLatestToast());
		// After a failed start the timer stays at 00:00, the camera switch button is visible and
		// the camera has been locked back.
		idle(2050);
		assertEquals("00:00", ((TextView) screen.findViewById(R.id.tvTime)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btnChangeCam).getVisibility());
		assertTrue(shadowOf(screen.camera).isLocked());
	}

	@Test
	public void timerTextShowsMinutesAndSecondsAndWrapsAfterAnHour() {
		CameraScreen screen = AppStart.startCameraScreen();
		TextView time = screen.findViewById(R.id.tvTime);

		// 75000 ms is 1 min 15 s and 3599000 ms is 59:59. 3660000 ms is 61 min, shown as 01:00, so
		// the minutes wrap after an hour.
		screen.updateTimer(75000);
		assertEquals("01:15", time.getText().toString());
		screen.updateTimer(3599000);
		assertEquals("59:59", time.getText().toString());
		screen.updateTimer(3660000);
		assertEquals("01:00", time.getText().toString());
	}

	@Test
	public void filterGridSetsTheColourEffectAndMarksTheFilterButton() {
		CameraScreen screen = AppStart.startCameraScreen();
		GridView grid = screen.findViewById(R.id.grFilter);

		screen.filterButton.performClick();
		// 300 ms lets the grid's opening animation show it.
		idle(300);
		assertEquals(View.VISIBLE, screen.gridContainer.getVisibility());
		assertEquals(View.GONE, screen.photoButton.getVisibility());
		// Position 0 sets mono and lights the filter button, and position 4 sets none and restores
		// the normal background. Either pick brings the shutter button back.
		grid.performItemClick(null, 0, 0);
		assertEquals("mono", screen.camera.getParameters().getColorEffect());
		assertEquals(R.drawable.acttion_fliter_light, backgroundId(screen.filterButton));
		assertEquals(View.VISIBLE, screen.photoButton.getVisibility());
		// The grid is hidden once its closing animation has run, within 600 ms.
		idle(600);
		assertEquals(View.GONE, screen.gridContainer.getVisibility());

		screen.filterButton.performClick();
		grid.performItemClick(null, 4, 4);
		assertEquals("none", screen.camera.getParameters().getColorEffect());
		assertEquals(R.drawable.acttion_fliter_normal, backgroundId(screen.filterButton));
	}

	@Test
	public void galleryButtonOpensTheLastPhotoOrTheMediaList() {
		CameraScreen screen = AppStart.startCameraScreen();

		screen.galleryButton.performClick();
		Intent list = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, list.getAction());
		assertEquals(Uri.parse("content://media/internal/images/media"), list.getData());

		screen.photoButton.performClick();
		screen.galleryButton.performClick();
		Intent photo = shadowOf(screen).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(Preferences.getPhotoPath(app))), photo.getData());
		assertEquals("image/*", photo.getType());
	}

	@Test
	public void backClosesTheFilterGridThenAsksForARatingAndLaterCloses() {
		CameraScreen screen = AppStart.startCameraScreen();
		screen.filterButton.performClick();

		// The first back only closes the open grid. The second back shows the rating dialog, whose
		// negative button finishes the screen without storing a rating.
		screen.onBackPressed();
		idle(600);
		assertEquals(View.GONE, screen.gridContainer.getVisibility());
		assertEquals(View.VISIBLE, screen.photoButton.getVisibility());
		assertFalse(screen.isFinishing());

		screen.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(screen.isFinishing());
		assertFalse(Preferences.isRateApp(app));
	}

	@Test
	public void rateStoresTheRatingClosesAndOpensTheStoreOrElseTheWebPage() {
		CameraScreen screen = AppStart.startCameraScreen();
		// checkActivities makes startActivity fail for intents that nothing resolves. Only the web
		// page intent is given a resolver, so the screen is expected to fall back to it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.os10.selfie"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

		screen.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);

		assertTrue(Preferences.isRateApp(app));
		assertTrue(screen.isFinishing());
		assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
	}

	@Test
	public void onceRatedTwoBacksWithinTwoSecondsExit() {
		Preferences.saveRateApp(app, true);
		SystemClock.setCurrentTimeMillis(1797156000000L); // the phone's wall clock, 2026-12-13
		CameraScreen screen = AppStart.startCameraScreen();

		// Once the app is rated, a first back only shows the hint toast. After 2.1 s the window
		// has passed, so the next back shows the toast again, and a back right after that one
		// finishes the screen.
		screen.onBackPressed();
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		idle(2100);
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
