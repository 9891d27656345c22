/*
 * Click handler that closes orderPopup only when it exists and is showing, then sets the field to
 * null.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {
	final WatchChartTakeOrderActivity activity;

	PopupDismissClickListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.orderPopup != null && this.activity.orderPopup.isShowing()) {
			this.activity.orderPopup.dismiss();
			this.activity.orderPopup = null;
		}
	}
}
