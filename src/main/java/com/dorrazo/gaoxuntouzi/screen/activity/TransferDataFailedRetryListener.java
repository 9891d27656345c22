/*
 * Button handler for the dialog shown when a start-transfer request fails. It closes the owning
 * activity through the receiver and then dismisses the dialog, the same steps as the bank-account
 * failure handler.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class TransferDataFailedRetryListener implements DialogButtonListener {
    final TransferResultReceiver receiver;

    TransferDataFailedRetryListener(TransferResultReceiver obj) {
        super();
        receiver = obj;
    }

    @Override
    public final void onButtonClick(View view, View parentView, int which, Dialog alertDialog) {
        receiver.activity.exitActivity();
        alertDialog.dismiss();
    }
}
