/*
 * Reacts to the reconnect choice in a two-button dialog. It logs the pressed value, then sets the
 * shared PositionCache refresh count, shows a progress message, starts the lock timer and starts
 * the login service with that same value (1 or 2). Value 2 copies the saved front address into
 * LoginConstants before logging in again.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.constants.LoginConstants;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;
import com.dorrazo.gaoxuntouzi.trans.cache.PositionCache;

/**
 * JSD 双按钮对话框点击回调（选择是否登录相同网关）。
 * 按钮2（是）：用原地址重连
 * 按钮1（否）：用新地址重连
 */
final class TradingLoginCallback implements DialogButtonListener {
	final WatchChartTakeOrderActivity activity;

	TradingLoginCallback(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(View paramView1, View paramView2, int paramInt,
			Dialog paramDialog) {
		LogManager.writeLog(LogTags.LEVEL_INFO, LogTags.TAG_TRADE, "JSD选择是否登录相同网关(WatchChart):" + paramInt);
		switch (paramInt) {
			case 2: // 用原地址重连
				PositionCache.refreshCount = 2;
				// With loggingOut true, TradingResponseReceiver treats the next 88 disconnect as a
				// manual logout and consumes the flag instead of auto-reconnecting.
				activity.loggingOut = true;
				// PositionCache.loginAddress is read without a null check, so this branch expects
				// the saved address still in place; branch 1 clears it.
				LoginConstants.serverIp = PositionCache.loginAddress.getFrontIp();
				LoginConstants.serverPort = PositionCache.loginAddress.getFrontPort();
				activity.showMessage("正在重新登录...", true);
				activity.scheduleLockTimer();
				activity.startLoginService(2);
				break;
			// Clears the saved address and leaves manualLogout unset. Other button values only get
			// logged.
			case 1: // 用新地址重连
				PositionCache.refreshCount = 1;
				PositionCache.loginAddress = null;
				activity.showMessage("正在重新登录...", true);
				activity.scheduleLockTimer();
				activity.startLoginService(1);
				break;
		}
	}
}
