/*
 * Click handler for the menu button. It logs statPrefix plus "_MENU", refreshes the menu views and
 * closes any popup dialog. Only then does it open the fling menu with argument 1.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

final class MenuClickListener implements View.OnClickListener {
	final WatchChartTakeOrderActivity activity;

	MenuClickListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_MENU").toString();
		LogManager.init();
		LogManager.writeLog(LogTags.tag, LogTags.event,
				new StringBuilder(String.valueOf(this.activity.statPrefix)).append("_MENU").toString());
		this.activity.refreshMenuViews();
		this.activity.dismissPopupDialog();
		this.activity.flingMenu.openMenu(1);
	}
}
