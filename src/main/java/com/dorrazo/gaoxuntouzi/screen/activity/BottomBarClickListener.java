/*
 * Click handler for the bottom bar. It logs an event built from statPrefix plus "_TBAN", passes
 * "newsClassAllList" to GuideConfig.bumpCounter, and selects news class 5 before any popup opens.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;

final class BottomBarClickListener implements View.OnClickListener {
	final WatchChartTakeOrderActivity activity;

	BottomBarClickListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_TBAN").toString();
		LogManager.init();
		LogManager.writeLog(LogTags.tag, LogTags.event,
				new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_TBAN").toString());
		GuideConfig.bumpCounter("newsClassAllList");
		this.activity.newsView.selectNewsClass(5);
		// The class popup opens only when there is none or it is hidden, so repeated taps never
		// stack a second popup on a showing one.
		if (this.activity.newsView.newsPopup == null || !this.activity.newsView.newsPopup.isShowing()) {
			this.activity.newsView.showClassPopup(false, this.activity.contentView);
		}
	}
}
