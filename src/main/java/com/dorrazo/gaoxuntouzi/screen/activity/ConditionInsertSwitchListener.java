/*
 * Switches the condition panel between stopLossInput and stopWinInput. Selection 0 shows
 * stopLossInput and hides stopWinInput, 1 does the reverse, and any other index changes nothing.
 * If inputPopup is showing with the now-hidden field selected, contractClickListener is run on the
 * newly shown field so the popup moves with the switch.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.screen.common.SelectionCallback;

final class ConditionInsertSwitchListener implements SelectionCallback {
	final ConditionInsertActivity activity;
	ConditionInsertSwitchListener(ConditionInsertActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSelectionChanged(String titles[], int which) {
		switch (which) {
		case 0:// 止损
			activity.stopLossInput.setVisibility(View.VISIBLE);
			activity.stopWinInput.setVisibility(View.GONE);
			if (activity.inputPopup!=null&&activity.inputPopup.isShowing()
					&&R.id.editStopWin == activity.inputPopup.getSelectedView().getId()) 
			{
				activity.contractClickListener.onClick(activity.stopLossInput);
			}
			break;
		case 1:// 止盈
			activity.stopLossInput.setVisibility(View.GONE);
			activity.stopWinInput.setVisibility(View.VISIBLE);
			if (activity.inputPopup!=null&&activity.inputPopup.isShowing()
					&&R.id.editStopLoss == activity.inputPopup.getSelectedView().getId()) 
			{
				activity.contractClickListener.onClick(activity.stopWinInput);
			}
			break;

		default:
			break;
		}
	}
}
