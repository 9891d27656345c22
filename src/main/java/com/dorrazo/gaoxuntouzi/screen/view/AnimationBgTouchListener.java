/*
 * Touch listener that works with AnimationBgListener through the layout's animating flag. A down
 * stops any running fade and paints orange; an up or cancel starts the layout's animationSet
 * unless a fade is already running.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;

/**
 * A touch lights the layout's background; lifting the finger fades it out, once per touch.
 */
final class AnimationBgTouchListener implements View.OnTouchListener {
	private final MyLayoutForAnimationBg layout;

	AnimationBgTouchListener(MyLayoutForAnimationBg layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Resetting the flag on down lets the next release start a new fade even when
			// clearAnimation cut the last one short.
			layout.animating = false;
			layout.clearAnimation();
			layout.setBackgroundResource(R.color.color_orange);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!layout.animating) {
				layout.animating = true;
				layout.startAnimation(layout.animationSet);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the touch to the view's own handling, so its clicks still fire.
		return false;
	}
}
