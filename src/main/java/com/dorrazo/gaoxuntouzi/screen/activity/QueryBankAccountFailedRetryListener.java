/*
 * Button handler for the dialog shown when the bank-account query fails. It closes the owning
 * activity, reached through the receiver's activity field, and then dismisses the dialog itself.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class QueryBankAccountFailedRetryListener implements DialogButtonListener {
    final TransferResultReceiver receiver;

    QueryBankAccountFailedRetryListener(TransferResultReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public final void onButtonClick(View view, View parentView, int which, Dialog alertDialog) {
        this.receiver.activity.exitActivity();
        alertDialog.dismiss();
    }
}
