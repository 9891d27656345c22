/*
 * Closing its popup passes "ChartLandscape" to GuideConfig.bumpCounter and then calls
 * showForShortTime on the activity's lockButton.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class ChartLandscapeDismissListener implements PopupWindow.OnDismissListener {
	final WatchChartTakeOrderActivity activity;

	ChartLandscapeDismissListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		GuideConfig.bumpCounter("ChartLandscape");
		this.activity.lockButton.showForShortTime();
	}
}
