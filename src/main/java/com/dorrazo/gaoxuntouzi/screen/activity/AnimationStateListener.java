/*
 * Copies an animation's running state into the activity's isAnimating flag. The flag is set true
 * when the animation starts and false when it ends. A repeat leaves it unchanged, so it stays true
 * across repeats.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.animation.Animation;

final class AnimationStateListener implements Animation.AnimationListener {
	final WatchChartTakeOrderActivity activity;

	AnimationStateListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.isAnimating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.activity.isAnimating = true;
	}
}
