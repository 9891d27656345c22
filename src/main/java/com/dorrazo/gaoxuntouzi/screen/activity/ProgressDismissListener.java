/*
 * Calls onProgressDialogDismiss on the login screen each time the dialog is dismissed, by whatever
 * path it closed.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.content.DialogInterface;

/**
 * The login progress dialog closed.
 */
final class ProgressDismissListener implements DialogInterface.OnDismissListener {
	final TradingLoginActivity activity;

	ProgressDismissListener(TradingLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.onProgressDialogDismiss();
	}
}
