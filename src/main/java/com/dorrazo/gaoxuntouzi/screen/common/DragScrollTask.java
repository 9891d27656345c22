/*
 * Timer callback that does no view work itself; each tick posts empty message 0 to the list's
 * scrollHandler, which runs the step.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import java.util.TimerTask;

/**
 * Ticks the swap animation of a dragged row; the step itself runs on the list's handler.
 */
final class DragScrollTask extends TimerTask {
	private final DragListView view;

	DragScrollTask(DragListView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.scrollHandler.sendEmptyMessage(0);
	}
}
