/*
 * Touch handler that closes landscapeCyclePopup and clears the field on action 4,
 * MotionEvent.ACTION_OUTSIDE, a touch outside the popup.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.MotionEvent;
import android.view.View;

final class SecondPopupTouchListener implements View.OnTouchListener {
	final WatchChartTakeOrderActivity activity;

	SecondPopupTouchListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == 4 && this.activity.landscapeCyclePopup != null && this.activity.landscapeCyclePopup.isShowing()) {
			this.activity.landscapeCyclePopup.dismiss();
			this.activity.landscapeCyclePopup = null;
		}
		// Returning false leaves the event unconsumed for other handlers.
		return false;
	}
}
