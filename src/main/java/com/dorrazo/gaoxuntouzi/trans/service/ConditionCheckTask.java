/*
 * Timer task that, while enabled, makes the trading service query transfer records each tick. It
 * disables itself once PositionCache.transferAmounts is empty, until setEnabled(true) is called
 * again. An IOException from the query is dropped so later ticks still run.
 */
package com.dorrazo.gaoxuntouzi.trans.service;

import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;

import java.io.IOException;
import java.util.TimerTask;

final class ConditionCheckTask extends TimerTask {
	final BambooTradingService service;

	private boolean enabled = false;

	ConditionCheckTask(final BambooTradingService service) {
		this.service = service;
	}

	public final synchronized void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		try {
			if (enabled) {
				if (PositionCache.transferAmounts.size() == 0) {
					// 列表为空，停止定时查询
					enabled = false;
					return;
				}

				service.queryTransferRecords();
			}
		} catch (IOException ignore) {
		}
	}
}
