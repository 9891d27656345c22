/*
 * Touch handler that closes confirmPopup and clears the field on action 4,
 * MotionEvent.ACTION_OUTSIDE, a touch outside the popup.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.MotionEvent;
import android.view.View;

final class ThirdPopupTouchListener implements View.OnTouchListener {
	final WatchChartTakeOrderActivity activity;

	ThirdPopupTouchListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == 4 && this.activity.confirmPopup != null && this.activity.confirmPopup.isShowing()) {
			this.activity.confirmPopup.dismiss();
			this.activity.confirmPopup = null;
		}
		// Returning false leaves the event unconsumed for other handlers.
		return false;
	}
}
