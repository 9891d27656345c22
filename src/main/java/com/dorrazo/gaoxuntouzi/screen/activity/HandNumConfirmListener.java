package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * Confirm button holding an order snapshot taken when the dialog was built. A click writes
 * handCount into the trade-hand field, then sends the order.
 */
final class HandNumConfirmListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;
    private final int handCount;
    private final String codeName;
    private final String exchId;
    private final int direction;
    private final String price;
    private final boolean isOpen;
    private final int tradeHand;
    private final int orderType;

    HandNumConfirmListener(WatchChartTakeOrderActivity activity, int handCount, String codeName, String exchId,
            int direction, String price, boolean isOpen, int tradeHand, int orderType) {
        this.activity = activity;
        this.handCount = handCount;
        this.codeName = codeName;
        this.exchId = exchId;
        this.direction = direction;
        this.price = price;
        this.isOpen = isOpen;
        this.tradeHand = tradeHand;
        this.orderType = orderType;
    }

    @Override
    public final void onButtonClick(View v, View rootView, int id, Dialog dialog) {
        LogManager.writeLog(LogTags.MODULE_UI, LogTags.LEVEL_ACTION,
                "\u5f39\u51fa\u4e0b\u5355\u624b\u6570\u63d0\u793a\u5bf9\u8bdd\u6846:\u7528\u6237\u9009\u62e9-\u662f");
        // placeQuickOrder sends the horizontal field's lots, so handCount is put there first.
        activity.handNumInput.setText("" + handCount);
        activity.handNumInput.setCurrentHandNum(handCount);
        activity.placeQuickOrder(codeName, exchId, direction, price, isOpen, tradeHand, orderType);
        // Dismissed only after placeQuickOrder returns, so an exception there leaves the dialog open.
        dialog.dismiss();
    }
}
