/*
 * Runs on the Looper of the thread that created it. It turns message 1 from LoginTimeoutTask into
 * closing the progress dialog with reason "loginTimeout" plus a toast, and ignores other messages.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the trading login screen: 1 the login timed out.
 */
final class LoginHandler extends Handler {
	final TradingLoginActivity activity;

	LoginHandler(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Closing the progress dialog cancels the login at the service and moves to the next address.
			activity.cancelProgressDialog("loginTimeout");
			activity.showToast("交易登录超时");
		}
	}
}
