package com.dorrazo.gaoxuntouzi.screen.activity;

import java.util.TimerTask;

/**
 * 在等待期间完成的计时任务
 */
final class DisclaimerDialogPollTask extends TimerTask {
	final DisclaimerDialogActivity activity;

	DisclaimerDialogPollTask(final DisclaimerDialogActivity disclaimerDialogAct) {
		this.activity = disclaimerDialogAct;
	}

	/**
	 * Once contentText has a nonzero width, posts one message to the handler and cancels this
	 * task. Otherwise it returns and waits for the next run.
	 */
	public final void run() {
		// Ensure disclaimer content layout is complete; retried while an exception occurs
		while (true) {
			try {
				if (this.activity.contentText.getWidth() > 0) {
					this.activity.handler.sendEmptyMessage(0);
					cancel();
				}
				return;
			} catch (final Exception e) {
			}
		}
	}
}
