/*
 * TimerTask that only posts message 1 to the activity's handler, so the timeout is handled on that
 * handler's thread and not the Timer's.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

/**
 * The trading login got no answer in 10 s (message 1 of LoginHandler).
 */
final class LoginTimeoutTask extends TimerTask {
	final TradingLoginActivity activity;

	LoginTimeoutTask(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
