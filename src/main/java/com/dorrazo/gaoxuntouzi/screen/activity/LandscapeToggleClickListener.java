/*
 * Click handler that records in the settings that landscape mode has been used. It then sets the
 * orientation lock from the activity's static isLandscape flag.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;

final class LandscapeToggleClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    LandscapeToggleClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences.Editor editor = ConfigManager.settingsPrefs.edit();
        editor.putBoolean("hasUsedLandscreen", true);
        // commit writes synchronously, so the flag is stored before the orientation call.
        editor.commit();
        activity.setOrientationLocked(WatchChartTakeOrderActivity.isLandscape);
    }
}
