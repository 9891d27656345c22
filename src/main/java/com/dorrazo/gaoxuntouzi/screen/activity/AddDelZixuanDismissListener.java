/*
 * Closing its popup passes the key "addOrDelZixuan" to GuideConfig.bumpCounter, and does nothing
 * else to the activity.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class AddDelZixuanDismissListener implements PopupWindow.OnDismissListener {
	final WatchChartTakeOrderActivity activity;

	AddDelZixuanDismissListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		GuideConfig.bumpCounter("addOrDelZixuan");
	}
}
