/*
 * Timer task that on each run posts empty message 1 to the activity's handler, so that handler's
 * thread does the work.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

final class HandlerMessageTaskB extends TimerTask {
	final WatchChartTakeOrderActivity activity;

	HandlerMessageTaskB(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.handler.sendEmptyMessage(1);
	}
}
