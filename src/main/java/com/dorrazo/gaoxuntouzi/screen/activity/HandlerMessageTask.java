/*
 * Timer task that on each run posts empty message 8 to the activity's sensorHandler, so that
 * handler's thread does the work.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

final class HandlerMessageTask extends TimerTask {
	final WatchChartTakeOrderActivity activity;

	HandlerMessageTask(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.sensorHandler.sendEmptyMessage(8);
	}
}
