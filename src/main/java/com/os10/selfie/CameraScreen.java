/*
 * Runs a full-screen camera that shows a live preview and can take photos, record video and apply
 * colour effects, switching between photo, video and square modes by horizontal swipes. The
 * surface callbacks open the camera and call startPreview, which sets the display orientation and
 * then applies sizes, focus, flash and colour effect from configureCamera. The shutter path runs
 * takePicture, then onPictureTaken, then a UriBitmapTask, and the video path hands the unlocked
 * camera to a MediaRecorder and gets it back when stopped. The camera, cameraParams, captureMode,
 * recording and mediaRecorder fields are shared across these paths, and onStop releases the camera
 * while onResume reopens it.
 */
package com.os10.selfie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobiads.me.Analytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.os10.adapter.FilterGridAdapter;
import com.os10.camera.CameraUtils;
import com.os10.camera.FilterList;
import com.os10.camera.Preferences;
import com.os10.bitmap.BitmapLoadTask;
import com.os10.bitmap.UriBitmapTask;
import com.os10.ultils.FlashPrefs;
import com.os10.ultils.ImageParameters;
import com.os10.widget.SquareCameraPreview;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own JPEG callback, surface callback, click listener and touch listener, so
 * every button, the preview surface and the capture result are all routed into the methods below.
 */
public class CameraScreen extends Activity implements PictureCallback, SurfaceHolder.Callback, OnClickListener, OnTouchListener {	
	
	/**
	 * Camera id used by Camera.open and getCameraInfo, and compared with CAMERA_FACING_BACK to
	 * pick the video profile; only the change-camera button reassigns it.
	 */
	private int cameraId=0;
	private LayoutInflater inflater;
	private boolean flashEnabled = false;
	/**
	 * Set true once a preview has started, and false while a shot is pending or the preview is
	 * stopped; takePicture fires only when it is true.
	 */
	private boolean captureReady = false;
	int captureMode = 0;//0: photo, 1: video, 2: filter
	/**
	 * Tells whether the video path was started; the video button and surfaceDestroyed read it to
	 * decide whether a stop is needed.
	 */
	private boolean recording = false;
	/**
	 * Written by createVideoFile and read by stopVideoRecording, which deletes the file when
	 * stopping fails and otherwise passes it to the media scanner.
	 */
	private File videoFile = null;
	/**
	 * Created with the activity on the main thread, so the record timer task posted to it runs on
	 * the UI thread and may update timeText.
	 */
	Handler handler = new Handler();
	long recordStartTime;
	long elapsedTime;
	private long seconds;
	private long minutes;
	private long hours;
	private String hoursText;
	private String minutesText;
	private String secondsText;
	ImageView timeIcon,galleryButton;
	View coverTop,coverBottom;
	private YoYo.YoYoString coverAnimator,timerAnimator;
	CameraScreenCountdownTimer countdownTimer;
	LinearLayout gridContainer;
	private GridView filterGrid;
	/**
	 * Passed to setColorEffect on every configureCamera call, so a new value only reaches the
	 * camera on the next configure or preview start.
	 */
	String colorEffect = "none";
	
	RelativeLayout mainLayout,currentLayout;
	private LinearLayout topLayout;
	private ImageView flashButton,timeButton,moreSettingsButton,changeCameraButton;
	private TextView timeText;
	private RelativeLayout bottomLayout;
	private FrameLayout cameraFrame;
	private Button videoButton;
	Button photoButton,filterButton;
	private SurfaceHolder surfaceHolder;
	SquareCameraPreview cameraPreview;
	private OrientationListener orientationListener;
	private MediaRecorder mediaRecorder;
	Camera camera;
	/**
	 * Holds the parameters from the last configureCamera; takePicture and onPictureTaken change
	 * the flash on this cached object and write it back rather than reading fresh parameters.
	 */
	Parameters cameraParams;
	/**
	 * Loaded from FlashPrefs in onCreate and cycled by the flash button; it is applied only when
	 * the open camera lists it among its supported flash modes.
	 */
	private String flashMode;
	/**
	 * Receives the display and layout orientation from setCameraOrientation and the portrait flag
	 * from onCreate.
	 */
	private ImageParameters imageParameters;
	
