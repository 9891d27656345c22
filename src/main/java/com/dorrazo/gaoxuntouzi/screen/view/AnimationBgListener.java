/*
 * At the end of the layout's fade it clears the background to transparent and resets the layout's
 * animating flag, so a later release can start a new fade.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.view.animation.Animation;

/**
 * After the fade the layout's background turns transparent again.
 */
final class AnimationBgListener implements Animation.AnimationListener {
	private final MyLayoutForAnimationBg layout;

	AnimationBgListener(MyLayoutForAnimationBg layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.setBackgroundColor(0);
		layout.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
