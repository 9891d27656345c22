/*
 * Closing its popup passes the key "ChangeCurrentContr" to GuideConfig.bumpCounter and leaves the
 * activity untouched.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class ContractChangeDismissListener implements PopupWindow.OnDismissListener {
	final WatchChartTakeOrderActivity activity;

	ContractChangeDismissListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		GuideConfig.bumpCounter("ChangeCurrentContr");
	}
}
