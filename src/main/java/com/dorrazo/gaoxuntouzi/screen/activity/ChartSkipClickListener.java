/*
 * Click handler for the chart cycle button. It logs statPrefix plus "_CSKP", records a NoteInfo
 * through MenuNoteHelper and calls the static noteMenuClick on every click. It opens the period
 * dialog only when the current view is a KLineView.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.common.util.MenuNoteHelper;
import com.dorrazo.gaoxuntouzi.common.util.NoteInfo;
import com.dorrazo.gaoxuntouzi.screen.view.KLineView;

final class ChartSkipClickListener implements View.OnClickListener {
	final WatchChartTakeOrderActivity activity;

	ChartSkipClickListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_CSKP").toString();
		LogManager.init();
		LogManager.writeLog(
				LogTags.tag,
				LogTags.event,
				new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_CSKP").toString());
		MenuNoteHelper.record(new NoteInfo("1",
				MenuNoteHelper.menuNoteType, "", "3.6.1"));
		WatchChartTakeOrderActivity.noteMenuClick();
		// Any other current view stops after logging. For a KLineView, klineView is redrawn if
		// present, then the counter is bumped and the dialog is shown.
		if (this.activity.currentView instanceof KLineView) {
			if (this.activity.klineView != null) {
				this.activity.klineView.invalidate();
			}
			GuideConfig.bumpCounter("CycleButPortrait");
			this.activity.showPeriodDialog();
		}
	}
}
