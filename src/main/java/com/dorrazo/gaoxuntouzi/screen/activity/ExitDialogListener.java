/*
 * Handles a button of the logo screen's exit dialog: it logs the choice under the UI tag, asks
 * AppUtils.exitApp to leave the app with code 2, and then dismisses the dialog.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.common.constants.LogTags;
import com.dorrazo.gaoxuntouzi.common.logging.LogManager;
import com.dorrazo.gaoxuntouzi.common.util.AppUtils;
import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 退出程序对话框按钮的点击事件
 */
final class ExitDialogListener implements DialogButtonListener {
    final LogoActivity activity;

    ExitDialogListener(final LogoActivity logoAct) {
        this.activity = logoAct;
    }

    /**
     * which is not checked, so every button of the dialog exits.
     */
    public final void onButtonClick(final View dialog, final View view,
            final int which, final Dialog customDialog) {
        LogManager.writeLog(LogTags.mainTag, LogTags.uiTag, "选择:退出程序");
        AppUtils.exitApp(this.activity, 2);
        customDialog.dismiss();
    }
}
