/*
 * Dialog button handler that ignores all its arguments and leaves the closing to the activity's
 * dismissTimeoutDialog, unlike TimeoutStopClick, which dismisses the passed dialog itself.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * The "no" button of the quote timeout dialog: stop waiting, the timer is cancelled.
 */
final class TimeoutWaitClick implements DialogButtonListener {
	final MarketOptionActivity activity;

	TimeoutWaitClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(View contentView, View button, int which, Dialog dialog) {
		activity.dismissTimeoutDialog();
	}
}
