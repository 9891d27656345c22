/*
 * Touch handler that closes orderPopup and clears the field on action 4,
 * MotionEvent.ACTION_OUTSIDE.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.MotionEvent;
import android.view.View;

final class PopupDismissTouchListener implements View.OnTouchListener {
	final WatchChartTakeOrderActivity activity;

	PopupDismissTouchListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == 4 && this.activity.orderPopup != null && this.activity.orderPopup.isShowing()) {
			this.activity.orderPopup.dismiss();
			this.activity.orderPopup = null;
		}
		// Returning false leaves the touch unconsumed, so other handlers still receive it.
		return false;
	}
}
