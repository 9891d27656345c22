/*
 * Reacts to a key press in the price adjustment field by setting the shared
 * AppConstants.orderPriceType to 5 and calling the activity's updateKeyboardVisibility with false.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.AppConstants;
import com.dorrazo.gaoxuntouzi.screen.common.AdjustPriceEditText;
import com.dorrazo.gaoxuntouzi.screen.common.OnKeyPressListener;

final class AdjustPriceFocusListener implements OnKeyPressListener {

	final WatchChartTakeOrderActivity activity;
	
	AdjustPriceFocusListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}

	@Override
	public void onKeyPressed(View view, int keyCode) {
		// When the type is already 5, nothing happens, so repeated key presses do not call the
		// activity again.
		if (view instanceof AdjustPriceEditText
				&& 5 != AppConstants.orderPriceType) {
			AppConstants.orderPriceType = 5;
			activity.updateKeyboardVisibility(false);
		}
	}
}
