package com.os10.ultils;

/**
 * Orientation values that CameraScreen works out for the preview.
 */
public class ImageParameters {
	/**
	 * Plain fields that CameraScreen writes and reads, with no checks.
	 */
	public int displayOrientation;
	public int layoutOrientation;
	public boolean isPortrait;
}
