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
        // No to the order confirmation: nothing is sent and the order button stays usable.
        dialog.dismiss();
        activity.setSubmitEnabled(true);
    }
}
