/*
 * Touch listener that dismisses promptPopup on ACTION_OUTSIDE.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside a prompt popup closes it; the touch goes on to the screen.
 */
final class PromptTouchListener implements View.OnTouchListener {
	final MarketOptionActivity activity;

	PromptTouchListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.promptPopup.dismiss();
		}
		// Returning false leaves every touch, inside or outside, to normal handling.
		return false;
	}
}
