/*
 * Click handler of the lock icon: it flips the savePassword flag on the login screen and shows the
 * matching locked or open icon.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;

/**
 * The lock toggles whether the password is remembered with the account.
 */
final class LockClickListener implements View.OnClickListener {
	final TradingLoginActivity activity;

	LockClickListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.savePassword = !activity.savePassword;
		// The icon follows the new value, so true shows ic_lock and false shows ic_lock_open.
		activity.lockImage.setImageResource(activity.savePassword ? R.drawable.ic_lock : R.drawable.ic_lock_open);
	}
}
