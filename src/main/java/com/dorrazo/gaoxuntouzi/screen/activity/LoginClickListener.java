/*
 * Checks the two fields, stores the input, then starts the login; the activity's retry flags
 * decide whether it counts as a retry.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * The login button (also the enter key, and a retry on another address): checks the account and
 * password are filled in, then sends the trading login. A retry drops the old connection first.
 */
final class LoginClickListener implements View.OnClickListener {
	final TradingLoginActivity activity;

	LoginClickListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The account is trimmed but the password is not, so a password of only spaces passes this
		// check.
		if (activity.userInput.getText().toString().trim().equals("")) {
			activity.showToast("请输入资金账号");
			return;
		}
		if (activity.passwordInput.getText().toString().equals("")) {
			activity.showToast("请输入交易密码");
			return;
		}
		TradingLoginActivity.storeLoginInput(activity);
		// Either pending retry flag makes this a retry with mode 1; otherwise the login goes out
		// with mode 0.
		boolean retry = activity.ipRetryPending || activity.randomIpRetry;
		TradingLoginActivity.startLogin(activity, retry, retry ? 1 : 0);
	}
}
