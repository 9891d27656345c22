/*
 * Dialog button handler that sends code 2 through LogoActivity.sendMessage and then dismisses the
 * dialog. RetryDialogListener sends the same code.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class OptionTwoDialogListener implements DialogButtonListener {
    private final  LogoActivity activity;

    OptionTwoDialogListener(LogoActivity activity){
        this.activity = activity;
    }



    @Override
    public void onButtonClick(View v, View top, int position, Dialog d) {
        //设置返回结果为可查询无法交易
        LogoActivity.sendMessage(activity, 2);
        d.dismiss();
    }
}
