/*
 * Routes taps on the order-entry fields of WatchChartTakeOrderActivity by view id. The warning
 * dialog's max and min fields open an input through showInputInWarningDialog. The two
 * contract-name fields open the contract picker for their own view. The hand-count and price
 * fields open a popup anchored at the activity's anchorLayout. Ids with no case are ignored.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.R;

final class WatchChartFieldClickListener implements View.OnClickListener {
	
	final WatchChartTakeOrderActivity activity;
	
	WatchChartFieldClickListener(WatchChartTakeOrderActivity activity) { this.activity = activity; }
	
	@Override
	public final void onClick(View v) {
	    // Landscape and portrait layouts use separate ids, so each pair writes to a different
	    // target field, e.g. the landscape hand count goes to handNumInput and the portrait one to
	    // handNumEdit.
	    switch (v.getId()) {
	    case R.id.edt_max:
	        WatchChartTakeOrderActivity.showInputInWarningDialog(activity, activity.warningDialog.maxInput);// 最大值
	        break;
	    case R.id.edt_min:
	        WatchChartTakeOrderActivity.showInputInWarningDialog(activity, activity.warningDialog.minInput);// 最小值
	        break;
	    case R.id.horiTakeOrderSearchZiXuan_text:
	        activity.showContractPicker(activity.codeInput);
	        break;
	    case R.id.horiTakeOrderHandNum:// 横屏下手数
	        WatchChartTakeOrderActivity.openPopup(activity, activity.anchorLayout, activity.handNumInput);
	        break;
	    case R.id.horiTakeOrderPrice:// 横屏下价格
	        WatchChartTakeOrderActivity.openPopup(activity, activity.anchorLayout, activity.priceEdit);
	        break;
	    case R.id.searchZiXuan_text:
	        activity.showContractPicker(activity.contractNameView);
	        break;
	    case R.id.handNum: // 手数
	        WatchChartTakeOrderActivity.openPopup(activity, activity.anchorLayout, activity.handNumEdit);
	        break;
	    case R.id.price: // 价格
	        WatchChartTakeOrderActivity.openPopup(activity, activity.anchorLayout, activity.adjustPriceEdit);
	        break;
	    }
	}
}
