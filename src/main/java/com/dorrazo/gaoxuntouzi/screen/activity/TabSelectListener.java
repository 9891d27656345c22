/*
 * Contract selection callback that switches the activity to the contract at indexInCommKey first
 * and then refreshes the menu views.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.OnContractSelectListener;

final class TabSelectListener implements OnContractSelectListener {
	final WatchChartTakeOrderActivity activity;

	TabSelectListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContractSelected(int indexInCommKey) {
		this.activity.switchContract(indexInCommKey);
		this.activity.refreshMenuViews();
	}
}
