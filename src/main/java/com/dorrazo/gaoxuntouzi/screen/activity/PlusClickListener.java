/*
 * Click handler that passes the login screen to the static openAgencyList helper; nothing else
 * happens on the click.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * The "+" button opens the futures company list.
 */
final class PlusClickListener implements View.OnClickListener {
	final TradingLoginActivity activity;

	PlusClickListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TradingLoginActivity.openAgencyList(activity);
	}
}
