/*
 * Sets the activity's zixuanNeedsRefresh flag for any changed key of the preferences it listens
 * to, leaving the rebuild to whoever reads that flag.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;

/**
 * A change in the own list marks its page for rebuilding on the next resume.
 */
final class ZixuanPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final MarketOptionActivity activity;

	ZixuanPrefListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		activity.zixuanNeedsRefresh = true;
	}
}
