/*
 * Message 1 checks whether all MarketStatusCache flags are set, refreshes the trade views, and
 * then shows a success or failure message for two seconds. Message 2 refreshes the account
 * session.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.os.Handler;
import android.os.Message;

import com.dorrazo.gaoxuntouzi.trans.cache.MarketStatusCache;

final class TradeRefreshHandler extends Handler {

	final WatchChartTakeOrderActivity activity;
	
	TradeRefreshHandler(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
		activity = watchChartTakeOrderActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// 刷新交易数据
			case 1:
				// The flags are read before refreshTradeViews, so the message reflects the cache
				// as it was when the message arrived.
				final boolean refreshSuccess = MarketStatusCache
						.allFlagsSet(MarketStatusCache.flags);
				activity.refreshTradeViews();
				if (refreshSuccess) {
					activity.showMessage("交易数据刷新成功", 2000);
				}else{
					activity.showMessage("交易数据刷新失败", 2000);
				}
				break;
				case 2:
					activity.accountSession.refresh();
					break;
		}
	}
}
