/*
 * Receiver of login replies. Every reply first stops the timeout and resets the address retry
 * state, then the responseKey extra picks the handling; an unknown or missing key (-1) does only
 * those two steps.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.LoginResTBean;

/**
 * Replies of the trade service to the login screen: 0 the login result, 14 no connection, 33 the
 * account is logged in elsewhere.
 */
final class LoginBroadcastReceiver extends BroadcastReceiver {
	final TradingLoginActivity activity;

	LoginBroadcastReceiver(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The timeout is stopped before any handling, so it cannot also fire after a reply has
		// arrived.
		activity.cancelLoginTimeout();
		TradingLoginActivity.resetIpRetry(activity);
		switch (intent.getIntExtra("responseKey", -1)) {
		case 0:
			TradingLoginActivity.handleLoginResult(activity,
					(LoginResTBean) intent.getParcelableExtra("procTradingLogin"), true);
			break;
		case 14:
			// No connection: a reply without a login status tries the next address.
			TradingLoginActivity.handleLoginResult(activity, new LoginResTBean(), true);
			break;
		case 33:
			// Key 33 is passed to handleAddressTakenOff and not to the login-result handling.
			TradingLoginActivity.handleAddressTakenOff(activity);
			break;
		default:
			break;
		}
	}
}
