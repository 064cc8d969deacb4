package com.torvitor.ticketanalysis.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.torvitor.ticketanalysis.R;

/**
 * An animator for curtain open and close.
 */
public class CurtainAnimator {

	/** The top bar. */
	private View topBar;
	
	/** The bottom bar. */
	private View bottomBar;
	
	/** The context. */
	private Context context;
	
	/** The container. */
	private RelativeLayout container;
	
	/** The container height. */
	private int containerHeight;
	
	/**
	 * Instantiates a new curtain animator.
	 *
	 * @param context the context
	 * @param container the container
	 */
	public CurtainAnimator(Context context, RelativeLayout container) {
		this.context = context;
		// Both bars start at zero height, pinned to the container's top and bottom edges, so they
		// stay invisible until the animation grows them.
		topBar = createBar(context, RelativeLayout.ALIGN_PARENT_TOP, container);
		bottomBar = createBar(context, RelativeLayout.ALIGN_PARENT_BOTTOM, container);
		
		// Call AFTER container measured!
		containerHeight = container.getMeasuredHeight();
		this.container = container;
	}

	/**
	 * Creates the bar.
	 *
	 * @param context the context
	 * @param layoutVerb the layout verb
	 * @param root the root
	 * @return the view
	 */
	private View createBar(Context context, int layoutVerb, ViewGroup root) {
		View bar = new View(context);
		bar.setBackgroundResource(R.color.common_black);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		params.addRule(layoutVerb);
		root.addView(bar, params);
		return bar;
	}
	
	/**
	 * Start animation.
	 *
	 * @param view the view
	 * @param listener the listener
	 */
	public void startAnimation(View view, Animation.AnimationListener listener) {
		// The animation uses the height read when this animator was built; a later resize of the
		// container is not picked up.
		CurtainAnimation ani = new CurtainAnimation(topBar, bottomBar, containerHeight);
		ani.setInterpolator(new AccelerateDecelerateInterpolator());
		ani.setAnimationListener(listener);
		// Each bar grows to half the container height by 325 ms, so the bars meet in the middle,
		// then they shrink back to zero by 650 ms.
		ani.setDuration(650);
		view.startAnimation(ani);
	}
	
}
