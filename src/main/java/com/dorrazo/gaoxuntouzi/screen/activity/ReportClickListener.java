/*
 * Handles a click on the order button: it writes a debug entry under the order log tag, then asks
 * the activity to submit the order.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;

/**
 * 下单按钮的点击监听：记录日志后执行下单。
 */
final class ReportClickListener implements View.OnClickListener {
	final WatchChartTakeOrderActivity activity;

	ReportClickListener(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		new StringBuilder(String.valueOf(activity.statPrefix)).append("_SB").toString();
		LogManager.init();
		// String.valueOf turns a null statPrefix into "null", so the entry reads "null_SB" rather
		// than throwing.
		LogManager.writeLog(
				LogTags.LEVEL_DEBUG,
				LogTags.TAG_ORDER,
				new StringBuilder(String.valueOf(activity.statPrefix)).append("_SB")
						.toString());
		activity.submitOrder();
	}
}
