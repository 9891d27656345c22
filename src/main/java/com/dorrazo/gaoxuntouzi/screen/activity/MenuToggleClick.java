/*
 * Click handler that updates which menu items are visible before opening the fling menu with 1, so
 * the menu opens with current entries.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * The menu button: opens or closes the side menu, as the menu key does.
 */
final class MenuToggleClick implements View.OnClickListener {
	final MarketOptionActivity activity;

	MenuToggleClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.updateMenuVisibility();
		activity.flingMenu.openMenu(1);
	}
}
