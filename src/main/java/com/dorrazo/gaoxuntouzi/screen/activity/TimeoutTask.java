/*
 * Runs on the Timer's background thread, so it only posts message 8 to the activity's UI handler
 * and leaves all view work to that handler.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

/**
 * Fires when a quote request of the market screen got no answer in time: the screen shows its
 * timeout dialog (message 8).
 */
final class TimeoutTask extends TimerTask {
	final MarketOptionActivity activity;

	TimeoutTask(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.uiHandler.sendEmptyMessage(8);
	}
}
