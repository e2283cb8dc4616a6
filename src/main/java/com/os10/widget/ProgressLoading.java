package com.os10.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The progress view shown while a bitmap loads.
 */
public class ProgressLoading extends ProgressBar {

	/**
	 * The two-argument constructor lets this view be inflated from layout XML.
	 */
	public ProgressLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
