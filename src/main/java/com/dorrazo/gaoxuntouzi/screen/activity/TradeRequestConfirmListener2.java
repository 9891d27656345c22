package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * Confirm button forwarding the constructor's bundle to submitTradeRequest. The bundle is held by
 * reference, not copied, before dismissing.
 */
final class TradeRequestConfirmListener2 implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;
    private final Bundle paramBundle;

    TradeRequestConfirmListener2(WatchChartTakeOrderActivity activity, Bundle paramBundle) {
        this.activity = activity;
        this.paramBundle = paramBundle;
    }

    @Override
    public final void onButtonClick(View v, View rootView, int id, Dialog dialog) {
        activity.submitTradeRequest(paramBundle);
        dialog.dismiss();
    }
}
