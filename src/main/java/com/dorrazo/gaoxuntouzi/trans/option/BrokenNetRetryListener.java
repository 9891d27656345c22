/*
 * Handles the "yes" button of the quote connection failure dialog: it closes the dialog, then has
 * its BrokenNetTask start a trading reconnect through the application.
 */
package com.dorrazo.gaoxuntouzi.trans.option;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class BrokenNetRetryListener implements DialogButtonListener {
	final BrokenNetTask task;

	BrokenNetRetryListener(BrokenNetTask task) {
		this.task = task;
	}

	@Override
	public final void onButtonClick(View view, View target, int which, Dialog dialog) {
		dialog.dismiss();
		this.task.reconnectTrading();
	}
}
