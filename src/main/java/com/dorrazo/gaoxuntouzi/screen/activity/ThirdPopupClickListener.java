/*
 * Click handler that closes confirmPopup only when it exists and is showing, then sets the field
 * to null.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class ThirdPopupClickListener implements View.OnClickListener {
	final WatchChartTakeOrderActivity activity;

	ThirdPopupClickListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.confirmPopup != null && this.activity.confirmPopup.isShowing()) {
			this.activity.confirmPopup.dismiss();
			this.activity.confirmPopup = null;
		}
	}
}
