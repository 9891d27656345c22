/*
 * Preference listener that sets the activity's warningNeedsRefresh flag on any change, whatever
 * the key. It rebuilds nothing itself and leaves the work to whoever reads the flag later.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;

/**
 * A change in the price warning list marks its page for rebuilding on the next resume.
 */
final class WarningPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final MarketOptionActivity activity;

	WarningPrefListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		activity.warningNeedsRefresh = true;
	}
}
