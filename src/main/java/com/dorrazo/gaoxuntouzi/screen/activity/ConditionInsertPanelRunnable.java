/*
 * Starts the activity's animationView when run, so it must run before
 * ConditionInsertWindowDismissListener clears that field.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

final class ConditionInsertPanelRunnable implements Runnable {
	final ConditionInsertActivity activity;
	ConditionInsertPanelRunnable(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.animationView.startAnimation();
	}
}
