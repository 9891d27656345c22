/*
 * Dialog button handler that closes the dialog handed to the callback and then has the activity
 * refresh its current page.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * The "yes" button of the quote timeout dialog: keep waiting, the page is requested again with a new timeout.
 */
final class TimeoutStopClick implements DialogButtonListener {
	final MarketOptionActivity activity;

	TimeoutStopClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(View contentView, View button, int which, Dialog dialog) {
		// It uses the dialog passed in, not a field of the activity, so it closes whichever dialog
		// the button belongs to.
		dialog.dismiss();
		activity.refreshCurrentPage();
	}
}
