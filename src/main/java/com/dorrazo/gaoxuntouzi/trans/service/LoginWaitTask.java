/*
 * Timer task that checks on each run whether the service's current screen is still the trading
 * login activity; once it is not, it sends message 2 to the callback handler and cancels itself.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import com.dorrazo.gaoxuntouzi.screen.activity.TradingLoginActivity;

import java.util.TimerTask;

final class LoginWaitTask extends TimerTask {
	final BambooTradingService service;

	LoginWaitTask(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if (!(BambooTradingService.currentContext instanceof TradingLoginActivity)) {
			this.service.callbackHandler.sendEmptyMessage(2);
			cancel();
		}
	}
}
