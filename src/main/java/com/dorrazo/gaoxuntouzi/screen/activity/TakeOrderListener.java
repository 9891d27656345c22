/*
 * On any order-state change, if the first position flag is "1", releases the reverse-lock order
 * and sets the close-price label to the lock-status text.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.screen.common.OrderStateListener;

final class TakeOrderListener implements
		OrderStateListener {
	
    final WatchChartTakeOrderActivity activity;
    
    TakeOrderListener(WatchChartTakeOrderActivity act) {
        activity = act;
    }

	@Override
	public final void onOrderStateChanged() {
		if (activity.positionFlags[0]
				.equals("1")) {
			activity.releaseReverseLockOrder();
			activity.closePrice.setText("锁仓状态");
		}
	}
	
}
