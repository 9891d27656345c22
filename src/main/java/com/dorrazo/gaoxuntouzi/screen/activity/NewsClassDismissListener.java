/*
 * Closing its popup passes the key "newsClassAllList" to GuideConfig.bumpCounter and leaves the
 * activity untouched.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class NewsClassDismissListener implements PopupWindow.OnDismissListener {
	final WatchChartTakeOrderActivity activity;

	NewsClassDismissListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		GuideConfig.bumpCounter("newsClassAllList");
	}
}
