/*
 * Dialog button that closes the confirm dialog and then calls showExitHint on the market screen.
 * The button pressed is not checked, so any button wired to this listener does the same.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * Exit confirmed while trading is connected: the app exits.
 */
final class QuitConfirmListener implements DialogButtonListener {
	final MarketOptionActivity activity;

	QuitConfirmListener(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(View contentView, View button, int which, Dialog dialog) {
		dialog.dismiss();
		activity.showExitHint();
	}
}
