/*
 * Timer callback that posts empty message 1 from the timer thread to the settings activity's
 * handler, which deals with the timeout on its own thread.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

/**
 * The log upload got no answer in 10 s (message 1 of MessageHandler).
 */
final class TimeoutTask2 extends TimerTask {
	final SettingForRadioActivity activity;

	TimeoutTask2(SettingForRadioActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.messageHandler.sendEmptyMessage(1);
	}
}
