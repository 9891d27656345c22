/*
 * Reacts to a change of order tab. Each known tab text triggers its own request or refresh on the
 * activity. Then the tab's refreshing flag is cleared, the tab text and its item count are logged,
 * and the tab bar is made clickable again.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.common.OrderPage;
import com.dorrazo.gaoxuntouzi.screen.common.TabItem;
import com.dorrazo.gaoxuntouzi.screen.common.TabSelectListener;

final class OrderTabSelectListener implements TabSelectListener {
    final WatchChartTakeOrderActivity activity;

    OrderTabSelectListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabItem tab, String selectText) {
        // Any exception is logged and swallowed, including a tab that is not an OrderPage. The
        // tab bar is then not made clickable again.
        try {
            // Text to action: "hand" sends request 13, "hang" sends 12, "done" sends 11, and
            // "order" refreshes the order list. Any other text goes straight on to the flag reset
            // and logging.
            if ("hand".equals(selectText)) {
                activity.sendTradingRequest(13);
            } else if ("hang".equals(selectText)) {
                activity.sendTradingRequest(12);
            } else if ("order".equals(selectText)) {
                activity.refreshOrderList();
            } else if ("done".equals(selectText)) {
                activity.sendTradingRequest(11);
            }
            ((OrderPage) tab).isRefreshing = false;
            // builds the log text once without using the result
            new StringBuilder(String.valueOf(activity.statPrefix)).append("_CTCOT:").append(selectText).append(",")
                    .append(((OrderPage) tab).getItems().size()).toString();
            // The logged text takes the form "<statPrefix>_CTCOT:hand,3" for a hand tab holding
            // three items.
            LogManager.init();
            LogManager.writeLog(LogTags.MODULE_TRADE, LogTags.LEVEL_INFO,
                    new StringBuilder(String.valueOf(activity.statPrefix)).append("_CTCOT:").append(selectText).append(",")
                    .append(((OrderPage) tab).getItems().size()).toString());
            // Reached only when every step above succeeds.
            activity.tabLayout.clickable = true;
        } catch (Exception e) {
            LogManager.writeLog(LogTags.MODULE_TRADE, LogTags.LEVEL_ERROR,
                    "\u5207\u6362\u4e0b\u5355Tab\u51fa\u9519\uff1a" + e.getMessage());
        }
    }
}