	/**
	 * Preview size comes from the same 4:3 rule as the picture size, so the preview frame and the
	 * saved image share an aspect ratio whenever the camera offers one.
	 */
	private Size findPreviewSize(final Parameters cameraParams) {
		return pickSize(cameraParams.getSupportedPreviewSizes(),640);
	}
	
	int touchStartX = 0;
	
	private Size findPictureSize(final Parameters cameraParams) {
		return pickSize(cameraParams.getSupportedPictureSizes(),1280);
	}
	
	/**
	 * Returns the widest size whose integer-divided width/4 equals height/3, scanning the list
	 * once and keeping a candidate only if it is wider than the current best. The list must be
	 * non-empty, since the fallback reads its last element.
	 */
	private Size pickSize(final List<Size> sizes, final int maxHeight) {
		
		Size bestSize = null;
		
		for (final Size size : sizes) {
			// Integer division makes this a loose test: 1280x960 gives 320 == 320 and matches,
			// while 1920x1080 gives 480 vs 360 and does not.
			final boolean rightRatio = (size.width / 4) == (size.height / 3);
			final boolean rightSize = bestSize == null || size.width > bestSize.width;
			if (rightRatio && rightSize) {
				bestSize = size;
			}
		}
		
		// When no size passes the ratio test, the last listed size is used as is, whatever its
		// ratio.
		if (bestSize == null) {
			return sizes.get(sizes.size()-1);
		}
		
		return bestSize;
	}
	
	private void setFocusReady(final boolean isFocusReady) {
		if (cameraPreview != null) {
			cameraPreview.setIsFocusReady(isFocusReady);
		}
	}
	private void openCamera(final int id) {
		try {
			// Opens the camera with the given id and attaches it to the preview. If opening fails,
			// the exception is only logged and `camera` keeps its previous value, which may be
			// null; startPreview and configureCamera then do nothing until a reopen succeeds.
			camera = Camera.open(id);
			cameraPreview.setCamera(camera);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	/**
	 * Posted by startVideoRecording and removed by stopVideoRecording; removing it before each
	 * post keeps at most one copy queued.
	 */
	private Runnable recordTimerTask = new CameraScreenTimerTask(
			CameraScreen.this);
	
	/**
	 * The argument is elapsed milliseconds. For example, 75000 gives 75 s, so
	 * seconds = 15 and minutes = 1, shown as "01:15". Each field is zero-padded to two digits.
	 * Hours are computed but never displayed, so the text wraps after 59:59.
	 */
	void updateTimer(float elapsedMillis) {
		seconds = (long) ((elapsedMillis / 1000f));
		minutes = (long) ((elapsedMillis / 1000f) / 60f);
		hours = (long) (((elapsedMillis / 1000f) / 60f) / 60f);
		seconds = seconds % 60;
		secondsText = String.valueOf(seconds);
		if (seconds == 0) {
			secondsText = "00";
		}
		if (seconds < 10 && seconds > 0) {
			secondsText = "0" + secondsText;
		}
		minutes = minutes % 60;
		minutesText = String.valueOf(minutes);
		if (minutes == 0) {
			minutesText = "00";
		}
		if (minutes < 10 && minutes > 0) {
			minutesText = "0" + minutesText;
		}
		hoursText = String.valueOf(hours);
		if (hours == 0) {
			hoursText = "00";
		}
		if (hours < 10 && hours > 0) {
			hoursText = "0" + hoursText;
		}
		
		timeText.setText(minutesText + ":" + secondsText);
	}
	/**
	 * Shows the timer icon and plays the given technique on the view for 800 ms; the listener
	 * receives the animation events, and timerAnimator keeps the handle.
	 */
	void animateIcon(View view,Techniques technique) {
		
		timeIcon.setVisibility(View.VISIBLE);
		
		timerAnimator = YoYo
				.with(technique)
				.duration(800).interpolate(new AccelerateDecelerateInterpolator())
				.withListener(new CameraScreenAnimListener(CameraScreen.this)).playOn(view);
		
	}
	
	private void setCaptureReady(boolean captureReady) {
		this.captureReady = captureReady;
	}
	/**
	 * Resolves every view field from layout_camera and wires the click and touch handlers;
	 * onCreate must call it before any other code touches these fields.
	 */
	private void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.relMain);
		cameraPreview = (SquareCameraPreview) findViewById(R.id.camera_preview_view);
		coverTop = findViewById(R.id.cover_top_view);
		coverBottom = findViewById(R.id.cover_bottom_view);
		currentLayout = (RelativeLayout) findViewById(R.id.relCurrent);
		
		topLayout = (LinearLayout) findViewById(R.id.llTopCame);
		flashButton = (ImageView) findViewById(R.id.btnFlash);
		timeButton = (ImageView) findViewById(R.id.btnTimeCam);
		moreSettingsButton = (ImageView) findViewById(R.id.btnMoreSet);
		changeCameraButton = (ImageView) findViewById(R.id.btnChangeCam);
		timeText = (TextView) findViewById(R.id.tvTime);
		bottomLayout = (RelativeLayout) findViewById(R.id.relBottom);
		
		galleryButton = (ImageView) findViewById(R.id.imgGallery);
		timeIcon = (ImageView) findViewById(R.id.imgTime);
		cameraFrame = (FrameLayout) findViewById(R.id.frCam);
		
		videoButton =  (Button) findViewById(R.id.btnVideo);
		photoButton = (Button) findViewById(R.id.btnCam);
		filterButton = (Button) findViewById(R.id.btnFilter);
		
		gridContainer = (LinearLayout) findViewById(R.id.llGrid);
		filterGrid = (GridView) findViewById(R.id.grFilter);

		
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CameraScreenLayoutListener(CameraScreen.this));
		
