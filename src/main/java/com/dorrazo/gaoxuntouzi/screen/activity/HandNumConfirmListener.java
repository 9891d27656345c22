/*
 * Dialog button handler that goes ahead with an order from the lot-count prompt. It puts the held
 * lot count into the activity's lot input, both as text and as the current number. It then calls
 * placeQuickOrder with the stored arguments and closes the dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * All values are captured when the dialog is built. For example, a handCount of 5 shows "5" in the
 * input and sets the current count to 5 before the order is placed.
 */
final class HandNumConfirmListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;
    private final int handCount;
    private final String bidAsk;
    private final String eoFlag;
    private final int priceMode;
    private final String price;
    private final boolean priorityToday;
    private final int closeOldVol;
    private final int closeTodayVol;

    HandNumConfirmListener(WatchChartTakeOrderActivity activity, int handCount, String bidAsk, String eoFlag,
            int priceMode, String price, boolean priorityToday, int closeOldVol, int closeTodayVol) {
        this.activity = activity;
        this.handCount = handCount;
        this.bidAsk = bidAsk;
        this.eoFlag = eoFlag;
        this.priceMode = priceMode;
        this.price = price;
        this.priorityToday = priorityToday;
        this.closeOldVol = closeOldVol;
        this.closeTodayVol = closeTodayVol;
    }

    @Override
    public final void onButtonClick(View v, View rootView, int id, Dialog dialog) {
        LogManager.writeLog(LogTags.MODULE_UI, LogTags.LEVEL_ACTION,
                "\u5f39\u51fa\u4e0b\u5355\u624b\u6570\u63d0\u793a\u5bf9\u8bdd\u6846:\u7528\u6237\u9009\u62e9-\u662f");
        // placeQuickOrder sends the horizontal field's lots, so handCount is put there first.
        activity.handNumInput.setText("" + handCount);
        // Both the text and setCurrentHandNum are set, so the displayed count and the stored count
        // agree.
        activity.handNumInput.setCurrentHandNum(handCount);
        // The order arguments are passed as captured; only the lot input was changed above.
        activity.placeQuickOrder(bidAsk, eoFlag, priceMode, price, priorityToday, closeOldVol, closeTodayVol);
        // Dismissed only after placeQuickOrder returns, so an exception there leaves the dialog open.
        dialog.dismiss();
    }
}
