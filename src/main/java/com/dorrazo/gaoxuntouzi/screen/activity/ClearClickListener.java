/*
 * Click handler of the login screen that hands the clearing of the typed account to a static
 * helper of TradingLoginActivity.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * The clear button forgets the account entered.
 */
final class ClearClickListener implements View.OnClickListener {
	final TradingLoginActivity activity;

	ClearClickListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TradingLoginActivity.clearCurrentAccount(activity);
	}
}
