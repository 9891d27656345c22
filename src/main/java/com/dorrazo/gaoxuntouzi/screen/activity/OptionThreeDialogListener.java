/*
 * Dialog button handler that sends code 3 through LogoActivity.sendMessage and then dismisses the
 * dialog it was called for.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class OptionThreeDialogListener implements DialogButtonListener {
    private final  LogoActivity activity;

    OptionThreeDialogListener(LogoActivity activity){
        this.activity = activity;
    }



    @Override
    public void onButtonClick(View v, View top, int position, Dialog d) {
        //设置返回结果为可交易查询
        LogoActivity.sendMessage(activity, 3);
        d.dismiss();
    }
}
