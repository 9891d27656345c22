/*
 * Handles taps on two tables in the trading screen. For the position table ("hand"), click tag 1
 * reverses the tapped position and tag 2 only shows a short message. For the pending-order table
 * ("hang"), a tap cancels the tapped order. When order confirmation is off, a reversal runs at
 * once; otherwise a confirmation dialog opens and ReversePositionDialogListener handles its
 * button. All state lives in the shared activity, which this listener reads and calls.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.dorrazo.gaoxuntouzi.R;
import com.dorrazo.gaoxuntouzi.bizlogic.bean.trading.response.PositionResTBean;
import com.dorrazo.gaoxuntouzi.bizlogic.config.ConfigManager;
import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.GuideConfig;
import com.dorrazo.gaoxuntouzi.screen.common.ColumnListener;
import com.dorrazo.gaoxuntouzi.screen.warning.CustomDialog;

final class ColumnClickListener implements
		ColumnListener {
	
    final WatchChartTakeOrderActivity activity;
    
    ColumnClickListener(WatchChartTakeOrderActivity act) {
        activity = act;
    }

	@Override
	public final void onColumnClick(String which,
			int index, int clickTag) {
		if ("hand".equals(which)) {
			switch (clickTag) {
			case 1:
				GuideConfig.bumpCounter("takeOrderFanShou");
				PositionResTBean reversePosition = (PositionResTBean) activity.accountSession
						.getItem(index);
				if (!ConfigManager
						.isConfirmEnabled()) {
					LogManager.writeLog(LogTags.TRADE_MODULE,
							LogTags.TRADE_ACTION, "反手:没有勾选下单前确认");
					// The quantity comes from Integer.parseInt of the bean's string, which throws
					// NumberFormatException if that string is not a whole number.
					activity.reversePositionByNum(reversePosition, Integer
							.parseInt(reversePosition.getProfitLoss()));
				} else {
					String[] fanshou = activity
							.getResources().getStringArray(
									R.array.fanshouPriceType);
					int deFanshouIndex = ConfigManager
							.settingsPrefs
							.getInt(
									"fanshouDefultPriceType",
									1);
					
					// A stored index past the end of the price-type array falls back to 1. For
					// example, a stored 4 with a three-entry array shows entry 1. A missing
					// preference also gives 1.
					deFanshouIndex = deFanshouIndex >= fanshou.length ? 
							1 : deFanshouIndex;

					SpannableString buffer = new SpannableString("\n(反手下单方式【"+fanshou[deFanshouIndex]+"】 , 可在系统设置里面修改)");
					buffer.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_dark_8f8f8f)), 0, buffer.length(), 33);
					
					CustomDialog dialog = CustomDialog
							.create(
									activity.context,
									"反手",
									"确认对当前持仓进行反手操作？",
									activity
											.getString(R.string.custom_dialog_btn_no),
									activity
											.getString(R.string.custom_dialog_btn_yes),
									null, new ReversePositionDialogListener(
											ColumnClickListener.this, reversePosition));
					dialog.setSubMessage(buffer);
					dialog.show();

					LogManager.writeLog(LogTags.TRADE_MODULE,
							LogTags.TRADE_ACTION, "反手:弹出反手前的确认信息");
				}

				// This runs in both branches, right after the reversal or right after the dialog
				// is shown, so it does not wait for the user's answer.
				if (activity.positionFlags[0]
						.equals("1")) {
					activity.releaseReverseLockOrder();
					activity.closePrice.setText("锁仓状态");
				}
				break;
			case 2:
				activity.showMessage("对价平仓", 2000);
				break;
			}
		} else if ("hang".equals(which)) {
			activity.cancelOrder((Parcelable) activity.orderTable
					.getItem(index));
		}
	}

	
}
