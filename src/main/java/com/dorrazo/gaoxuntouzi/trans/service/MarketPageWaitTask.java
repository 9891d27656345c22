/*
 * Timer task that waits until the service's current screen is the market option activity or the
 * chart-and-order activity. It then sends message 1 to the callback handler.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import com.dorrazo.gaoxuntouzi.screen.activity.MarketOptionActivity;
import com.dorrazo.gaoxuntouzi.screen.activity.WatchChartTakeOrderActivity;

import java.util.TimerTask;

final class MarketPageWaitTask extends TimerTask {
	final BambooTradingService service;

	MarketPageWaitTask(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if ((BambooTradingService.currentContext instanceof MarketOptionActivity)
				|| (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity)) {
			this.service.callbackHandler.sendEmptyMessage(1);
			// Cancelling makes the message fire once; until then the check repeats every timer
			// period.
			cancel();//取消定时器
		}
	}
}
