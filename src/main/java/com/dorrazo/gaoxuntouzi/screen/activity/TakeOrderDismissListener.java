/*
 * Closing its popup passes the key "takeOrderFanShou" to GuideConfig.bumpCounter and leaves the
 * activity untouched.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class TakeOrderDismissListener implements PopupWindow.OnDismissListener {
	final WatchChartTakeOrderActivity activity;

	TakeOrderDismissListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		GuideConfig.bumpCounter("takeOrderFanShou");
	}
}
