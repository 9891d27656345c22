/*
 * A Handler that reacts only to message 1 by calling notifyScrollListeners on its view; it ignores
 * every other what value.
 */
package com.dorrazo.gaoxuntouzi.screen.view;

import android.os.Handler;
import android.os.Message;

/** The scrolling of a MyHorizontalScrollView stopped (message 1): its listeners get the offset again. */
final class ScrollStopHandler extends Handler {
	private final MyHorizontalScrollView view;

	ScrollStopHandler(MyHorizontalScrollView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			view.notifyScrollListeners();
		}
	}
}
