/*
 * Button handler for a LogoActivity dialog. It always dismisses the dialog first. When the static
 * forceUpdate flag is set it exits the app; otherwise it stops the poll thread and then calls
 * startServices.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

final class ExitOrLogoutDialogListener implements DialogButtonListener {
    private final  LogoActivity activity;
    ExitOrLogoutDialogListener(LogoActivity activity){
        this.activity = activity;
    }



    @Override
    public void onButtonClick(View v, View top, int position, Dialog d) {
        d.dismiss();
        // 确定,强制升级直接退出程序,否则点击确定取消退出
        if (LogoActivity.forceUpdate) {
            activity.exitApp();
        } else {
			/* 停止轮询线程 */
            AppUtils.stopPollThread();
            activity.startServices();
        }
    }
}
