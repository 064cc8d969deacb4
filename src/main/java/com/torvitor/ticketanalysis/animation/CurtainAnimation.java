package com.torvitor.ticketanalysis.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation for curtain open/close.
 */
class CurtainAnimation extends Animation {

	/** The scale height. */
	private static int scaleHeight(int base, float factor) {
		return (int) (base * factor);
	}

	/** The top bar. */
	private View topBar;
	
	/** The bottom bar. */
	private View bottomBar;

	/** The last height. */
	private int lastHeight;
	
	/** The full height. */
	private int fullHeight;

	/**
	 * Instantiates a new curtain animation.
	 *
	 * @param topBar the top bar
	 * @param bottomBar the bottom bar
	 * @param fullHeight the full height
	 */
	public CurtainAnimation(View topBar, View bottomBar, int fullHeight) {
		this.topBar = topBar;
		this.bottomBar = bottomBar;
		this.fullHeight = fullHeight;
		
	}

	/**
	 * Sets the view height.
	 *
	 * @param view the view
	 * @param height the height
	 */
	private void setViewHeight(View view, int height) {
		// The bar must already have layout params; createBar sets them when it adds the bar to the
		// container.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation#applyTransformation(float, android.view.animation.Transformation)
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The factor rises from 0 to 0.5 and falls back to 0. For example, 0.3 gives 0.3 and 0.8
		// gives 0.2.
		float factor = interpolatedTime > 0.5F ? 1 - interpolatedTime : interpolatedTime;
		// The cast truncates. With fullHeight 1000 and a factor of 0.25, each bar is 250 px.
		int height = scaleHeight(fullHeight, factor);
		// This skips a layout pass when truncation leaves the height unchanged. Because lastHeight
		// starts at 0, a first frame of height 0 is skipped too.
		if (height != lastHeight) {
			lastHeight = height;
			setViewHeight(topBar, height);
			setViewHeight(bottomBar, height);

			super.applyTransformation(interpolatedTime, t);
		}
	}
}
