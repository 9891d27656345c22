/*
 * Turns a long press on its view into a reload of the activity's current page.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * A long press on the status bar requests the current page again.
 */
final class StatusBarLongClick implements View.OnLongClickListener {
	final MarketOptionActivity activity;

	StatusBarLongClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		activity.reloadCurrentPage();
		// Returning true marks the long press as handled, so Android does not also deliver an
		// ordinary click for the same touch.
		return true;
	}
}
