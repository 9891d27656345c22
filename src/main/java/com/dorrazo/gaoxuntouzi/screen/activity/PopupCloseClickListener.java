/*
 * A tap closes the guide popup if the activity still holds one; once the reference is cleared,
 * taps do nothing.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {
	final MarketOptionActivity activity;

	PopupCloseClickListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.guidePopup != null) {
			activity.guidePopup.dismiss();
		}
	}
}
