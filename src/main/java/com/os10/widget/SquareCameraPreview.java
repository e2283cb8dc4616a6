package com.os10.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview surface. It keeps the 4:3 frame of the preview sizes that CameraScreen
 * picks, so the picture is not stretched.
 */
public class SquareCameraPreview extends SurfaceView {
	private Camera camera;
	private boolean isFocusReady;

	public SquareCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public void setIsFocusReady(boolean isFocusReady) {
		this.isFocusReady = isFocusReady;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// Height follows the width alone, whatever the height spec says: 480 wide gives 640 tall
		// in portrait and 360 in landscape, rounded down.
		setMeasuredDimension(width, portrait ? width * 4 / 3 : width * 3 / 4);
	}
}
