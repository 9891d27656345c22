/*
 * Dialog button handler that reads no activity state and uses no parameter except dialogObj.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class ConfirmDialogListener implements DialogButtonListener {
	final WatchChartTakeOrderActivity activity;

	ConfirmDialogListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(View activity, View v, int which, Dialog dialogObj) {
		// Closes the dialog first, then cancels the pending timeout task (static).
		dialogObj.dismiss();
		WatchChartTakeOrderActivity.cancelLockTask();
	}
}
