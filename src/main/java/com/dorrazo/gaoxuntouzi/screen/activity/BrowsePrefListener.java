/*
 * Only sets a flag on the market screen when a watched preference changes; nothing is redrawn
 * here.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.SharedPreferences;

/**
 * A change in the browse history marks its page for rebuilding on the next resume.
 */
final class BrowsePrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final MarketOptionActivity activity;

	BrowsePrefListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Any key sets the flag, so several changes before the flag is read still lead to one
		// rebuild.
		activity.browseNeedsRefresh = true;
	}
}
