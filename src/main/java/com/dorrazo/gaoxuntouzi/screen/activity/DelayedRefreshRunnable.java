/*
 * Starts the animation of the activity's guideAnimView, reading the field when run() executes
 * rather than when the runnable is built.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

final class DelayedRefreshRunnable implements Runnable {
	final MarketOptionActivity activity;

	DelayedRefreshRunnable(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.guideAnimView.startAnimation();
	}
}
