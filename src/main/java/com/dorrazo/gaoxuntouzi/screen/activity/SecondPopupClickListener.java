/*
 * Click handler that closes landscapeCyclePopup only when it exists and is showing, then sets the
 * field to null.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class SecondPopupClickListener implements View.OnClickListener {
	final WatchChartTakeOrderActivity activity;

	SecondPopupClickListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.landscapeCyclePopup != null && this.activity.landscapeCyclePopup.isShowing()) {
			this.activity.landscapeCyclePopup.dismiss();
			this.activity.landscapeCyclePopup = null;
		}
	}
}
