/*
 * Handles the "no" button of the quote connection failure dialog: it closes the dialog, then has
 * its BrokenNetTask end the outage wait and exit the app.
 */
package com.dorrazo.gaoxuntouzi.trans.option;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class BrokenNetCancelListener implements DialogButtonListener {
	final BrokenNetTask task;

	BrokenNetCancelListener(BrokenNetTask task) {
		this.task = task;
	}

	@Override
	public final void onButtonClick(View view, View target, int which, Dialog dialog) {
		dialog.dismiss();
		this.task.cancelAndLogout();
	}
}
