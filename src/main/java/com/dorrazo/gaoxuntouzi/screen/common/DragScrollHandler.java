/*
 * Ignores the message contents: any message, whatever its what value, runs one
 * DragListView.performDragScroll step on the thread of this handler's looper.
 */
package com.dorrazo.gaoxuntouzi.screen.common;

import android.os.Handler;
import android.os.Message;

/**
 * Runs one step of the swap animation of a dragged row on the UI thread.
 */
final class DragScrollHandler extends Handler {
	private final DragListView view;

	DragScrollHandler(DragListView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		DragListView.performDragScroll(view);
	}
}
