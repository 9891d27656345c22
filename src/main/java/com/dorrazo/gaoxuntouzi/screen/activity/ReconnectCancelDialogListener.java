/*
 * Button handler of the connection-failed dialog that SocketStatusReceiver builds. It dismisses
 * the dialog and calls initApplication on the receiver's LogoActivity, the same call the receiver
 * makes when another server is available.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class ReconnectCancelDialogListener implements DialogButtonListener {
    private final SocketStatusReceiver receiver;

    ReconnectCancelDialogListener(SocketStatusReceiver receiver) {
        this.receiver = receiver;
    }


    @Override
    public void onButtonClick(View v, View top, int position, Dialog d) {
        d.dismiss();
        receiver.activity.initApplication();
    }
}
