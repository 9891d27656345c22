/*
 * Touch listener of the company spinner that hides the soft keyboard for the spinner's window on
 * every touch event.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching the company list hides the keyboard; the list opens as usual.
 */
final class SpinnerTouchListener implements View.OnTouchListener {
	final TradingLoginActivity activity;

	SpinnerTouchListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Returning false lets the spinner handle the touch itself, so it still opens.
		return false;
	}
}
