/*
 * Switches the activity to the contract chosen in a tab strip, then adjusts the stored price mode
 * and, when the activity is tradable, applies the position for that contract.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.os.Parcelable;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.common.TabSwitchListener;

final class TabSelectHandler implements TabSwitchListener {
    
    final WatchChartTakeOrderActivity activity;
    
    TabSelectHandler(WatchChartTakeOrderActivity act) {
        activity = act;
    }

	@Override
	public final void onTabSwitch(Parcelable which,
			boolean direction) {
		// The counter is bumped before the null check, so an empty selection is counted too.
		GuideConfig.bumpCounter("takeOrderFanShou");

		if (which == null) {
			return;
		}
		activity.selectContract(which);
		// A stored index of 5, or no stored value since the default is 5, is replaced by 1. Any
		// other choice is kept across tab switches.
		if (ConfigManager
				.settingsPrefs
				.getInt(AppConstants.PRICESELECTEDINDEX, 5) == 5) {
			SharedPreferences.Editor settingsEditor = ConfigManager
					.settingsPrefs.edit();
			settingsEditor.putInt(
					AppConstants.PRICESELECTEDINDEX, 1);
			settingsEditor.commit();
		}
		if (activity.tradable) {
			WatchChartTakeOrderActivity.applyPosition(activity, which, direction);
		}
	}
	
}
