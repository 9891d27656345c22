/*
 * Restarts the activity's wave animation on its chart image each time an animation ends, which
 * keeps the image blinking in a loop.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.animation.Animation;

final class BlinkAnimationListener implements Animation.AnimationListener {

	final WatchChartTakeOrderActivity activity;
	
	BlinkAnimationListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.chartImage != null) {
			// 进行循环动画
			if (activity.waveAnimation != null) {
				activity.chartImage.startAnimation(activity.waveAnimation);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
