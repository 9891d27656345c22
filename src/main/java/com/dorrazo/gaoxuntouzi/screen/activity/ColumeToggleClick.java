/*
 * Flips the saved column mode, relabels the column head and has the market screen redraw in the
 * new mode while keeping its current sort direction.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;

/**
 * The column head of the quote list switches its third column between change (0) and change
 * percent (1); the choice is kept in the preference "culumeToggle".
 */
final class ColumeToggleClick implements View.OnClickListener {
	final MarketOptionActivity activity;

	ColumeToggleClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A stored 0 becomes 1 and any other stored value becomes 0, so the saved mode is always 0
		// or 1.
		int mode = ConfigManager.settingsPrefs.getInt("culumeToggle", 0) == 0 ? 1 : 0;
		ConfigManager.settingsPrefs.edit().putInt("culumeToggle", mode).commit();
		activity.columeToggleText.setText(mode == 1 ? activity.getString(R.string.zhangfu) : "涨跌");
		// The sort direction is passed as 0 for ascending and 1 for descending.
		MarketOptionActivity.switchColumeMode(activity, activity.ascending ? 0 : 1, mode);
	}
}
