/*
 * Dialog button listener of the order confirmation. It ignores which button and views it gets,
 * closes the dialog and then calls onOrderSent on the order screen.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/** Yes of the order confirmation of the order panel: the order is sent. */
final class OrderConfirmCallback implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    OrderConfirmCallback(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View v, View rootView, int id, Dialog dialog) {
        dialog.dismiss();
        activity.onOrderSent();
    }
}
