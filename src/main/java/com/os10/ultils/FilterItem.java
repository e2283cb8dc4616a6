package com.os10.ultils;

/**
 * One tile of the filter grid: its preview drawable, the camera colour effect and its label.
 */
public class FilterItem {
	private int imageResId;
	/**
	 * A camera colour-effect name, such as "mono" or "none", that is set on the camera parameters.
	 */
	private String effect;
	private String label;

	public FilterItem(int imageResId, String effect, String label) {
		this.imageResId = imageResId;
		this.effect = effect;
		this.label = label;
	}

	public int getImageResId() {
		return imageResId;
	}

	public String getEffect() {
		return effect;
	}

	public String getLabel() {
		return label;
	}
}
