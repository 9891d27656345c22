/*
 * Timer task that closes the progress dialog only if one exists, cancels reconnectTask and then
 * refreshes the order buttons.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

final class DelayedRefreshTask extends TimerTask {
	final WatchChartTakeOrderActivity activity;

	DelayedRefreshTask(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.progressDialog != null) {
			this.activity.dismissProgressDialog();
		}
		this.activity.reconnectTask.cancel();
		this.activity.refreshOrderButtons();
	}
}
