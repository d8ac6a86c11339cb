/*
 * Chains two view animations: when the outgoing animation ends, the outgoing view is hidden and
 * the incoming view is shown and animated. hasStarted is true only while the outgoing animation
 * runs.
 */
package dji.gs.control;

import android.view.View;
import android.view.animation.Animation;

public class AnimManager implements Animation.AnimationListener {
	private View inView;
	private Animation inAnim;
	private View outView;
	private Animation outAnim;
	private boolean hasStart = false;

	/**
	 * @param outView  出来的view
	 * @param outAnim  出来的动画
	 * @param inView   进去的view
	 * @param inAnim   进去的动画
	 */
	public AnimManager(View outView, Animation outAnim, View inView,
			Animation inAnim) {
		this.outView = outView;
		this.outAnim = outAnim;
		this.inView = inView;
		this.inAnim = inAnim;

	}

	public boolean hasStarted() {
		return hasStart;
	}

	/**
	 * 加载动画
	 */
	public void doAnim() {
		// Only the outgoing animation reports to this class; the swap happens in onAnimationEnd.
		outAnim.setAnimationListener(this);
		outView.startAnimation(outAnim);
		inAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	/**
	 * Changes which view the swap shows, so it can be called up to the end of the outgoing
	 * animation.
	 */
	public void setInVIew(View view) {
		inView = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		hasStart = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		outView.setVisibility(View.INVISIBLE);
		inView.setVisibility(View.VISIBLE);
		inView.startAnimation(inAnim);
		hasStart = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
