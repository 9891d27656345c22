/*
 * Dialog button listener that only dismisses the dialog; no reconnect or request is made, so the
 * page stays as it was.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * The "no" button of the quote connection failure dialog: it only closes.
 */
final class NetBrokenRetryClick implements DialogButtonListener {
	final MarketOptionActivity activity;

	NetBrokenRetryClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(View contentView, View button, int which, Dialog dialog) {
		dialog.dismiss();
	}
}
