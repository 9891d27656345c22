/*
 * Handles the button of the dialog that LogoActivityHandler shows when fetching the upgrade config
 * fails. It calls the logo activity's exitApp first and only then dismisses the dialog, reaching
 * the activity through the handler's field.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 获取升级配置文件失败的提示对话框，点击后退出程序
 */
final class LogoUpgradeDialogListener implements DialogButtonListener {
	final LogoActivityHandler handler;

	LogoUpgradeDialogListener(final LogoActivityHandler logoActivityHandler) {
		this.handler = logoActivityHandler;
	}

	public final void onButtonClick(final View dialog, final View view,
			final int which, final Dialog customDialog) {
		handler.activity.exitApp();
		customDialog.dismiss();
	}
}
