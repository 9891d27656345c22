/*
 * Dialog button handler that dismisses the dialog first and then puts the activity into sell mode
 * through selectSellMode.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class DialogDismissListener implements DialogButtonListener {
	final WatchChartTakeOrderActivity activity;

	DialogDismissListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(View activity, View v, int which, Dialog dialogObj) {
		dialogObj.dismiss();
		this.activity.selectSellMode();
	}
}
