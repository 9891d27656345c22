/*
 * Rereads the auto-rotate setting through AppUtils whenever the observed content changes and
 * stores it in the static field. onChange runs on the given handler's thread, and selfChange is
 * ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.database.ContentObserver;
import android.os.Handler;

import com.dorrazo.gaoxuntouzi.common.constants.ScreenOrientation;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;

/**
 * Keeps ScreenOrientation.orientation in step with the system setting.
 */
final class SettingsObserver extends ContentObserver {
    
    final WatchChartTakeOrderActivity activity;
    
    SettingsObserver(WatchChartTakeOrderActivity act, Handler handler) {
        super(handler);
        activity = act;
    }

	@Override
	public final void onChange(boolean selfChange) {
		ScreenOrientation.orientation = AppUtils
				.getAutoRotateSetting(activity);
	}
	
}
