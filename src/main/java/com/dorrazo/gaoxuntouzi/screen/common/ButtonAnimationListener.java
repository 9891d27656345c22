/*
 * When the fade-out animation ends, clears the button's click layer and resets its pressed flag,
 * so the next touch can start a new fade.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.animation.Animation;

/**
 * 用于处理按钮动画事件
 */
final class ButtonAnimationListener implements Animation.AnimationListener {

	final CustomButtonWithAnimationBg button;

	ButtonAnimationListener(CustomButtonWithAnimationBg button) {
		this.button = button;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Colour 0 is fully transparent.
		button.clickLayer.setBackgroundColor(0);
		button.pressed = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
