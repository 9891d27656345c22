/*
 * Click handler that only calls openManageZixuan on the market screen and keeps no state of its
 * own.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * The own-list manage button.
 */
final class ManageToggleClick implements View.OnClickListener {
	final MarketOptionActivity activity;

	ManageToggleClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openManageZixuan();
	}
}
