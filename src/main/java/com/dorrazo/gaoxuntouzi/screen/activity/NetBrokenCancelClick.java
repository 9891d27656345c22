/*
 * Dialog button that closes the dialog, hands an empty Intent to the application's reconnect
 * handling, then asks the market screen for the current page again.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;
import com.dorrazo.gaoxuntouzi.trans.option.MyApplication;

/**
 * The "yes" button of the quote connection failure dialog: reconnects and requests the page again.
 */
final class NetBrokenCancelClick implements DialogButtonListener {
	final MarketOptionActivity activity;

	NetBrokenCancelClick(MarketOptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(View contentView, View button, int which, Dialog dialog) {
		dialog.dismiss();
		((MyApplication)activity.getApplication()).handleReconnectIntent(new Intent());
		activity.requestCurrentPage();
	}
}
