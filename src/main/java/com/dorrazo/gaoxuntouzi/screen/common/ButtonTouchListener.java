/*
 * Drives a press highlight on a CustomButtonWithAnimationBg. A down touch paints the click layer
 * with bgColorRes, and the fade-out starts once, either on release or when the finger leaves the
 * bounds; the pressed flag stops a second start.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * 用于按钮触摸事件的处理者
 */
final class ButtonTouchListener implements View.OnTouchListener {

	final CustomButtonWithAnimationBg button;

	ButtonTouchListener(CustomButtonWithAnimationBg button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			button.pressed = false;
			button.clickLayer.clearAnimation();
			button.clickLayer.setBackgroundColor(button.getResources().getColor(button.bgColorRes));
			break;
		case MotionEvent.ACTION_UP:
			if (button.pressed == false) {
				button.clickLayer.startAnimation(button.fadeOutAnimation);
				button.pressed = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float width = button.getWidth(); // 宽度
			float height = button.getHeight(); // 高度
			float x = event.getX(); // 当前手指的x坐标
			float y = event.getY(); // 当前手指的y坐标
			// One pixel of slack is allowed left, right and below but none above; on a button 100
			// wide, x = 100.5 still counts as inside.
			if (!button.pressed && ((x < -1) || x > (width + 1) || y < 0 || y > (height + 1))) {
				button.clickLayer.startAnimation(button.fadeOutAnimation);
				button.pressed = true;
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
