/*
 * Forwards any click on the view it is attached to, whichever view fired, to the activity's static
 * showPinToolbar with the held activity.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

/**
 * A tap on the status bar shows the quick-jump toolbar of the current page.
 */
final class StatusBarClick implements View.OnClickListener {
	final MarketOptionActivity activity;

	StatusBarClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MarketOptionActivity.showPinToolbar(activity);
	}
}
