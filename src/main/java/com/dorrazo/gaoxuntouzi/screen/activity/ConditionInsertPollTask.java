/*
 * Waits for the activity's titleText to be laid out. Each run checks its width, and once the width
 * is positive it sends empty message 0 to the activity's handler and cancels itself, which ends
 * the repeating schedule.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

final class ConditionInsertPollTask extends TimerTask {
	final ConditionInsertActivity activity;
	ConditionInsertPollTask(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		// retries until the check completes without an exception
		while (true) {
			try {
				if (activity.titleText.getWidth() > 0) {
					activity.handler.sendEmptyMessage(0);
					this.cancel();
				}
				return;
			} catch (Exception e) {
			}
		}
	}
}
