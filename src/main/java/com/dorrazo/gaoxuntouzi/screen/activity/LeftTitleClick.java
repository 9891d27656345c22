/*
 * Click handler that fills the page list first and then opens the fling menu with -1, so the menu
 * opens with current entries.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * The page list button: fills the page list and opens it (left menu).
 */
final class LeftTitleClick implements View.OnClickListener {
	final MarketOptionActivity activity;

	LeftTitleClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MarketOptionActivity.initPageList(activity);
		activity.flingMenu.openMenu(-1);
	}
}
