/*
 * Handles the decline choice of the quote-login timeout dialog that LogoActivityHandler builds for
 * code 12: it dismisses the dialog, then calls the logo activity's exitApp through the handler's
 * activity field.
 */
package com.dorrazo.gaoxuntouzi.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.gaoxuntouzi.screen.warning.DialogButtonListener;

/**
 * 行情登录超时对话框：用户选择不重试时，退出程序
 */
final class LogoRetryDialogListener implements DialogButtonListener {
	final LogoActivityHandler handler;

	LogoRetryDialogListener(final LogoActivityHandler logoActivityHandler) {
		this.handler = logoActivityHandler;
	}

	public final void onButtonClick(final View dialog, final View view,
			final int which, final Dialog customDialog) {
		customDialog.dismiss();
		this.handler.activity.exitApp();
	}
}
