/*
 * Throttles the trade refresh button to one accepted click per 1500 ms using the shared
 * RefreshTimer.lastRefreshTime. An accepted click bumps the "freshTradeInfo" counter, sends
 * request 37, records the time, calls refreshAll and sends request 13. A rejected click shows a
 * "too frequent" message for 1.5 seconds.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.config.RefreshTimer;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class RefreshTradeClickListener implements View.OnClickListener {

	final WatchChartTakeOrderActivity activity;
	
	RefreshTradeClickListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}

	@Override
	public void onClick(View v) {
		// The stat name is logged on every click, accepted or not.
		final String sName = activity.statPrefix + "_TBRTI";
		LogManager.init();
		LogManager.writeLog(LogTags.MODULE_ACTION, LogTags.ACTION_TRACE, sName);
		if ((System.currentTimeMillis() - RefreshTimer.lastRefreshTime) > 1500) {
			GuideConfig.bumpCounter("freshTradeInfo");
			activity.sendTradingRequest(37);
			// The time is recorded after request 37 is sent, so the 1500 ms window starts from
			// that point.
			RefreshTimer.lastRefreshTime = System.currentTimeMillis();
			activity.refreshAll();
			activity.sendTradingRequest(13);
			return;
		}
		else {
			activity.showMessage("刷新过于频繁",
					1500);
		}
	}
}
