/*
 * Saves ConfigActiveIndexActivity's checked trend and swing indexes. Each adapter's checked values
 * are written to settingsPrefs as a single string and split on "|" into the AppConstants arrays.
 * The swing array is then copied into swingIndexesWithVolume behind the watchKlineCJL string.
 * Nothing happens, and the screen stays open, while ConfigManager.settingsPrefs is null.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;

final class ConfigActiveIndexSaveClickListener implements View.OnClickListener {
	final ConfigActiveIndexActivity activity;
	ConfigActiveIndexSaveClickListener(ConfigActiveIndexActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		if (ConfigManager.settingsPrefs != null) {
			String trendString = activity.trendAdapter.getCheckedValues();
			SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
			editor.putString("indexActiveTrend", trendString);
			// An empty string maps to an empty array, because split would return one empty
			// element; "A|B" gives {A, B}.
			if (trendString.equals("")) {
				AppConstants.activeTrendIndexes = new String[0];
			} else {
				AppConstants.activeTrendIndexes = trendString.split("\\|");
			}
			String swingString = activity.swingAdapter.getCheckedValues();
			editor.putString("indexActiveSwing", swingString);
			if (swingString.equals("")) 
			{
				AppConstants.activeSwingIndexes = new String[0];
			} 
			else 
			{
				AppConstants.activeSwingIndexes = swingString.split("\\|");
			}
			int size = AppConstants.activeSwingIndexes.length;
			// Index 0 holds the extra label, so two swing indexes give an array of length 3.
			AppConstants.swingIndexesWithVolume = new String[size + 1];
			AppConstants.swingIndexesWithVolume[0] = activity.getString(R.string.watchKlineCJL);
			for (int i = 0; i < size; i++) {
				AppConstants.swingIndexesWithVolume[i + 1] = AppConstants.activeSwingIndexes[i];
			}
			// commit() writes the preferences synchronously before the activity finishes.
			editor.commit();
			activity.finish();
			activity.afterFinish();
		}
	}
}
