/*
 * Button handler of SocketStatusReceiver's connection-failed dialog. It is passed first of the two
 * listeners to CustomDialog.create, and it dismisses the dialog and exits the app.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class ReconnectDialogListener implements DialogButtonListener {
    private final SocketStatusReceiver receiver;

    ReconnectDialogListener(SocketStatusReceiver receiver){
        this.receiver = receiver;
    }



    @Override
    public void onButtonClick(View v, View top, int position, Dialog d) {
        d.dismiss();
        receiver.activity.exitApp();

    }
}
