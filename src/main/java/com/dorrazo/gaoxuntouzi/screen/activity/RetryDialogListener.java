/*
 * Dialog button handler that sends code 2 through LogoActivity.sendMessage and then dismisses the
 * dialog, matching OptionTwoDialogListener.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class RetryDialogListener implements DialogButtonListener {
    private final  LogoActivity activity;

    RetryDialogListener(LogoActivity activity){
        this.activity = activity;
    }



    @Override
    public void onButtonClick(View v, View top, int position, Dialog d) {
        LogoActivity.sendMessage(activity, 2);
        d.dismiss();

    }
}
