package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class OrderCancelCallback implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    OrderCancelCallback(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View v, View rootView, int id, Dialog dialog) {
        // The dialog is dismissed before cancelOrder runs, so it closes even if cancelOrder
        // throws.
        dialog.dismiss();
        activity.cancelOrder();
    }
}
