/*
 * Hands a title click to TradingLoginActivity.navigateAfterLogin with the action string
 * "onKeyEventBack"; it keeps no state itself.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * The title's back button leaves as the back key does.
 */
final class BackClickListener2 implements View.OnClickListener {
	final TradingLoginActivity activity;

	BackClickListener2(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.navigateAfterLogin("onKeyEventBack");
	}
}