		// Chooses the timer button icon from the stored delay, so a value of 0 shows the "none"
		// icon, 4 shows the first timed icon and any other value shows the second.
		if(Preferences.getTimeCam(CameraScreen.this) == 0){
			timeButton.setImageResource(R.drawable.acttion_time_none_normal);
		}else if(Preferences.getTimeCam(CameraScreen.this) == 4){
			timeButton.setImageResource(R.drawable.acttion_time_3s_normal);
		}else {
			timeButton.setImageResource(R.drawable.acttion_time_5s_normal);
		}
		
		flashButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		moreSettingsButton.setOnClickListener(this);
		changeCameraButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		
		cameraPreview.setOnTouchListener(this);
		galleryButton.setOnClickListener(this);
		
		
	}
	 
	 int screenWidth;
	 
	 int mainHeight;
	/**
	 * Does nothing without an open camera. The order matters: orientation and parameters are set
	 * before the surface is attached and the preview is started.
	 */
	private void startPreview() {
		if (camera == null) {
			return;
		}
		try {
			setCameraOrientation();
			configureCamera();
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			// The flags are raised only after startPreview returns; if setPreviewDisplay throws
			// IOException they keep their earlier values.
			setCaptureReady(true);
			setFocusReady(true);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	/**
	 * Computes the preview rotation from the sensor orientation and the current display rotation,
	 * stores it in imageParameters and applies it to the camera.
	 */
	private void setCameraOrientation() {
		
		int degrees = 0;
		final Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
		
		int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            // Front camera example: sensor 270 at display rotation 0 gives (270+0)%360 = 270, then
            // (360-270)%360 = 90. Back camera example: sensor 90 at rotation 90 gives
            // (90-90+360)%360 = 0.
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        
        imageParameters.displayOrientation = result;
        imageParameters.layoutOrientation = degrees;
        
        try {
			camera.setDisplayOrientation(imageParameters.displayOrientation);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	/**
	 * Reads the current parameters, applies 4:3 preview and picture sizes, continuous focus, flash
	 * and colour effect, then writes them back; a rejected setParameters is only logged, so the
	 * camera keeps its old settings.
	 */
	private void configureCamera() {
		if (camera == null) {
			return;
		}
		cameraParams = camera.getParameters();
		final Size previewSize = findPreviewSize(cameraParams);
		final Size pictureSize = findPictureSize(cameraParams);
		
		cameraParams.setPreviewSize(previewSize.width, previewSize.height);		
		cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
		// Continuous-picture focus is set only when the camera lists it; otherwise the camera's
		// default focus mode stays.
		if(cameraParams.getSupportedFocusModes().contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
			cameraParams.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		List<String> supportedFlashModes = cameraParams.getSupportedFlashModes();
		
		// A camera with no flash list, or without the chosen mode, disables the flash button and
		// shows the disabled icon instead of sending an unsupported mode.
		if(supportedFlashModes != null && supportedFlashModes.contains(flashMode)){
			
			cameraParams.setFlashMode(flashMode);
			flashButton.setEnabled(true);
			updateFlashIcon();
		}else {
			flashButton.setEnabled(false);
			flashButton.setImageResource(R.drawable.acttion_flashlight_on_disable);
		}
		
		cameraParams.setColorEffect(colorEffect);
		try {
			camera.setParameters(cameraParams);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	/**
	 * Matches case-insensitively against the three modes; any other value leaves the current icon
	 * unchanged.
	 */
	private void updateFlashIcon(){
		if ("auto".equalsIgnoreCase(flashMode)) {
			flashButton.setImageResource(R.drawable.acttion_flashlight_auto_normal);
		} else if ("on".equalsIgnoreCase(flashMode)) {
			flashButton.setImageResource(R.drawable.acttion_flashlight_on_normal);
		} else if ("off".equalsIgnoreCase(flashMode)) {
			flashButton.setImageResource(R.drawable.acttion_flashlight_off_normal);
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {

	}
	/**
	 * The holder is stored first because startPreview attaches it to the camera; the camera is
	 * opened here, once the surface exists.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		openCamera(cameraId);
		startPreview();
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A recording still running is stopped first, so its file is finished and kept.
		if (recording) {
			recording = false;
			stopVideoRecording();
		}
		releaseRecorder();
	}
	/**
	 * Stops and releases any open camera before opening cameraId again, because a camera id can be
	 * held by only one Camera object at a time.
	 */
	private void reopenCamera() {
		if (camera != null) {
			stopCameraPreview();
			camera.release();
			camera = null;
		}
		openCamera(cameraId);
		startPreview();
	}
	/**
	 * Requires a non-null camera; callers check this first. Detaching the camera from the preview
	 * view keeps the view from using a camera that is about to be released.
	 */
	private void stopCameraPreview() {
		setCaptureReady(false);
		setFocusReady(false);
		camera.stopPreview();
		cameraPreview.setCamera(null);
	}
	public void capturePhoto() {
		takePicture();
	}
	/**
	 * A cleared captureReady blocks a second shot until onPictureTaken has run and the preview has
	 * restarted. The flash is forced on only for this one shot and switched back off in
	 * onPictureTaken.
	 */
	private void takePicture() {
		if (flashEnabled) {
			cameraParams.setFlashMode(Parameters.FLASH_MODE_ON);
			camera.setParameters(cameraParams);
		}
		if (captureReady) {
			setCaptureReady(false);
			orientationListener.updateOrientation();
			// Only the JPEG callback is supplied, with shutter, raw and postview callbacks left
			// null, so onPictureTaken receives compressed bytes.
			camera.takePicture(null, null, null, this);
		}
	}
	/**
	 * Combines the orientation reported by orientationListener with the sensor orientation to get
	 * the rotation applied to saved photos and video. Back example: sensor 90 and layout 90 give
	 * (90+90)%360 = 180. Front example: sensor 270 and layout 90 give (270-90+360)%360 = 180.
	 */
	private int computeCaptureRotation() {		
		final int layoutOrientation = orientationListener.getOrientation();
				
		final Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation - layoutOrientation + 360) % 360;
        } else {  // back-facing
            result = (layoutOrientation + info.orientation) % 360;          
        }
		return result;
		
	}
	/**
	 * Makes both cover views visible and animates them for 1000 ms with separate listeners;
	 * coverAnimator is reassigned, so it ends up holding only the bottom cover's animation.
	 */
	private void showCovers() {
		coverTop.setVisibility(View.VISIBLE);
		coverBottom.setVisibility(View.VISIBLE);
		
		coverAnimator = YoYo
				.with(Techniques.Landing)
				.duration(1000).interpolate(new AccelerateDecelerateInterpolator())
				.withListener(new CameraScreenShowTopListener(CameraScreen.this)).playOn(coverTop);
		
		coverAnimator = YoYo
				.with(Techniques.Pulse)
				.duration(1000).interpolate(new AccelerateDecelerateInterpolator())
				.withListener(new CameraScreenShowBottomListener(CameraScreen.this)).playOn(coverBottom);
	}
	
	/**
	 * Plays 600 ms exit animations on both covers; the listeners receive the end of each
	 * animation.
	 */
	private void hideCovers() {
		coverAnimator = YoYo
				.with(Techniques.Swing)
				.duration(600).interpolate(new AccelerateDecelerateInterpolator())
				.withListener(new CameraScreenHideTopListener(CameraScreen.this)).playOn(coverTop);
		
		coverAnimator = YoYo
				.with(Techniques.Wobble)
				.duration(600).interpolate(new AccelerateDecelerateInterpolator())
				.withListener(new CameraScreenHideBottomListener(CameraScreen.this)).playOn(coverBottom);
	}
	
	/**
	 * Builds the DCIM subfolder named after the app string, creating it when it is missing. It
	 * returns null only when mkdirs fails, and otherwise returns a timestamped file that is not
	 * yet created on disk.
	 */
	private File createVideoFile() {
		String folderName = getResources().getString(R.string.squarecamera__app_name);
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
				folderName);
		
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Toast.makeText(this, R.string.cannot_record,
						Toast.LENGTH_SHORT);
				videoFile = null;
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"'IMG_'yyyyMMddHHmmss'.m4v'");
				videoFile = new File(mediaStorageDir.getAbsolutePath(),
						dateFormat.format(new Date()));
			}
		} else {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"'IMG_'yyyyMMddHHmmss'.m4v'");
			videoFile = new File(mediaStorageDir.getAbsolutePath(),
					dateFormat.format(new Date()));
		}
		return videoFile;
	}
	
	public void startVideoRecording() {
		
		timeText.setTextColor(Color.parseColor("#fda61c"));
		videoButton.setBackgroundResource(R.drawable.video_btn_shot_normal);
		cameraPreview.setEnabled(false);
		recordStartTime = System.currentTimeMillis();
		handler.removeCallbacks(recordTimerTask);
		handler.postDelayed(recordTimerTask, 0);
		flashButton.setEnabled(false);
		changeCameraButton.setEnabled(false);
		flashButton.setVisibility(View.INVISIBLE);
		changeCameraButton.setVisibility(View.INVISIBLE);
		filterButton.setVisibility(View.GONE);
		// The camera must be unlocked before MediaRecorder.setCamera so that the recorder process
		// can take it over; camera.lock in the failure branch takes it back.
		camera.unlock();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(camera);
		// The audio and video sources must be set before setProfile, and setProfile before
		// setOutputFile, or MediaRecorder throws an IllegalStateException.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		 
		// The back camera records at QUALITY_HIGH and the front camera at QUALITY_LOW. The
		// orientation hint is the capture rotation, which already holds the device orientation and
		// the mirrored front sensor.
		int rotationCompensation = computeCaptureRotation();
		
		// The profile is picked by comparing the id with the back-facing constant, so any id other
		// than that one gets the low-quality profile.
		if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
			mediaRecorder.setProfile(CamcorderProfile
					.get(CamcorderProfile.QUALITY_HIGH));
		} else {
			mediaRecorder.setProfile(CamcorderProfile
					.get(CamcorderProfile.QUALITY_LOW));
		} 
		mediaRecorder.setOrientationHint(rotationCompensation);
		try {
			// createVideoFile gives null when the folder can't be made; the catch reports that too.
			mediaRecorder.setOutputFile(createVideoFile().getAbsolutePath());
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.prepare();
			mediaRecorder.start();
			Toast.makeText(this, R.string.recording, Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {
			
			e.printStackTrace();
			Toast.makeText(this, R.string.cannot_record, Toast.LENGTH_SHORT)
					.show();
			// On failure the recording is undone: stopVideoRecording gives the controls and the timer
			// back and releases the recorder, and the camera is taken back from it.
			recording = false;
			stopVideoRecording();
			camera.lock();
		}
	}
	/**
	 * Restores the controls and the idle timer text, then stops and releases the recorder. This
	 * path is also used to undo a failed start, so it must cope with a recorder that never
	 * started.
	 */
	public void stopVideoRecording() {
		videoButton.setBackgroundResource(R.drawable.acttion_save_normal);
		cameraPreview.setEnabled(true);
		flashButton.setEnabled(true);
		changeCameraButton.setEnabled(true);
		flashButton.setVisibility(View.VISIBLE);
		changeCameraButton.setVisibility(View.VISIBLE);
		filterButton.setVisibility(View.VISIBLE);
		
		handler.removeCallbacks(recordTimerTask);
		timeText.setTextColor(Color.parseColor("#ffffff"));
		timeText.setText("00:00");
		assert (mediaRecorder != null);
		 
		try {
			// MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
			// example when stop follows start at once or when start itself failed.
			mediaRecorder.stop();
			Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT)
					.show();
		} catch (RuntimeException e) {
			// Stopping failed, so the output file is not usable
			e.printStackTrace();
			if (videoFile != null && videoFile.exists()) {
				videoFile.delete();
			}
			return;
		} finally {
			// The finally block releases the recorder even when the catch returns early, so
			// mediaRecorder is null on every exit.
			releaseRecorder();
		}
		if (videoFile != null && videoFile.exists()) {
			// Scanning the new file lets gallery apps list the recording without waiting for a
			// full media rescan.
			CameraUtils.scanMediaFile(this, Uri.fromFile(videoFile));
		}
	}
	
	/**
	 * The null check makes a second call harmless; surfaceDestroyed calls this right after
	 * stopVideoRecording has already released the recorder.
	 */
	void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.reset(); // Clear recorder configuration
			mediaRecorder.release(); // Release the recorder object
			mediaRecorder = null;
		}
	}
	/**
	 * The flash is switched back off first; photoButton was disabled on tap and is re-enabled
	 * here, which ends the one-shot guard.
	 */
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		if(flashEnabled){
			cameraParams.setFlashMode(Parameters.FLASH_MODE_OFF);
			this.camera.setParameters(cameraParams);
		}
		
		photoButton.setEnabled(true);
		// The camera stops its preview after taking a picture, so the preview is restarted before
		// the bytes are handed to a background task.
		restartPreview();
		int rotationCompensation = computeCaptureRotation();
		// Photo mode passes false with CameraScreenBitmapListener, and any other mode passes true
		// with CameraScreenSquareBitmapListener, both with the same rotation.
		if(captureMode ==0){
			new UriBitmapTask(this, data, rotationCompensation, false, new CameraScreenBitmapListener(CameraScreen.this)).execute();
		}else {
			new UriBitmapTask(this, data, rotationCompensation, true, new CameraScreenSquareBitmapListener(CameraScreen.this)).execute();
		}
		
		setCaptureReady(true);
	}
	public void restartPreview() {
		startPreview();
	}
	
	public void showRatingDialog(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(CameraScreen.this);
		builder.setMessage("Rate 5* to support the developer. Thank for rating");
		builder.setNegativeButton("Later", new CameraScreenExitListener(CameraScreen.this));
		builder.setPositiveButton("Rate", new CameraScreenRateListener(CameraScreen.this));
		builder.show();
	}
	
	/**
	 * Tries the Play Store app scheme first and falls back to the web store page when no installed
	 * app can handle the market intent.
	 */
	public void openMarketPage(){
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}
	
	private long lastBackPressTime = 0;
	
	/**
	 * A visible filter grid is dismissed first and the photo controls come back. Otherwise, while
	 * isRateApp is false, every back press shows the rating dialog instead of exiting.
	 */
	@Override
	public void onBackPressed(){
		if(gridContainer.getVisibility()==View.VISIBLE){
			CameraUtils.flashView(gridContainer, Techniques.Hinge);
			cameraPreview.setEnabled(true);
			photoButton.setVisibility(View.VISIBLE);
			galleryButton.setVisibility(View.VISIBLE);
			currentLayout.setVisibility(View.VISIBLE);
		}else {			
			
			if(!Preferences.isRateApp(CameraScreen.this)){
				showRatingDialog();
				return;
			}
			// Two presses within 2000 ms exit. For example, presses at t and t+1500 finish the
			// activity, while a second press at t+2500 only shows the prompt again and restarts
			// the window.
			if(lastBackPressTime + 2000 > System.currentTimeMillis()){
				finish();
			}else {
				Toast.makeText(this, R.string.question_back, Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			}			
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == flashButton){
			// Cycles the flash through auto, on and off, then calls configureCamera, which pushes
			// the mode to the camera or disables the button if the mode is not supported.
			if (flashMode.equalsIgnoreCase("auto")) {
				flashMode = "on";
			} else if (flashMode.equalsIgnoreCase("on")) {
				flashMode = "off";
			} else if (flashMode.equalsIgnoreCase("off")) {
				flashMode = "auto";
			}
			
			
			updateFlashIcon();
			
			configureCamera();
			
		}else if(v == timeButton){
			// Cycles the stored delay through 0, 4, 6 and back to 0; the two non-zero steps also
			// animate the overlay icon, while returning to 0 only changes the button icon.
			if(Preferences.getTimeCam(CameraScreen.this) == 0){
				Preferences.saveTimeCam(CameraScreen.this, 4);
				timeButton.setImageResource(R.drawable.acttion_time_3s_normal);
				timeIcon.setImageResource(R.drawable.time_3);
				animateIcon(timeIcon, Techniques.RollIn);
			}else if(Preferences.getTimeCam(CameraScreen.this) == 4){
				Preferences.saveTimeCam(CameraScreen.this, 6);
				timeButton.setImageResource(R.drawable.acttion_time_5s_normal);
				timeIcon.setImageResource(R.drawable.time_5);
				animateIcon(timeIcon, Techniques.RollIn);
			}else {
				Preferences.saveTimeCam(CameraScreen.this, 0);
				timeButton.setImageResource(R.drawable.acttion_time_none_normal);				
			}
		}else if(v == moreSettingsButton){
			Intent it = new Intent(CameraScreen.this, SettingScreen.class);
			startActivity(it);
			overridePendingTransition(R.anim.move_right_in_activity,
					R.anim.move_left_out_activity);
			
		}else if(v == changeCameraButton){
			// Id 1 switches to the back camera id from CameraUtils, and any other id takes
			// CameraUtils.getCameraId; reopenCamera then releases the old camera and opens the new
			// one.
			if (cameraId == 1) {
				cameraId = CameraUtils.getBackCameraId();
			} else {
				cameraId = CameraUtils.getCameraId(CameraScreen.this); 
			}
			reopenCamera();
		}else if(v == videoButton){
			// recording is set before startVideoRecording so that its failure branch can reset it;
			// a start is attempted only when a camera is open.
			if (recording) {
				// stop recording and release camera
				recording = false;
				stopVideoRecording();
			} else if (camera != null) {
				// initialize video camera
				recording = true;
				startVideoRecording();
			}
		}else if(v == photoButton){
			// Disabling the button blocks repeated taps until onPictureTaken enables it again.
			photoButton.setEnabled(false);
			int delay = Preferences.getTimeCam(CameraScreen.this);
			if (delay == 0) {
				capturePhoto();
			} else {
				// The stored delay is in seconds, ticking once per second; for example a stored 4
				// gives a 4000 ms countdown with 1000 ms ticks.
				countdownTimer = new CameraScreenCountdownTimer(CameraScreen.this,delay*1000, 1000);
				countdownTimer.start();
			}
			
		}else if(v == filterButton){
			if(gridContainer.getVisibility()==View.VISIBLE){
				cameraPreview.setEnabled(true);
				photoButton.setVisibility(View.VISIBLE);
				galleryButton.setVisibility(View.VISIBLE);
				currentLayout.setVisibility(View.VISIBLE);
				CameraUtils.flashView(gridContainer, Techniques.Hinge);
			}else {
				cameraPreview.setEnabled(false);
				CameraUtils.showView(gridContainer, Techniques.StandUp);
				photoButton.setVisibility(View.GONE);
				galleryButton.setVisibility(View.GONE);
				currentLayout.setVisibility(View.INVISIBLE);
			}
		}else if(v==galleryButton){
			// Opens the last saved photo when a path is stored, and otherwise opens the system
			// image collection.
			if(!Preferences.getPhotoPath(CameraScreen.this).equals("")){
				Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(
					      Uri.fromFile(new File(Preferences.getPhotoPath(CameraScreen.this))), "image/*");
				intent.putExtra(Intent.EXTRA_TITLE, "Slide Video");
				startActivity(intent);
			}else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media")));
			}
		}
	}
	
	/**
	 * Order matters: views are bound first, and imageParameters and orientationListener are
	 * created before the surface callback is added, because surfaceCreated leads to
	 * setCameraOrientation, which writes imageParameters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_camera);
		Analytics.trackScreen(this,"icamera_v2");
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		initViews();
		
		imageParameters = new ImageParameters();
		orientationListener = new OrientationListener(this);
		flashMode = FlashPrefs.getFlashMode(this);
		orientationListener.enable();
		
		
		
		cameraPreview.getHolder().addCallback(this);
		// Push buffers are needed for camera preview surfaces on older Android releases; newer
		// releases set the type on their own and ignore this call.
		cameraPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		final Configuration config = getResources().getConfiguration();
		imageParameters.isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
		
		updateFlashIcon();
		currentLayout.removeAllViews();
		inflater = LayoutInflater.from(CameraScreen.this);
		View newView = inflater.inflate(R.layout.layout_view_photo, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		currentLayout.addView(newView, params);
		
		// The thumbnail of the last saved photo is loaded in the background only when a path is
		// stored.
		if(!Preferences.getPhotoPath(CameraScreen.this).equals("")){
			new BitmapLoadTask(this, Preferences.getPhotoPath(CameraScreen.this), null, new CameraScreenPhotoListener(CameraScreen.this)).execute();
		}
		
		FilterGridAdapter filterAdapter = new FilterGridAdapter(CameraScreen.this, FilterList.getFilters());
		filterGrid.setAdapter(filterAdapter);
		
		filterGrid.setOnItemClickListener(new CameraScreenFilterClickListener(CameraScreen.this));
		
	}
	
	/**
	 * Reopens the camera after onStop has released it; an open camera is left as is.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(camera==null){
			reopenCamera();
		}
	}
	
	/**
	 * Disables orientation updates and releases the camera so other apps can use it while this
	 * screen is not visible.
	 */
	@Override
	public void onStop() {		
		orientationListener.disable();
		if (camera != null) {
			stopCameraPreview();
			camera.release();
			camera = null;
		}
		super.onStop();
	}
	
	/**
	 * A horizontal swipe of more than 80 px between down and up changes capture mode. Modes are
	 * arranged video, photo, square from left to right: a left swipe moves 1 to 0 or 0 to 2, and a
	 * right swipe moves 2 to 0 or 0 to 1. The listener is not called while the preview is
	 * disabled, so swipes are ignored during recording and while the filter grid is open.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = (int)event.getX();
			break;
		case MotionEvent.ACTION_UP:
			double touchEndX = event.getX();
			double deltaX = touchEndX - touchStartX;
			// Example: a press at x = 500 released at x = 400 gives a deltaX of -100, which is
			// below -80 and counts as a left swipe; a 60 px move changes nothing.
			if(deltaX < -80){
				//Swipe left
				
				if(captureMode == 0){
					captureMode=2;
					filterButton.setVisibility(View.VISIBLE);
					showCovers();
					currentLayout.removeAllViews();
					View newView = inflater.inflate(R.layout.layout_view_square, null);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					currentLayout.addView(newView, params);
					
					CameraUtils.playViewAnimation(CameraScreen.this,newView, R.anim.right_in);
						
				}else if(captureMode ==1){
					captureMode=0;
					filterButton.setVisibility(View.VISIBLE);
					moreSettingsButton.setVisibility(View.VISIBLE);
					timeButton.setVisibility(View.VISIBLE);
					timeText.setVisibility(View.GONE);
					photoButton.setVisibility(View.VISIBLE);
					videoButton.setVisibility(View.GONE);
					currentLayout.removeAllViews();
					View newView = inflater.inflate(R.layout.layout_view_photo, null);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					currentLayout.addView(newView, params);
				}
			}else if(deltaX > 80){
				//Swipe right
				if(captureMode == 0){
					captureMode=1;
					moreSettingsButton.setVisibility(View.GONE);
					timeButton.setVisibility(View.GONE);
					timeText.setVisibility(View.VISIBLE);
					photoButton.setVisibility(View.GONE);
					videoButton.setVisibility(View.VISIBLE);
					
					currentLayout.removeAllViews();
					View newView = inflater.inflate(R.layout.layout_view_video, null);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					currentLayout.addView(newView, params);
					
					CameraUtils.playViewAnimation(CameraScreen.this,newView, R.anim.left_in);
						
				}else if (captureMode==2) {
					filterButton.setVisibility(View.VISIBLE);
					captureMode = 0;
					hideCovers();
					currentLayout.removeAllViews();
					View newView = inflater.inflate(R.layout.layout_view_photo, null);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					currentLayout.addView(newView, params);
					
				}
			}
			break;
		}
		// Returning true for every event consumes ACTION_DOWN, which the preview needs in order to
		// receive the matching ACTION_UP.
		return true;
	}
}
